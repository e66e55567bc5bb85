/*
 * Wraps one ConfigUpdate.Entry in a public field set by the constructor.
 */
package com.prirenix.app000005.common.config;

public class EntryHolder {
    public ConfigUpdate.Entry entry;

    public EntryHolder(ConfigUpdate.Entry entry) {
        this.entry = entry;
    }

}
