/*
 * Hosts the H5 game in a cached web view behind a ready page. Startup runs in this order:
 * orientation, app config, layout, log-report init, then SDK init, whose init callback opens
 * login. A successful login loads the game URL built from the user and checks for an update, and
 * the page-finished callback then swaps the ready page for the web view. Logout blanks the page,
 * shows the ready page and asks for login again. Most lifecycle callbacks are forwarded to TwAPI.
 */
package com.eltator.mobile.activity;

import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.eltator.game.sdk.TWConfig;
import com.eltator.game.sdk.TWSDK;
import com.eltator.game.sdk.TwSDKCallBack;
import com.eltator.game.sdk.verify.TwUser;
import com.eltator.gamesdk.TwAPI;
import com.eltator.gamesdk.statistics.util.ToastUtils;
import com.eltator.gamesdk.versisonupdate.versionupdates.VersionUpdateManager;
import com.eltator.gamesdk.webview.inter.IWebview;
import com.eltator.gamesdk.webview.inter.WebViewLoadProcess;
import com.eltator.h5.myll.R;
import com.eltator.logreport.LogReportUtils;
import com.eltator.mobile.util.ScreenUtil;
import com.eltator.mobile.util.UrlUtil;
import com.eltator.x5webview.H5X5CacheWebview;

public class EltatorH5GameActivity extends EltatorH5BaseActivity {

    /**
     * Filled from the layout's tw_game_webview view. It is made visible, and mReadyPage hidden,
     * each time a page finishes loading.
     */
    private IWebview mWebView;
    private RelativeLayout mReadyPage;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When ScreenUtil.isScreenChangeOpen reports false, portrait is forced, overriding the
        // orientation the base class applied from the manifest.
        if(!ScreenUtil.isScreenChangeOpen(this)){
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        TWConfig.setAppInfo(this);
        setContentView(R.layout.game_x5_cache);
        mWebView = (H5X5CacheWebview) findViewById(R.id.tw_game_webview);
        mReadyPage = findViewById(R.id.tw_homepage_readypage);
        //弹出登录界面
        mReadyPage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //没有登录成功，弹出登录框，登录成功后，加载url
                if(TWSDK.getInstance().getUser()==null||!TWSDK.getInstance().getUser().isSuc()){
                    TwAPI.getInstance().login(EltatorH5GameActivity.this);
                }
            }
        });

        mWebView.setCallback(new WebViewLoadProcess() {
            @Override
            public void onLoadFinish() {
                Log.i("eltator", "onLoadedFinish");
                // The game is shown only after its page has loaded, so the ready page covers the
                // web view until then.
                mWebView.setVisibility(View.VISIBLE);
                mReadyPage.setVisibility(View.GONE);
            }
        });
        /**初始化上报LogReport**/
        LogReportUtils.getDefault().initLogReport(this,savedInstanceState);

        // Runs after log-report init, so the report SDK is already set up when the game SDK
        // starts.
        initSDK(savedInstanceState);

    }

    private void initSDK(Bundle savedInstanceState) {
        TwAPI.getInstance().setScreenOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        TwAPI.getInstance().initSDK(this, savedInstanceState, new TwSDKCallBack() {
            @Override
            public void onInitResult(int code) {
                // Login is opened whatever init code arrives.
                TwAPI.getInstance().login(EltatorH5GameActivity.this);
            }

            @Override
            public void onLoginResult(TwUser twUser, boolean isLogin) {
                if (isLogin) {
                    // The game URL is built from the logged-in user, and the version check runs
                    // only after a successful login.
                    String url = UrlUtil.getUrl(twUser);
                    mWebView.loadwebUrl(url);

                    //检测版本更新
                    VersionUpdateManager.getDefault().checkVersion(EltatorH5GameActivity.this);

                } else {
                    // A failed login leaves the ready page on screen, and tapping it retries
                    // through the click listener.
                    Toast.makeText(EltatorH5GameActivity.this, "登录失败，请点击再次登陆", Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onLogoutResult(int code) {
                // 8：注销成功
                if (code == 8) {
                    // The game page is blanked and the ready page shown before login reopens, so
                    // the logged-out session's game does not stay on screen.
                    mWebView.loadBlank();
                    mReadyPage.setVisibility(View.VISIBLE);
                    TwAPI.getInstance().login(EltatorH5GameActivity.this);
                }
            }

            @Override
            public void onPayResult(int code) {

                // Only results 10, 11 and 33 produce a toast (success, failure and cancel); any
                // other code shows nothing.
                switch (code) {
                    case 10:
                        ToastUtils.toastShow(EltatorH5GameActivity.this, "支付成功");
                        break;
                    case 11:
                        ToastUtils.toastShow(EltatorH5GameActivity.this, "支付失败");
                        break;
                    case 33:
                        ToastUtils.toastShow(EltatorH5GameActivity.this, "支付取消");
                        break;
                }
            }

            @Override
            public void onExitResult(boolean isExit) {
                // isExit is not read, so the dialog appears on every exit callback. The continue
                // button only closes it, and the exit button finishes the activity.
                AlertDialog.Builder builder = new AlertDialog.Builder(EltatorH5GameActivity.this);
                builder.setTitle("退出游戏?");
                builder.setCancelable(true);
                builder.setPositiveButton("继续游戏", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {

                    }
                });
                builder.setNeutralButton("退出游戏", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                        // Ends the whole process, not just this screen.
                        System.exit(0);
                    }
                });
                builder.show();
            }
        });
    }

    @Override
    @TargetApi(Build.VERSION_CODES.M)
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed here and turned into the SDK exit flow; returning true skips
        // the default key handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            TwAPI.getInstance().exit(this);
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        TwAPI.getInstance().exit(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        TwAPI.getInstance().onStart();
    }

    @Override
    protected void onPause() {
        super.onPause();
        TwAPI.getInstance().onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        TwAPI.getInstance().onResume();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        TwAPI.getInstance().onNewIntent(intent);
    }

    @Override
    protected void onStop() {
        super.onStop();
        TwAPI.getInstance().onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        //销毁x5的内核
        mWebView.onDestroy();
        // The web view is torn down before the SDK receives onDestroy.
        TwAPI.getInstance().onDestroy();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        TwAPI.getInstance().onRestart();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // Landscape switches both views to the land background and portrait to the normal one; any
        // other orientation value leaves them unchanged.
        if(getResources().getConfiguration().orientation==Configuration.ORIENTATION_LANDSCAPE)
        {
            mReadyPage.setBackgroundResource(R.drawable.h5background_land);
            mWebView.setBackgroundResource(R.drawable.h5background_land);
        }
        else if(getResources().getConfiguration().orientation==Configuration.ORIENTATION_PORTRAIT)
        {
            mReadyPage.setBackgroundResource(R.drawable.h5background);
            mWebView.setBackgroundResource(R.drawable.h5background);
        }

        //适配屏幕横竖屏切换
        TwAPI.getInstance().onConfigurationChanged(newConfig);
    }


    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        TwAPI.getInstance().onSaveInstanceState(outState);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        TwAPI.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        TwAPI.getInstance().onWindowFocusChanged(hasFocus);
    }


}
