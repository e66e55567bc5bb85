/*
 * Carries two strings from whoever posts it to the categories page; both fields are final and are
 * set once in the constructor.
 */
package com.prirenix.app000005.find.model;

/**
 * Asks the categories page whose key is categoryKey to select its entry entryId.
 */
public class CategorySelectEvent {
    public final String categoryKey;
    public final String entryId;

    public CategorySelectEvent(String categoryKey, String entryId) {
        this.categoryKey = categoryKey;
        this.entryId = entryId;
    }
}
