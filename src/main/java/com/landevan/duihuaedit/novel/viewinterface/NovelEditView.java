/*
 * The chapter editor's screen as its presenter uses it. The presenter reads the ids, the roles,
 * the lines and the pending text, image or audio from it. It then calls back to redraw, scroll,
 * toggle the dialog and edit state, or move on to another screen.
 */
package com.landevan.duihuaedit.novel.viewinterface;

import com.landevan.duihuaedit.novel.bean.DuiHuaObject;
import com.prirenix.app000005.model.ShareInfo;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The editor as its presenter sees it: the chapter's ids, the role strip, the lines and what is
 * being sent.
 */
public interface NovelEditView {
    String getNovelId();

    String getChapterId();

    HashMap<String, DuiHuaObject.Role> getRoleMap();

    ArrayList<DuiHuaObject.Role> getRoleList();

    ArrayList<DuiHuaObject.Content> getContentList();

    void notifyContentChanged();

    void notifyRoleChanged();

    void scrollToPosition(int position);

    int getAddPosition();

    void showDialog();

    void hideDialog();

    DuiHuaObject.Role getSelectRole();

    /**
     * A new line is read through these getters together with getSelectRole, getType, getAudioPath
     * and getAudioTime.
     */
    String getSendText();

    String getSendImg();

    void loadSuccess();

    void loadFail();

    void clearEditText();

    void gotoUploadCover(String novelId);

    void gotoPubSuccess(ShareInfo share);

    String getUUID();

    void setUpdateStatus(boolean status);

    boolean isUpdate();

    void selectPosition(int position);

    String getType();

    int getAudioTime();

    String getAudioPath();

    void setEditStatus(boolean status);
}
