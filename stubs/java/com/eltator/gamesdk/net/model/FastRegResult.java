package com.eltator.gamesdk.net.model;

/** Stand-in for the game SDK's register reply, only passed on to the report SDK. */
public class FastRegResult extends BaseData {
}
