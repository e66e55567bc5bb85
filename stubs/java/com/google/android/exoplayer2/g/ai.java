// Stand-in for ExoPlayer 2's Util (com.google.android.exoplayer2.util.Util, obfuscated `g.ai`),
// which no registry serves: only getUserAgent.
package com.google.android.exoplayer2.g;

import android.content.Context;
import android.os.Build;

public final class ai {
    private ai() {
    }

    /** getUserAgent(context, applicationName). */
    public static String a(Context context, String applicationName) {
        return applicationName + " (Linux;Android " + Build.VERSION.RELEASE + ") ExoPlayerLib";
    }
}
