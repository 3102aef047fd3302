package com.eltator.gamesdk.net.status;

/** Stand-in for the game SDK's shared state: the app id that TWConfig reads. */
public class TwBaseInfo {
    public static String gAppId;
}
