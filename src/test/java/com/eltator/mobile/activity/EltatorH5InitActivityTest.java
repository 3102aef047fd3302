package com.eltator.mobile.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.view.WindowManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class EltatorH5InitActivityTest {
    private static final String[] PERMISSIONS = {Manifest.permission.READ_PHONE_STATE};
    private final Activity activity = Robolectric.buildActivity(EltatorH5InitActivity.class).setup().get();
    private final ShadowActivity shadow = shadowOf(activity);

    /** The permission is asked with code 1, nothing else starts, and the system answers. */
    private void answer(int result) {
        assertEquals(1, shadow.getLastRequestedPermission().requestCode);
        assertEquals(PERMISSIONS[0], shadow.getLastRequestedPermission().requestedPermissions[0]);
        Intent request = shadow.getNextStartedActivity();
        assertNull(shadow.getNextStartedActivity());
        shadow.receiveResult(request, Activity.RESULT_OK, new Intent().putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES,
                PERMISSIONS).putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, new int[] {result}));
    }

    @Test
    public void grantedPermissionsOpenTheGameFullscreen() {
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, activity.getRequestedOrientation());
        assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PERMISSIONS);
        answer(PackageManager.PERMISSION_GRANTED);
        assertEquals(EltatorH5GameActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void deniedPermissionIsExplainedAndAskedAgain() {
        answer(PackageManager.PERMISSION_DENIED);
        assertNull(shadow.getNextStartedActivity());
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        answer(PackageManager.PERMISSION_DENIED);
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
    }
}
