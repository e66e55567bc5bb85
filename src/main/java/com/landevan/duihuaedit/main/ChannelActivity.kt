/*
 * Implements MainView for MainPresenter, which reads the channel, load type and page from it. The
 * presenter answers by setting the MainObject, filling the shared books list and calling the
 * notify and show methods. The scroll listener sets loading and switches loadType to more before
 * it asks for the next page. The notify and empty callbacks clear loading, so only one page is
 * requested at a time.
 */
package com.landevan.duihuaedit.main

import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.cyue.reader5.R
import com.landevan.duihuaedit.main.adapter.MainAdapter
import com.landevan.duihuaedit.main.bean.BookItem
import com.landevan.duihuaedit.main.bean.MainObject
import com.landevan.duihuaedit.main.presenter.MainPresenter
import com.landevan.duihuaedit.main.viewinterface.MainView
import com.prirenix.app000005.common.uibase.BaseActivity
import com.prirenix.app000005.common.utils.ImageLoader
import com.prirenix.app000005.common.utils.bindView

/**
 * A channel's novels (extra `channel`): its header, then the novels in two columns, the next page
 * when the list is scrolled to its end.
 */
class ChannelActivity : BaseActivity(), MainView {
    private val header: View by bindView(R.id.channel_header)
    private val ivIcon: ImageView by bindView(R.id.iv_channel_icon)
    private val tvName: TextView by bindView(R.id.tv_channel_name)
    private val recyclerView: RecyclerView by bindView(R.id.recycler_view)
    private val tvEmpty: View by bindView(R.id.tv_empty)
    private val progress: View by bindView(R.id.progress)

    private val presenter = MainPresenter()
    private val books = ArrayList<BookItem>()
    private var mainObject: MainObject? = null
    /**
     * Starts as new for the first load; only the scroll listener changes it, to more, and nothing
     * sets it back.
     */
    private var loadType = "new"
    /**
     * True from the start, so no scroll can ask for more before the first page has arrived.
     */
    private var loading = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_channel)
        // A listener that does nothing still makes the header clickable, so taps on it are
        // consumed there.
        header.setOnClickListener(NoOpClickListener())
        recyclerView.layoutManager = StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
        recyclerView.adapter = MainAdapter(books, true)
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                val manager = recyclerView.layoutManager as StaggeredGridLayoutManager
                // Holds one last position per column, and the largest is the furthest item shown.
                // With 20 books and columns ending at 18 and 19, last is 19, which meets
                // books.size - 1, so the next page is requested when the list moves down and
                // isNext is 1.
                val last = manager.findLastVisibleItemPositions(null).maxOrNull() ?: return
                if (dy > 0 && !loading && mainObject?.isNext == 1 && last >= books.size - 1) {
                    loading = true
                    loadType = "more"
                    presenter.getMainData()
                }
            }
        })
        presenter.setMainView(this)
        presenter.getMainData()
    }

    override fun getLoadType() = loadType

    override fun getChannelType(): String = intent.getStringExtra("channel") ?: ""

    /**
     * The page after the last one loaded: page 2 gives 3, and with no MainObject yet it gives 1.
     */
    override fun getLastLoadParameter() = ((mainObject?.page ?: 0) + 1).toString()

    override fun hideProgress() {
        progress.visibility = View.GONE
    }

    override fun setMainObject(mainObject: MainObject?) {
        this.mainObject = mainObject
    }

    override fun refreshHeader() {
        val channel = mainObject ?: return
        title = channel.channelName
        tvName.text = channel.channelName
        ImageLoader.loadSimpleWithPlaceholder(ivIcon, channel.channelIcon, R.drawable.icon_channel_default)
        // An empty colour keeps the layout's own header background.
        if (channel.channelColour.isNotEmpty()) header.setBackgroundColor(Color.parseColor(channel.channelColour))
    }

    /**
     * This is the same list the adapter reads, so rows added to it show once a notify method runs.
     */
    override fun getBookList(): List<BookItem> = books

    override fun showList() {
        if (books.isEmpty()) {
            showEmptyView()
        } else {
            tvEmpty.visibility = View.GONE
            recyclerView.visibility = View.VISIBLE
        }
    }

    override fun notifyListChanged() {
        recyclerView.adapter!!.notifyDataSetChanged()
        loading = false
    }

    override fun notifyLoadMoreFinished() {
        loading = false
    }

    /**
     * Counts from start to the end of the list, so it must be called after appending: with 20
     * books before and 10 added, start 20 inserts 10 rows.
     */
    override fun notifyItemRangeInserted(start: Int) {
        recyclerView.adapter!!.notifyItemRangeInserted(start, books.size - start)
    }

    override fun showEmptyView() {
        recyclerView.visibility = View.GONE
        tvEmpty.visibility = View.VISIBLE
        loading = false
    }
}
