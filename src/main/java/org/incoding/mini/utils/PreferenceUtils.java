/*
 * Reads and writes ints and strings in one private SharedPreferences file, named when the object
 * is constructed.
 */
package org.incoding.mini.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.nostra13.universalimageloader.commont.CommontUtil;

public class PreferenceUtils {

    private final SharedPreferences prefs;

    public PreferenceUtils(String fileName) {
        // CommontUtil.setGlobeContext must have run first, as Zz_Application.onCreate does before
        // it creates its instance.
        prefs = CommontUtil.getGlobeContext().getSharedPreferences(fileName, Context.MODE_PRIVATE);
    }

    public int getInt(String key, int def) {
        return prefs.getInt(key, def);
    }

    public void putInt(String key, int value) {
        // apply writes to disk in the background, but reads in this process see the new value at
        // once.
        prefs.edit().putInt(key, value).apply();
    }

    public String getString(String key, String def) {
        return prefs.getString(key, def);
    }

    public void putString(String key, String value) {
        prefs.edit().putString(key, value).apply();
    }
}
