package com.eltator.gamesdk.utils;

import android.content.Context;
import android.content.SharedPreferences;

/** Stand-in for the game SDK's preferences helper. */
public class SPUtils {
    static SharedPreferences sp(Context context) { return context.getSharedPreferences("tw_sdk", Context.MODE_PRIVATE); }

    public static Object get(Context context, String key, Object defaultValue) {
        Object value = sp(context).getAll().get(key);
        return value == null ? defaultValue : value;
    }
}
