/*
 * Robolectric tests of the launcher and game activities. The launcher must lock portrait, go
 * fullscreen and ask for a permission, asking again after a denial until it is granted and the
 * game starts. The game tests log in through the dialog, fake the web view's page finish and call
 * the SDK callback that TwAPI holds, reading results from shadow toasts, dialogs, views and logs.
 * login and answer play the player's and the system's parts for AppStart and HttpJobsTest too.
 */
package com.eltator.mobile.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.*;
import android.content.Intent;
import android.content.pm.*;
import android.view.*;
import android.webkit.WebView;
import android.widget.EditText;

import com.eltator.game.sdk.TwSDKCallBack;
import com.eltator.gamesdk.TwAPI;
import com.eltator.h5.myll.R;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.*;

/** Jobs 1 to 7 and 9, through the two activities. */
@RunWith(RobolectricTestRunner.class)
public class EltatorH5ActivityTest {
    /** Types a name into the login dialog that is showing and presses its button. */
    public static AlertDialog login(String name) {
        // The latest dialog must be the login dialog, and its view is taken to be an EditText.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(dialog).getView()).setText(name);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Runs what the click posted to the main looper, so the login result is handled before the
        // caller asserts.
        ShadowLooper.idleMainLooper();
        return dialog;
    }

    /** The system answers the permission request with one result for all, as the user chose. */
    public static void answer(ShadowActivity shadow, int result) {
        String[] asked = shadow.getLastRequestedPermission().requestedPermissions;
        int[] results = new int[asked.length];
        Arrays.fill(results, result);
        // A grant is also written into the shadow application, so later permission checks agree
        // with the result.
        if (result == PackageManager.PERMISSION_GRANTED) shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked);
        // Robolectric records a permission request as a started activity; the result is delivered
        // for it with the names and results in the platform's extras.
        shadow.receiveResult(shadow.getNextStartedActivity(), Activity.RESULT_OK, new Intent()
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, asked).putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, results));
    }

    private static void assertAsked(ShadowActivity shadow) {
        assertEquals(1, shadow.getLastRequestedPermission().requestCode);
        assertArrayEquals(new String[] {Manifest.permission.READ_PHONE_STATE}, shadow.getLastRequestedPermission().requestedPermissions);
    }

    @Test
    public void launcherOpensTheGameFullscreenOnceGrantedAndAsksAgainWhenDenied() {
        Activity launcher = Robolectric.buildActivity(EltatorH5InitActivity.class).setup().get();
        ShadowActivity shadow = shadowOf(launcher);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, launcher.getRequestedOrientation());
        assertTrue((launcher.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
        assertAsked(shadow);
        answer(shadow, PackageManager.PERMISSION_DENIED);
        // After a denial nothing is started and a dialog is shown, whose positive button asks
        // again.
        assertNull(shadow.getNextStartedActivity());
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertAsked(shadow);
        answer(shadow, PackageManager.PERMISSION_GRANTED);
        assertEquals(EltatorH5GameActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
        assertTrue(launcher.isFinishing());
    }

    /**
     * JUnit makes a new test object per test, so each test gets its own controller.
     */
    final ActivityController<EltatorH5GameActivity> game = Robolectric.buildActivity(EltatorH5GameActivity.class);
    WebView webView;
    View readyPage;

    private void startGame() {
        game.setup();
        webView = game.get().findViewById(R.id.tw_game_webview);
        readyPage = game.get().findViewById(R.id.tw_homepage_readypage);
    }

    private void pageFinished() {
        // Robolectric loads no page, so the finish is faked for the last loaded address through
        // the web view's own client.
        shadowOf(webView).getWebViewClient().onPageFinished(webView, shadowOf(webView).getLastLoadedUrl());
    }

    @Test
    public void loginLoadsTheGameWhichShowsOnceLoadedAndLogoutAsksAgain() {
        startGame();
        AlertDialog first = login("玩家 1");
        // The name is percent-encoded as UTF-8 with the space as %20, as Uri.appendQueryParameter
        // encodes it.
        assertTrue(shadowOf(webView).getLastLoadedUrl().endsWith("/game?app_id=1&uname=%E7%8E%A9%E5%AE%B6%201"));
        assertEquals(View.GONE, webView.getVisibility());
        pageFinished();
        assertEquals(View.VISIBLE, webView.getVisibility());
        assertEquals(View.GONE, readyPage.getVisibility());
        TwAPI.getInstance().getCallBack().onLogoutResult(8);
        // Logout code 8 clears the web view with about:blank; once that finishes the ready page is
        // back and a new login dialog is shown.
        assertEquals("about:blank", shadowOf(webView).getLastLoadedUrl());
        pageFinished();
        assertEquals(View.VISIBLE, readyPage.getVisibility());
        assertNotSame(first, ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void failedLoginToastsAndTheReadyPageAsksAgain() {
        startGame();
        // A name of spaces trims to empty, which is a failed login.
        AlertDialog first = login("  ");
        assertEquals("登录失败，请点击再次登陆", ShadowToast.getTextOfLatestToast());
        readyPage.performClick();
        assertNotSame(first, ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void payResultsToastAndBackAsksWhetherToExit() {
        startGame();
        TwSDKCallBack sdk = TwAPI.getInstance().getCallBack();
        String[] toasts = {"支付成功", "支付失败", "支付取消", "支付取消"};
        int[] codes = {10, 11, 33, 12};
        // Traced: 10, 11 and 33 each show a toast; 12 shows none, so the latest text is still the
        // cancel toast from 33 and three toasts are counted.
        for (int i = 0; i < codes.length; i++) {
            sdk.onPayResult(codes[i]);
            assertEquals(toasts[i], ShadowToast.getTextOfLatestToast());
        }
        assertEquals(3, ShadowToast.shownToastCount());
        assertTrue(game.get().onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertEquals("退出游戏?", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
    }

    @Test
    public void portraitIsLockedAndBackgroundsFollowTheScreen() {
        startGame();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, game.get().getRequestedOrientation());
        // Portrait stays requested, yet each configuration change swaps the ready page's
        // background between the landscape and portrait drawables.
        RuntimeEnvironment.setQualifiers("+land");
        game.configurationChange();
        assertEquals(R.drawable.h5background_land, shadowOf(readyPage.getBackground()).getCreatedFromResId());
        RuntimeEnvironment.setQualifiers("+port");
        game.configurationChange();
        assertEquals(R.drawable.h5background, shadowOf(readyPage.getBackground()).getCreatedFromResId());
    }

    @Test
    public void lifecycleIsHandedToTheReports() {
        startGame();
        // A full lifecycle with a restart, so each report named below must appear in the log.
        game.pause().stop().restart().start().resume().pause().stop().destroy();
        StringBuilder log = new StringBuilder();
        ShadowLog.getLogsForTag("LogReportSDK").forEach(item -> log.append(item.msg));
        for (String report : "initLogReport onResumeReport onPauseReport onStopReport onRestartReport onDestroyReport".split(" ")) {
            assertTrue(report, log.toString().contains(report));
        }
    }
}
