// Stand-in for ExoPlayer 2's ExoPlayerFactory (obfuscated name `l`), which no registry serves.
package com.google.android.exoplayer2;

import android.content.Context;

public final class l {
    private l() {
    }

    /** newSimpleInstance(context). */
    public static ai a(Context context) {
        return new ai(context);
    }
}
