/*
 * Holds app configuration that is stored as one JSON string under "appcfg" in the private
 * "appconfigfile" preferences, and keeps a single shared instance in memory. getInstance parses
 * that string with Gson the first time it is called. If the string is missing or fails to parse,
 * it falls back to a default object, and on every call it attaches the application context. The
 * three is*Allowed checks compare SettingsStore's session count against per-feature thresholds,
 * and a stored "unlocked" preference can override them. save writes the current fields back, and
 * clearInstance makes the next getInstance read the preferences again.
 */
package com.lanrifen.besoccer.futbol.config;

import android.content.Context;
import android.content.SharedPreferences;

import com.dallelor.commonLibs.utils.SettingsStore;
import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

public class AppSettings {
    @SerializedName("ddurl")
    public String ddUrl;

    @SerializedName("isReview")
    public boolean reviewMode = true;

    @SerializedName("nbClicksToShowAd")
    public int clicksToShowAd = 2;

    @SerializedName("nbBackClicksToShowAd")
    public int backClicksToShowAd = 3;

    @SerializedName("nbClickLinkToShowAd")
    public int linkClicksToShowAd = 3;

    @SerializedName("appLocale")
    public String appLocale;

    @SerializedName("showBannerInVideo")
    public boolean showBannerInVideo = true;

    @SerializedName("lastVersion")
    public int lastVersion = 1;

    @SerializedName("rating_disable")
    public boolean ratingDisabled = false;

    @SerializedName("highlight")
    public int highlight = 0;


    @SerializedName("live")
    public int live = 0;

    @SerializedName("tv")
    public int tv = 0;

    @SerializedName("ip_country")
    public String ipCountry;

    @SerializedName("showAdAfterEnterScreen")
    public boolean showAdAfterEnterScreen = true;

    @SerializedName("name")
    public String appName;

    @SerializedName("adProvider")
    public String adProvider;

    @SerializedName("unlocked")
    public boolean unlocked = false;

    @SerializedName("forceReview")
    public boolean forceReview = false;

    @SerializedName("message")
    public String message;

    /**
     * Transient, so Gson neither writes it in save nor reads it back; getInstance sets it on every
     * call so the is*Allowed checks always have a context.
     */
    private transient Context appContext;

    private AppSettings() {

    }

    public static void clearInstance(){
        instance = null;
    }

    static AppSettings instance;

    /**
     * When "appcfg" is absent, getString returns null and Gson's fromJson returns null for it, so
     * the default object below is used; a malformed string is caught and printed, with the same
     * fallback.
     */
    public static AppSettings getInstance(Context context) {
        if (instance == null) {
            try {
                SharedPreferences prefs = context.getSharedPreferences("appconfigfile", Context.MODE_PRIVATE);

                String json = prefs.getString("appcfg", null);
                instance = new Gson().fromJson(json, AppSettings.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Gson builds objects through the no-arg constructor, so keys missing from the stored JSON
        // keep the field defaults declared above.
        if (instance == null) instance = new AppSettings();

        // Replaced on each call, even when the instance already exists, and always with the
        // application context rather than the caller's activity.
        instance.appContext = context.getApplicationContext();

        return instance;
    }

    /**
     * Allowed once the session count exceeds the threshold: with highlight = 0, the first session
     * with a count of 1 passes. A negative threshold disables the count rule and leaves only the
     * "unlocked" preference in SettingsStore, which is separate from the unlocked field.
     */
    public boolean isHighlightAllowed() {
        return (highlight >= 0 && SettingsStore.obtain(appContext).getSessionCount()>highlight )
                || SettingsStore.obtain(appContext).getBoolean("unlocked", false);
    }

    public boolean isLiveAllowed() {
        return (live >= 0 && SettingsStore.obtain(appContext).getSessionCount()>live)
                || SettingsStore.obtain(appContext).getBoolean("unlocked", false);
    }

    public boolean isTvAllowed() {
        return (tv >= 0 && SettingsStore.obtain(appContext).getSessionCount()>tv )
                || SettingsStore.obtain(appContext).getBoolean("unlocked", false);
    }

    /**
     * Writes every non-transient field, including values that still hold their defaults, so a
     * later getInstance after clearInstance reads back exactly this state.
     */
    public void save(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("appconfigfile", Context.MODE_PRIVATE);
        String configStr = new Gson().toJson(this);

        prefs.edit().putString("appcfg", configStr).apply();
    }
}
