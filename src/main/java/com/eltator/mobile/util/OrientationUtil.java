package com.eltator.mobile.util;

import android.app.Activity;
import android.content.pm.ActivityInfo;

/** "landscape" or "portrait" sets the requested orientation; any other value, null too, leaves it. */
public class OrientationUtil {
    public void setOrientation(Activity activity, String orientation) {
        if ("landscape".equals(orientation)) {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else if ("portrait".equals(orientation)) {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }
}
