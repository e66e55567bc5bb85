/*
 * Binds one BookItem into a card view. The constructor looks each child view up once, and setData
 * redoes the whole binding on every call. It sets the top margin and the card width, switches
 * between a channel layout and a book layout, then fills in tags, cover and text. The author row,
 * each tag and the whole card open a schema from the item through PushRouter.
 */
package com.landevan.duihuaedit.main.adapter

import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.cyue.reader5.R
import com.prirenix.app000005.Application
import com.prirenix.app000005.common.push.PushRouter
import com.prirenix.app000005.common.utils.ImageLoader
import com.prirenix.app000005.common.widget.roundedimageview.CircleImageView
import com.prirenix.app000005.common.utils.DensityUtils
import com.prirenix.app000005.common.widget.DynamicHeightSketchImageView
import com.landevan.duihuaedit.main.bean.BookItem
import me.panpf.sketch.request.DisplayOptions
import net.lucode.hackware.magicindicator.buildins.UIUtil

class MainViewHolder(itemView: View) : BaseViewHolder(itemView) {
    /**
     * Each lookup is cast with a non-null `as`, so a missing id fails when the holder is built,
     * even though later code reaches the fields through !!.
     */
    var ivNovel: DynamicHeightSketchImageView? = itemView.findViewById(R.id.iv_novel) as DynamicHeightSketchImageView
    var tvNovelName: TextView? = itemView.findViewById(R.id.tv_novel_name) as TextView
    var tvClickNum: TextView? = itemView.findViewById(R.id.tv_click_num) as TextView
    var tvTypeDesc: TextView? = itemView.findViewById(R.id.tv_type_desc) as TextView
    var tvTypeDescLeft: TextView? = itemView.findViewById(R.id.tv_type_desc_left) as TextView
    var rlContent: RelativeLayout? = itemView.findViewById(R.id.rl_content) as RelativeLayout
    var tvTag1: TextView? = itemView.findViewById(R.id.tv_tag1) as TextView
    var tvTag2: TextView? = itemView.findViewById(R.id.tv_tag2) as TextView
    var llAuthor: LinearLayout? = itemView.findViewById(R.id.ll_author) as LinearLayout
    var ciAuthorHead: CircleImageView? = itemView.findViewById(R.id.ci_author_head) as CircleImageView
    var tvAuthorName: TextView? = itemView.findViewById(R.id.tv_author_name) as TextView
    var tvLatestChapter: TextView? = itemView.findViewById(R.id.tv_latest_chapter) as TextView

    override fun setData(data: BookItem, position: Int) {
        val contentParams = rlContent!!.layoutParams as RelativeLayout.LayoutParams
        // Positions 0 and 1 get a 10dp top margin and every later position gets 3dp, converted to
        // pixels before it is set.
        contentParams.topMargin = UIUtil.dip2px(Application.getInstance(), if (position == 1 || position == 0) 10.0 else 3.0)
        rlContent!!.layoutParams = contentParams

        //0-小说 1-频道
        if (data.isChannel == 1) {
            // Channel items hide the click count, author row and tags, and show the type
            // description on the left.
            tvClickNum!!.visibility = View.GONE
            tvTypeDesc!!.visibility = View.GONE
            llAuthor!!.visibility = View.GONE
            tvTypeDescLeft!!.visibility = View.VISIBLE
            tvTag1!!.visibility = View.GONE
            tvTag2!!.visibility = View.GONE
        } else {
            // Book items show the click count, author row and both tags; the tag block below may
            // hide either tag again.
            tvClickNum!!.visibility = View.VISIBLE
            tvTypeDesc!!.visibility = View.GONE
            llAuthor!!.visibility = View.VISIBLE
            tvTypeDescLeft!!.visibility = View.GONE
            tvTag1!!.visibility = View.VISIBLE
            tvTag2!!.visibility = View.VISIBLE
        }
        // The listener is set for channel items as well, even though their author row is hidden.
        llAuthor!!.setOnClickListener { PushRouter.route(itemView.context, data.authorSchema) }
        ImageLoader.loadSimpleWithPlaceholder(ciAuthorHead, data.authorPic,
                R.drawable.default_user_head_view)

        tvAuthorName!!.text = data.author
        // This runs after the channel/book switch, so a channel item with tags shows them again.
        // One tag hides tvTag2; a null or empty list hides both.
        if (data.tags != null && data.tags.size > 0) {
            if (data.tags.size > 0) {
                tvTag1!!.visibility = View.VISIBLE
                tvTag1!!.text = data.tags[0].tagName
                // The lambda reads data.tags at click time, from the item captured in this bind.
                tvTag1!!.setOnClickListener { PushRouter.route(itemView.context, data.tags[0].tagSchema) }
            } else {
                tvTag1!!.visibility = View.GONE
            }
            if (data.tags.size > 1) {
                tvTag2!!.visibility = View.VISIBLE
                tvTag2!!.text = data.tags[1].tagName
                tvTag2!!.setOnClickListener { PushRouter.route(itemView.context, data.tags[1].tagSchema) }
            } else {
                tvTag2!!.visibility = View.GONE
            }
        } else {
            tvTag1!!.visibility = View.GONE
            tvTag2!!.visibility = View.GONE
        }

        // A fresh DisplayOptions is built on each bind, with the same placeholder for loading and
        // error, and GIFs are decoded.
        val options = DisplayOptions()
        options.setLoadingImage(R.drawable.icon_book_default)
        options.setErrorImage(R.drawable.icon_book_default)
        options.setDecodeGifImage(true)
        ivNovel!!.setOptions(options)
        val ratio: Double
        val small = data.cover!!.small
        // The ratio is height over width, for example 400/300 ≈ 1.33. A zero in either dimension
        // falls back to the fixed constant instead of an infinite or NaN ratio. A null cover or
        // small throws.
        ratio = if (small!!.height == 0) {
            1.3297872340425532
        } else if (small.width == 0) {
            1.3297872340425532
        } else {
            small.height.toDouble() / small.width.toDouble()
        }
        ivNovel!!.setHeightRatio(ratio)
        ivNovel!!.displayImage(small.url)

        tvNovelName!!.text = data.name
        tvClickNum!!.text = data.readNum.toString()
        tvTypeDesc!!.text = data.typeDesc
        tvTypeDescLeft!!.text = data.typeDesc

        if (TextUtils.isEmpty(data.latestChapter)) {
            tvLatestChapter!!.visibility = View.GONE
        } else {
            tvLatestChapter!!.visibility = View.VISIBLE
            tvLatestChapter!!.text = data.latestChapter
        }

        // For example, a 1080px screen at density 3 loses 42px for the 14dp and gives (1080 - 42)
        // / 2 = 519px, using integer division.
        val viewWidth = DensityUtils.getScreenWidth(Application.getInstance()) -
                UIUtil.dip2px(Application.getInstance(), 14.0)
        // New params replace the old ones on every bind, keeping the height at WRAP_CONTENT.
        var layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        layoutParams.width = viewWidth / 2
        itemView.setLayoutParams(layoutParams)

        // A tap anywhere else on the card opens the item's own schema.
        itemView.setOnClickListener { PushRouter.route(itemView.context, data.schema) }
    }
}
