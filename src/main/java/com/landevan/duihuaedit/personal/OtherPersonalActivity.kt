/*
 * Shows another user's author page as a two-column staggered grid, loaded by the author id passed
 * in the intent and extended page by page as the user scrolls to the end. Startup, pull-to-refresh
 * and the reload button all call getData, which replaces the whole data set. The scroll listener
 * calls getMoreData, which appends the next page using the last item's dnovelId as a cursor. A
 * shared loading flag is set before each request and cleared in onFinish, so requests never
 * overlap, and hasMore records whether the latest response had any items.
 */
package com.landevan.duihuaedit.personal

import android.graphics.Color
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.cyue.reader5.R
import com.prirenix.app000005.common.api.ApiRequest
import com.prirenix.app000005.common.uibase.BaseActivity
import com.prirenix.app000005.common.utils.ToastUtils
import com.prirenix.app000005.common.utils.bindView
import com.landevan.duihuaedit.common.widget.LoadFailView
import com.landevan.duihuaedit.personal.adapter.OtherPersonAdapter
import com.landevan.duihuaedit.personal.bean.OtherPersonObject
import platform.http.callback.HttpCallback
import platform.http.error.HttpError

/**
 * 他人个人主页面面
 */
class OtherPersonalActivity : BaseActivity(), SwipeRefreshLayout.OnRefreshListener {

    private val recyclerView: RecyclerView by bindView(R.id.recylerview)
    private val ivBack: View by bindView(R.id.iv_back)
    private val swipeRefreshLayout: SwipeRefreshLayout by bindView(R.id.swipRefresh)

    var adapter = OtherPersonAdapter()
    /**
     * The adapter is handed this same object, and getMoreData appends to its list in place.
     */
    private var data: OtherPersonObject? = null
    var authorId = ""
    private var loading = false
    private var hasMore = false
    /**
     * Stays true until the first successful load, so the failure view only appears while nothing
     * has been shown yet.
     */
    var firstCome = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_other_person)
        initView()
        authorId = intent.getStringExtra("authorId")
        // Setting loading before the first request makes scrolling and pull-to-refresh do nothing
        // until it finishes.
        loading = true
        getData()
    }

    fun initView() {

        ivBack.setOnClickListener { finish() }
        val gridLayoutManager = StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
        recyclerView.layoutManager = gridLayoutManager
        recyclerView.setPadding(0, 0, 0, 0)
        adapter.setData(data)
        recyclerView.adapter = adapter
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {

            // Updated on every scroll step from the sign of dy, so the direction of the last
            // movement before the list settles decides whether paging runs.
            var scrollingDown = false

            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                if (loading) return
                val layoutManager = recyclerView.layoutManager as StaggeredGridLayoutManager

                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // Returns one last-visible position per column; with two columns and 10 items,
                    // [8, 9] gives a maximum of 9, which equals itemCount - 1 and so counts as
                    // reaching the end.
                    val lastVisibleItems = layoutManager.findLastVisibleItemPositions(IntArray(layoutManager.spanCount))
                    if (getMaxElem(lastVisibleItems) == layoutManager.itemCount - 1) {
                        if (scrollingDown) {
                            //执行加载
                            if (hasMore) {
                                loading = true
                                getMoreData()
                            } else {
                                ToastUtils.showToast("暂无更多")
                            }

                        }
                    }
                }
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                scrollingDown = dy > 0
            }
        })
        swipeRefreshLayout.setOnRefreshListener(this)
        swipeRefreshLayout.setDistanceToTriggerSync(100)
        swipeRefreshLayout.setProgressViewEndTarget(false, 200)
        swipeRefreshLayout.setColorSchemeColors(Color.RED, Color.RED)
    }

    /**
     * Returns Integer.MIN_VALUE for an empty array; here the array always has spanCount (2)
     * entries.
     */
    private fun getMaxElem(arr: IntArray): Int {
        val size = arr.size
        var maxVal = Integer.MIN_VALUE
        (0 until size).asSequence().filter { arr[it] > maxVal }.forEach { maxVal = arr[it] }
        return maxVal
    }


    override fun onRefresh() {
        // A refresh during a running request only hides the spinner, so no second request is
        // started.
        if (loading) {
            swipeRefreshLayout.isRefreshing = false
            return
        }
        loading = true
        getData()
    }

    fun getData() {
        val params = HashMap<String, String>()
        params["author"] = authorId
        ApiRequest("/user/author_page").post(params, object : HttpCallback<OtherPersonObject>() {
            override fun onSuccess(result: OtherPersonObject) {
                findViewById<LoadFailView>(R.id.lf_reload).visibility = View.GONE
                // An empty first page sets hasMore to false, so reaching the end shows the no-more
                // toast instead of paging.
                hasMore = result.data.list.size != 0
                data = result
                adapter.setData(data)
                adapter.notifyDataSetChanged()
                firstCome = false
            }

            override fun onFinish() {
                super.onFinish()
                // Resets the flag set by onCreate or onRefresh and stops the pull-to-refresh
                // spinner.
                loading = false
                swipeRefreshLayout.isRefreshing = false
            }

            override fun onFailure(error: HttpError?) {
                // After content has loaded once, failures are ignored and the old content stays;
                // before that, the reload button retries getData.
                if (!firstCome) return
                val failView = findViewById<LoadFailView>(R.id.lf_reload)
                failView.visibility = View.VISIBLE
                failView.setReloadListener { getData() }
            }
        })
    }

    fun getMoreData() {
        val params = HashMap<String, String>()
        params["author"] = authorId
        // The cursor is the dnovelId of the last loaded item, or an empty string when the list is
        // empty.
        var lastId = data?.data?.list?.lastOrNull()?.dnovelId?:""
        params["last_id"] = lastId
        ApiRequest("/user/author_page").post(params, object : HttpCallback<OtherPersonObject>() {
            override fun onSuccess(result: OtherPersonObject) {
                hasMore = result.data.list.size != 0
                // Counts the items before appending; with 10 existing and 5 new items, the insert
                // is reported as 5 items starting at position 11.
                val mark = data?.data?.list?.size!!
                data?.data?.list?.addAll(result.data.list)
                adapter.setData(data)
                adapter.notifyItemRangeInserted(mark + 1, result.data.list.size)
            }

            override fun onFinish() {
                super.onFinish()
                // Only loading is reset here, because paging never starts the refresh spinner.
                loading = false
            }
        })
    }


}
