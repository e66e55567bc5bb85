// Stand-in for ExoPlayer 2's MediaSource and ExtractorMediaSource.Factory (obfuscated
// `source.q`, `q.c_2`), which no registry serves: a media uri and the user agent to fetch it with.
package com.google.android.exoplayer2.source;

import android.net.Uri;

import com.google.android.exoplayer2.f.t;

public class q {
    public final Uri uri;
    public final String userAgent;

    q(Uri uri, String userAgent) {
        this.uri = uri;
        this.userAgent = userAgent;
    }

    public static class c_2 {
        private final t dataSourceFactory;

        public c_2(t dataSourceFactory) {
            this.dataSourceFactory = dataSourceFactory;
        }

        /** createMediaSource(uri). */
        public q a(Uri uri) {
            return new q(uri, dataSourceFactory.userAgent);
        }
    }
}
