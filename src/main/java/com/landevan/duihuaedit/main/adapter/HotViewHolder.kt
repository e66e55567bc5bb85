/*
 * Binds one book entry into a cell that is half the screen width. The constructor looks up the
 * cover image and content layout once. setData, run on each bind, sets the top margin, sizes the
 * cover by its height-to-width ratio, loads it, and routes taps to the item's schema.
 */
package com.landevan.duihuaedit.main.adapter

import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import com.cyue.reader5.R
import com.prirenix.app000005.Application
import com.prirenix.app000005.common.push.PushRouter
import com.prirenix.app000005.common.utils.DensityUtils
import com.prirenix.app000005.common.widget.DynamicHeightSketchImageView
import com.landevan.duihuaedit.main.bean.BookItem
import me.panpf.sketch.request.DisplayOptions
import net.lucode.hackware.magicindicator.buildins.UIUtil

class HotViewHolder(itemView: View) : BaseViewHolder(itemView) {

    var ivNovel: DynamicHeightSketchImageView? = null
    var rlContent: RelativeLayout? = null

    init {
        ivNovel = itemView.findViewById<View>(R.id.iv_novel) as DynamicHeightSketchImageView
        rlContent = itemView.findViewById<View>(R.id.rl_content) as RelativeLayout
    }

    override fun setData(data: BookItem, position: Int) {

        val layoutParams = rlContent!!.layoutParams as RelativeLayout.LayoutParams
        // Position 1 gets a 10dp top margin, and every other position gets 3dp.
        layoutParams.topMargin = UIUtil.dip2px(Application.getInstance(), if (position == 1) 10.0 else 3.0)
        rlContent!!.layoutParams = layoutParams

        // Both the loading and error states show the default book icon, and GIFs are decoded.
        val default = DisplayOptions().apply { setLoadingImage(R.drawable.icon_book_default); setErrorImage(R.drawable.icon_book_default); setDecodeGifImage(true) }
        ivNovel!!.setOptions(default)

        // Height/width of the cover, falling back to the default ratio when either side is 0
        ivNovel!!.setHeightRatio(if (data.cover == null || data.cover!!.small == null || data.cover!!.small!!.height != 0) if (data.cover == null || data.cover!!.small == null || data.cover!!.small!!.width != 0) (data.cover!!.small!!.height.toDouble() / data.cover!!.small!!.width).toDouble() else 1.3297872340425532 else 1.3297872340425532)
        ivNovel!!.displayImage(data.cover!!.small!!.url)

        // On a 1080px-wide screen at 3x density, 1080 - 42 = 1038, which gives each cell 519px.
        val width = DensityUtils.getScreenWidth(Application.getInstance()) - UIUtil.dip2px(Application.getInstance(), 14.0)
        val params = ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        params.width = width / 2
        itemView.layoutParams = params

        // The listener is replaced on every bind, so it opens the schema of the item now shown.
        itemView.setOnClickListener { PushRouter.open(itemView.context, data.schema) }
    }
}
