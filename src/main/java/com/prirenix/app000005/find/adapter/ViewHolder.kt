/*
 * Caches one rank icon, three rank text views and three rank rows from a single inflated item
 * view, so the lookups run once per view rather than on every update.
 */
package com.prirenix.app000005.find.adapter

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.prirenix.app000005.R

/**
 * Each cast throws during construction if viewItem lacks that id or the id points to another view
 * type.
 */
class ViewHolder(viewItem: View) {
    var ivRank: ImageView = viewItem.findViewById(R.id.iv_rank) as ImageView
    var tvRank0: TextView = viewItem.findViewById(R.id.tv_rank_0) as TextView
    var tvRank1: TextView = viewItem.findViewById(R.id.tv_rank_1) as TextView
    var tvRank2: TextView = viewItem.findViewById(R.id.tv_rank_2) as TextView
    var llRank0: LinearLayout = viewItem.findViewById(R.id.ll_rank_0) as LinearLayout
    var llRank1: LinearLayout = viewItem.findViewById(R.id.ll_rank_1) as LinearLayout
    var llRank2: LinearLayout = viewItem.findViewById(R.id.ll_rank_2) as LinearLayout
}
