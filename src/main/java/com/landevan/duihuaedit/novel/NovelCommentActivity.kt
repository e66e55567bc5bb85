/*
 * Pages through a novel's comments by the id of the last one held, with CommentModel reporting
 * back through OnGetCommentsListener. Each page refreshes the header and appends its comments.
 * loading is set before each request and cleared only in onEnd. bindComment is shared with the
 * reading page, which shows the same rows under a chapter.
 */
package com.landevan.duihuaedit.novel

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.cyue.reader5.R
import com.landevan.duihuaedit.common.utils.CommentLikeUtils
import com.landevan.duihuaedit.common.utils.LikeCallback
import com.landevan.duihuaedit.novel.bean.CommentBean
import com.landevan.duihuaedit.novel.bean.CommentsBean
import com.landevan.duihuaedit.novel.callbacklistener.OnGetCommentsListener
import com.landevan.duihuaedit.novel.handler.CommentModel
import com.prirenix.app000005.common.uibase.BaseActivity
import com.prirenix.app000005.common.utils.ImageLoader
import com.prirenix.app000005.common.utils.bindView

/**
 * A novel's comments (extra `novel_id`) under its cover, name and author; the next ones when the
 * list is scrolled to its end; a tap on a comment's count likes it.
 */
class NovelCommentActivity : BaseActivity(), OnGetCommentsListener {
    private val recyclerView: RecyclerView by bindView(R.id.recycler_view)

    private val comments = ArrayList<CommentBean>()
    private var novelId = ""
    private var isNext = 0
    /**
     * True from the start, so no scroll asks for more before the first page arrives.
     */
    private var loading = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_novel_comment)
        title = "评论"
        novelId = intent.getStringExtra("novel_id") ?: ""
        recyclerView.layoutManager = LinearLayoutManager(this)
        recyclerView.adapter = CommentAdapter()
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                val last = (recyclerView.layoutManager as LinearLayoutManager).findLastVisibleItemPosition()
                // Paging goes by the last comment held, not by a page number; the first load sends
                // an empty id.
                if (dy > 0 && !loading && isNext == 1 && last >= comments.size - 1) load(comments.last().commentId)
            }
        })
        load("")
    }

    private fun load(lastId: String) {
        loading = true
        CommentModel().getComments(novelId, lastId, this)
    }

    override fun onSuccess(data: CommentsBean?) {
        // A null page returns here without changing the list; loading is cleared in onEnd, not
        // here.
        val page = data ?: return
        findViewById<TextView>(R.id.tv_novel_name).text = page.name
        findViewById<TextView>(R.id.tv_author).text = page.author
        ImageLoader.loadSimpleWithPlaceholder(findViewById(R.id.iv_cover), page.cover, R.drawable.icon_book_default)
        isNext = page.isNext
        comments.addAll(page.comments)
        // With 20 comments before and 10 new ones, 10 rows are inserted from position 20.
        recyclerView.adapter!!.notifyItemRangeInserted(comments.size - page.comments.size, page.comments.size)
    }

    override fun onEnd() {
        loading = false
    }

    private inner class CommentAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
                object : RecyclerView.ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_comment, parent, false)) {}

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val comment = comments[position]
            bindComment(holder.itemView, comment)
            // The listener is set on every bind, so a recycled row likes the comment it now shows.
            val zan = holder.itemView.findViewById<TextView>(R.id.tv_zan)
            zan.setOnClickListener {
                // Only the bean's zanNum is raised here, and the row shows the new count the next
                // time bindComment runs for it; zan itself is passed to likeComment.
                CommentLikeUtils.likeComment(comment.commentId, zan, LikeCallback { comment.zanNum++ })
            }
        }

        override fun getItemCount() = comments.size
    }
}

/** Shows a comment in an item_comment row: its writer's name and head, its text, time and likes. */
internal fun bindComment(view: View, comment: CommentBean) {
    // Each call looks its views up again, because the holders keep no references to them.
    view.findViewById<TextView>(R.id.tv_name).text = comment.userName
    view.findViewById<TextView>(R.id.tv_content).text = comment.content
    view.findViewById<TextView>(R.id.tv_time).text = comment.timeStr
    view.findViewById<TextView>(R.id.tv_zan).text = comment.zanNum.toString()
    ImageLoader.loadSimpleWithPlaceholder(view.findViewById<ImageView>(R.id.iv_head), comment.headImgUrl, R.drawable.default_user_head_view)
}
