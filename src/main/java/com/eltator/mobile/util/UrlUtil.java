package com.eltator.mobile.util;

import android.net.Uri;

import com.eltator.game.sdk.verify.TwUser;
import com.eltator.gamesdk.net.service.BaseService;
import com.eltator.gamesdk.net.status.TwBaseInfo;

/** The game entry address on the SDK server for a logged-in user. */
public class UrlUtil {
    public static String getUrl(TwUser user) {
        return Uri.parse(BaseService.GAME_URL).buildUpon()
                .appendQueryParameter("app_id", TwBaseInfo.gAppId)
                .appendQueryParameter("uname", user.getUsername())
                .build().toString();
    }
}
