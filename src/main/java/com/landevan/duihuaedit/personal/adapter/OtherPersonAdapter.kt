/*
 * Adapter for another user's page on a staggered grid. Position 0 is a full-span header with the
 * author's name and picture, and each later row binds one novel through MainViewHolder. setData
 * only stores the object, so the caller must trigger the redraw afterwards.
 */
package com.landevan.duihuaedit.personal.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.cyue.reader5.R
import com.landevan.duihuaedit.main.adapter.MainViewHolder
import com.landevan.duihuaedit.personal.bean.OtherPersonObject
import com.prirenix.app000005.common.utils.ImageLoader

/**
 * A header with the author across both columns (position 0), then the author's novels.
 */
class OtherPersonAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private var data: OtherPersonObject? = null

    fun setData(data: OtherPersonObject?) {
        this.data = data
    }

    /**
     * Type 0 is the header and type 1 is a novel row; onCreateViewHolder inflates a layout by this
     * value.
     */
    override fun getItemViewType(position: Int) = if (position == 0) 0 else 1

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        if (viewType == 1) return MainViewHolder(inflater.inflate(R.layout.item_novel_main, parent, false))
        return object : RecyclerView.ViewHolder(inflater.inflate(R.layout.item_other_person_header, parent, false)) {}
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is MainViewHolder) {
            // Rows are shifted by one for the header: row 3 binds list[2] with index 2. The
            // non-null assertion holds because with no data the count is 1, so only the header is
            // ever bound.
            holder.setData(data!!.data.list[position - 1], position - 1)
            return
        }
        // A full span makes the header stretch across every column of the staggered grid instead
        // of taking only one.
        val params = StaggeredGridLayoutManager.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        params.isFullSpan = true
        holder.itemView.layoutParams = params
        holder.itemView.findViewById<TextView>(R.id.tv_author_name).text = data?.author
        ImageLoader.loadSimpleWithPlaceholder(holder.itemView.findViewById<ImageView>(R.id.ci_author_head), data?.authorPic, R.drawable.default_user_head_view)
    }

    /**
     * One header plus the novels, so null data or a null list gives a count of 1.
     */
    override fun getItemCount() = 1 + (data?.data?.list?.size ?: 0)
}
