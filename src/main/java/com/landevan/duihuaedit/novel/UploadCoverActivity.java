/*
 * Picks one photo, uploads it with the novel id and type taken from the launching intent, and on
 * success replaces itself with the publish-success page carrying the reply's share data. The
 * button starts the picker, and the result comes back through onActivityResult, where PhotoPicker
 * reports the chosen paths.
 */
package com.landevan.duihuaedit.novel;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.cyue.reader5.R;
import com.prirenix.app000005.common.api.ApiRequest;
import com.prirenix.app000005.common.uibase.BaseActivity;
import com.prirenix.app000005.model.ShareInfo;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import platform.http.callback.HttpCallback;
import platform.photo.picker.PhotoPicker;

/**
 * Gives a novel (novel_id) its cover: the picked image, cropped to 3:4, is uploaded for it, and
 * the page that says it is published opens with its share.
 */
public class UploadCoverActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_upload_cover);
        findViewById(R.id.btn_pick_cover).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 300 by 400 is the crop size handed to the picker; passing this activity brings
                // the result back to this screen's onActivityResult.
                PhotoPicker.pickCroppedPhoto(UploadCoverActivity.this, 300, 400);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result goes on to PhotoPicker together with the listener that receives the chosen
        // paths.
        PhotoPicker.onActivityResult(requestCode, resultCode, data, new PhotoPicker.OnPhotoPickedListener() {
            @Override
            public void onPhotoPicked(List<String> photos) {
                Map<String, String> params = new HashMap<>();
                // Both values are read from the extras this activity was started with;
                // getStringExtra gives null when the starter left one out.
                params.put("novel_id", getIntent().getStringExtra("novel_id"));
                params.put("type", getIntent().getStringExtra("type"));
                Map<String, File> files = new HashMap<>();
                // Only the first path is uploaded, under the form field uploadfile.
                files.put("uploadfile", new File(photos.get(0)));
                showLoadingDialog();
                new ApiRequest("/dnovel/cover").upload(params, files, new HttpCallback<JSONObject>() {
                    @Override
                    public void onSuccess(JSONObject data) {
                        Intent intent = new Intent(UploadCoverActivity.this, NovelPubSuccessActivity.class);
                        intent.putExtra("share", data.getObject("share_info", ShareInfo.class));
                        startActivity(intent);
                        // finish removes this screen, so going back from the success page does not
                        // return to the cover picker.
                        finish();
                    }

                    @Override
                    public void onFinish() {
                        dismissLoadingDialog();
                    }
                });
            }
        });
    }
}
