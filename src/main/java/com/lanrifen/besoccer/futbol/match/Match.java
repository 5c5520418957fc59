/*
 * Serializable match record parsed from JSON by Gson. Its helpers derive a cached "HH:mm" time
 * text, a display title that falls back to the team names, and whether the start time has passed.
 */
package com.lanrifen.besoccer.futbol.match;

import android.text.TextUtils;

import com.dallelor.commonLibs.utils.IntentHelper;
import com.lanrifen.besoccer.futbol.highlights.PlayLink;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

public class Match implements Serializable {
    @SerializedName("id")
    public String matchId;

    /**
     * Parsing accepts either "league_name" or "league" for this field.
     */
    @SerializedName(value = "league_name", alternate = "league")
    public String leagueName;

    @SerializedName("title")
    public String title;

    @SerializedName("timePlay")
    public Date timePlay;

    @SerializedName("homeTeamName")
    public String homeTeamName;

    @SerializedName("homeTeamLogo")
    public String homeTeamLogo;

    @SerializedName("homeTeamScore")
    public String homeTeamScore = "0";

    @SerializedName("awayTeamName")
    public String awayTeamName;

    @SerializedName("awayTeamLogo")
    public String awayTeamLogo;

    @SerializedName("awayTeamScore")
    public String awayTeamScore = "0";

    @SerializedName("isPlaying")
    public boolean isPlaying;

    @SerializedName("isHot")
    public boolean isHot;

    @SerializedName("isReview")
    public boolean isReview;

    @SerializedName("playLinks")
    public List<PlayLink> playLinks;

    @SerializedName("content")
    public String content;

    /**
     * Cache filled on the first getTimeText call; a later change to timePlay is not reflected in
     * it.
     */
    public String timeText;

    public String getTimeText() {
        if (timeText == null)
            timeText = IntentHelper.formatDate(timePlay, "HH:mm");
        return timeText;
    }

    public String getDisplayTitle() {
        if(!TextUtils.isEmpty(title))
            return title;
        // Used when title is null or empty; for example, home "A" and away "B" give "A - B".
        return homeTeamName + " - " + awayTeamName;
    }

    /**
     * Requires timePlay to be non-null and compares it with the current device time.
     */
    public boolean hasStarted() {
        return timePlay.before(new Date());
    }

}
