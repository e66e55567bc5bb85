// Stand-in for ExoPlayer 2's ExtractorMediaSource and its Factory, which no registry serves: a
// media uri and the user agent to fetch it with.
package com.google.android.exoplayer2.source;

import android.net.Uri;

import com.google.android.exoplayer2.upstream.DefaultHttpDataSourceFactory;

public class ExtractorMediaSource {
    public final Uri uri;
    public final String userAgent;

    ExtractorMediaSource(Uri uri, String userAgent) {
        this.uri = uri;
        this.userAgent = userAgent;
    }

    public static class Factory {
        private final DefaultHttpDataSourceFactory dataSourceFactory;

        public Factory(DefaultHttpDataSourceFactory dataSourceFactory) {
            this.dataSourceFactory = dataSourceFactory;
        }

        public ExtractorMediaSource createMediaSource(Uri uri) {
            return new ExtractorMediaSource(uri, dataSourceFactory.userAgent);
        }
    }
}
