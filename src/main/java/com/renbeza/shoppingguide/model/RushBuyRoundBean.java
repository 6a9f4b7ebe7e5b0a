/*
 * Read-only round data. state is a plain int, so values outside the three listed pass through
 * unchecked.
 */
package com.renbeza.shoppingguide.model;

import java.io.Serializable;

/**
 * 咚咚抢场次: 开抢时间、状态(0 已开抢，1 抢购中，2 即将开始)与状态文字
 */
public class RushBuyRoundBean implements Serializable {
    private String time;
    private int state;
    private String round_show;

    public String getTime() {
        return time;
    }

    public int getState() {
        return state;
    }

    public String getRound_show() {
        return round_show;
    }
}
