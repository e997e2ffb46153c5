/*
 * Lazily made singleton over the SharedPreferences file "reader_settings", reached through App's
 * context, with string and boolean getters and setters.
 */
package com.dorromex.reader.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.dorromex.reader.App;

/**
 * The app's settings, kept in one preferences file.
 */
public class SharedPrefs {
    private static SharedPrefs instance;

    public static synchronized SharedPrefs getInstance() {
        if (instance == null) {
            instance = new SharedPrefs();
        }
        return instance;
    }

    /**
     * Looked up on each call rather than kept in a field.
     */
    private SharedPreferences prefs() {
        return App.getAppContext().getSharedPreferences("reader_settings", Context.MODE_PRIVATE);
    }

    public String getString(String key) {
        // A missing key reads as the empty string here and as false in getBoolean.
        return prefs().getString(key, "");
    }

    public void putString(String key, String value) {
        // apply writes to disk in the background, but reads see the new value at once.
        prefs().edit().putString(key, value).apply();
    }

    public boolean getBoolean(String key) {
        return prefs().getBoolean(key, false);
    }

    public void putBoolean(String key, boolean value) {
        prefs().edit().putBoolean(key, value).apply();
    }
}
