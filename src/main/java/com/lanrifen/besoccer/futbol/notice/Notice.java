/*
 * Simple notice with a numeric type, title and message; the empty constructor suits Gson parsing,
 * and the other sets title and message only.
 */
package com.lanrifen.besoccer.futbol.notice;

import com.google.gson.annotations.SerializedName;

public class Notice {
    @SerializedName("type")
    public int type;

    @SerializedName("title")
    public String title;
    @SerializedName("message")
    public String message;


    public Notice(){

    }

    public Notice(String title, String message) {
        this.title = title;
        this.message = message;
    }


}
