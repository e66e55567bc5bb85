/*
 * Binds a half-screen grid cell that shows today's date and weekday, loads the item's cover, and
 * on tap routes to the item's schema for logged-in users or opens login otherwise. Size and date
 * are fixed once in init, and setData only sets the image and click.
 */
package com.landevan.duihuaedit.main.adapter

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.cyue.reader5.R
import com.prirenix.app000005.Application
import com.prirenix.app000005.account.AccountManager
import com.prirenix.app000005.common.push.PushRouter
import com.prirenix.app000005.common.utils.DensityUtils
import com.prirenix.app000005.common.widget.DynamicHeightSketchImageView
import com.landevan.duihuaedit.main.bean.BookItem
import me.panpf.sketch.request.DisplayOptions
import net.lucode.hackware.magicindicator.buildins.UIUtil
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date

/*
   频道创建小书ViewHolder
 */
class ChannelCreateViewHolder(itemView: View): BaseViewHolder(itemView) {
    var tvTime: TextView? = null
    var ivBg: DynamicHeightSketchImageView? = null

    init {
        tvTime = itemView.findViewById<View>(R.id.tv_time) as TextView
        ivBg = itemView.findViewById<View>(R.id.iv_bg) as DynamicHeightSketchImageView

        // For example, a 1080px screen at density 3 gives (1080 - 42) / 2 = 519px wide and 519 *
        // 180 / 188 = 496px high after integer division.
        val screenWidth = DensityUtils.getScreenWidth(Application.getInstance()) - UIUtil.dip2px(Application.getInstance(), 14.0)
        var params = ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        params.width = screenWidth / 2
        params.height = params.width * 180 / 188
        itemView.layoutParams = params

        // 设置时间
        val dateFormat = SimpleDateFormat("M月dd日")
        // "M月dd日" pads only the day, giving text like 3月05日. The text is written once per holder,
        // so a recycled holder keeps its creation date.
        tvTime!!.setText(dateFormat.format(Date()) + " " + getWeekOfDate())
    }

    override fun setData(data: BookItem, pos: Int) {
        var options = DisplayOptions()
        options.setLoadingImage(R.drawable.icon_channel_default)
        options.setErrorImage(R.drawable.icon_channel_default)
        ivBg!!.setOptions(options)
        ivBg!!.setHeightRatio(0.0)
        // Both cover and normal must be non-null, or the !! throws before the click listener is
        // bound.
        ivBg!!.displayImage(data.cover!!.normal!!.url)

        itemView.setOnClickListener {
            if (AccountManager.getInstance().isLoggedIn()) {
                PushRouter.route(itemView.context, data.schema)
            } else {
                // 启动登录界面
                AccountManager.getInstance().startLoginActivity(itemView.context)
            }
        }
    }

    /**
     * DAY_OF_WEEK runs from Sunday = 1 to Saturday = 7, so subtracting one gives indexes 0 to 6 in
     * the array's order. A Tuesday gives 3 - 1 = 2.
     */
    fun getWeekOfDate(): String {
        val weekDaysName = arrayOf("星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六")
        val calendar = Calendar.getInstance()
        var dayOfWeek = calendar.get(Calendar.DAY_OF_WEEK)-1
        dayOfWeek = if(dayOfWeek < 0) 0 else dayOfWeek
        return weekDaysName[dayOfWeek]
    }
}
