/*
 * The flags are ints where 1 means set. prevOrderNum and nextOrderNum use the same numbering as
 * orderNum, so a caller can step through the chapters one at a time by following nextOrderNum
 * until it reaches -1.
 */
package com.prirenix.app000005.model;

/**
 * One chapter of an audiobook as the server gives it to the signed-in user: its audio, its
 * neighbours (-1 when there is none) and what playing it would cost (JSON keys are the field
 * names).
 */
public class AudioCallback {
    public int orderNum;
    public int prevOrderNum;
    public int nextOrderNum;
    public String title;
    /** What the catalog shows: the price in 书豆 of a locked chapter, else 免费 or 已购. */
    public String price;
    public String audioUrl;
    /** The user's balance in 书豆. */
    public int balance;
    /** 1: locked, it plays only once bought. */
    public int needPay;
    /** 1: a locked chapter that can't be bought now (signed out, or the balance is below the price). */
    public int needRecharge;
    /** 1: the user is asked before a chapter of this book is bought (auto-subscribe off). */
    public int consumptionRemind;
    public int loggedIn;
}
