/*
 * Backs MediaStore in tests with a ContentProvider over an in-memory SQLite database, registered
 * under the media authority. addImages and addMedia each register a new provider instance, whose
 * onCreate makes empty images, video and audio tables. Each then calls add, which writes a real
 * file and inserts its row through the ContentResolver, so insert picks the table from the URI.
 * query serves the app's reads from the same database, using the URI's second path segment as the
 * table name.
 */
package com.prirenix.app000005;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * The device's MediaStore under Robolectric (the host's part, as a phone's gallery would be): the
 * "media" provider, a table a media kind (images, video, audio) that answers queries with their
 * projection, selection and order. A run adds files to it; each add starts from an empty store.
 */
public final class DeviceMedia extends ContentProvider {
    /**
     * In-memory, so its rows live only as long as this provider instance.
     */
    private SQLiteDatabase db;

    /** Writes count solid-coloured JPEGs of width x height and lists them; returns their paths, newest first. */
    public static List<String> addImages(Context context, int count, int width, int height) throws Exception {
        // Must come before the inserts, which reach the provider through the ContentResolver.
        Robolectric.setupContentProvider(DeviceMedia.class, MediaStore.AUTHORITY);
        // Colours repeat every five images, e.g. image 5 is red again.
        int[] colors = {Color.RED, Color.BLUE, Color.GREEN, Color.YELLOW, Color.MAGENTA};
        List<String> paths = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            // Files go under the app's files directory, e.g. DCIM/IMG_0.jpg.
            File file = new File(context.getFilesDir(), "DCIM/IMG_" + i + ".jpg");
            // The index doubles as date_added, so a higher index counts as newer.
            add(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, file, colors[i % colors.length], width, height, i);
            // Prepending makes the list newest first, the order of date_added descending.
            paths.add(0, file.getAbsolutePath());
        }
        return paths;
    }

    /**
     * The media picker's device, with the storage permissions granted: two images in Camera, one in
     * Screenshots, two videos in Movies, two audio files in Music (the MediaPlayer plays them, 3 s each).
     */
    public static void addMedia() throws Exception {
        // Granted before any screen checks them.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Robolectric.setupContentProvider(DeviceMedia.class, MediaStore.AUTHORITY);
        File root = Environment.getExternalStorageDirectory();
        // date_added values 1 to 7 give a fixed order across all three kinds; the images are 64 ×
        // 64 PNGs.
        add(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new File(root, "DCIM/Camera/sunrise.png"), Color.rgb(255, 160, 0), 64, 64, 1);
        add(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new File(root, "DCIM/Camera/sea.png"), Color.rgb(30, 136, 229), 64, 64, 2);
        add(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new File(root, "Pictures/Screenshots/page.png"), Color.rgb(67, 160, 71), 64, 64, 3);
        // Videos and audio pass colour, width and height as 0; only images use them.
        add(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, new File(root, "Movies/clip.mp4"), 0, 0, 0, 4);
        add(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, new File(root, "Movies/trip.mp4"), 0, 0, 0, 5);
        add(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, new File(root, "Music/song.mp3"), 0, 0, 0, 6);
        add(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, new File(root, "Music/talk.mp3"), 0, 0, 0, 7);
    }

    /** An image is a solid picture of the colour (PNG or JPEG by its name); other files play. */
    private static void add(Uri uri, File file, int color, int width, int height, long date) throws Exception {
        // Creates the folder path, e.g. DCIM/Camera, before the file is written.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // The kind is chosen by comparing URIs, so only the external images URI writes a
            // bitmap.
            if (uri.equals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI)) {
                Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                bitmap.eraseColor(color);
                // The extension picks the format; the quality of 90 matters only for JPEG.
                bitmap.compress(file.getName().endsWith(".png") ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, 90, out);
            } else {
                // 2048 zero bytes give the file a non-zero size.
                out.write(new byte[2048]);
                // Registers the path with ShadowMediaPlayer at 3000 ms, so a MediaPlayer given
                // this path knows its duration.
                ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(file.getAbsolutePath()), new ShadowMediaPlayer.MediaInfo(3000, 0));
            }
        }
        ContentValues values = new ContentValues();
        // The keys match the columns made in onCreate: _data, _display_name, _size and date_added.
        values.put(MediaStore.MediaColumns.DATA, file.getAbsolutePath());
        values.put(MediaStore.MediaColumns.DISPLAY_NAME, file.getName());
        // Read after the stream closes, so the size is the full written length.
        values.put(MediaStore.MediaColumns.SIZE, file.length());
        values.put(MediaStore.MediaColumns.DATE_ADDED, date);
        // Goes through the resolver so that insert below receives the URI and picks the table from
        // it.
        RuntimeEnvironment.getApplication().getContentResolver().insert(uri, values);
    }

    @Override
    public boolean onCreate() {
        // A null path makes an in-memory database.
        db = SQLiteDatabase.create(null);
        for (String table : new String[]{"images", "video", "audio"}) {
            // _id INTEGER PRIMARY KEY assigns row ids from 1, which insert appends to the URI.
            db.execSQL("CREATE TABLE " + table + " (_id INTEGER PRIMARY KEY, _data TEXT, _display_name TEXT, _size INTEGER, date_added INTEGER)");
        }
        return true;
    }

    /** content://media/external/KIND/media[/ID] */
    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
        if (uri.getPathSegments().size() > 3) {
            selection = "_id = ?";
            args = new String[]{uri.getLastPathSegment()};
        }
        // Segment 1 is the table name; sortOrder passes through as ORDER BY, with no grouping.
        return db.query(uri.getPathSegments().get(1), projection, selection, args, null, null, sortOrder);
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        // Returns the row URI, e.g. .../images/media/3; a failed insert puts -1 there.
        return Uri.withAppendedPath(uri, String.valueOf(db.insert(uri.getPathSegments().get(1), null, values)));
    }

    @Override
    public int delete(Uri uri, String selection, String[] args) {
        // Deletes, and updates below, change nothing and report 0 rows.
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) {
        return 0;
    }
}
