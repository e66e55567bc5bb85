/*
 * Wraps one Picasso instance, built by init with an LruCache memory cache and an OkHttp downloader
 * that keeps a disk cache, and offers helpers that pick the placeholder, error image, fit and
 * scale handling from the ImageView. init must run first; until then the load and fetch methods
 * return without doing anything and isCached returns false. loadResized keeps the last loaded url
 * in the view tag to skip repeat requests, and loadFull takes a callback and transformations. The
 * fetch variants load into Targets or only into the caches. isCached checks the memory cache with
 * a key from createKey, then the OkHttp disk cache's url list.
 */
package com.prirenix.app000005.common.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.StatFs;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.squareup.picasso.Callback;
import com.squareup.picasso.Downloader;
import com.squareup.picasso.LruCache;
import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Request;
import com.squareup.picasso.RequestCreator;
import com.squareup.picasso.Target;
import com.squareup.picasso.Transformation;

import java.io.File;
import java.io.IOException;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.CacheControl;
import okhttp3.OkHttpClient;
import okhttp3.ResponseBody;

public class ImageLoader {
    /**
     * Set only by init; null means init has not run, and the loaders test it before touching
     * memoryCache or downloader.
     */
    private static Picasso picasso;
    private static LruCache memoryCache;
    private static OkHttpDownloader downloader;

    /**
     * Calling init again replaces all three fields with new instances; the previous Picasso is not
     * shut down here.
     */
    public static void init(Context context) {
        memoryCache = new LruCache(context);
        downloader = new OkHttpDownloader(context);
        picasso = new Picasso.Builder(context)
                .memoryCache(memoryCache)
                .downloader(downloader)
                .build();
    }

    public static Picasso getPicasso() {
        return picasso;
    }

    /**
     * Chain: load passes placeholder 0 and loadWithPlaceholder passes errorResId 0 to loadResized;
     * a resource id of 0 means none, since both are applied only when greater than 0.
     */
    public static void load(final ImageView view, final String url) {
        loadWithPlaceholder(view, url, 0);
    }

    public static void loadWithPlaceholder(ImageView view, String url, int placeholder) {
        loadResized(view, url, placeholder, 0);
    }

    /**
     * The view's tag remembers the url it last loaded, and a repeat call with that same url
     * returns without a new request; a request for another url clears it until that one loads.
     * The view's tag must be null or a String, or the cast below throws ClassCastException.
     */
    public static void loadResized(final ImageView view, final String url, int placeholder, int errorResId) {
        // Without init, or for a null view, nothing happens and the tag is left unchanged.
        if (picasso == null) {
            return;
        }

        if (view == null) {
            return;
        }

        // An empty or null url shows the placeholder, if any, and clears the tag, so a later call
        // with the previously loaded url is not skipped while the placeholder is shown.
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
        view.setTag(null);

        RequestCreator requestCreator = picasso.load(url);
        if (placeholder > 0) {
            requestCreator.placeholder(placeholder);
        }
        // The error image falls back to the placeholder when no separate error resource is given;
        // for example placeholder 5 with errorResId 0 uses 5 for both.
        if (errorResId > 0) {
            requestCreator.error(errorResId);
        } else if (placeholder > 0) {
            requestCreator.error(placeholder);
        }

        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        // && binds tighter than ||, so fit applies when the view already has a nonzero measured
        // size, or when both layout params are positive pixel sizes; MATCH_PARENT and WRAP_CONTENT
        // are negative and fail the second test.
        if (view.getHeight() != 0 && view.getWidth() != 0
                || (layoutParams != null && layoutParams.height > 0 && layoutParams.width > 0)) {
            // Every branch calls fit(), which resizes to the view's size once it is laid out;
            // CENTER_CROP and CENTER_INSIDE also add the matching Picasso crop mode, while FIT_XY
            // and every other scale type get plain fit.
            switch (view.getScaleType()) {
                case FIT_XY:
                    requestCreator.fit();
                    break;
                case CENTER_CROP:
                    requestCreator.fit();
                    requestCreator.centerCrop();
                    break;
                case CENTER_INSIDE:
                    requestCreator.fit();
                    requestCreator.centerInside();
                    break;
                default:
                    requestCreator.fit();
                    break;
            }
        }
        // RGB_565 uses 2 bytes per pixel instead of the 4 of ARGB_8888 and has no alpha channel,
        // so transparent areas are not kept.
        requestCreator.config(Bitmap.Config.RGB_565)
                .into(view, new Callback() {
                    @Override
                    public void onSuccess() {
                        // The tag is set only from this method. The other callback leaves it
                        // cleared, so a url that did not reach here is requested again next
                        // time.
                        view.setTag(url);
                    }

                    @Override
                    public void onError() {
                    }
                });
    }

    /**
     * Goes to loadFull with no error resource, the default callback and no transformations; this
     * path uses no tag, so each call issues a new request.
     */
    public static void loadSimple(ImageView view, String url) {
        loadSimpleWithPlaceholder(view, url, 0);
    }

    public static void loadSimpleWithPlaceholder(ImageView view, String url, int placeholder) {
        loadFull(view, url, placeholder, 0, null, null);
    }

    public static void loadTransformed(ImageView view, String url, int placeholder, List<Transformation> transformations) {
        loadFull(view, url, placeholder, 0, null, transformations);
    }

    public static void loadFull(final ImageView view, final String url, int placeholder, int errorResId, Callback callback, List<Transformation> transformations) {
        if (picasso == null) {
            return;
        }

        if (view == null) {
            return;
        }

        // An empty url shows the placeholder, if any, and returns; unlike loadResized, the tag and
        // the view's visibility stay as they are.
        if (TextUtils.isEmpty(url)) {
            if (placeholder > 0) {
                view.setImageResource(placeholder);
            }
            return;
        }

        RequestCreator requestCreator = picasso.load(url);
        if (placeholder > 0) {
            requestCreator.placeholder(placeholder);
        }
        if (errorResId > 0) {
            requestCreator.error(errorResId);
        } else if (placeholder > 0) {
            requestCreator.error(placeholder);
        }

        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        // Here only WRAP_CONTENT on either side blocks fit, so MATCH_PARENT qualifies, unlike in
        // loadResized; a null LayoutParams with a zero size still gets no fit.
        if (view.getHeight() != 0 && view.getWidth() != 0
                || (layoutParams != null
                && layoutParams.height != ViewGroup.LayoutParams.WRAP_CONTENT
                && layoutParams.width != ViewGroup.LayoutParams.WRAP_CONTENT)) {
            switch (view.getScaleType()) {
                case FIT_XY:
                    requestCreator.fit();
                    break;
                case CENTER_CROP:
                    requestCreator.fit();
                    requestCreator.centerCrop();
                    break;
                case CENTER_INSIDE:
                    requestCreator.fit();
                    requestCreator.centerInside();
                    break;
                default:
                    requestCreator.fit();
                    break;
            }
        }

        // An empty list is skipped; otherwise Picasso applies the transformations in list order.
        if (transformations != null && transformations.size() > 0) {
            requestCreator.transform(transformations);
        }

        // The default callback makes the view VISIBLE when the image arrives, so a view hidden
        // before the call becomes visible only on success; a supplied callback replaces it
        // entirely and visibility is not touched.
        requestCreator.config(Bitmap.Config.RGB_565)
                .into(
                        view,
                        (callback == null)
                                ? new Callback() {
                            @Override
                            public void onSuccess() {
                                view.setVisibility(View.VISIBLE);
                            }

                            @Override
                            public void onError() {
                            }
                        }
                                : callback
                );
    }

    /**
     * Decodes the full image with Picasso's default config into the Target; Picasso keeps only a
     * weak reference to a Target, so the caller must hold it until it is called.
     */
    public static void fetch(final String url, Target callback) {
        if (picasso == null
                || TextUtils.isEmpty(url)) {
            return;
        }

        if (TextUtils.isEmpty(url)) {
            return;
        }

        picasso.load(url)
                .into(callback);
    }

    public static void fetchSimple(String url) {
        fetchWithListener(url, null);
    }

    public static void fetchWithListener(String url, Callback listener) {
        if (picasso == null
                || TextUtils.isEmpty(url)) {
            return;
        }

        // Picasso's fetch downloads into the caches without decoding into any target; fetchSimple
        // passes a null listener, which fetch accepts.
        picasso.load(url).fetch(listener);
    }

    /**
     * The body matches fetch: the image is decoded and delivered to the Target, not only cached.
     */
    public static void prefetch(final String url, Target callback) {
        if (picasso == null
                || TextUtils.isEmpty(url)) {
            return;
        }

        picasso.load(url)
                .into(callback);
    }

    public static boolean isCached(String url) {
        if (picasso == null || TextUtils.isEmpty(url)) {
            return false;
        }

        Request request = new Request.Builder(Uri.parse(url)).build();
        String key = ImageLoader.createKey(request, new StringBuilder());

        if (memoryCache.get(key) != null) {
            return true;
        }

        try {
            // cache() is the OkHttp Cache set up by OkHttpDownloader; the url must equal a cached
            // url exactly. An IOException from urls() is printed and the result is false.
            Iterator<String> it = downloader.getClient().cache().urls();
            while (it.hasNext()) {
                String cacheUrl = it.next();
                if (cacheUrl.equals(url)) {
                    return true;
                }
            }
        } catch (java.io.IOException ioException) {
            ioException.printStackTrace();
        }
        return false;
    }

    /**
     * Ends each line of a key built by createKey.
     */
    static final char NEWLINE = '\n';

    /**
     * Extra characters reserved in createKey's builder beyond the base string, for the option
     * lines that may follow.
     */
    private static final int CAPACITY_PADDING = 50;

    /**
     * Implements Picasso's Downloader on OkHttp. The constructors chain from context to cache
     * directory, to computed size, to Cache, to client, and load maps Picasso's network policy
     * onto OkHttp cache control.
     */
    static class OkHttpDownloader implements Downloader {
        private static final String CACHE_DIR_NAME = "picasso-cache";
        /**
         * calculateDiskCacheSize clamps its result between these two bounds.
         */
        private static final int MIN_CACHE_SIZE = 5 * 1024 * 1024; // 5 MB
        private static final int MAX_CACHE_SIZE = 50 * 1024 * 1024; // 50 MB

        static final int CONNECT_TIMEOUT_MS = 20 * 1000; // 20s
        static final int READ_TIMEOUT_MS = 20 * 1000; // 20s
        static final int WRITE_TIMEOUT_MS = 15 * 1000; // 15s

        private final OkHttpClient client;

        /**
         * Applies the three timeouts; a null cache leaves the client without an HTTP cache.
         */
        private static OkHttpClient createClient(Cache cache) {
            OkHttpClient.Builder builder = new OkHttpClient.Builder();
            builder.writeTimeout(WRITE_TIMEOUT_MS, TimeUnit.MILLISECONDS);
            builder.readTimeout(READ_TIMEOUT_MS, TimeUnit.MILLISECONDS);
            builder.connectTimeout(CONNECT_TIMEOUT_MS, TimeUnit.MILLISECONDS);
            if (cache != null) {
                builder.cache(cache);
            }
            return builder.build();
        }

        /**
         * The folder sits under the application context's cache dir; the result of mkdirs is not
         * checked.
         */
        static File createCacheDir(Context context) {
            File cache = new File(context.getApplicationContext().getCacheDir(), CACHE_DIR_NAME);
            if (!cache.exists()) {
                //noinspection ResultOfMethodCallIgnored
                cache.mkdirs();
            }
            return cache;
        }

        static long calculateDiskCacheSize(File dir) {
            // Starting at the minimum means that when StatFs throws IllegalArgumentException the
            // cache still gets 5 MB.
            long size = MIN_CACHE_SIZE;
            try {
                StatFs statFs = new StatFs(dir.getAbsolutePath());
                // Block count times block size is the filesystem's total size, not its free space;
                // for example 16 GiB / 50 ≈ 328 MiB, clamped down to 50 MB, and 200 MiB / 50 = 4
                // MiB, raised to 5 MB.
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
            this(createClient(new Cache(cacheDir, maxSize)));
        }

        /**
         * Create a new downloader that uses the specified OkHttp instance. A response cache will not be
         * automatically configured.
         */
        public OkHttpDownloader(final OkHttpClient client) {
            this.client = client;
        }

        protected final OkHttpClient getClient() {
            return client;
        }

        @Override
        public Response load(Uri uri, int networkPolicy) throws IOException {
            CacheControl cacheControl = null;
            // Policy 0 sends no CacheControl, so OkHttp follows the response headers; OFFLINE
            // forces the cache, and otherwise NO_CACHE and NO_STORE map to noCache and noStore.
            if (networkPolicy != 0) {
                if (NetworkPolicy.isOfflineOnly(networkPolicy)) {
                    // With FORCE_CACHE, OkHttp answers from the cache only and returns a 504 when
                    // nothing is cached, which the code check below turns into a
                    // ResponseException.
                    cacheControl = CacheControl.FORCE_CACHE;
                } else {
                    CacheControl.Builder builder = new CacheControl.Builder();
                    if (!NetworkPolicy.shouldReadFromDiskCache(networkPolicy)) {
                        builder.noCache();
                    }
                    if (!NetworkPolicy.shouldWriteToDiskCache(networkPolicy)) {
                        builder.noStore();
                    }
                    cacheControl = builder.build();
                }
            }

            okhttp3.Request.Builder requestBuilder = new okhttp3.Request.Builder().url(uri.toString());
            if (cacheControl != null) {
                requestBuilder.cacheControl(cacheControl);
            }

            // execute() blocks until the response headers arrive; Picasso calls load on its own
            // worker threads.
            okhttp3.Response response = client.newCall(requestBuilder.build()).execute();
            int responseCode = response.code();
            // Any 3xx, 4xx or 5xx code closes the body to free the connection and throws
            // ResponseException with text like "404 Not Found"; OkHttp follows redirects itself,
            // so 3xx codes reach this point rarely.
            if (responseCode >= 300) {
                response.body().close();
                throw new ResponseException(responseCode + " " + response.message(), networkPolicy, responseCode);
            }

            // True whenever OkHttp used a cached response, including one it revalidated with the
            // server.
            boolean fromCache = response.cacheResponse() != null;

            ResponseBody responseBody = response.body();
            // The stream stays open for Picasso to read and close; contentLength is -1 when the
            // length is unknown.
            return new Response(responseBody.byteStream(), fromCache, responseBody.contentLength());
        }

        @Override
        public void shutdown() {
            // Only the disk cache is closed, with any IOException ignored; the client itself is
            // left as it is.
            Cache cache = client.cache();
            if (cache != null) {
                try {
                    cache.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    static String createKey(Request data, StringBuilder builder) {
        if (data.stableKey != null) {
            builder.ensureCapacity(data.stableKey.length() + CAPACITY_PADDING);
            builder.append(data.stableKey);
        } else if (data.uri != null) {
            String path = data.uri.toString();
            builder.ensureCapacity(path.length() + CAPACITY_PADDING);
            builder.append(path);
        } else {
            builder.ensureCapacity(CAPACITY_PADDING);
            builder.append(data.resourceId);
        }
        builder.append(NEWLINE);
        // The rotation line appears only for nonzero degrees, with "@" and the pivot as XxY when a
        // pivot is set.
        if (data.rotationDegrees != 0) {
            builder.append("rotation:").append(data.rotationDegrees);
            if (data.hasRotationPivot) {
                builder.append('@').append(data.rotationPivotX).append('x').append(data.rotationPivotY);
            }
            builder.append(NEWLINE);
        }
        if (data.hasSize()) {
            builder.append("resize:").append(data.targetWidth).append('x').append(data.targetHeight);
            builder.append(NEWLINE);
        }
        // Only one crop line is written; when both flags are set, centerCrop wins.
        if (data.centerCrop) {
            builder.append("centerCrop");
            builder.append(NEWLINE);
        } else if (data.centerInside) {
            builder.append("centerInside");
            builder.append(NEWLINE);
        }
        // One line per transformation key, in list order, so the same transformations in another
        // order give another key.
        if (data.transformations != null) {
            for (int i = 0, count = data.transformations.size(); i < count; i++) {
                builder.append(data.transformations.get(i).key());
                builder.append(NEWLINE);
            }
        }
        return builder.toString();
    }
}
