/*
 * Inflates the reader_load_fail layout without attaching it to parent and keeps the root view plus
 * its status text and reload button, so callers can set the text and click handling on them.
 */
package com.prirenix.app000005.reader;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.prirenix.app000005.R;

class LoadFailViewHolder {

    View view;
    TextView loadText;
    TextView reloadButton;

    public LoadFailViewHolder(Context ctx, ViewGroup parent) {
        view = LayoutInflater.from(ctx).inflate(R.layout.reader_load_fail,
                parent, false);

        loadText = (TextView) view.findViewById(R.id.tv_load);
        reloadButton = (TextView) view.findViewById(R.id.bt_reload);
    }

}
