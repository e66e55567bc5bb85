/*
 * Growable string list that starts empty; addItem appends, accepting duplicates and null.
 */
package com.prirenix.app000005.common.config;

import java.util.ArrayList;

public class StringList {
    public ArrayList<String> items = new ArrayList<>();

    public void addItem(String item) {
        items.add(item);
    }

}
