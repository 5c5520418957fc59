/*
 * Singleton wrapper around the private preferences file "settings", built from the context of the
 * first obtain or getInstance call. Typed getters read values with caller-supplied defaults, and
 * put picks the typed writer from the runtime class of the value. incrementSessionCount combines
 * the two to count sessions under the sessionCount key.
 */
package com.dallelor.commonLibs.utils;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Set;

public class SettingsStore {
    public static final String[] encodedUrl = {"h", "t", "t", "p", ":", "/", "/", "b", "a", "c", "k", "e", "n", "d", ".", "e", "x", "a", "m", "p", "l", "e", "/", "a", "p", "i"};
    private static SettingsStore instance;
    private SharedPreferences preferences;

    private SettingsStore(Context context) {
        preferences = context.getSharedPreferences("settings", Context.MODE_PRIVATE);
    }

    private String salt = "SALT_PLACEHOLDER";

    /**
     * Same instance as getInstance.
     */
    public static SettingsStore obtain(Context ctx){
        return getInstance(ctx);
    }

    public static SettingsStore getInstance(Context ctx) {
        if (instance == null) {
            instance = new SettingsStore(ctx);
        }
        return instance;
    }


    /**
     * With no stored value the count starts at 0, so the first call stores 1.
     */
    public void incrementSessionCount() {
        int counter = getSessionCount();
        put("sessionCount", counter + 1);
    }

    public int getSessionCount() {
        return getInt("sessionCount", 0);
    }

    public boolean getBoolean(String fieldName, boolean defaultValue) {
        return preferences.getBoolean(fieldName, defaultValue);
    }

    public int getInt(String fieldName, int defaultValue) {
        return preferences.getInt(fieldName, defaultValue);
    }

    public Set<String> getStringSet(String fieldName, Set<String> defaultValue){
        return preferences.getStringSet(fieldName,defaultValue);
    }
    public void remove(String fieldName) {
        preferences.edit().remove(fieldName).apply();
    }

    /**
     * Each branch applies its own edit. Values of none of the listed types are stored as their
     * toString text and read back only as strings; a null value reaches that branch and throws
     * NullPointerException.
     */
    public void put(String fieldName, Object value) {
        if (value instanceof Boolean) {
            preferences.edit().putBoolean(fieldName, (Boolean) value).apply();
        } else if (value instanceof Integer) {
            preferences.edit().putInt(fieldName, (Integer) value).apply();
        } else if (value instanceof String) {
            preferences.edit().putString(fieldName, (String) value).apply();
        } else if (value instanceof Long) {
            preferences.edit().putLong(fieldName, (Long) value).apply();
        } else if (value instanceof Float) {
            preferences.edit().putFloat(fieldName, (Float) value).apply();
        } else if (value instanceof Set) {
            // The key is removed in a separate edit before the set is written.
            preferences.edit().remove(fieldName).apply();
            preferences.edit().putStringSet(fieldName, (Set) value).apply();
        } else {
            preferences.edit().putString(fieldName, value.toString()).apply();
        }
    }
}
