/*
 * Picks a holder layout for each row from its BookItem's type and binds rows through
 * BaseViewHolder.setData. It only reads the list, so whoever changes the list must notify it.
 */
package com.landevan.duihuaedit.main.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.cyue.reader5.R
import com.landevan.duihuaedit.main.bean.BookItem

/**
 * The novels of a list by their type: "1" a novel card, "2" a hot cover, "3" the create card (a
 * channel's own in a channel). The list is the page's, shared with its presenter.
 */
class MainAdapter(private val books: List<BookItem>, private val inChannel: Boolean) : RecyclerView.Adapter<BaseViewHolder>() {

    /**
     * A type that is not a number counts as 1: "2" gives 2, while "" or "x" gives 1; any number
     * other than 2 or 3 also ends at the novel card.
     */
    override fun getItemViewType(position: Int): Int = books[position].type.toIntOrNull() ?: 1

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return when {
            viewType == 2 -> HotViewHolder(inflater.inflate(R.layout.item_novel_hot, parent, false))
            // Checked before the plain 3 case, so inside a channel a type 3 row takes the channel
            // card.
            viewType == 3 && inChannel -> ChannelCreateViewHolder(inflater.inflate(R.layout.item_novel_channel_create, parent, false))
            viewType == 3 -> CreateViewHolder(inflater.inflate(R.layout.item_novel_create, parent, false))
            else -> MainViewHolder(inflater.inflate(R.layout.item_novel_main, parent, false))
        }
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) = holder.setData(books[position], position)

    override fun getItemCount(): Int = books.size
}
