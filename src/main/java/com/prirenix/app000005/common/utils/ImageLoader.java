package com.prirenix.app000005.common.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.StatFs;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.squareup.picasso.ah;
import com.squareup.picasso.aj;

import java.io.File;
import java.io.IOException;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Static wrapper around one Picasso instance. Every load, fetch and isCached call silently does
 * nothing until init has run.
 */
public class ImageLoader {
    private static com.squareup.picasso.w picasso;
    private static com.squareup.picasso.o memoryCache;
    private static OkHttpDownloader downloader;

    /**
     * Must run before any other call here. memoryCache and downloader are kept in fields so
     * isCached can look into both caches.
     */
    public static void init(Context context) {
        memoryCache = new com.squareup.picasso.o(context);
        downloader = new OkHttpDownloader(context);
        picasso = new com.squareup.picasso.w.a_2(context)
                .a(memoryCache)
                .a(downloader)
                .a();
    }

    public static com.squareup.picasso.w getPicasso() {
        return picasso;
    }

    public static void load(final ImageView view, final String url) {
        loadWithPlaceholder(view, url, 0);
    }

    public static void loadWithPlaceholder(ImageView view, String url, int placeholder) {
        loadResized(view, url, placeholder, 0);
    }

    /**
     * The view's tag remembers the url it last loaded, and a repeat call with that same url
     * returns without a new request. The view's tag must be null or a String, or the cast below
     * throws ClassCastException.
     */
    public static void loadResized(final ImageView view, final String url, int placeholder, int errorResId) {
        if (picasso == null) {
            return;
        }

        if (view == null) {
            return;
        }

        // An empty url shows the placeholder if it is positive and clears the tag, so the next
        // non-empty url is not mistaken for a repeat.
        if (TextUtils.isEmpty(url)) {
            if (placeholder > 0) {
                view.setImageResource(placeholder);
            }
            view.setTag(null);
            return;
        }

        String taggedUrl = "";
        if (view.getTag() != null) {
            taggedUrl = (String) view.getTag();
        }

        if (taggedUrl.equals(url)) {
            return;
        }

        com.squareup.picasso.ab requestCreator = picasso.a(url);
        if (placeholder > 0) {
            requestCreator.a(placeholder);
        }
        // errorResId takes precedence; without one, the placeholder is passed in its place.
        if (errorResId > 0) {
            requestCreator.b(errorResId);
        } else if (placeholder > 0) {
            requestCreator.b(placeholder);
        }

        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        // Sizing is requested only once the view is measured or both layout dimensions are
        // positive pixel sizes. MATCH_PARENT (-1) and WRAP_CONTENT (-2) both fail the second test.
        if (view.getHeight() != 0 && view.getWidth() != 0
                || (layoutParams != null && layoutParams.height > 0 && layoutParams.width > 0)) {
            switch (view.getScaleType()) {
                case FIT_XY:
                    requestCreator.b();
                    break;
                case CENTER_CROP:
                    requestCreator.b();
                    requestCreator.f();
                    break;
                case CENTER_INSIDE:
                    requestCreator.b();
                    requestCreator.g();
                    break;
                default:
                    requestCreator.b();
                    break;
            }
        }
        // RGB_565 stores 2 bytes per pixel instead of 4 for ARGB_8888, and has no alpha channel.
        requestCreator.a(Bitmap.Config.RGB_565)
                .a(view, new com.squareup.picasso.f() {
                    @Override
                    public void a() {
                        // The tag is set only from this method. The other callback leaves it
                        // untouched, so a url that did not reach here is requested again next
                        // time.
                        view.setTag(url);
                    }

                    @Override
                    public void b() {
                    }
                });
    }

    public static void loadSimple(ImageView view, String url) {
        loadSimpleWithPlaceholder(view, url, 0);
    }

    public static void loadSimpleWithPlaceholder(ImageView view, String url, int placeholder) {
        loadFull(view, url, placeholder, 0, null, null);
    }

    public static void loadTransformed(ImageView view, String url, int placeholder, List<aj> transformations) {
        loadFull(view, url, placeholder, 0, null, transformations);
    }

    /**
     * Unlike loadResized, this keeps no url tag, so every call issues a request. A null callback
     * is replaced by one that makes the view VISIBLE.
     */
    public static void loadFull(final ImageView view, final String url, int placeholder, int errorResId, com.squareup.picasso.f callback, List<aj> transformations) {
        if (picasso == null) {
            return;
        }

        if (view == null) {
            return;
        }

        // An empty url sets the placeholder but leaves tag and visibility as they are.
        if (TextUtils.isEmpty(url)) {
            if (placeholder > 0) {
                view.setImageResource(placeholder);
            }
            return;
        }

        com.squareup.picasso.ab requestCreator = picasso.a(url);
        if (placeholder > 0) {
            requestCreator.a(placeholder);
        }
        if (errorResId > 0) {
            requestCreator.b(errorResId);
        } else if (placeholder > 0) {
            requestCreator.b(placeholder);
        }

        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        // Any layout size except WRAP_CONTENT counts here, so MATCH_PARENT (-1) also enables
        // sizing, unlike in loadResized.
        if (view.getHeight() != 0 && view.getWidth() != 0
                || (layoutParams != null
                && layoutParams.height != ViewGroup.LayoutParams.WRAP_CONTENT
                && layoutParams.width != ViewGroup.LayoutParams.WRAP_CONTENT)) {
            switch (view.getScaleType()) {
                case FIT_XY:
                    requestCreator.b();
                    break;
                case CENTER_CROP:
                    requestCreator.b();
                    requestCreator.f();
                    break;
                case CENTER_INSIDE:
                    requestCreator.b();
                    requestCreator.g();
                    break;
                default:
                    requestCreator.b();
                    break;
            }
        }

        // A null or empty list adds no transformations.
        if (transformations != null && transformations.size() > 0) {
            requestCreator.a(transformations);
        }

        requestCreator.a(Bitmap.Config.RGB_565)
                .a(
                        view,
                        (callback == null)
                                ? new com.squareup.picasso.f() {
                            @Override
                            public void a() {
                                view.setVisibility(View.VISIBLE);
                            }

                            @Override
                            public void b() {
                            }
                        }
                                : callback
                );
    }

    /**
     * Does nothing without init or with an empty url. prefetch behaves the same way.
     */
    public static void fetch(final String url, ah callback) {
        if (picasso == null
                || TextUtils.isEmpty(url)) {
            return;
        }

        if (TextUtils.isEmpty(url)) {
            return;
        }

        picasso.a(url)
                .a(callback);
    }

    public static void fetchSimple(String url) {
        fetchWithListener(url, null);
    }

    /**
     * listener may be null; fetchSimple passes null.
     */
    public static void fetchWithListener(String url, com.squareup.picasso.f listener) {
        if (picasso == null
                || TextUtils.isEmpty(url)) {
            return;
        }

        picasso.a(url).a(listener);
    }

    public static void prefetch(final String url, ah callback) {
        if (picasso == null
                || TextUtils.isEmpty(url)) {
            return;
        }

        picasso.a(url)
                .a(callback);
    }

    /**
     * Checks the memory cache first, then walks every url string held by the HTTP client's cache
     * and compares each exactly with url. That scan grows linearly with the number of entries.
     */
    public static boolean isCached(String url) {
        if (picasso == null || TextUtils.isEmpty(url)) {
            return false;
        }

        com.squareup.picasso.aa requestCreator = new com.squareup.picasso.aa.a_2(Uri.parse(url)).m();
        // A memory hit depends on createKey producing the same string the memory cache was filled
        // with.
        String key = ImageLoader.createKey(requestCreator, new StringBuilder());

        if (memoryCache.a(key) != null) {
            return true;
        }

        try {
            Iterator<String> it = downloader.getClient().g().d();
            while (it.hasNext()) {
                String cacheUrl = it.next();
                if (cacheUrl.equals(url)) {
                    return true;
                }
            }
        } catch (java.io.IOException ioException) {
            // An IOException while scanning is logged and counted as not cached.
            ioException.printStackTrace();
        }
        return false;
    }

    static final char NEWLINE = '\n';

    /**
     * Extra capacity reserved in createKey on top of the source length, for the option lines
     * appended after it.
     */
    private static final int CAPACITY_PADDING = 50;

    /**
     * Downloader whose HTTP client keeps a disk cache in "picasso-cache" under the app cache
     * directory.
     */
    static class OkHttpDownloader implements com.squareup.picasso.j {
        private static final String CACHE_DIR_NAME = "picasso-cache";
        private static final int MIN_CACHE_SIZE = 5 * 1024 * 1024; // 5 MB
        private static final int MAX_CACHE_SIZE = 50 * 1024 * 1024; // 50 MB

        static final int CONNECT_TIMEOUT_MS = 20 * 1000; // 20s
        static final int READ_TIMEOUT_MS = 20 * 1000; // 20s
        static final int WRITE_TIMEOUT_MS = 15 * 1000; // 15s

        private final c.y client;

        private static c.y createClient(c.c_2 cache) {
            c.y.a_2 builder = new c.y.a_2();
            builder.a(WRITE_TIMEOUT_MS, TimeUnit.MILLISECONDS);
            builder.b(READ_TIMEOUT_MS, TimeUnit.MILLISECONDS);
            builder.c(CONNECT_TIMEOUT_MS, TimeUnit.MILLISECONDS);
            if (cache != null) {
                builder.a(cache);
            }
            return builder.c();
        }

        static File createCacheDir(Context context) {
            // Uses the application context's cache dir. The mkdirs result is ignored, so the File
            // is returned even if creation failed.
            File cache = new File(context.getApplicationContext().getCacheDir(), CACHE_DIR_NAME);
            if (!cache.exists()) {
                //noinspection ResultOfMethodCallIgnored
                cache.mkdirs();
            }
            return cache;
        }

        /**
         * 2% of the volume's total size (block count times block size), clamped to 5–50 MB. For
         * example, 1 GB gives about 20 MB, 10 GB is capped at 50 MB, and 100 MB gives 2 MB, raised
         * to 5 MB. An IllegalArgumentException from StatFs falls back to 5 MB.
         */
        static long calculateDiskCacheSize(File dir) {
            long size = MIN_CACHE_SIZE;
            try {
                StatFs statFs = new StatFs(dir.getAbsolutePath());
                long available = ((long) statFs.getBlockCount()) * statFs.getBlockSize();
                // Target 2% of the total space.
                size = available / 50;
            } catch (IllegalArgumentException ignored) {
            }
            // Bound inside min/max size for disk cache.
            return Math.max(Math.min(size, MAX_CACHE_SIZE), MIN_CACHE_SIZE);
        }

        /**
         * Create new downloader that uses OkHttp. This will install an image cache into your application
         * cache directory.
         */
        public OkHttpDownloader(final Context context) {
            this(createCacheDir(context));
        }

        /**
         * Create new downloader that uses OkHttp. This will install an image cache into the specified
         * directory.
         *
         * @param cacheDir The directory in which the cache should be stored
         */
        public OkHttpDownloader(final File cacheDir) {
            this(cacheDir, calculateDiskCacheSize(cacheDir));
        }

        /**
         * Create new downloader that uses OkHttp. This will install an image cache into your application
         * cache directory.
         *
         * @param maxSize The size limit for the cache.
         */
        public OkHttpDownloader(final Context context, final long maxSize) {
            this(createCacheDir(context), maxSize);
        }

        /**
         * Create new downloader that uses OkHttp. This will install an image cache into the specified
         * directory.
         *
         * @param cacheDir The directory in which the cache should be stored
         * @param maxSize  The size limit for the cache.
         */
        public OkHttpDownloader(final File cacheDir, final long maxSize) {
            this(createClient(new c.c_2(cacheDir, maxSize)));
        }

        /**
         * Create a new downloader that uses the specified OkHttp instance. A response cache will not be
         * automatically configured.
         */
        public OkHttpDownloader(final c.y client) {
            this.client = client;
        }

        protected final c.y getClient() {
            return client;
        }

        @Override
        public com.squareup.picasso.j.a_2 a(Uri uri, int networkPolicy) throws IOException {
            c.d_2 cacheControl = null;
            // A policy of 0 sends the request without an explicit cache control.
            if (networkPolicy != 0) {
                if (com.squareup.picasso.s.c(networkPolicy)) {
                    cacheControl = c.d_2.b;
                } else {
                    c.d_2.a_2 builder = new c.d_2.a_2();
                    if (!com.squareup.picasso.s.a(networkPolicy)) {
                        builder.a();
                    }
                    if (!com.squareup.picasso.s.b(networkPolicy)) {
                        builder.b();
                    }
                    cacheControl = builder.e();
                }
            }

            c.ab.a_2 requestBuilder = new c.ab.a_2().a(uri.toString());
            if (cacheControl != null) {
                requestBuilder.a(cacheControl);
            }

            c.ad response = client.a(requestBuilder.d()).b();
            int responseCode = response.c();
            // Any status of 300 or above closes the body before throwing, so the connection is not
            // left open.
            if (responseCode >= 300) {
                response.h().close();
                throw new com.squareup.picasso.j.b_2(responseCode + " " + response.e(), networkPolicy, responseCode);
            }

            boolean fromCache = response.l() != null;

            c.ae responseBody = response.h();
            return new com.squareup.picasso.j.a_2(responseBody.d(), fromCache, responseBody.b());
        }

        @Override
        public void b() {
            // Closes the client's cache if one was configured; a client passed in directly may
            // have none. Close errors are ignored.
            c.c_2 cache = client.g();
            if (cache != null) {
                try {
                    cache.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    /**
     * Builds a newline-separated key. The source comes first, then one line each for rotation,
     * resize, crop mode and each transformation's key, e.g. url, "resize:100x100", "centerCrop",
     * each followed by '\n'.
     */
    static String createKey(com.squareup.picasso.aa data, StringBuilder builder) {
        if (data.f != null) {
            builder.ensureCapacity(data.f.length() + CAPACITY_PADDING);
            builder.append(data.f);
        } else if (data.d != null) {
            String path = data.d.toString();
            builder.ensureCapacity(path.length() + CAPACITY_PADDING);
            builder.append(path);
        } else {
            builder.ensureCapacity(CAPACITY_PADDING);
            builder.append(data.e);
        }
        builder.append(NEWLINE);
        if (data.m != 0) {
            builder.append("rotation:").append(data.m);
            if (data.p) {
                builder.append('@').append(data.n).append('x').append(data.o);
            }
            builder.append(NEWLINE);
        }
        if (data.d()) {
            builder.append("resize:").append(data.h).append('x').append(data.i);
            builder.append(NEWLINE);
        }
        // Only one crop line is written; "centerCrop" wins if both flags are set.
        if (data.j) {
            builder.append("centerCrop");
            builder.append(NEWLINE);
        } else if (data.k) {
            builder.append("centerInside");
            builder.append(NEWLINE);
        }
        if (data.g != null) {
            for (int i = 0, count = data.g.size(); i < count; i++) {
                builder.append(data.g.get(i).a());
                builder.append(NEWLINE);
            }
        }
        return builder.toString();
    }
}
