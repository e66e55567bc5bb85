/*
 * Keeps one process-wide map from a remote url to a local File, reached through the single eager
 * instance; cacheFile records a pair and replaces any earlier file for that url.
 */
package com.landevan.duihuaedit.common.utils;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * Remembers the local file of an uploaded one, so that playing its url plays the local copy.
 */
public class FileHelper {
    private static final FileHelper instance = new FileHelper();
    private final Map<String, File> cached = new HashMap<>();

    public static FileHelper getInstance() {
        return instance;
    }

    public void cacheFile(String url, File local) {
        cached.put(url, local);
    }

    /** The local copy of url, or null when there is none. */
    public File getCachedFile(String url) {
        File local = cached.get(url);
        // A file deleted after it was cached reads as no copy here, though its entry stays in the
        // map.
        return local != null && local.exists() ? local : null;
    }
}
