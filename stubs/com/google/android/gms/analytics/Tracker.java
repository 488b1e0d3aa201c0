// Stand-in for Google Analytics' Tracker (no registry serves it): keeps the fields set on it and writes each hit,
// merged with them, to the log under the tag "GAv4".
package com.google.android.gms.analytics;

import android.util.Log;

import java.util.Map;
import java.util.TreeMap;

public class Tracker {

    private final Map<String, String> mFields = new TreeMap<>();

    Tracker() {
    }

    public void enableAdvertisingIdCollection(boolean enabled) {
        set("&ate", enabled ? "1" : "0");
    }

    public void set(String key, String value) {
        if (value == null) {
            mFields.remove(key);
        } else {
            mFields.put(key, value);
        }
    }

    public void setScreenName(String screenName) {
        set("&cd", screenName);
    }

    public void send(Map<String, String> hit) {
        Map<String, String> all = new TreeMap<>(mFields);
        all.putAll(hit);
        Log.i("GAv4", all.toString());
    }
}
