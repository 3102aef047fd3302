package com.eltator.gamesdk.net.model;

/** Stand-in for the game SDK's virtual order reply. */
public class SyToutiaoGetOrderBean extends BaseData {
    private String order_no;

    @Override
    public String toString() { return "SyToutiaoGetOrderBean{error=" + getError() + ", order_no=" + order_no + "}"; }
}
