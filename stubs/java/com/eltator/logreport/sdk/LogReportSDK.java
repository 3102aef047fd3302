package com.eltator.logreport.sdk;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;

import com.eltator.game.sdk.TWPayParams;
import com.eltator.gamesdk.net.model.FastRegResult;
import com.eltator.gamesdk.net.model.LoginReturn;
import com.eltator.gamesdk.net.model.SyToutiaoGetOrderBean;

import java.util.Arrays;

/** Stand-in for the ad/report SDK, which can't be had: each call logs what it was given. */
public class LogReportSDK {
    private static void log(String call, Object... given) { Log.i("LogReportSDK", call + Arrays.deepToString(given)); }

    public boolean getVirtualOrders() { return true; }

    public void onOrderReport(TWPayParams p, SyToutiaoGetOrderBean bean, boolean succ) { log("onOrderReport", p.getPrice(), bean, succ); }
    public void initLogReport(Context context, Bundle state) { log("initLogReport", state); }
    public void onResumeReport() { log("onResumeReport"); }
    public void onPauseReport() { log("onPauseReport"); }
    public void onRegisterReport(FastRegResult result, Object... event) { log("onRegisterReport", result, event); }
    public void onRegisterErrorReport(int code, String msg) { log("onRegisterErrorReport", code, msg); }
    public void onLoginReport(LoginReturn lr) { log("onLoginReport", lr); }
    public void onPayReport(TWPayParams p, String orderNo, boolean succ) { log("onPayReport", p.getPrice(), orderNo, succ); }
    public void onEventReport(Object o) { log("onEventReport", o); }
    public void onNewIntentReport(Intent intent) { log("onNewIntentReport", intent); }
    public void onStopReport() { log("onStopReport"); }
    public void onDestroyReport() { log("onDestroyReport"); }
    public void onRestartReport() { log("onRestartReport"); }
    public void onConfigurationChangedReport(Configuration c) { log("onConfigurationChangedReport", c.orientation); }
    public void onSaveInstanceStateReport(Bundle state) { log("onSaveInstanceStateReport"); }
    public void onExitResult() { log("onExitResult"); }
}
