/*
 * The role's fields arrive as extras and leave as the activity result. Tapping the head opens
 * PhotoPicker, whose result comes back through onActivityResult. The first picked photo is
 * uploaded to /upload/user_pic, and the url that comes back replaces head. Saving reads the name
 * field, fills in a blank name and finishes with the current head.
 */
package com.landevan.duihuaedit.novel;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.cyue.reader5.R;
import com.landevan.duihuaedit.personal.UploadBean;
import com.prirenix.app000005.common.api.ApiRequest;
import com.prirenix.app000005.common.uibase.BaseActivity;
import com.prirenix.app000005.common.utils.ImageLoader;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import platform.http.callback.HttpCallback;
import platform.photo.picker.PhotoPicker;

/**
 * Creates or edits a role of the dialogue editor: its name and head picture (picked with
 * PhotoPicker and uploaded). Saving returns result 200 with role_id (as it came), role_name and
 * role_head; a blank name becomes "角色N", N being the role's number.
 */
public class CreateRoleActivity extends BaseActivity {
    private EditText nameText;
    private ImageView headView;
    /**
     * The head url to return: the extra at first, then the url from each successful upload.
     */
    private String head;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_role);
        // role_head and role_name must both be present, because trim is called on them directly.
        head = getIntent().getStringExtra("role_head").trim();
        nameText = findViewById(R.id.et_role_name);
        nameText.setText(getIntent().getStringExtra("role_name").trim());
        headView = findViewById(R.id.iv_role_head);
        ImageLoader.loadSimpleWithPlaceholder(headView, head, R.drawable.icon_role_default);
        headView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PhotoPicker.pickPhoto(CreateRoleActivity.this);
            }
        });
        findViewById(R.id.btn_save_role).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String name = nameText.getText().toString().trim();
                if (TextUtils.isEmpty(name)) {
                    // role_num 2 gives 角色3; a missing role_num counts as 0 and gives 角色1.
                    name = "角色" + (getIntent().getIntExtra("role_num", 0) + 1);
                }
                Intent data = new Intent();
                // A missing role_id comes back as 0.
                data.putExtra("role_id", getIntent().getLongExtra("role_id", 0));
                data.putExtra("role_name", name);
                data.putExtra("role_head", head);
                // Uses result code 200 rather than RESULT_OK, so a caller must test for 200.
                setResult(200, data);
                finish();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is handed to PhotoPicker along with a listener; the upload below runs only
        // when that listener is called with photos.
        PhotoPicker.onActivityResult(requestCode, resultCode, data, new PhotoPicker.OnPhotoPickedListener() {
            @Override
            public void onPhotoPicked(List<String> photos) {
                Map<String, String> params = new HashMap<>();
                params.put("type", "file");
                Map<String, File> files = new HashMap<>();
                // Only the first picked photo is sent, as the uploadfile part, together with
                // type=file.
                files.put("uploadfile", new File(photos.get(0)));
                showLoadingDialog();
                // head changes only in onSuccess, so after a failed upload saving returns the
                // earlier head; the loading dialog is closed in onFinish.
                new ApiRequest("/upload/user_pic").upload(params, files, new HttpCallback<UploadBean>() {
                    @Override
                    public void onSuccess(UploadBean data) {
                        head = data.url;
                        ImageLoader.loadSimpleWithPlaceholder(headView, head, R.drawable.icon_role_default);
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
