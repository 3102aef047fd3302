package com.eltator.gamesdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.widget.EditText;

import com.eltator.game.sdk.TWSDK;
import com.eltator.game.sdk.TwSDKCallBack;
import com.eltator.game.sdk.verify.TwUser;
import com.eltator.gamesdk.utils.TwCrashHandlerInfoUtils;
import com.eltator.logreport.LogReportUtils;

/**
 * Stand-in for the game SDK's entry point; its sign-in service can't be had. Login is a dialog
 * that takes an account name, and the lifecycle calls are handed on to LogReportUtils.
 */
public class TwAPI {
    private static final TwAPI instance = new TwAPI();
    private TwSDKCallBack mCallBack;
    private boolean mCrashSaverInstalled;

    public static TwAPI getInstance() { return instance; }

    /** The callback that the SDK's own screens (logout, pay) answer. */
    public TwSDKCallBack getCallBack() { return mCallBack; }

    /** The login dialog follows the activity's orientation. */
    public void setScreenOrientation(int orientation) { }

    /** Keeps the callback and installs the crash saver, once. */
    public void initSDK(Activity activity, Bundle savedInstanceState, TwSDKCallBack callBack) {
        mCallBack = callBack;
        if (!mCrashSaverInstalled) {
            mCrashSaverInstalled = true;
            final Context context = activity.getApplicationContext();
            final Thread.UncaughtExceptionHandler next = Thread.getDefaultUncaughtExceptionHandler();
            Thread.setDefaultUncaughtExceptionHandler((thread, e) -> {
                TwCrashHandlerInfoUtils.saveCrashHandlerInfo(context, e);
                if (next != null) next.uncaughtException(thread, e);
            });
        }
        callBack.onInitResult(1);
    }

    /** A name logs in as that user; an empty one is a failed login. */
    public void login(Activity activity) {
        final EditText name = new EditText(activity);
        new AlertDialog.Builder(activity).setTitle("登录").setView(name)
                .setPositiveButton("登录", (dialog, which) -> {
                    String username = name.getText().toString().trim();
                    TwUser user = username.isEmpty() ? null : new TwUser(username, true);
                    TWSDK.getInstance().setUser(user);
                    mCallBack.onLoginResult(user, user != null);
                }).show();
    }

    public void exit(Activity activity) {
        LogReportUtils.getDefault().onExitResult();
        mCallBack.onExitResult(true);
    }

    public void onStart() { }
    public void onPause() { LogReportUtils.getDefault().onPauseReport(); }
    public void onResume() { LogReportUtils.getDefault().onResumeReport(); }
    public void onNewIntent(Intent intent) { LogReportUtils.getDefault().onNewIntentReport(intent); }
    public void onStop() { LogReportUtils.getDefault().onStopReport(); }
    public void onDestroy() { LogReportUtils.getDefault().onDestroyReport(); }
    public void onRestart() { LogReportUtils.getDefault().onRestartReport(); }
    public void onConfigurationChanged(Configuration c) { LogReportUtils.getDefault().onConfigurationChangedReport(c); }
    public void onSaveInstanceState(Bundle outState) { LogReportUtils.getDefault().onSaveInstanceStateReport(outState); }
    public void onActivityResult(int requestCode, int resultCode, Intent data) { }
    public void onWindowFocusChanged(boolean hasFocus) { }
}
