/*
 * Serializable data holder for one match highlight, filled by Gson from the JSON keys named in
 * each @SerializedName and passed to PlayHighlightActivity as an Intent extra, which later
 * overwrites content, desc and playLinks from the server.
 */
package com.lanrifen.besoccer.futbol.highlights;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

public class MatchHighlight implements Serializable {

    @SerializedName("id")
    public String matchId;
    @SerializedName("title")
    public String title;
    @SerializedName("desc")
    public String desc;
    @SerializedName("thumbnail")
    public String thumbnail;
    @SerializedName("date")
    public Date date;
    @SerializedName("playLinks")
    public List<PlayLink> playLinks;
    @SerializedName("content")
    public String content;
    @SerializedName("isHot")
    public boolean isHot;
}
