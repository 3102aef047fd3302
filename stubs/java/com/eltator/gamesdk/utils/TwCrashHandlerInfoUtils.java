package com.eltator.gamesdk.utils;

import android.content.Context;
import android.util.Log;

/** Stand-in for the game SDK's crash store: the last crash's text and its time (ERRORLOGTIME). */
public class TwCrashHandlerInfoUtils {
    public static String getCrashHandlerInfo(Context context) { return (String) SPUtils.get(context, "CRASHINFO", ""); }

    public static void delCrashHandlerInfo(Context context) { SPUtils.sp(context).edit().remove("CRASHINFO").remove("ERRORLOGTIME").apply(); }

    /** The crash saver: written at once, as the process is about to end. */
    public static void saveCrashHandlerInfo(Context context, Throwable e) {
        SPUtils.sp(context).edit().putString("CRASHINFO", Log.getStackTraceString(e))
                .putString("ERRORLOGTIME", String.valueOf(System.currentTimeMillis())).commit();
    }
}
