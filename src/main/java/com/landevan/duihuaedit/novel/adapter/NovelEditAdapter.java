/*
 * Builds one row per line from a list and a role map that the caller hands in. For each row it
 * decides whether the line is a role's or the narrator's, and whether it shows text, an image or a
 * voice bubble. setContext and then init must run before the list is drawn, because getView
 * inflates with the inflater that init makes. No edits happen here: the popup only reports a
 * position back through OnItemActionListener.
 */
package com.landevan.duihuaedit.novel.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyue.reader5.R;
import com.landevan.duihuaedit.common.widget.EditPopWindow;
import com.landevan.duihuaedit.novel.audio.AudioPlayerHandler;
import com.landevan.duihuaedit.novel.bean.DuiHuaObject;
import com.prirenix.app000005.common.utils.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The chapter's lines: text, image or voice, with the speaking role's head and name (none for the
 * narrator's). A voice bubble plays its audio. In edit mode (1) a tap on a line opens the popup:
 * edit, insert before (上插), insert after (下插), delete.
 */
public class NovelEditAdapter extends BaseAdapter {
    private Context context;
    /**
     * Only the value 1 turns on the tap popup; any other value leaves rows without a click
     * handler.
     */
    private long mode;
    /**
     * The caller's list itself is kept, not a copy, so changes the caller makes to it appear on
     * the next redraw.
     */
    private ArrayList<DuiHuaObject.Content> contentList = new ArrayList<>();
    /**
     * Keyed by a role's id written as a string, the same form getView looks up with.
     */
    private HashMap<String, DuiHuaObject.Role> roleMap = new HashMap<>();
    private OnItemActionListener onItemActionListener;
    private LayoutInflater inflater;

    public interface OnItemActionListener {
        void onContentDelete(int position);

        void onContentClick(int position);

        void onInsertBefore(int position);

        void onInsertAfter(int position);
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public void setMode(long mode) {
        this.mode = mode;
    }

    public void setContentList(ArrayList<DuiHuaObject.Content> contentList) {
        this.contentList = contentList;
    }

    public void setRoleMap(HashMap<String, DuiHuaObject.Role> roleMap) {
        this.roleMap = roleMap;
    }

    public void setOnItemActionListener(OnItemActionListener onItemActionListener) {
        this.onItemActionListener = onItemActionListener;
    }

    /**
     * Must run after setContext; getView uses the inflater made here.
     */
    public void init() {
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return contentList.size();
    }

    @Override
    public Object getItem(int position) {
        return contentList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A recycled row keeps the state of the line it showed before, which is why every view
        // below has its visibility, text and listener set on every call.
        View view = convertView != null ? convertView : inflater.inflate(R.layout.item_edit_content, parent, false);
        final DuiHuaObject.Content content = contentList.get(position);
        ImageView head = view.findViewById(R.id.iv_head);
        TextView name = view.findViewById(R.id.tv_name);
        TextView text = view.findViewById(R.id.tv_text);
        ImageView image = view.findViewById(R.id.iv_img);
        TextView audio = view.findViewById(R.id.tv_audio);
        DuiHuaObject.Role role = roleMap.get(String.valueOf(content.paragraph.roleId));
        // A line is the narrator's when its type is above 100 or its role id matches no entry of
        // the map, so a line whose role is missing from the map still draws, as the narrator.
        boolean narrator = content.type > 100 || role == null;
        head.setVisibility(narrator ? View.GONE : View.VISIBLE);
        name.setText(narrator ? "旁白" : role.name);
        if (!narrator) {
            ImageLoader.loadSimpleWithPlaceholder(head, role.pic, R.drawable.icon_role_default);
        }
        // Dropping the hundreds gives the kind of line: 101 and 1 both become 1, text; 102 becomes
        // 2, image; 3 stays 3, voice.
        int type = content.type % 100;
        text.setVisibility(type == 1 ? View.VISIBLE : View.GONE);
        text.setText(content.paragraph.text);
        image.setVisibility(type == 2 ? View.VISIBLE : View.GONE);
        if (type == 2) {
            ImageLoader.loadSimple(image, content.paragraph.cover.normal.url);
        }
        audio.setVisibility(type == 3 ? View.VISIBLE : View.GONE);
        audio.setText("▶ " + content.paragraph.audio.timeLength + "''");
        audio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AudioPlayerHandler.getInstance().play(content.paragraph.audio.url);
            }
        });
        // Set to null outside edit mode so that a recycled row does not keep a popup handler from
        // an earlier mode.
        view.setOnClickListener(mode == 1L ? new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPopWindow(v, position);
            }
        } : null);
        return view;
    }

    /**
     * Each tap makes a new popup. Every action dismisses it first and then passes the row's
     * position, captured when the row was bound, to the listener.
     */
    private void showPopWindow(View anchor, final int position) {
        final EditPopWindow popWindow = new EditPopWindow(context);
        popWindow.setEditListener(new EditPopWindow.EditListener() {
            @Override
            public void edit() {
                popWindow.dismiss();
                onItemActionListener.onContentClick(position);
            }

            @Override
            public void delete() {
                popWindow.dismiss();
                onItemActionListener.onContentDelete(position);
            }

            @Override
            public void shangCha() {
                popWindow.dismiss();
                onItemActionListener.onInsertBefore(position);
            }

            @Override
            public void xiaCha() {
                popWindow.dismiss();
                onItemActionListener.onInsertAfter(position);
            }
        });
        popWindow.showAsDropDown(anchor);
    }
}
