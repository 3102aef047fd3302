package com.eltator.gamesdk.permission;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the game SDK's permission helper: asks with request code 1 for what the game needs
 * and, on a denial, explains and asks again.
 */
public class PermissionManager {
    private static final String[] PERMISSIONS = {Manifest.permission.READ_PHONE_STATE};
    private static final PermissionManager defaultInstance = new PermissionManager();

    public static PermissionManager getDefault() { return defaultInstance; }

    /** The permissions are fixed; nothing to prepare. */
    public void init(Activity activity) { }

    /** Requests whatever is not granted yet; true when a request was made. */
    public boolean isNeedrequestPermissons(Activity activity) {
        List<String> missing = new ArrayList<>();
        for (String permission : PERMISSIONS) {
            if (activity.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) missing.add(permission);
        }
        if (!missing.isEmpty()) activity.requestPermissions(missing.toArray(new String[0]), 1);
        return !missing.isEmpty();
    }

    public void onRequestPermissionsResult(final Activity activity, int requestCode, String[] permissions,
                                           int[] grantResults, PermissionListener listener) {
        boolean granted = grantResults.length > 0;
        for (int result : grantResults) granted &= result == PackageManager.PERMISSION_GRANTED;
        if (granted) {
            listener.onAllPermissionGranted();
        } else {
            new AlertDialog.Builder(activity).setCancelable(false).setMessage("游戏需要读取手机状态的权限才能运行，请允许")
                    .setPositiveButton("去允许", (dialog, which) -> isNeedrequestPermissons(activity)).show();
        }
    }

    /** No screen of its own is opened for a result. */
    public void onActivityForResult(Activity activity, int requestCode, int resultCode, Intent data) { }

    public void onDestroy() { }
}
