/*
 * Serializable channel record that Gson fills from the JSON keys id, name, thumbnail, streams and
 * group; TVPlayerActivity receives it as an intent extra and plays its stream links.
 */
package com.lanrifen.besoccer.futbol.tv;

import com.lanrifen.besoccer.futbol.highlights.PlayLink;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class TVChannel implements Serializable {
    @SerializedName("id")
    public String channelId;
    @SerializedName("name")
    public String channelName;
    @SerializedName("thumbnail")
    public String thumbnail;
    @SerializedName("streams")
    public List<PlayLink> streams;
    @SerializedName("group")
    public String group;
}
