package com.eltator.gamesdk.permission;

/** Stand-in for the game SDK's permission callback. */
public interface PermissionListener {
    void onAllPermissionGranted();
}
