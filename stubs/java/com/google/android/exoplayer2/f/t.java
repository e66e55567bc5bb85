// Stand-in for ExoPlayer 2's DefaultDataSourceFactory (obfuscated `f.t`), which no registry
// serves: it keeps the user agent that the media requests send.
package com.google.android.exoplayer2.f;

public class t {
    public final String userAgent;

    public t(String userAgent) {
        this.userAgent = userAgent;
    }
}
