package com.eltator.gamesdk.log;

/** Stand-in for the game SDK's log: Android's. */
public class Log {
    public static void i(String tag, String msg) { android.util.Log.i(tag, msg); }
}
