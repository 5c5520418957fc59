/*
 * Holds one news entry as parsed by Gson, with each field mapped from the JSON key given in its
 * SerializedName. getDisplayDate chooses between the raw date string and a time-of-day rendering
 * of dateObj, depending on type.
 */
package com.lanrifen.besoccer.futbol.news;

import com.dallelor.commonLibs.utils.IntentHelper;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Date;

public class NewsItem implements Serializable {
    @SerializedName("id")
    public String id;
    @SerializedName("title")
    public String title;
    @SerializedName("thumbnail")
    public String thumbnail;
    @SerializedName("desc")
    public String desc;
    @SerializedName("content")
    public String content;
    @SerializedName("date")
    public String date;
    @SerializedName("contentUrl")
    public String contentUrl;

    /**
     * A type of "live_match", compared case-insensitively, makes the result dateObj formatted with
     * the pattern "HH:mm". Any other type, including null, returns the date string as received.
     */
    public String getDisplayDate() {
        if ("live_match".equalsIgnoreCase(type)) {
            return IntentHelper.formatDate(dateObj.getTime(), "HH:mm");
        }
        return date;
    }

    /**
     * Accepts either "date_obj" or "dateObj" as the JSON key; dateObj is only read for live_match
     * items.
     */
    @SerializedName(value = "date_obj", alternate = "dateObj")
    public Date dateObj;
    @SerializedName("type")
    public String type;

}
