/*
 * Holds one VIP plan returned by getVipList; toString prints only day, id and price.
 */
package com.dorvetra.pad.moudle.user.model;

public class Vip {
    public int id;
    public String title;
    public int price;
    public String tag;
    public String day;
    public String vBrief;

    @Override
    public String toString() {
        return "day:" + day + "id:" + id + "price:" + price;
    }
}
