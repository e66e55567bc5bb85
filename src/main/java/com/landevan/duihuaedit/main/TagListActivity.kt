/*
 * Pages through a tag's novels by calling MainModel.getTagData directly and receiving the result
 * itself as OnGetMainDataListener. It reuses the channel layout with the header hidden. page and
 * isNext come from each result, and loading is set before each request and cleared on a result or
 * a failure.
 */
package com.landevan.duihuaedit.main

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.cyue.reader5.R
import com.landevan.duihuaedit.main.adapter.MainAdapter
import com.landevan.duihuaedit.main.bean.BookItem
import com.landevan.duihuaedit.main.bean.MainObject
import com.landevan.duihuaedit.main.callbacklistener.OnGetMainDataListener
import com.landevan.duihuaedit.main.model.MainModel
import com.landevan.duihuaedit.main.presenter.MainPresenter
import com.prirenix.app000005.common.uibase.BaseActivity
import com.prirenix.app000005.common.utils.bindView

/**
 * The novels of one tag (extra `tag_id`), titled with the tag's name, the next page when the list
 * is scrolled to its end.
 */
class TagListActivity : BaseActivity(), OnGetMainDataListener {
    private val recyclerView: RecyclerView by bindView(R.id.recycler_view)

    private val books = ArrayList<BookItem>()
    private var page = 0
    private var isNext = 0
    private var loading = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_channel)
        findViewById<View>(R.id.channel_header).visibility = View.GONE
        recyclerView.layoutManager = StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
        recyclerView.adapter = MainAdapter(books, false)
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                val manager = recyclerView.layoutManager as StaggeredGridLayoutManager
                val last = manager.findLastVisibleItemPositions(null).maxOrNull() ?: return
                // Loads the next page only when the list moves down, no load is running, isNext is
                // 1 and the furthest visible item is the last book.
                if (dy > 0 && !loading && isNext == 1 && last >= books.size - 1) loadPage()
            }
        })
        loadPage()
    }

    private fun loadPage() {
        loading = true
        // Asks for page + 1, so 0 before any result gives page 1; a missing tag_id is sent as
        // empty.
        MainModel().getTagData((page + 1).toString(), intent.getStringExtra("tag_id") ?: "", this)
    }

    override fun onSuccess(mainObject: MainObject?) {
        findViewById<View>(R.id.progress).visibility = View.GONE
        val tag = mainObject ?: return
        // filterData runs before tag.books is read, so whatever it changes in the object is what
        // gets added.
        MainPresenter().filterData(tag)
        title = tag.tagName
        page = tag.page
        isNext = tag.isNext
        books.addAll(tag.books)
        // With 10 books before and 8 new ones, size is 18, so 8 rows are inserted from position
        // 10.
        recyclerView.adapter!!.notifyItemRangeInserted(books.size - tag.books.size, tag.books.size)
        loading = false
    }

    override fun onFail() {
        findViewById<View>(R.id.progress).visibility = View.GONE
        // page is unchanged on failure, so the next qualifying scroll asks for the same page
        // again.
        loading = false
    }
}
