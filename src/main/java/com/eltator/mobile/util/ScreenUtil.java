package com.eltator.mobile.util;

import android.content.Context;

import com.eltator.game.sdk.utils.TWHttpUtils;

/** The screen-change switch: boolean metadata H5GAME_SCREEN_CHANGE, off when absent. */
public class ScreenUtil {
    public static boolean isScreenChangeOpen(Context context) {
        return Boolean.TRUE.equals(TWHttpUtils.getObjectFromMateData(context, "H5GAME_SCREEN_CHANGE"));
    }
}
