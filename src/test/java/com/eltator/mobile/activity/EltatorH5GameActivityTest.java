package com.eltator.mobile.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.pm.ActivityInfo;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;

import com.eltator.game.sdk.TwSDKCallBack;
import com.eltator.gamesdk.TwAPI;
import com.eltator.h5.myll.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class EltatorH5GameActivityTest {
    final ActivityController<EltatorH5GameActivity> controller = Robolectric.buildActivity(EltatorH5GameActivity.class).setup();
    final WebView webView = controller.get().findViewById(R.id.tw_game_webview);
    private final View readyPage = controller.get().findViewById(R.id.tw_homepage_readypage);

    /** Types a name into the login dialog that is showing and presses its button. */
    static AlertDialog login(String name) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(dialog).getView()).setText(name);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        return dialog;
    }

    private void pageFinished() {
        shadowOf(webView).getWebViewClient().onPageFinished(webView, shadowOf(webView).getLastLoadedUrl());
    }

    @Test
    public void loginLoadsTheGameAndItShowsOnceLoaded() {
        login("玩家 1");
        assertTrue(shadowOf(webView).getLastLoadedUrl().endsWith("/game?app_id=1&uname=%E7%8E%A9%E5%AE%B6%201"));
        assertEquals(View.GONE, webView.getVisibility());
        pageFinished();
        assertEquals(View.VISIBLE, webView.getVisibility());
        assertEquals(View.GONE, readyPage.getVisibility());
    }

    @Test
    public void failedLoginToastsAndTheReadyPageAsksAgain() {
        AlertDialog first = login("  ");
        assertEquals("登录失败，请点击再次登陆", ShadowToast.getTextOfLatestToast());
        readyPage.performClick();
        assertNotSame(first, ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void logoutBlanksTheGameAndAsksToLogInAgain() {
        AlertDialog first = login("alice");
        pageFinished();
        TwAPI.getInstance().getCallBack().onLogoutResult(8);
        assertEquals("about:blank", shadowOf(webView).getLastLoadedUrl());
        pageFinished();
        assertEquals(View.VISIBLE, readyPage.getVisibility());
        assertNotSame(first, ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void payResultsToastTheirCodes() {
        TwSDKCallBack sdk = TwAPI.getInstance().getCallBack();
        String[] toasts = {"支付成功", "支付失败", "支付取消", "支付取消"};
        int[] codes = {10, 11, 33, 12};
        for (int i = 0; i < codes.length; i++) {
            sdk.onPayResult(codes[i]);
            assertEquals(toasts[i], ShadowToast.getTextOfLatestToast());
        }
        assertEquals(3, ShadowToast.shownToastCount());
    }

    @Test
    public void backAsksWhetherToExit() {
        assertTrue(controller.get().onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertEquals("退出游戏?", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
    }

    @Test
    public void portraitIsLockedAndBackgroundsFollowTheScreen() {
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, controller.get().getRequestedOrientation());
        RuntimeEnvironment.setQualifiers("+land");
        controller.configurationChange();
        assertEquals(R.drawable.h5background_land, shadowOf(readyPage.getBackground()).getCreatedFromResId());
        RuntimeEnvironment.setQualifiers("+port");
        controller.configurationChange();
        assertEquals(R.drawable.h5background, shadowOf(readyPage.getBackground()).getCreatedFromResId());
    }

    @Test
    public void lifecycleIsHandedToTheReports() {
        controller.pause().stop().restart().start().resume().pause().stop().destroy();
        StringBuilder log = new StringBuilder();
        ShadowLog.getLogsForTag("LogReportSDK").forEach(item -> log.append(item.msg));
        for (String report : "initLogReport onResumeReport onPauseReport onStopReport onRestartReport onDestroyReport".split(" ")) {
            assertTrue(report, log.toString().contains(report));
        }
    }
}
