/*
 * Reads and writes string preferences in the app's private file named after its package, reached
 * through App.instance, so calls work only after App.onCreate has run.
 */
package com.github.catvod.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.tornerix.android.tv.App;

/** The app's preferences. */
public class Prefs {
    private static SharedPreferences prefs() {
        return App.instance.getSharedPreferences(App.instance.getPackageName() + "_preferences", Context.MODE_PRIVATE);
    }

    public static String getString(String key, String defaultValue) {
        return prefs().getString(key, defaultValue);
    }

    public static void put(String key, String value) {
        prefs().edit().putString(key, value).apply();
    }
}
