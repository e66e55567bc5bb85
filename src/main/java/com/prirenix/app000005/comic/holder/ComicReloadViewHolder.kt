/*
 * Builds the reader's load-failure view: the constructor inflates the layout, tints its message
 * and reload button from the given ColorSetting, and makes the button post a ComicReloadEvent on
 * the default EventBus, leaving the reload itself to any subscriber of that event.
 */
package com.prirenix.app000005.comic.holder

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.prirenix.app000005.R
import com.prirenix.app000005.comic.event.ComicReloadEvent
import com.prirenix.app000005.common.OnNoRepeatClickListener
import com.prirenix.app000005.reader.ColorSetting
import de.greenrobot.event.EventBus

/**
 * 加载失败布局
 */
class ComicReloadViewHolder(context: Context, root: ViewGroup, colorSetting: ColorSetting) {

    var viewGroup: View
    var reloadTextView: TextView
    var reloadButton: TextView

    init {

        // With attachToRoot false, root only provides layout parameters, so the caller must attach
        // viewGroup itself.
        viewGroup = LayoutInflater.from(context).inflate(R.layout.comic_reader_load_fail, root, false)

        reloadTextView = viewGroup.findViewById(R.id.tv_load) as TextView
        reloadButton = viewGroup.findViewById(R.id.bt_reload) as TextView

        // The message and the button text share reloadTextColor; only the button also gets a
        // background resource.
        reloadTextView.setTextColor(colorSetting.reloadTextColor)
        reloadButton.setTextColor(colorSetting.reloadTextColor)
        reloadButton.setBackgroundResource(colorSetting.reloadButtonBackground)

        reloadButton.setOnClickListener(object : OnNoRepeatClickListener() {
            override fun onNoRepeatClick(v: View?) {
                EventBus.getDefault().post(ComicReloadEvent())
            }
        })
    }
}
