package com.eltator.game.sdk;

/** Stand-in for the game SDK's pay parameters: only the price. */
public class TWPayParams {
    private int price;

    public int getPrice() { return price; }
    public void setPrice(int price) { this.price = price; }
}
