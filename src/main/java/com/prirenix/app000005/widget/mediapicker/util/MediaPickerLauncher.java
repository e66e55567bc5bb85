/*
 * Starts the system camera or a content picker from the picker fragment and turns the result into
 * a MediaInfo for the host activity. launchCapture remembers the file it asks the camera to write,
 * so handleCaptureResult must run on the same instance. handlePickResult reads the name and size
 * of the returned uri. Both paths end in deliver, which applies the size limit from the settings
 * and hands a one-item list to the activity. setSettings must be called before any launch or
 * result.
 */
package com.prirenix.app000005.widget.mediapicker.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.OpenableColumns;
import android.widget.Toast;

import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;

import com.prirenix.app000005.R;
import com.prirenix.app000005.widget.mediapicker.api.MediaPickerCallback;
import com.prirenix.app000005.widget.mediapicker.data.bean.MediaInfo;
import com.prirenix.app000005.widget.mediapicker.data.bean.PickerSettings;
import com.prirenix.app000005.widget.mediapicker.data.config.MediaPickerConfig;
import com.prirenix.app000005.widget.mediapicker.feature.main.container.MediaPickerActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.Locale;

/**
 * The picker's way out to the system apps: the camera takes a photo into a file of its own, or a
 * system app picks a file of the config's type. The file that comes back is handed to the
 * activity as the picked media.
 */
public class MediaPickerLauncher {
    private final Activity activity;
    private final Fragment fragment;
    private PickerSettings settings;
    /**
     * Set by launchCapture and read back by handleCaptureResult.
     */
    private File captureFile;

    public MediaPickerLauncher(Activity activity, Fragment fragment) {
        this.activity = activity;
        this.fragment = fragment;
    }

    public void setSettings(PickerSettings settings) {
        this.settings = settings;
    }

    public void launchCapture(Context context, int requestCode) {
        // The file goes into the app's external Pictures folder, under the directory from
        // settings, and is named IMG_ plus the current time in milliseconds, with a .jpg
        // extension.
        File dir = new File(context.getExternalFilesDir(Environment.DIRECTORY_PICTURES), settings.getDirectory());
        dir.mkdirs();
        captureFile = new File(dir, "IMG_" + System.currentTimeMillis() + ".jpg");
        // When settings ask for it, the camera gets a FileProvider content uri using the authority
        // from settings; otherwise it gets a file uri.
        Uri output = settings.isUseFileProvider()
                ? FileProvider.getUriForFile(context, settings.getAuthority(), captureFile) : Uri.fromFile(captureFile);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                .putExtra(MediaStore.EXTRA_OUTPUT, output)
                .addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        // Started from the fragment, so the result arrives in the fragment's onActivityResult.
        fragment.startActivityForResult(intent, requestCode);
    }

    public void launchPick(Context context, int requestCode) {
        String type = "*/*";
        if (activity instanceof MediaPickerActivity && ((MediaPickerActivity) activity).getConfig() != null) {
            MediaPickerConfig config = ((MediaPickerActivity) activity).getConfig();
            type = config.getMediaType().name().substring(5).toLowerCase(Locale.ROOT) + "/*";
        }
        // CATEGORY_OPENABLE asks only for content that can be opened as a stream.
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT).setType(type).addCategory(Intent.CATEGORY_OPENABLE);
        fragment.startActivityForResult(intent, requestCode);
    }

    public void handleCaptureResult(Intent data) {
        // The intent is not read because the photo is in captureFile; an empty or missing file
        // delivers nothing.
        if (captureFile != null && captureFile.length() > 0) {
            deliver(new MediaInfo(captureFile.getPath(), captureFile.getName(), captureFile.length()));
        }
    }

    /**
     * The picked file's path is the MediaStore's when the provider gives one, else its uri.
     */
    public void handlePickResult(Intent data) {
        if (data == null || data.getData() == null) {
            return;
        }
        Uri uri = data.getData();
        // The path defaults to the uri's text and the name to its last segment; the size stays 0
        // when the provider gives none.
        String path = uri.toString();
        String name = uri.getLastPathSegment();
        long size = 0;
        // A null projection returns every column, so each lookup below checks its index for -1.
        Cursor cursor = activity.getContentResolver().query(uri, null, null, null, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                int dataIndex = cursor.getColumnIndex(MediaStore.MediaColumns.DATA);
                int nameIndex = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME);
                int sizeIndex = cursor.getColumnIndex(OpenableColumns.SIZE);
                // A MediaStore file path, when the provider gives one, replaces the uri text.
                if (dataIndex >= 0 && cursor.getString(dataIndex) != null) path = cursor.getString(dataIndex);
                if (nameIndex >= 0) name = cursor.getString(nameIndex);
                if (sizeIndex >= 0) size = cursor.getLong(sizeIndex);
            }
            cursor.close();
        }
        deliver(new MediaInfo(path, name, size));
    }

    private void deliver(MediaInfo info) {
        // The limit counts 1000 bytes to a kilobyte, so 2048 allows 2,048,000 bytes. A limit of 0,
        // or a size of 0 when unknown, always passes.
        if (settings.getMaxSizeKb() > 0 && info.getSize() > settings.getMaxSizeKb() * 1000L) {
            Toast.makeText(activity, R.string.mp_file_too_large, Toast.LENGTH_SHORT).show();
            return;
        }
        // Delivered only when the activity implements MediaPickerCallback, as a list of one item.
        if (activity instanceof MediaPickerCallback) {
            ArrayList<MediaInfo> list = new ArrayList<>();
            list.add(info);
            ((MediaPickerCallback) activity).onMediaPicked(list);
        }
    }
}
