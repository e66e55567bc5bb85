/*
 * Launches the media picker for a result with a config built from its own extras: multi-select
 * with a mode of 9, and preview and camera off unless the extras turn them on. When the picker
 * returns RESULT_OK, it prints the name and path of each picked item. The type extra must name a
 * MediaType constant, because valueOf resolves it by name.
 */
package com.prirenix.app000005.widget.mediapicker;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.prirenix.app000005.widget.mediapicker.data.bean.MediaInfo;
import com.prirenix.app000005.widget.mediapicker.data.config.MediaPickerConfig;
import com.prirenix.app000005.widget.mediapicker.data.type.MediaType;
import com.prirenix.app000005.widget.mediapicker.feature.main.container.MediaPickerActivity;

import java.util.ArrayList;

/**
 * README's example: a caller of the media picker. It picks up to 9 items of the type named by its
 * extra "type" (TYPE_IMAGE, TYPE_VIDEO, TYPE_AUDIO) and prints what comes back. The start runner
 * starts it by name.
 */
public class MediaPickerExample extends Activity {
    /**
     * Ties the result in onActivityResult to this launch; results with any other request code are
     * ignored.
     */
    private static final int REQUEST_PICK_MEDIA = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MediaPickerConfig config = new MediaPickerConfig.Builder()
                .setMediaType(MediaType.valueOf(getIntent().getStringExtra("type")))
                .setMultiSelect(true)
                .setMode(9)
                .setShowPreview(getIntent().getBooleanExtra("preview", false))
                .setShowCamera(getIntent().getBooleanExtra("camera", false))
                .build();
        Intent intent = new Intent(this, MediaPickerActivity.class)
                .putExtra("EXTRA_media_picker_config", config);
        startActivityForResult(intent, REQUEST_PICK_MEDIA);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // data is read only on RESULT_OK, so a canceled picker, which may return no intent, never
        // reaches it.
        if (requestCode == REQUEST_PICK_MEDIA && resultCode == RESULT_OK) {
            ArrayList<MediaInfo> picked = data.getParcelableArrayListExtra("EXTRA_picked_media_list");
            for (MediaInfo info : picked) {
                System.out.println("Picked: " + info.getName() + " " + info.getPath());
            }
        }
        // Finishes whatever the outcome, so each run of the example covers exactly one pick.
        finish();
    }
}
