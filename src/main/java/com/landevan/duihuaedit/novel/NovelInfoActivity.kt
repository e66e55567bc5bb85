/*
 * Shows a novel's info through NovelDetailPresenter, using the detail page's layout with the
 * reading button hidden. It implements NovelDetailView: getNovelId supplies the id, showData fills
 * the views, and loadFail and loadSuccess show or hide the failure view.
 */
package com.landevan.duihuaedit.novel

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.cyue.reader5.R
import com.landevan.duihuaedit.common.widget.LoadFailView
import com.landevan.duihuaedit.main.bean.BookItem
import com.landevan.duihuaedit.novel.presenter.NovelDetailPresenter
import com.landevan.duihuaedit.novel.viewinterface.NovelDetailView
import com.prirenix.app000005.common.uibase.BaseActivity
import com.prirenix.app000005.common.utils.ImageLoader

/**
 * A novel's info (extra `novel_id`): its detail as the detail page loads it, without the reading
 * button.
 */
class NovelInfoActivity : BaseActivity(), NovelDetailView {
    private val presenter = NovelDetailPresenter()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_novel_detail)
        title = "作品信息"
        findViewById<View>(R.id.tv_start_read).visibility = View.GONE
        // A tap on the failure view repeats the same loadData call.
        findViewById<LoadFailView>(R.id.loadFail).setReloadListener { presenter.loadData() }
        // The view is attached before the first loadData, so the presenter has this page when it
        // asks for the id or reports back.
        presenter.attachView(this)
        presenter.loadData()
    }

    override fun showData(novel: BookItem?) {
        val info = novel ?: return
        // A missing cover at any level passes a null url to the loader.
        ImageLoader.loadSimpleWithPlaceholder(findViewById<ImageView>(R.id.iv_novel_cover), info.cover?.normal?.url, R.drawable.icon_book_default)
        findViewById<TextView>(R.id.tv_novel_name).text = info.name
        findViewById<TextView>(R.id.tv_author).text = info.author
        findViewById<TextView>(R.id.tv_read_num).text = info.readNum
        findViewById<TextView>(R.id.tv_comment_num).text = info.commentNum
        findViewById<TextView>(R.id.tv_novel_des).text = info.intro
    }

    override fun loadFail() {
        findViewById<View>(R.id.loadFail).visibility = View.VISIBLE
    }

    override fun showLoading() = showLoadingDialog()

    override fun hideLoading() = dismissLoadingDialog()

    override fun loadSuccess() {
        findViewById<View>(R.id.loadFail).visibility = View.GONE
    }

    /**
     * A missing extra is sent as an empty id.
     */
    override fun getNovelId(): String = intent.getStringExtra("novel_id") ?: ""
}
