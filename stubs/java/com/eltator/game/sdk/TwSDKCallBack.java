package com.eltator.game.sdk;

import com.eltator.game.sdk.verify.TwUser;

/** Stand-in for the game SDK's callback: how the SDK answers the game. */
public interface TwSDKCallBack {
    void onInitResult(int code);
    void onLoginResult(TwUser twUser, boolean isLogin);
    void onLogoutResult(int code);
    void onPayResult(int code);
    void onExitResult(boolean isExit);
}
