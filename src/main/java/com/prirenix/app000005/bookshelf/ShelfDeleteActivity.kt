/*
 * Shows the bookshelf items passed in by the launching screen as a grid of three books per list
 * row, lets the user toggle each book's selection, and deletes the selected books after a
 * confirmation dialog. Selection lives in seldatalist, a list of flags kept at the same length and
 * order as adapter.lists, so flag k belongs to the book at index k, which sits in row k / 3,
 * column k % 3. Every selection change goes through notifyDataSetChanged to redraw the check icons
 * and through updateUI to refresh the delete button label and the select-all button. After a
 * successful delete, the books are marked deleted, removed from the list, and every flag is reset.
 */
package com.prirenix.app000005.bookshelf

import android.app.AlertDialog
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.TextUtils
import android.text.style.ImageSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.ImageView
import android.widget.ListView
import android.widget.TextView
import com.prirenix.app000005.R
import com.prirenix.app000005.bookshelf.model.BookshelfItem
import com.prirenix.app000005.common.OnNoRepeatClickListener
import com.prirenix.app000005.common.uibase.BaseActivity
import com.prirenix.app000005.common.utils.BookShelfUtils
import com.prirenix.app000005.common.utils.ImageLoader
import com.prirenix.app000005.common.utils.NovelImageSizes
import com.prirenix.app000005.common.utils.ToastUtils
import com.prirenix.app000005.common.widget.DynamicHeightSketchImageView
import platform.http.callback.ActionCallback

class ShelfDeleteActivity : BaseActivity() {

    var fblBookshelf: ListView? = null
    var rlHead: View? = null
    var btnConfirm: View? = null
    var btnAll: TextView? = null
    var btnFinish: TextView? = null
    var btnDelText: TextView? = null

    /**
     * One flag per book, at the same index as adapter.lists; the adapter and the click handlers
     * index it as row * 3 + column.
     */
    var seldatalist = ArrayList<Boolean>()

    val adapter: ListAdapter = ListAdapter()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_shelf_delete)
        setupWindow(false)
        // The cast is unchecked, so the intent must carry an ArrayList of BookshelfItem under this
        // key; this same list object becomes adapter.lists.
        val bookshelfs = intent.getSerializableExtra("BookshelfList") as ArrayList<BookshelfItem>
        // The default of -1 matches no index, so without the extra nothing starts selected.
        val selectedPos = intent.getIntExtra("selectedPos", -1)

        // Builds exactly one flag per book, so seldatalist starts at the same size as the list.
        for (i in bookshelfs.indices) {
            if (i == selectedPos) {
                seldatalist.add(true)
            } else {
                seldatalist.add(false)
            }
        }

        fblBookshelf = findViewById(R.id.fbl_bookshelf)
        rlHead = findViewById(R.id.rl_bookshelf_head)
        btnConfirm = findViewById(R.id.rl_bottom_btn)
        btnAll = findViewById(R.id.tv_all)
        btnFinish = findViewById(R.id.tv_finish)
        btnDelText = findViewById(R.id.tv_bottom_btn_text)

        adapter.setItems(bookshelfs)
        fblBookshelf?.adapter = adapter

        btnConfirm!!.setOnClickListener(
            object : OnNoRepeatClickListener() {
                override fun onNoRepeatClick(v: View?) {

                    // Counts the selected flags; with none selected, the tap returns without
                    // showing the dialog.
                    var selCount = 0
                    for (b in seldatalist) {
                        if (b) selCount++
                    }

                    if (selCount == 0) {
                        return
                    }

                    AlertDialog.Builder(this@ShelfDeleteActivity)
                        .setMessage("是否确认删除？")
                        .setPositiveButton(android.R.string.ok) { _, _ ->
                            val delBookshelfs: ArrayList<BookshelfItem> = ArrayList()
                            // Collects the selected books in list order to pass to
                            // BookshelfManager.deleteBooks.
                            for (i in 0 until adapter.lists.size) {
                                if (seldatalist[i]) {
                                    delBookshelfs.add(adapter.lists[i])
                                }
                            }
                            // Only onSuccess is overridden here, so the list and the flags change
                            // only after a successful delete.
                            BookshelfManager.deleteBooks(delBookshelfs, object : ActionCallback() {
                                override fun onSuccess() {
                                    ToastUtils.showToast("删除成功。")
                                    val iterator = adapter.lists.iterator()
                                    var j = 0
                                    val delIndexs = ArrayList<Int>()
                                    // Records the selected indexes before any removal, while each
                                    // index still points at the same book as its flag.
                                    for(i in 0 until adapter.lists.size) {
                                        if(seldatalist[i]) {
                                            delIndexs.add(i)
                                        }
                                    }
                                    // Marks each deleted book by its novelId as a string, using
                                    // the indexes taken before the list shrinks.
                                    for(index in delIndexs) {
                                        BookShelfUtils.markDeleted(adapter.lists[index].novelId.toString())
                                    }

                                    // j counts positions in the original list; seldatalist is not
                                    // changed during the walk, so seldatalist[j] matches the
                                    // current element. With books [A, B, C] and flags [false,
                                    // true, false], only B is removed, when j is 1.
                                    while (iterator.hasNext()) {
                                        iterator.next()
                                        if (seldatalist[j]) {
                                            iterator.remove()
                                        }
                                        j++
                                    }
                                    // Rebuilds the flags all false at the new list size, so the
                                    // indexes stay aligned with the shortened list.
                                    seldatalist.clear()
                                    for (i in adapter.lists) {
                                        seldatalist.add(false)
                                    }
                                    updateUI()
                                    adapter.notifyDataSetChanged()
                                }
                            })
                        }
                        .setNegativeButton(android.R.string.cancel, null).create().show()
                }
            }
        )

        btnAll!!.setOnClickListener(object : OnNoRepeatClickListener() {
            override fun onNoRepeatClick(v: View?) {
                // Chooses between the two modes by comparing the button's current text with the
                // select-all label, and then switches the label so the next tap does the opposite.
                if (btnAll?.text?.equals("全选")!!) {
                    for (i in 0 until seldatalist.size) {
                        seldatalist[i] = true
                    }
                    // the last item is left unselected
                    seldatalist[seldatalist.size - 1] = false
                    btnAll?.text = "取消"
                } else {
                    for (i in 0 until seldatalist.size) {
                        seldatalist[i] = false
                    }
                    btnAll?.text = "全选"
                }
                adapter.notifyDataSetChanged()
                updateUI()
            }
        })

        // Uses a plain click listener rather than OnNoRepeatClickListener.
        btnFinish!!.setOnClickListener {
            goback()
        }

        updateUI()
    }

    /**
     * Passing 0, 0 to overridePendingTransition turns off the exit animation for this finish.
     */
    fun goback() {
        finish()
        overridePendingTransition(0, 0)
    }

    override fun onBackPressed() {
        goback()
    }

    /**
     * Recomputes the selection count from the flags on every call. With two books selected, the
     * label reads 删除(2) in the red color; with none, it reads 删除 in grey.
     */
    fun updateUI() {
        var selCount = 0
        for (b in seldatalist) {
            if (b) selCount++
        }
        if (selCount > 0) {
            btnDelText?.text = "删除($selCount)"
            btnDelText?.setTextColor(resources.getColor(R.color.c_ef3a3a))
        } else {
            btnDelText?.text = "删除"
            btnDelText?.setTextColor(resources.getColor(R.color.c_999999))
        }
        // The select-all button is visible only when there are at least two books; otherwise it is
        // INVISIBLE, which keeps its space in the layout.
        if (adapter.lists.size > 1) {
            btnAll?.visibility = View.VISIBLE
        } else {
            btnAll?.visibility = View.INVISIBLE
        }
    }

    /**
     * Adapts the flat book list to rows of three, where each row's view shows up to three book
     * cells.
     */
    inner class ListAdapter : BaseAdapter {

        var lists: ArrayList<BookshelfItem> = ArrayList()

        constructor() : super() {

        }

        /**
         * Keeps a reference to the given list rather than a copy, so removals made through lists
         * change the caller's list too.
         */
        fun setItems(lists: ArrayList<BookshelfItem>) {
            this.lists = lists
            notifyDataSetChanged()
        }

        override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {

            val holder: Holder
            var convertView = convertView
            if (convertView == null) {
                // Inflates with a null parent; the Holder is stored as the tag so that recycled
                // views can reuse their looked-up children.
                convertView = LayoutInflater.from(this@ShelfDeleteActivity).inflate(R.layout.bookshelf_list_item, null)
                holder = Holder(convertView!!)
                convertView.tag = holder
            } else {
                holder = convertView.tag as Holder
            }

            val item = getItem(position)
            holder.setData(item, position)
            return convertView
        }

        /**
         * Rounds up the division by three: 7 books give 7 / 3 = 2, plus 1 for the remainder, so 3
         * rows; 6 books give 2 rows; 0 books give 0 rows.
         */
        override fun getCount(): Int {
            return if (lists.size % 3 == 0) {
                lists.size / 3
            } else {
                lists.size / 3 + 1
            }
        }

        override fun getItemId(position: Int): Long {
            return position.toLong()
        }

        /**
         * Returns the row's three slots, with null for each slot past the end of the list.
         */
        override fun getItem(position: Int): Array<BookshelfItem?> {
            // i is one past the last slot index of this row, so i minus the list size is the
            // number of empty slots in the last row.
            val i = (position + 1) * 3

            val b: Array<BookshelfItem?>
            // For example, with 7 books and row 2, i is 9 and 9 - 7 = 2, so only b[0] = lists[6]
            // is filled; with 8 books the difference is 1 and two slots are filled.
            if (i - lists.size == 2) {
                b = arrayOfNulls<BookshelfItem>(3)
                b[0] = lists[position * 3]
            } else if (i - lists.size == 1) {
                b = arrayOfNulls<BookshelfItem>(3)
                b[0] = lists[position * 3]
                b[1] = lists[position * 3 + 1]
            } else {
                b = arrayOfNulls<BookshelfItem>(3)
                b[0] = lists[position * 3]
                b[1] = lists[position * 3 + 1]
                b[2] = lists[position * 3 + 2]
            }
            return b
        }

        /**
         * Holds ten parallel view lists, each with one entry per column, so index i in every list
         * belongs to the same cell.
         */
        inner class Holder(rootView: View) {

            var ll = ArrayList<View>()
            var pic = ArrayList<DynamicHeightSketchImageView>()
            var audioBookJiTextView = ArrayList<TextView>()
            var nameText = ArrayList<TextView>()
            var updateIm = ArrayList<ImageView>()
            var tvAux = ArrayList<TextView>()
            var fl = ArrayList<View>()
            var addBook = ArrayList<DynamicHeightSketchImageView>()
            var isDownLoad = ArrayList<TextView>()
            var bookSel = ArrayList<ImageView>()

            /**
             * The three bindViews calls run in column order, and that order sets the index each
             * column gets in the lists.
             */
            init {

                val ll1 = rootView.findViewById<View>(R.id.ll_bookshelf_item_1)
                val ll2 = rootView.findViewById<View>(R.id.ll_bookshelf_item_2)
                val ll3 = rootView.findViewById<View>(R.id.ll_bookshelf_item_3)
                bindViews(ll1)
                bindViews(ll2)
                bindViews(ll3)

            }

            /**
             * Looks up one cell's child views and appends them, so each call adds exactly one
             * entry to every list.
             */
            private fun bindViews(rootView: View) {
                ll.add(rootView)
                pic.add(rootView.findViewById<View>(R.id.iv_bookshelf_item_pic) as DynamicHeightSketchImageView)
                audioBookJiTextView.add(rootView.findViewById(R.id.audio_book_ji_text_view))
                nameText.add(rootView.findViewById<View>(R.id.tv_bookshelf_item_name) as TextView)
                updateIm.add(rootView.findViewById<View>(R.id.im_update) as ImageView)
                tvAux.add(rootView.findViewById<View>(R.id.tv_aux) as TextView)
                fl.add(rootView.findViewById(R.id.fl_bookshelf_item_pic))
                addBook.add(rootView.findViewById<View>(R.id.im_add_book) as DynamicHeightSketchImageView)
                isDownLoad.add(rootView.findViewById<View>(R.id.tv_isDownLoad) as TextView)
                bookSel.add(rootView.findViewById<View>(R.id.iv_book_sel) as ImageView)
            }

            fun setData(item: Array<BookshelfItem?>, position: Int) {

                // A null slot is made INVISIBLE rather than GONE, so the last row's occupied cells
                // keep their widths.
                for (i in 0..2) {
                    if (item[i] == null) {
                        ll[i].visibility = View.INVISIBLE
                    } else {
                        ll[i].visibility = View.VISIBLE
                        // An item with novelId -10 shows none of its views and its cell's click
                        // listener is cleared, so it can never be toggled.
                        if(((item[i]?.novelId) == -10L)){
                            ll[i].setOnClickListener(null)
                            pic[i].visibility = View.INVISIBLE
                            audioBookJiTextView[i].visibility = View.GONE
                            nameText[i].visibility = View.INVISIBLE
                            fl[i].visibility = View.GONE
                            updateIm[i].visibility = View.GONE
                            addBook[i].visibility = View.GONE
                            bookSel[i].visibility = View.GONE
                            isDownLoad[i].visibility = View.GONE
                        }else {
                            pic[i].visibility = View.VISIBLE

                            // For novelType 4, the cover is shown square, with an episode-count
                            // label built from paragraphNum; other types use the ratio from
                            // NovelImageSizes.
                            if (item[i]?.novelType == 4) {
                                pic[i].setHeightRatio(1.0)
                                audioBookJiTextView[i].visibility = View.VISIBLE
                                audioBookJiTextView[i].text = "${item[i]?.paragraphNum}集"
                            } else {
                                audioBookJiTextView[i].visibility = View.GONE
                                pic[i].setHeightRatio(NovelImageSizes.getImageRatioBenchmark())
                            }
                            nameText[i].visibility = View.VISIBLE
                            fl[i].visibility = View.VISIBLE
                            addBook[i].visibility = View.GONE
                            // Clears the drawable before loading, so a recycled cell shows no
                            // earlier book's cover while the new image loads.
                            pic[i].setImageDrawable(null)
                            ImageLoader.loadSimpleWithPlaceholder(pic[i], item[i]?.pic,R.drawable.common_image_not_loaded_90_120)

                            if (item[i]?.update == 1) {
                                updateIm[i].visibility = View.VISIBLE
                            } else {
                                updateIm[i].visibility = View.GONE
                            }

                            if (TextUtils.isEmpty(item[i]?.dailyFree)) {
                                tvAux[i].visibility = View.GONE
                            } else {
                                tvAux[i].visibility = View.VISIBLE
                                tvAux[i].text = item[i]?.dailyFree
                            }

                            // The downloaded badge follows BookShelfUtils.isDownloaded, keyed by
                            // the novelId as a string.
                            if (BookShelfUtils.isDownloaded((item[i]?.novelId).toString())) {
                                isDownLoad[i].visibility = View.VISIBLE
                            } else {
                                isDownLoad[i].visibility = View.GONE
                            }

                            // For recommended books, the four characters of the placeholder text
                            // are replaced by the icon span, and a space and the name are appended
                            // after it.
                            if (item[i]?.recommend == 1) {
                                val imageSpan = CenteredImageSpan(
                                    this@ShelfDeleteActivity,
                                    R.drawable.icon_groom
                                )
                                val spannableString = SpannableString("icon")
                                spannableString.setSpan(imageSpan, 0, 4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                                nameText[i].text = spannableString
                                nameText[i].append(" ")
                                nameText[i].append(item[i]?.novelName)
                            } else {
                                nameText[i].text = item[i]?.novelName
                            }

                            bookSel[i].visibility = View.VISIBLE

                            // Maps this cell to its flag: row 1, column 2 reads seldatalist[5].
                            if (seldatalist[position * 3 + i]) {
                                bookSel[i].setImageResource(R.drawable.icon_shelf_delete_sel)
                            } else {
                                bookSel[i].setImageResource(R.drawable.icon_shelf_delete_nor)
                            }

                            // k captures the column for the listener; a new listener replaces the
                            // old one each time the cell is bound, so position and k match the
                            // current row.
                            val k = i
                            ll[i].setOnClickListener(object : OnNoRepeatClickListener() {
                                override fun onNoRepeatClick(view: View?) {

                                    // Flips the flag, then redraws the rows so the check icon
                                    // updates, and refreshes the delete label and count.
                                    val b = seldatalist[position * 3 + k]
                                    seldatalist[position * 3 + k] = !b
                                    notifyDataSetChanged()
                                    updateUI()
                                }

                            })
                        }

                    }
                }
            }
        }

    }

    /**
     * Draws its drawable centered vertically on the text line instead of aligned to the baseline.
     */
    inner class CenteredImageSpan(context: Context, drawableRes: Int) : ImageSpan(context, drawableRes) {
        override fun draw(canvas: Canvas, text: CharSequence, start: Int, end: Int, x: Float, top: Int, y: Int, bottom: Int, paint: Paint) {
            val drawable = drawable
            val fontMetricsInt = paint.fontMetricsInt
            // Adds the baseline to the descent and to the (negative) ascent, averages the two to
            // get the text's vertical middle, and subtracts half the drawable's height. For
            // example, y 100, ascent -30, descent 8, and a drawable bottom of 40 give (108 + 70) /
            // 2 - 20 = 69.
            val transY = (y + fontMetricsInt.descent + y + fontMetricsInt.ascent) / 2 -
                    drawable.bounds.bottom / 2
            // The save and restore pair keeps the translation from affecting drawing after this
            // span.
            canvas.save()
            canvas.translate(x, transY.toFloat())
            drawable.draw(canvas)
            canvas.restore()
        }
    }

}
