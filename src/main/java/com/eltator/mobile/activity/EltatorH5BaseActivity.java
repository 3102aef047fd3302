/*
 * Base for the H5 game screens. On creation it removes the title bar, applies the orientation
 * named by the H5GAME_ORIENTATION manifest meta-data, and makes the window fullscreen and kept
 * awake. The title-bar request works because subclasses call setContentView only after
 * super.onCreate.
 */
package com.eltator.mobile.activity;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.Window;
import android.view.WindowManager;

import com.eltator.game.sdk.utils.TWHttpUtils;
import com.eltator.mobile.util.OrientationUtil;

public class EltatorH5BaseActivity extends Activity {
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 去除标题栏
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setOrientation();
        //去除状态栏，实现全屏
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        //保持屏幕一直亮着
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);


    }

    private void setOrientation() {
        // The orientation string read from the manifest is passed unchanged to OrientationUtil,
        // which decides how to apply it.
        String orientation = TWHttpUtils.getStringFromMateData(this,"H5GAME_ORIENTATION");
        OrientationUtil orientationUtil = new OrientationUtil();
        orientationUtil.setOrientation(EltatorH5BaseActivity.this,orientation);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
