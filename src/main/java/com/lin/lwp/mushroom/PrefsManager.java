/*
 * Process-wide wrapper over the default shared preferences, so every caller reads and writes one
 * store, and every write commits synchronously.
 */
package com.lin.lwp.mushroom;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public final class PrefsManager {
    SharedPreferences prefs;
    private static PrefsManager instance;

    /**
     * Lazily creates the single instance; later calls ignore their context and return the instance
     * built from the first one.
     */
    public static PrefsManager getInstance(Context context) {
        if (instance == null) {
            instance = new PrefsManager(context);
        }
        return instance;
    }

    private PrefsManager(Context context) {
        prefs = PreferenceManager.getDefaultSharedPreferences(context);
    }

    public final void putBoolean(String key, boolean value) {
        // commit writes before returning, and its boolean success result is dropped here and in
        // putInt.
        prefs.edit().putBoolean(key, value).commit();
    }

    public final int getInt(String key, int defaultValue) {
        return prefs.getInt(key, defaultValue);
    }

    public final void putInt(String key, int value) {
        prefs.edit().putInt(key, value).commit();
    }
}
