/*
 * Supplies a per-install device identifier and readable device and OS strings. The singleton keeps
 * the context and preferences from the first getInstance call. getDeviceId reads the id cached in
 * private preferences, and when it is absent or empty, generateDeviceId builds one and stores it
 * so later calls return the same value.
 */
package com.dallelor.commonLibs.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;

import java.util.UUID;

public class DeviceInfo {

    private static DeviceInfo instance;

    private Context context;

    private SharedPreferences prefs;

    private static String PREFS_NAME = "device_prefs";
    private static String KEY_DEVICE_ID = "device_id";

    private DeviceInfo(Context context) {
        this.context = context;
        prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Not synchronized; calls after the first ignore their context argument.
     */
    public static DeviceInfo getInstance(Context context) {
        if (instance == null) {
            instance = new DeviceInfo(context);
        }
        return instance;
    }

    public String getDeviceId() {
        String deviceId = prefs.getString(KEY_DEVICE_ID, null);
        if (TextUtils.isEmpty(deviceId)) {
            deviceId = generateDeviceId();
        }
        Log.e(DeviceInfo.class.getName(),  "DEVICE_ID =======> "+ deviceId);
        return deviceId;
    }

    /**
     * Prefers the system ANDROID_ID and falls back to a random UUID when that is empty; apply
     * updates the in-memory preferences at once and writes to disk in the background.
     */
    private String generateDeviceId() {
        String deviceId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (TextUtils.isEmpty(deviceId)) {
            deviceId = UUID.randomUUID().toString();
        }
        prefs.edit().putString(KEY_DEVICE_ID, deviceId).apply();
        return deviceId;
    }

    /**
     * Tries four settings keys in order and keeps the first non-empty one; if all are null,
     * concatenation puts the text "null" before the model, as in "null(MODEL)".
     */
    public String getBluetoothName() {
        String name = Settings.System.getString(context.getContentResolver(), "bluetooth_name");
        if(TextUtils.isEmpty(name)) {
            name = Settings.Secure.getString(context.getContentResolver(), "bluetooth_name");
        }
        if(TextUtils.isEmpty(name)) {
            name = Settings.System.getString(context.getContentResolver(), "device_name");
        }
        if(TextUtils.isEmpty(name)) {
            name = Settings.Secure.getString(context.getContentResolver(), "lock_screen_owner_info");
        }

        return name + "(" + Build.MODEL + ")";
    }

    public String getOsVersion() {
        return Build.VERSION.RELEASE + "(" + Build.VERSION.SDK_INT + ")";
    }


}
