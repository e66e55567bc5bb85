// Stand-in for ExoPlayer 2's Util (com.google.android.exoplayer2.util.Util), which no registry
// serves: only getUserAgent.
package com.google.android.exoplayer2.util;

import android.content.Context;
import android.os.Build;

public final class Util {
    private Util() {
    }

    public static String getUserAgent(Context context, String applicationName) {
        // ExoPlayer also adds the app's version name and the library version.
        return applicationName + " (Linux;Android " + Build.VERSION.RELEASE + ") ExoPlayerLib";
    }
}
