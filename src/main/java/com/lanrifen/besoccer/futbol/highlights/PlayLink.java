/*
 * One playable source parsed by Gson: title labels its list row, and link holds the http URL or
 * iframe markup that PlayHighlightActivity plays.
 */
package com.lanrifen.besoccer.futbol.highlights;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class PlayLink implements Serializable {
    @SerializedName("title")
    public String title;
    @SerializedName("link")
    public String link;
    @SerializedName("type")
    public String type;
    @SerializedName("referer")
    public String referer;
}
