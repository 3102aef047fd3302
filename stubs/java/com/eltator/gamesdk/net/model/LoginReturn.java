package com.eltator.gamesdk.net.model;

/** Stand-in for the game SDK's login reply, only passed on to the report SDK. */
public class LoginReturn extends BaseData {
}
