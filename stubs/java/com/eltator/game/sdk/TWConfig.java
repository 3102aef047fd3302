package com.eltator.game.sdk;

import android.content.Context;

import com.eltator.game.sdk.utils.TWHttpUtils;
import com.eltator.gamesdk.net.status.TwBaseInfo;

/** Stand-in for the game SDK's config: the app id comes from meta-data ELTATOR_APPID. */
public class TWConfig {
    public static void setAppInfo(Context context) {
        TwBaseInfo.gAppId = TWHttpUtils.getStringFromMateData(context, "ELTATOR_APPID");
    }
}
