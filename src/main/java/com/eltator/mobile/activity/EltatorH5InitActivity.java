/*
 * First screen of the app. Once the needed runtime permissions are in place it sets up the
 * web-view cache, starts the web kernel, and moves on to EltatorH5GameActivity when kernel init
 * ends. If no permission request is needed, the two setup steps run straight from onCreate;
 * otherwise they run from onRequestPermissionsResult once PermissionManager reports every
 * permission granted. onActivityResult and onDestroy are forwarded to PermissionManager.
 */
package com.eltator.mobile.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.eltator.gamesdk.log.Log;
import com.eltator.gamesdk.permission.PermissionListener;
import com.eltator.gamesdk.permission.PermissionManager;
import com.eltator.gamesdk.webview.cache.WebViewCacheUtils;
import com.eltator.h5.myll.R;
import com.eltator.x5webview.X5InitListener;
import com.eltator.x5webview.X5Manager;

/***
 * 开始进入后，初始化权限、缓存以及X5，然后进入游戏界面
 * *****/
public class EltatorH5InitActivity extends EltatorH5BaseActivity {
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.i("eltator","EltatorH5InitActivity oncreate");
        setContentView(R.layout.game_initlayout);
        // PermissionManager is initialised with this activity before it is asked whether any
        // permissions still need requesting.
        PermissionManager.getDefault().init(this);
        if(!PermissionManager.getDefault().isNeedrequestPermissons(this)){
            // The cache is configured before kernel init, and so before the game screen can start
            // loading pages.
            initCache();
            initX5();
        }
    }
    /**初始化缓存**/
    private void initCache() {
        // The application context, not this activity, is handed to the cache setup, since the
        // cache outlives this screen.
        WebViewCacheUtils.init(getApplication().getApplicationContext());
    }
    /**初始化X5**/
    private void initX5() {
        X5Manager x5Manager = X5Manager.getdefault()
                .createBuilder(EltatorH5InitActivity.this)
                .build();
        x5Manager.init(new X5InitListener() {
                           @Override
                           public void onInitStart() {
                           }

                           @Override
                           public void onInitSuccess() {
                               // Success and failure both open the game screen, so the game starts
                               // even if the kernel fails to initialise. This activity finishes so
                               // that back does not return to it.
                               Intent i = new Intent(EltatorH5InitActivity.this, EltatorH5GameActivity.class);
                               startActivity(i);
                               finish();
                           }

                           @Override
                           public void onInitFail() {
                               Intent i = new Intent(EltatorH5InitActivity.this, EltatorH5GameActivity.class);
                               startActivity(i);
                               finish();
                           }

                           @Override
                           public void onX5CoreInstalled() {

                           }
                       }

        );
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Only request code 1 is handled; its onAllPermissionGranted callback runs the same
        // cache-then-kernel setup as onCreate.
        if(requestCode==1){
            PermissionManager.getDefault().onRequestPermissionsResult(this,
                    1,
                    permissions,
                    grantResults,
                    new PermissionListener() {
                        @Override
                        public void onAllPermissionGranted() {
                            initCache();
                            initX5();
                        }
                    });
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        PermissionManager.getDefault().onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        PermissionManager.getDefault().onActivityForResult(this,requestCode,resultCode,data);

    }
}
