/*
 * Common base for MainAdapter's holders; each one fills its row from a BookItem and its position.
 */
package com.landevan.duihuaedit.main.adapter

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.landevan.duihuaedit.main.bean.BookItem

abstract class BaseViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    abstract fun setData(data: BookItem, pos: Int)
}
