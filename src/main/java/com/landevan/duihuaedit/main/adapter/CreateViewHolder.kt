/*
 * Sizes a half-screen grid cell and writes today's date and weekday into tv_time once at
 * construction. Each setData call binds a click that routes the item's schema through PushRouter
 * when the user is logged in and opens login otherwise. No image is loaded here.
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
import com.landevan.duihuaedit.main.bean.BookItem
import net.lucode.hackware.magicindicator.buildins.UIUtil
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date

/*
   创作小书ViewHolder
 */
class CreateViewHolder(itemView: View): BaseViewHolder(itemView) {
    var tvTime: TextView? = null

    init {
        tvTime = itemView.findViewById<View>(R.id.tv_time) as TextView

        // The width is half of the screen less 14dp, and the height is width * 180 / 188 in
        // integer math, so a 519px cell is 496px high.
        val screenWidth = DensityUtils.getScreenWidth(Application.getInstance()) - UIUtil.dip2px(Application.getInstance(), 14.0)
        var params = ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        params.width = screenWidth / 2
        params.height = params.width * 180 / 188
        itemView.layoutParams = params

        // 设置时间
        val dateFormat = SimpleDateFormat("M月dd日")
        tvTime!!.setText(dateFormat.format(Date()) + " " + getWeekOfDate())
    }

    override fun setData(data: BookItem, pos: Int) {
        // The lambda captures this call's data, so each rebind replaces the target schema with the
        // new item's.
        itemView.setOnClickListener {
            if (AccountManager.getInstance().isLoggedIn()) {
                PushRouter.route(itemView.context, data.schema)
            } else {
                // 启动登录界面
                AccountManager.getInstance().startLoginActivity(itemView.context)
            }
        }
    }

    fun getWeekOfDate(): String{
        val weekDaysName = arrayOf("星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六")
        val calendar = Calendar.getInstance()
        var dayOfWeek = calendar.get(Calendar.DAY_OF_WEEK)-1
        // Subtracting one turns DAY_OF_WEEK's range of 1 to 7 into indexes 0 to 6 that start at
        // Sunday, so Saturday (7) maps to index 6.
        dayOfWeek = if(dayOfWeek < 0) 0 else dayOfWeek
        return weekDaysName[dayOfWeek]
    }
}
