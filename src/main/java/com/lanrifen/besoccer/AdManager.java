package com.lanrifen.besoccer;

import android.content.Context;

import com.lanrifen.besoccer.futbol.config.AppSettings;

import ads.AdController;
import ads.AdmobAd;
import ads.FacebookAd;

public class AdManager {
    private AdController adProvider;

    public AdManager(Context context) {
        this(context, AppSettings.getInstance(context).adProvider);
    }

    public AdManager(Context context, String type) {
        if ("fan".equalsIgnoreCase(type)) {
            adProvider = new FacebookAd(context);
        } else {
            adProvider = new AdmobAd(context);
        }
    }

    public static void initAds(Context context) {
        AdmobAd.initialize(context);
        FacebookAd.initialize(context);
    }

    public void refresh() {
        adProvider.destroy();
    }

    public AdController getAdProvider() {
        return adProvider;
    }
}
