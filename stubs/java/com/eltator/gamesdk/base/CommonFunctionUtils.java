package com.eltator.gamesdk.base;

import android.content.Context;

import com.eltator.game.sdk.utils.TWHttpUtils;

/** Stand-in for the game SDK's helpers: the site id from meta-data ELTATOR_SITEID. */
public class CommonFunctionUtils {
    public static String getSiteId(Context context) {
        return TWHttpUtils.getStringFromMateData(context, "ELTATOR_SITEID");
    }
}
