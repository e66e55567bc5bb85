/*
 * Wraps a ConfigUpdate.HomeTag list, keeping the caller's list reference rather than a copy.
 */
package com.prirenix.app000005.common.config;

import java.util.ArrayList;

public class ItemList
{
    public ArrayList<ConfigUpdate.HomeTag> items;
    public ItemList(ArrayList<ConfigUpdate.HomeTag> items)
    {
        this.items = items;
    }


}
