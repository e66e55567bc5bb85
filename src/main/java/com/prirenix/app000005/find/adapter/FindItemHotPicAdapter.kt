/*
 * A RecyclerView adapter that shows hot picture entries. Each bound item loads its pic through
 * Sketch with a rounded-corner processor, shows its title, and shows a gif badge for type 4
 * entries. Tapping an item opens its schema through PushRouter and logs an analytics event.
 * setData replaces the adapter's own list, and every bind reads from that list.
 */
package com.prirenix.app000005.find.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.prirenix.app000005.R
import com.prirenix.app000005.common.push.PushRouter
import com.prirenix.app000005.common.utils.DensityUtils
import com.prirenix.app000005.find.bean.FindListObject
import com.umeng.analytics.MobclickAgent
import me.panpf.sketch.Sketch
import me.panpf.sketch.SketchImageView
import me.panpf.sketch.process.RoundRectImageProcessor

class FindItemHotPicAdapter(internal var context: Context) : RecyclerView.Adapter<FindItemHotPicAdapter.MyViewHolder>() {
    internal var list = ArrayList<FindListObject.FindListHotPicItem>()
    /**
     * Built once in init and shared by every bind: the first two radii are 3dp converted to
     * pixels, and the last two are 0.
     */
    internal var processer: RoundRectImageProcessor

    init {
        val r = DensityUtils.dp2px(context, 3f).toFloat()
        processer = RoundRectImageProcessor(r, r, 0f, 0f)
    }

    override fun getItemCount(): Int {
        return list.size
    }

    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        // The position is used directly as an index, so it has to lie within the list's current
        // size.
        Sketch.with(context).display(list[position].pic, holder.pic).processor(processer).commit()
        holder.text.text = list[position].title
        if (list[position].type == 4) {
            holder.gif.visibility = View.VISIBLE
        } else {
            holder.gif.visibility = View.GONE
        }
        // The lambda captures the position from bind time and reads list[position] only when the
        // item is tapped.
        holder.itemView.setOnClickListener {
            PushRouter.open(context, list[position].schema)
            MobclickAgent.onEvent(context, "FIND_ITEM_OUTER_CLICK")
        }
        // Extra edge padding for the first and last items; the others get the 10dp gap alone, so
        // a recycled holder drops an edge padding from an earlier item
        if (position == 0) {
            holder.itemView.setPadding(DensityUtils.dp2px(context, 13f), 0, 0, 0)
        } else if (position == list.size - 1) {
            holder.itemView.setPadding(DensityUtils.dp2px(context, 10f), 0, DensityUtils.dp2px(context, 13f), 0)
        } else {
            holder.itemView.setPadding(DensityUtils.dp2px(context, 10f), 0, 0, 0)
        }
    }

    /**
     * Copies the entries into the adapter's own list, so later changes to the caller's list don't
     * alter what is shown. An empty list yields zero items, and notifyDataSetChanged rebinds
     * everything.
     */
    fun setData(list: ArrayList<FindListObject.FindListHotPicItem>) {
        this.list.clear()
        this.list.addAll(list)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.find_item_hotpic_item, parent, false)
        return MyViewHolder(view)
    }

    inner class MyViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        var pic: SketchImageView = view.findViewById(R.id.hot_novels_novel_cover_image_view) as SketchImageView
        var text: TextView = view.findViewById(R.id.hot_novels_novel_name_text_view) as TextView
        var gif: ImageView = view.findViewById(R.id.iv_find_item_gif_icon) as ImageView
    }

}
