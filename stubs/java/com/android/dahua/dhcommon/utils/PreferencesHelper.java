package com.android.dahua.dhcommon.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Stand-in for the vendor helper PreferencesHelper (dhcommon utils): the app's key-value settings,
 * kept in the SharedPreferences file "dhcommon".
 */
public class PreferencesHelper {
    private final SharedPreferences sp;

    private PreferencesHelper(Context context) {
        sp = context.getApplicationContext().getSharedPreferences("dhcommon", Context.MODE_PRIVATE);
    }

    public static PreferencesHelper getInstance(Context context) {
        return new PreferencesHelper(context);
    }

    public void set(String key, boolean value) {
        sp.edit().putBoolean(key, value).apply();
    }

    public void set(String key, String value) {
        sp.edit().putString(key, value).apply();
    }

    public boolean getBoolean(String key, boolean defValue) {
        return sp.getBoolean(key, defValue);
    }

    public String getString(String key) {
        return sp.getString(key, "");
    }
}
