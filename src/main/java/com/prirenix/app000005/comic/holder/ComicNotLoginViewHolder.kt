/*
 * Builds the reader's view for a paid chapter shown to a user who is not logged in. The
 * constructor inflates the layout, keeps references to its separators, price text and chapter-name
 * text, tints them from the given ColorSetting, and makes the login button open LoginActivity.
 * setData can be called afterwards to fill in the chapter title.
 */
package com.prirenix.app000005.comic.holder

import android.app.Activity
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.prirenix.app000005.R
import com.prirenix.app000005.comic.ComicChapter
import com.prirenix.app000005.common.OnNoRepeatClickListener
import com.prirenix.app000005.common.utils.IntentUtils
import com.prirenix.app000005.personalcenter.LoginActivity
import com.prirenix.app000005.reader.ColorSetting

/**
 * 未登录布局 需要购买
 */
class ComicNotLoginViewHolder(context: Context, root: ViewGroup, colorSetting: ColorSetting) {

    var viewGroup: View
    var separator1View: View
    var separatorTextView: TextView
    var separator2View: View
    var priceTextView: TextView
    var tv_chapter_name : TextView

    init {

        // Inflated with attachToRoot false, so root only supplies layout parameters; the caller
        // must add viewGroup to a parent itself.
        this.viewGroup = LayoutInflater.from(context)
                .inflate(R.layout.comic_reader_view_need_charge_not_logged_in, root, false)

        this.separator1View = viewGroup.findViewById(R.id.need_charge_not_logged_in_separator1_view)
        this.separatorTextView = viewGroup.findViewById(R.id.need_charge_not_logged_in_separator_text_view) as TextView
        this.separator2View = viewGroup.findViewById(R.id.need_charge_not_logged_in_separator2_view)
        this.priceTextView = viewGroup.findViewById(R.id.need_charge_not_logged_in_price_text_view) as TextView
        this.tv_chapter_name = viewGroup.findViewById(R.id.tv_chapter_name) as TextView

        viewGroup.findViewById<View>(R.id.need_charge_login_button).setOnClickListener(object : OnNoRepeatClickListener() {
            override fun onNoRepeatClick(v: View?) {
                // The context is cast to Activity here, so the holder must be built with an
                // Activity context or a tap will throw.
                IntentUtils.startActivity(context as Activity, LoginActivity::class.java)
            }
        })

        // Both separators share separatorColor; only the label and price text get their own
        // colors.
        separator1View.setBackgroundColor(colorSetting.separatorColor)
        separatorTextView.setTextColor(colorSetting.separatorTextColor)
        separator2View.setBackgroundColor(colorSetting.separatorColor)
        priceTextView.setTextColor(colorSetting.priceTextColor)

    }

    fun setData(chapter: ComicChapter?) {
        // A null chapter leaves whatever title was shown before unchanged.
        if (chapter != null){
            tv_chapter_name.text = chapter.title
        }
    }
}
