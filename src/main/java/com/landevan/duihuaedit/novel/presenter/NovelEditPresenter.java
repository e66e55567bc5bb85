/*
 * Works only through NovelEditView: it changes the view's role list, role map and content list in
 * place, then asks the view to redraw, so attachView must come first. Text and image lines are put
 * at once, while a voice line waits until its upload returns. Publishing and drafts send the same
 * parameters, built from the created roles and all the lines.
 */
package com.landevan.duihuaedit.novel.presenter;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.landevan.duihuaedit.novel.adapter.RoleIds;
import com.landevan.duihuaedit.novel.bean.DuiHuaObject;
import com.landevan.duihuaedit.novel.bean.NovelDetailBean;
import com.landevan.duihuaedit.novel.handler.UploadAudioHandler;
import com.landevan.duihuaedit.novel.listener.AudioUploadListener;
import com.landevan.duihuaedit.novel.viewinterface.NovelEditView;
import com.landevan.duihuaedit.main.bean.BookItem;
import com.prirenix.app000005.common.api.ApiRequest;
import com.prirenix.app000005.common.utils.ToastUtils;
import com.prirenix.app000005.model.ShareInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import platform.http.callback.HttpCallback;
import platform.http.error.HttpError;

/**
 * The editor's work: loads a chapter's roles and lines, makes a line of what the view sends and
 * puts it at the view's add position (replacing that line in update mode), and sends the chapter
 * to be published or kept as a draft.
 */
public class NovelEditPresenter {
    private NovelEditView view;

    public void attachView(NovelEditView view) {
        this.view = view;
    }

    public void loadData() {
        view.showDialog();
        Map<String, String> params = new HashMap<>();
        params.put("novel_id", view.getNovelId());
        params.put("chapter_id", view.getChapterId());
        params.put("type", view.getType());
        new ApiRequest("/dnovel/edit_chapter").post(params, new HttpCallback<DuiHuaObject>() {
            @Override
            public void onSuccess(DuiHuaObject data) {
                // Created roles go in front of ADD_ROLE and NARRATOR; the first is selected.
                for (int i = 0; i < data.roles.size(); i++) {
                    DuiHuaObject.Role role = data.roles.get(i);
                    role.sort = i == 0 ? 1 : 0;
                    // Inserting at i keeps the server's order: roles A and B on a strip holding
                    // only the two fixed entries give A, B, ADD_ROLE, NARRATOR, with A at sort 1.
                    view.getRoleList().add(i, role);
                    // The map key is the id as a string, the same form the content adapter looks
                    // up.
                    view.getRoleMap().put(String.valueOf(role.roleId), role);
                }
                // Clearing first replaces any lines already in the list instead of adding to them.
                view.getContentList().clear();
                view.getContentList().addAll(data.contents);
                view.notifyRoleChanged();
                view.notifyContentChanged();
                view.loadSuccess();
            }

            @Override
            protected void onFailure(HttpError error) {
                view.loadFail();
            }

            @Override
            public void onFinish() {
                view.hideDialog();
            }
        });
    }

    public void sendText() {
        DuiHuaObject.Content content = newContent(1);
        content.paragraph.text = view.getSendText();
        put(content);
    }

    /** The image is the upload's reply (JSON with url, w, h) that getSendImg holds. */
    public void sendImage() {
        DuiHuaObject.Content content = newContent(2);
        BookItem.ImageInfo image = JSON.parseObject(view.getSendImg(), BookItem.ImageInfo.class);
        // The same parsed image serves as both the normal and the small cover.
        content.paragraph.cover.normal = image;
        content.paragraph.cover.small = image;
        put(content);
    }

    /** Uploads the recording, then puts its line (length in seconds) for the selected role. */
    public void sendAudio() {
        File file = new File(view.getAudioPath());
        // The length comes from the view, not from the file, and is sent as time_length in
        // seconds.
        final int seconds = view.getAudioTime();
        Map<String, String> params = new HashMap<>();
        params.put("time_length", String.valueOf(seconds));
        Map<String, File> files = new HashMap<>();
        files.put("uploadfile", file);
        view.showDialog();
        new ApiRequest("/upload/audio").upload(params, files, new UploadAudioHandler(file, new AudioUploadListener() {
            @Override
            public void onAudioUploaded(NovelDetailBean.MediaInfo mediaInfo) {
                // The dialog is hidden in both outcomes; only a successful upload puts a line,
                // using the media info from the reply.
                view.hideDialog();
                DuiHuaObject.Content content = newContent(3);
                content.paragraph.audio = mediaInfo;
                put(content);
            }

            @Override
            public void onAudioUploadFailed() {
                view.hideDialog();
                ToastUtils.showToast("语音上传失败");
            }
        }));
    }

    /** Publishes the chapter: a new novel gets its cover next, else the share page opens. */
    public void nextStep() {
        view.showDialog();
        new ApiRequest("/dnovel/publish").post(chapterParams(), new HttpCallback<JSONObject>() {
            @Override
            public void onSuccess(JSONObject data) {
                // The check is on the view's novel id, not on the reply: when that id is empty,
                // the reply's novel_id is passed to the cover step.
                if (TextUtils.isEmpty(view.getNovelId())) {
                    view.gotoUploadCover(data.getString("novel_id"));
                } else {
                    view.gotoPubSuccess(data.getObject("share_info", ShareInfo.class));
                }
            }

            @Override
            protected void onFailure(HttpError error) {
                ToastUtils.showToast("发布失败");
            }

            @Override
            public void onFinish() {
                view.hideDialog();
            }
        });
    }

    /** Keeps the chapter on the server as a draft. */
    public void saveDraft() {
        // There is no dialog and onSuccess is empty, so the draft is sent with nothing shown to
        // the user whatever the outcome.
        new ApiRequest("/dnovel/draft").post(chapterParams(), new HttpCallback<JSONObject>() {
            @Override
            public void onSuccess(JSONObject data) {
            }
        });
    }

    /** A line of the selected role: the narrator's types are 100 above a role's. */
    private DuiHuaObject.Content newContent(int type) {
        DuiHuaObject.Role role = view.getSelectRole();
        DuiHuaObject.Content content = new DuiHuaObject.Content();
        // Example: the narrator sending text gives type 101 and role id 0; role 5 sending an image
        // gives type 2 and role id 5.
        content.type = role.roleId == RoleIds.NARRATOR ? type + 100 : type;
        content.paragraph.roleId = role.roleId == RoleIds.NARRATOR ? 0 : role.roleId;
        return content;
    }

    private void put(DuiHuaObject.Content content) {
        ArrayList<DuiHuaObject.Content> contents = view.getContentList();
        // The position must lie within the list, up to its size for an insert and below its size
        // for a replace, or the list throws IndexOutOfBoundsException.
        int position = view.getAddPosition();
        if (view.isUpdate()) {
            contents.set(position, content);
        } else {
            contents.add(position, content);
        }
        view.clearEditText();
        // Update and edit states are reset after every put, so the next line is inserted unless
        // the view sets update mode again.
        view.setUpdateStatus(false);
        view.setEditStatus(false);
        view.notifyContentChanged();
        // Selects the row just put; after an insert, the lines that follow it have moved down by
        // one.
        view.selectPosition(position);
    }

    private Map<String, String> chapterParams() {
        // Relies on the created roles sitting at the front of the role list and being the only
        // entries in the map: with three created roles, subList(0, 3) drops ADD_ROLE and NARRATOR.
        ArrayList<DuiHuaObject.Role> roles = new ArrayList<>(view.getRoleList().subList(0, view.getRoleMap().size()));
        Map<String, String> params = new HashMap<>();
        params.put("novel_id", view.getNovelId());
        params.put("chapter_id", view.getChapterId());
        params.put("uuid", view.getUUID());
        params.put("type", view.getType());
        // Roles and lines go as JSON strings under the keys role and dialog, the names
        // DuiHuaObject parses them from.
        params.put("role", JSON.toJSONString(roles));
        params.put("dialog", JSON.toJSONString(view.getContentList()));
        return params;
    }
}
