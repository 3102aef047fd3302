package com.eltator.gamesdk.net.service;

/** Stand-in for the game SDK's server addresses, under system property eltator.server, else stubs/SdkServer.java here. */
public class BaseService {
    public static final String BASE_URL = System.getProperty("eltator.server", "http://localhost:8686/");
    public static final String SY_TOUTIAO_GET_ORDER = BASE_URL + "order";
    public static final String SDKERRORLOG_URL = BASE_URL + "errorlog";
    public static final String VERSION_URL = BASE_URL + "version";
    public static final String GAME_URL = BASE_URL + "game";
}
