/*
 * Shows a paged list of timely messages and opens a detail screen for a tapped item. A presenter
 * fetches pages of 25 and reports through showTimelyMessages or onTimelyLoadFailed, which close
 * the refresh or load-more spinner and either replace or extend the list. The page info from the
 * last response decides whether load-more asks for another page. Unlike the official list, no user
 * id is passed and no result comes back from the detail screen.
 */
package com.talnevel.agents.ui.business.user.message

import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import com.talnevel.agents.R
import com.talnevel.agents.adapter.TimelyMessageAdapter
import com.talnevel.agents.entity.common.CommonResponse
import com.talnevel.agents.entity.common.ResponsePage
import com.talnevel.agents.entity.response.TimelyMessageResponse
import com.talnevel.agents.ui.base.UenBaseActivity
import com.talnevel.agents.util.ui.getContextString
import org.jetbrains.anko.startActivity
import org.jetbrains.anko.toast

class TimelyMessageActivity : UenBaseActivity(), BaseQuickAdapter.OnItemClickListener, OnRefreshLoadMoreListener,
        TimelyMessageContract.TimelyMessageView {

    private var presenter: TimelyMessageContract.TimelyMessagePresenter? = null

    private var adapter: TimelyMessageAdapter? = null

    /**
     * Only ever 0, and reset in onRefresh; callbacks compare their pageNumber with it to tell a
     * first page from a load-more.
     */
    private var pageIndex: Int = 0

    /**
     * Null until the first non-null response, which makes onLoadMore stop at once.
     */
    private var page: ResponsePage? = null

    /**
     * onItemClick indexes this list by adapter position, so it must match the rows the adapter
     * shows.
     */
    private var messages: ArrayList<TimelyMessageResponse>? = ArrayList()


    override fun initViews() {

        findViewById<TextView>(R.id.tvCenter)?.let {
            it.text = ""
        }

        presenter = TimelyMessageListPresenter(this, this)

        findViewById<RecyclerView>(R.id.rlTimelyMessageList)?.let {
            it.layoutManager = LinearLayoutManager(this)
        }

        // The "!!" holds because the field starts as an empty list.
        adapter = TimelyMessageAdapter(messages!!)

        adapter?.run {
            setEmptyView(R.layout.common_view_empty_message,
                    findViewById<RecyclerView>(R.id.rlTimelyMessageList)?.parent as ViewGroup?)
        }

        findViewById<RecyclerView>(R.id.rlTimelyMessageList)?.let {
            it.adapter = adapter
        }

        // The first page is requested right after the views are built, with page 0 and 25 rows.
        presenter?.loadTimelyMessages(getContextString(this, R.string.odName),
                pageIndex, 25)
    }

    override fun parseIntent() {

    }

    override fun initData() {
        adapter?.run {
            onItemClickListener = this@TimelyMessageActivity
        }

        findViewById<SmartRefreshLayout>(R.id.refreshLayout)?.let {
            it.setOnRefreshLoadMoreListener(this)
        }
    }

    // Loads the next page while more pages remain
    override fun onLoadMore(refreshLayout: RefreshLayout?) {
        if (page == null) {
            refreshLayout?.finishLoadMoreWithNoMoreData()
            return
        }

        page!!.run {
            // Example: with totalPages 4 and pageNumber 1 it asks for page 2; when the two are
            // equal it ends with no more data.
            if (totalPages!! > pageNumber!!) {
                presenter?.loadTimelyMessages(getContextString(this@TimelyMessageActivity, R.string.odName),
                        pageNumber!! + 1, 25)
            } else {
                refreshLayout?.finishLoadMoreWithNoMoreData()
            }
        }
    }

    // Reloads from the first page
    override fun onRefresh(refreshLayout: RefreshLayout?) {
        pageIndex = 0
        presenter?.loadTimelyMessages(getContextString(this@TimelyMessageActivity, R.string.odName),
                pageIndex, 25)
    }

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        messages?.let {
            // Type "0" with pushMessageLogId as the id, while the official list sends "1" and
            // msgId; the detail screen is opened without waiting for a result.
            startActivity<MessageDetailsActivity>("id" to it[position].pushMessageLogId,
                    "type" to "0")
        }
    }

    override fun closeLoading() {
        dismissLoadingDialog()
    }

    override fun showLoading() {
        showLoadingDialog()
    }

    override fun showTimelyMessages(messages: CommonResponse<out ArrayList<TimelyMessageResponse>>?, pageNumber: Int) {
        // A page equal to pageIndex answers the first load or a refresh, so the refresh spinner is
        // closed; anything else closes load-more.
        if(pageNumber == pageIndex) {
            findViewById<SmartRefreshLayout>(R.id.refreshLayout)?.let {
                it.finishRefresh()
            }
        } else {
            findViewById<SmartRefreshLayout>(R.id.refreshLayout)?.let {
                it.finishLoadMore()
            }
        }

        messages?.let {
            page = it.page

            // A first page replaces the list and adapter data; later pages are appended to the
            // adapter.
            if (pageNumber == pageIndex) {
                this@TimelyMessageActivity.messages = it.result
                adapter?.setNewData(this@TimelyMessageActivity.messages)
            } else {
                adapter?.addData(it.result as ArrayList<TimelyMessageResponse>)
            }
        }
    }

    /**
     * Same split as showTimelyMessages, but each spinner is closed as failed.
     */
    override fun onTimelyLoadFailed(pageNumber: Int) {
        if (pageNumber == pageIndex) {
            findViewById<SmartRefreshLayout>(R.id.refreshLayout)?.let {
                it.finishRefresh(false)
            }
        } else {
            findViewById<SmartRefreshLayout>(R.id.refreshLayout)?.let {
                it.finishLoadMore(false)
            }
        }
    }

    override fun showToast(msg: String?) {
        msg?.let {
            toast(it)
        }
    }

    companion object {

    }

    override fun getLayoutId(): Int {
        return R.layout.user_activity_timely_message
    }
}
