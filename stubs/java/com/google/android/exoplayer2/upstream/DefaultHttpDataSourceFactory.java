// Stand-in for ExoPlayer 2's DefaultHttpDataSourceFactory, which no registry serves: it keeps
// the user agent that the media requests send.
package com.google.android.exoplayer2.upstream;

public class DefaultHttpDataSourceFactory {
    public final String userAgent;

    public DefaultHttpDataSourceFactory(String userAgent) {
        this.userAgent = userAgent;
    }
}
