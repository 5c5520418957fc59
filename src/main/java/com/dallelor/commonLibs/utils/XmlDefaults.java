/*
 * Loads string defaults from the XML resource defaults_map once into a singleton map and answers
 * lookups from it. The XML holds a defaultsMap element, whose linked attribute picks an
 * insertion-ordered map, with entry elements that contain key and value children. If parsing
 * fails, the map is empty and getString returns the caller's default.
 */
package com.dallelor.commonLibs.utils;

import android.content.Context;
import android.content.res.XmlResourceParser;
import android.util.Log;

import org.xmlpull.v1.XmlPullParser;

import com.lanrifen.besoccer.futball.R;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class XmlDefaults {

    private static XmlDefaults instance;
    private Map<String, String> values;

    /**
     * Start tags record whether the next text is a key or a value, text events store it, and each
     * closing entry tag puts the pair and resets the fields. An entry before any defaultsMap, or
     * any other exception, makes the method return null; the parser is closed in every case.
     */
    private static Map<String, String> parseXmlMap(Context context, int id) {
        Map<String, String> result = null;
        XmlResourceParser xrp = context.getResources().getXml(id);
        try {
            int eventType = xrp.getEventType();
            String currentKey = null;
            String currentTag = null;
            String currentValue = null;
            while (eventType != XmlPullParser.END_DOCUMENT) {
                if (eventType == XmlPullParser.START_DOCUMENT) {
                    Log.d("utils", "Start document");
                } else if (eventType == XmlPullParser.START_TAG) {
                    if (xrp.getName().equals("defaultsMap")) {
                        boolean isLinked = xrp.getAttributeBooleanValue(null, "linked", false);
                        result = isLinked ? new LinkedHashMap<String, String>() : new HashMap<String, String>();
                    } else if (xrp.getName().equals("key")) {
                        currentTag = "key";
                    } else if (xrp.getName().equals("value")) {
                        currentTag = "value";
                    }
                } else if (eventType == XmlPullParser.END_TAG) {
                    if (xrp.getName().equals("entry")) {
                        // A missing key or value child stores null for that part; a repeated key
                        // keeps the last value.
                        result.put(currentKey, currentValue);
                        currentTag = null;
                        currentKey = null;
                        currentValue = null;
                    }
                } else if (eventType == XmlPullParser.TEXT) {
                    if (currentTag.equals("key")) {
                        currentKey = xrp.getText();
                    } else if (currentTag.equals("value")) {
                        currentValue = xrp.getText();
                    }
                }
                eventType = xrp.next();
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            xrp.close();
        }
        return result;
    }

    /**
     * Not synchronized; only the first caller's context is used for parsing.
     */
    public static XmlDefaults getInstance(Context context) {
        if (instance == null) {
            instance = new XmlDefaults();
            instance.values = parseXmlMap(context, R.xml.defaults_map);
            if (instance.values == null) {
                instance.values = new HashMap<>();
            }
        }
        return instance;
    }

    public String getString(String key, String defaultValue) {
        // containsKey is checked so that a key mapped to null returns null rather than the
        // default.
        if (values.containsKey(key)) {
            return values.get(key);
        }
        return defaultValue;
    }
}
