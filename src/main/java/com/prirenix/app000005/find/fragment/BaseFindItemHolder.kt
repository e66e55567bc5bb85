/*
 * Binds one row of a find list: it inflates the row layout, caches its views, and fills them from
 * a FindListObject. setData stores the item and the split flag, optionally attaches a horizontal
 * child adapter with a fixed list height, and then calls updateUI, which reads only the stored
 * state. Whether the inner list has an adapter decides the icon style: without one, a 30dp image
 * loaded from the item; with one, a 3x15dp red-colored bar. A row click logs an analytics event,
 * routes by the item's schema and marks the red dot read.
 */
package com.prirenix.app000005.find.fragment

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.prirenix.app000005.R
import com.prirenix.app000005.common.OnNoRepeatClickListener
import com.prirenix.app000005.common.push.PushRouter
import com.prirenix.app000005.common.utils.DensityUtils
import com.prirenix.app000005.common.utils.ImageLoader
import com.prirenix.app000005.common.widget.ReddotView
import com.prirenix.app000005.find.bean.FindListObject
import com.prirenix.app000005.find.helper.RedDotHelper
import com.umeng.analytics.MobclickAgent

/**
 * convertView should come from getConvertView, because the property initializers look up that
 * layout's view ids and the non-null types throw if one is absent.
 */
internal class BaseFindItemHolder(internal var convertView: View) {

    internal var icon: ImageView = convertView.findViewById(R.id.iv_find_item_single)
    internal var title: TextView = convertView.findViewById(R.id.tv_find_item_single)
    internal var vSplit: View = convertView.findViewById(R.id.v_split)
    internal var desc: TextView = convertView.findViewById(R.id.desc)
    internal var redDot: ReddotView = convertView.findViewById(R.id.red_dot)

    internal var data: FindListObject? = null
    //是否隐藏分割线
    internal var hideSplit: Boolean = false
    internal var listview:RecyclerView = convertView.findViewById(R.id.rv_find_item_signal)

    companion object {
        fun getConvertView(context: Context, parent: ViewGroup) =
            LayoutInflater.from(context).inflate(R.layout.find_list_item_single, parent, false)
    }

    /**
     * The inner list is given a horizontal layout manager once, here, so every adapter attached
     * later uses it.
     */
    init {
        val linearLayoutManager = LinearLayoutManager(convertView.context)
        linearLayoutManager.orientation = LinearLayoutManager.HORIZONTAL
        listview.layoutManager = linearLayoutManager
    }

    fun setData(item: FindListObject, hideSplit : Boolean) {
        setData(item, hideSplit, null, 0)
    }
    /**
     * A null adapter leaves any adapter attached earlier in place, and updateUI then still takes
     * the bar-style branch because it checks listview.adapter, not this argument; height is
     * applied as pixels.
     */
    fun setData(item: FindListObject, hideSplit : Boolean, adapter: RecyclerView.Adapter<out RecyclerView.ViewHolder>?, height : Int) {

        this.data = item
        this.hideSplit = hideSplit
        adapter?.let {
            listview.adapter = adapter
            var lp = listview.layoutParams
            lp.height = height
            listview.layoutParams = lp
        }
        updateUI()
    }

    fun updateUI() {
        // Calling updateUI before setData, or with a null id, throws here.
        RedDotHelper.showRedDot(redDot, this@BaseFindItemHolder.data?.id!!)

        title.text = this@BaseFindItemHolder.data?.title
        desc.text = this@BaseFindItemHolder.data?.desc
        if(listview.adapter == null) {
            ImageLoader.loadSimple(icon, this@BaseFindItemHolder.data?.icon)
            var lp = icon.layoutParams
            lp.width = DensityUtils.dpToPx(convertView.context, 30f)
            lp.height = DensityUtils.dpToPx(convertView.context, 30f)

            icon.layoutParams = lp
        } else {
            var lp = icon.layoutParams
            lp.width = DensityUtils.dpToPx(convertView.context, 3f)
            lp.height = DensityUtils.dpToPx(convertView.context, 15f)
            icon.layoutParams = lp
            icon.setBackgroundColor( convertView.context.resources.getColor(R.color.c_ef3a3a))
        }
        // A new listener replaces the old one on each updateUI; it reads data when clicked, so it
        // follows the latest setData.
        convertView.setOnClickListener(object : OnNoRepeatClickListener() {
            override fun onNoRepeatClick(v: View) {
                val map = HashMap<String, String>()
                // A null title throws here, before the event is logged or routing happens.
                map["title"] = this@BaseFindItemHolder.data?.title!!
                // report the click to analytics
                MobclickAgent.onEvent(convertView.context, "FIND_ITEM_CLICK", map)

                PushRouter.route(convertView.context, this@BaseFindItemHolder.data?.schema)
                RedDotHelper.markRedDotRead(redDot, this@BaseFindItemHolder.data?.id!!)
            }
        })
        // Both branches set visibility so that a reused row does not keep the previous item's
        // state.
        if(hideSplit) {
            vSplit.visibility = View.GONE
        } else {
            vSplit.visibility = View.VISIBLE
        }
    }
}
