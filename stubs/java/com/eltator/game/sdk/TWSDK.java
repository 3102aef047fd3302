package com.eltator.game.sdk;

import com.eltator.game.sdk.verify.TwUser;

/** Stand-in for the game SDK's session: the logged-in user, null before a login. */
public class TWSDK {
    private static final TWSDK instance = new TWSDK();
    private TwUser mUser;

    public static TWSDK getInstance() { return instance; }
    public TwUser getUser() { return mUser; }
    public void setUser(TwUser user) { mUser = user; }
}
