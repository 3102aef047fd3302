package com.eltator.game.sdk.verify;

/** Stand-in for the game SDK's user: an account name and whether its login succeeded. */
public class TwUser {
    private final String username;
    private final boolean suc;

    public TwUser(String username, boolean suc) {
        this.username = username;
        this.suc = suc;
    }

    public String getUsername() { return username; }
    public boolean isSuc() { return suc; }
}
