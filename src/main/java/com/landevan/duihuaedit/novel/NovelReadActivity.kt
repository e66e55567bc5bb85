/*
 * One NovelReadModel serves every request, and results come back through the listener interfaces
 * this page implements. load shows the dialog and reads novelId and chapterId. show then keeps the
 * chapter and its real id, fills the bar, scrolls to the line and asks for comments, which fill
 * the rows below the lines. Next, the catalog and a sign-in each change or reread chapterId.
 */
package com.landevan.duihuaedit.novel

import android.app.AlertDialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.cyue.reader5.R
import com.landevan.duihuaedit.common.widget.LoadFailView
import com.landevan.duihuaedit.novel.audio.AudioPlayerHandler
import com.landevan.duihuaedit.novel.bean.ChapterListBean
import com.landevan.duihuaedit.novel.bean.CommentBean
import com.landevan.duihuaedit.novel.bean.CommentsBean
import com.landevan.duihuaedit.novel.bean.LikeObjects
import com.landevan.duihuaedit.novel.bean.NovelDetailBean
import com.landevan.duihuaedit.novel.bean.NovelId
import com.landevan.duihuaedit.novel.callbacklistener.GetCataLogListener
import com.landevan.duihuaedit.novel.handler.CatalogModel
import com.landevan.duihuaedit.novel.handler.NovelReadModel
import com.landevan.duihuaedit.novel.listener.CommentsListener
import com.landevan.duihuaedit.novel.listener.LikeListener
import com.landevan.duihuaedit.novel.listener.NovelIdListener
import com.landevan.duihuaedit.novel.listener.NovelLoginListener
import com.landevan.duihuaedit.novel.listener.NovelReadListener
import com.prirenix.app000005.account.AccountManager
import com.prirenix.app000005.account.event.LoginSuccessEvent
import com.prirenix.app000005.common.push.PushRouter
import com.prirenix.app000005.common.uibase.BaseActivity
import com.prirenix.app000005.common.utils.ImageLoader
import com.prirenix.app000005.common.utils.ToastUtils
import com.prirenix.app000005.common.utils.bindView
import de.greenrobot.event.EventBus

/**
 * Reads one chapter of a dialogue novel (extras `novel_id`, `chapter_id`; an empty chapter reads
 * where the user left off): its lines with the speaker's name and head, then the novel's comments.
 * Likes the chapter, goes to the next one or to the catalog's, saves the line read up to when left,
 * and reads again after a sign-in.
 */
class NovelReadActivity : BaseActivity(), NovelReadListener, NovelLoginListener, LikeListener,
        CommentsListener, NovelIdListener {
    private val recyclerView: RecyclerView by bindView(R.id.recycler_view)
    private val tvLike: TextView by bindView(R.id.tv_like)
    private val tvComment: TextView by bindView(R.id.tv_comment)
    private val loadFail: LoadFailView by bindView(R.id.lf_reload)

    private val model = NovelReadModel()
    private var novelId = ""
    /**
     * Empty until show replaces it with the chapter actually read, so later likes, next and saves
     * name a real chapter.
     */
    private var chapterId = ""
    /**
     * Null until the first chapter shows; likes, next and the line rows all wait for it.
     */
    private var chapter: NovelDetailBean? = null
    private val comments = ArrayList<CommentBean>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_novel_read)
        novelId = intent.getStringExtra("novel_id") ?: ""
        chapterId = intent.getStringExtra("chapter_id") ?: ""
        recyclerView.layoutManager = LinearLayoutManager(this)
        recyclerView.adapter = LineAdapter()
        loadFail.setReloadListener { load() }
        // When signed out, the tap opens sign-in, and the LoginSuccessEvent handler below rereads
        // the chapter; when signed in, it likes only once a chapter is shown.
        tvLike.setOnClickListener {
            if (!AccountManager.getInstance().isLoggedIn) {
                AccountManager.getInstance().startLoginActivity(this)
            } else if (chapter != null) {
                model.like(novelId, chapterId, this)
            }
        }
        tvComment.setOnClickListener { PushRouter.route(this, chapter?.comment?.schema) }
        findViewById<View>(R.id.tv_next).setOnClickListener {
            val current = chapter ?: return@setOnClickListener
            // isNext 0 marks the last chapter and only shows a toast; the result of gotoNext comes
            // to onNextChapter.
            if (current.isNext == 0) ToastUtils.showToast("已经是最后一章了") else model.gotoNext(novelId, chapterId, this)
        }
        findViewById<View>(R.id.tv_catalog).setOnClickListener { showCatalog() }
        // Registered here and unregistered in onDestroy, so onEventMainThread receives
        // LoginSuccessEvent for the page's whole life.
        EventBus.getDefault().register(this)
        load()
    }

    private fun load() {
        showLoadingDialog()
        model.read(novelId, chapterId, this)
    }

    override fun onNovelRead(data: NovelDetailBean?) {
        dismissLoadingDialog()
        show(data)
    }

    override fun onNovelReadFailed() {
        dismissLoadingDialog()
        loadFail.visibility = View.VISIBLE
    }

    /**
     * A reread after sign-in opens no dialog, so there is none to dismiss.
     */
    override fun onLoginNovelRead(data: NovelDetailBean?) = show(data)

    private fun show(data: NovelDetailBean?) {
        // A null result leaves the previous chapter on screen.
        val read = data ?: return
        loadFail.visibility = View.GONE
        chapter = read
        // Taken from the result, so an empty starting chapterId becomes the chapter that was read.
        chapterId = read.chapterId
        title = read.title
        tvLike.text = "赞 " + read.likeNum
        tvLike.isSelected = read.isLike == 1
        tvComment.text = "评论 " + read.comment.num
        // The adapter reads its lines from chapter, so chapter is set before this notify.
        recyclerView.adapter!!.notifyDataSetChanged()
        recyclerView.scrollToPosition(read.lineNum)
        // Comments belong to the whole novel and are fetched again after each chapter is shown.
        model.getComments(novelId, this)
    }

    override fun onLikes(likes: LikeObjects?) {
        val liked = likes ?: return
        tvLike.text = "赞 " + liked.likeNum
        tvLike.isSelected = liked.isLike == 1
    }

    override fun onComments(comments: CommentsBean?) {
        this.comments.clear()
        // The held comments are replaced, not added to.
        this.comments.addAll(comments?.comments ?: return)
        recyclerView.adapter!!.notifyDataSetChanged()
    }

    override fun onNextChapter(next: NovelId?) {
        // A null result or id leaves chapterId as it was and reads nothing.
        chapterId = next?.chapterId ?: return
        load()
    }

    override fun onNextFailed() {
        ToastUtils.showToast("加载失败")
    }

    private fun showCatalog() {
        CatalogModel().getCataLogs(novelId, object : GetCataLogListener {
            override fun onSuccess(data: ChapterListBean?) {
                val chapters = data?.list ?: return
                AlertDialog.Builder(this@NovelReadActivity)
                        .setTitle("目录")
                        .setItems(chapters.map { it.title }.toTypedArray()) { _, which ->
                            chapterId = chapters[which].chapterId.toString()
                            load()
                        }
                        .show()
            }
        })
    }

    /**
     * EventBus finds this by its onEventMainThread name and calls it on the main thread; the
     * reread goes through readAfterLogin and comes back through onLoginNovelRead.
     */
    fun onEventMainThread(event: LoginSuccessEvent) {
        model.readAfterLogin(novelId, chapterId, this)
    }

    override fun onPause() {
        super.onPause()
        val read = chapter ?: return
        val last = (recyclerView.layoutManager as LinearLayoutManager).findLastVisibleItemPosition()
        // The last visible row is clamped to the lines: with 20 lines and a comment row at 23 in
        // view it saves 19, and -1 when nothing is laid out saves 0.
        model.saveReadPosition(novelId, chapterId, minOf(maxOf(last, 0), read.dialogs.size - 1))
    }

    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        // Stops the shared player so a line's audio does not keep playing after the page is gone.
        AudioPlayerHandler.getInstance().stopPlaying()
        super.onDestroy()
    }

    /** The chapter's lines, then its comments. */
    private inner class LineAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        /**
         * Read from chapter on every use, so the rows follow whatever show last set; it is empty
         * before a chapter arrives.
         */
        private val lines get() = chapter?.dialogs ?: arrayListOf()

        /**
         * Rows 0 to lines.size - 1 are lines and the rest are comments: with 20 lines and 5
         * comments there are 25 rows, and row 22 is comment 2.
         */
        override fun getItemViewType(position: Int) = if (position < lines.size) 0 else 1

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val layout = if (viewType == 0) R.layout.item_read_line else R.layout.item_comment
            return object : RecyclerView.ViewHolder(LayoutInflater.from(parent.context).inflate(layout, parent, false)) {}
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val view = holder.itemView
            if (position >= lines.size) {
                bindComment(view, comments[position - lines.size])
                view.setOnClickListener { PushRouter.route(this@NovelReadActivity, chapter?.comment?.schema) }
                return
            }
            // chapter!! below cannot fail, because lines is non-empty only while chapter is set.
            val line = lines[position]
            // 101 and 102 are the narrator's text and image: no speaker
            val role = if (line.type > 100) null else chapter!!.roles.firstOrNull { it.roleId == line.paragraph.roleId }
            val head = view.findViewById<ImageView>(R.id.iv_head)
            val name = view.findViewById<TextView>(R.id.tv_name)
            // Visibility is set both ways on every bind because rows are recycled; a roleId that
            // matches no role hides head and name, as for a narrator line.
            head.visibility = if (role == null) View.GONE else View.VISIBLE
            name.visibility = head.visibility
            name.text = role?.name
            ImageLoader.loadSimpleWithPlaceholder(head, role?.pic, R.drawable.default_user_head_view)
            val text = view.findViewById<TextView>(R.id.tv_text)
            val image = view.findViewById<ImageView>(R.id.iv_image)
            val audio = line.paragraph.audio
            // Types 2 and 102 show an image in place of the text.
            val isImage = line.type == 2 || line.type == 102
            image.visibility = if (isImage) View.VISIBLE else View.GONE
            text.visibility = if (isImage) View.GONE else View.VISIBLE
            if (isImage) ImageLoader.loadSimpleWithPlaceholder(image, line.paragraph.cover?.normal?.url, R.drawable.icon_book_default)
            // A line with audio shows a play label with its timeLength instead of its text.
            text.text = if (audio.url.isEmpty()) line.paragraph.text else "▶ 语音 " + audio.timeLength + "\""
            // The listener is cleared on lines without audio, so a recycled row does not play an
            // earlier line's clip.
            text.setOnClickListener(if (audio.url.isEmpty()) null else View.OnClickListener { AudioPlayerHandler.getInstance().play(audio.url) })
        }

        override fun getItemCount() = lines.size + comments.size
    }
}
