/*
 * Both fields are final and set in the constructor, so subscribers read the values as they were
 * when the chapter was fetched.
 */
package com.prirenix.app000005.reader.event;

/**
 * Posted when the audiobook player has fetched a chapter: its order number and the price the
 * catalog shows for it now.
 */
public class ChapterChangedEvent {
    public final int orderNum;
    public final String price;

    public ChapterChangedEvent(int orderNum, String price) {
        this.orderNum = orderNum;
        this.price = price;
    }
}
