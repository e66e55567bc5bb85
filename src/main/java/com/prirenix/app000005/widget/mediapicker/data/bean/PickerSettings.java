/*
 * Immutable: every value is fixed in the constructor and read through getters. The size limit is
 * in kilobytes while MediaInfo sizes are in bytes, so convert one before comparing. For example, a
 * 2048 KB limit allows 2,097,152 bytes.
 */
package com.prirenix.app000005.widget.mediapicker.data.bean;

/**
 * What the system-app launcher needs: the FileProvider authority and the folder (under the app's
 * pictures folder) that a photo is taken into, and the largest file it takes back in KB (0 or less:
 * no limit). A photo's file goes out through the FileProvider when the flag is set; the ratio is
 * not used.
 */
public class PickerSettings {
    private final boolean useFileProvider;
    private final String authority;
    private final String directory;
    private final long maxSizeKb;

    public PickerSettings(boolean useFileProvider, String authority, String directory, long maxSizeKb, float ratio) {
        this.useFileProvider = useFileProvider;
        this.authority = authority;
        this.directory = directory;
        this.maxSizeKb = maxSizeKb;
    }

    public boolean isUseFileProvider() {
        return useFileProvider;
    }

    public String getAuthority() {
        return authority;
    }

    public String getDirectory() {
        return directory;
    }

    public long getMaxSizeKb() {
        return maxSizeKb;
    }
}
