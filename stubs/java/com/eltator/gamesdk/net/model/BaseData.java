package com.eltator.gamesdk.net.model;

/** Stand-in for the game SDK's reply model: the server's error code, 1 for success. */
public class BaseData {
    private int error;

    public int getError() { return error; }
}
