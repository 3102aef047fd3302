package com.eltator.mobile;

import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.webkit.WebView;

import com.eltator.h5.myll.R;
import com.eltator.mobile.activity.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;

/** The start (see README): runs the app from its launcher activity, doing the host's part only. */
@RunWith(RobolectricTestRunner.class)
public class AppStart {
    @Test
    @SuppressWarnings("unchecked")
    public void start() throws Exception {
        ShadowLog.stream = System.out;
        ShadowActivity launcher = shadowOf(Robolectric.buildActivity(EltatorH5InitActivity.class).setup().get());
        // The system grants the permission request and calls the activity back.
        EltatorH5ActivityTest.answer(launcher, PackageManager.PERMISSION_GRANTED);
        // The system starts the activity that the app asks for.
        Intent next = launcher.getNextStartedActivity();
        Activity game = Robolectric.buildActivity((Class<Activity>) Class.forName(next.getComponent().getClassName()), next)
                .setup().get();
        // The player types the name into the login dialog and presses its button.
        AlertDialog login = EltatorH5ActivityTest.login(System.getProperty("name", ""));
        for (int i = 0; i < 30; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(100);
        }
        System.out.println("Game web view loaded: " + shadowOf((WebView) game.findViewById(R.id.tw_game_webview)).getLastLoadedUrl());
        AlertDialog shown = ShadowAlertDialog.getLatestAlertDialog();
        System.out.println("Dialog shown: " + (shown == login ? "none" : shadowOf(shown).getTitle()));
    }
}
