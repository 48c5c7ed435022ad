/*
 * Shows a paged list of official messages for the signed-in user and lets them open one in a
 * detail screen. A presenter fetches pages of 20 and calls back into showOfficialMessages or
 * onOfficialLoadFailed, which close the pull-to-refresh or load-more spinner and either replace or
 * extend the list. The page info from the last response decides whether load-more asks for another
 * page. Opening a message waits for a result under request code 100, which updates that row's read
 * status and the "has_msg" flag that is handed back when the screen closes.
 */
package com.talnevel.agents.ui.business.user.message

import android.app.Activity
import android.content.Intent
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
import com.talnevel.agents.adapter.OfficialMessageAdapter
import com.talnevel.agents.entity.common.CommonResponse
import com.talnevel.agents.entity.common.ResponsePage
import com.talnevel.agents.entity.response.OfficialMessageResponse
import com.talnevel.agents.service.cache.UserSessionCache
import com.talnevel.agents.ui.base.UenBaseActivity
import com.talnevel.agents.util.ui.getContextString
import org.jetbrains.anko.startActivityForResult
import org.jetbrains.anko.toast

class OfficialMessageActivity : UenBaseActivity(), BaseQuickAdapter.OnItemClickListener, OnRefreshLoadMoreListener,
        OfficialMessageContract.OfficialMessageView {

    /**
     * Set in initViews; until then every load call through "?." does nothing.
     */
    private var presenter: OfficialMessageContract.OfficialMessagePresenter? = null

    private var adapter: OfficialMessageAdapter? = null

    /**
     * Starts from the caller's "has_msg" extra, is overwritten by each detail-screen result, and
     * is returned under the same key by both back and onBackPressed.
     */
    private var hasNewMessage: Boolean = false

    /**
     * Only ever 0, and reset to 0 in onRefresh; callbacks compare their pageNumber with it to tell
     * a first-page load from a load-more.
     */
    private var pageIndex: Int = 0

    /**
     * Paging info from the last non-null response; null until one arrives, which makes onLoadMore
     * stop with no more data.
     */
    private var page: ResponsePage? = null

    /**
     * onItemClick and onActivityResult index this list by adapter position, so it has to hold the
     * rows the adapter shows.
     */
    private var messages: ArrayList<OfficialMessageResponse>? = ArrayList()

    /**
     * Read once when the activity is built; if it is null, no page is ever requested.
     */
    private val userId = UserSessionCache.instance.getUserInfo()?.result?.userId

    override fun parseIntent() {
        hasNewMessage = intent.getBooleanExtra("has_msg", false) ?: false
    }

    override fun initViews() {

        findViewById<TextView>(R.id.tvCenter)?.let {
            it.text = ""
        }

        presenter = OfficialMessageListPresenter(this, this)

        findViewById<RecyclerView>(R.id.rlOfficialMessageList)?.let {
            it.layoutManager = LinearLayoutManager(this)
        }

        // The "!!" holds because the field starts as an empty list.
        adapter = OfficialMessageAdapter(messages!!)

        adapter?.run {
            // The empty view goes into the list's parent, so the layout must contain
            // rlOfficialMessageList or the cast fails.
            setEmptyView(R.layout.common_view_empty_message,
                    findViewById<RecyclerView>(R.id.rlOfficialMessageList)?.parent as ViewGroup)
        }

        findViewById<RecyclerView>(R.id.rlOfficialMessageList)?.let {
            it.adapter = adapter
        }

        // First request: page 0 with 20 rows.
        userId?.let {
            presenter?.loadOfficialMessages(getContextString(this, R.string.odName),
                    it, pageIndex, 20)
        }

    }

    override fun initData() {
        findViewById<SmartRefreshLayout>(R.id.refreshLayout)?.let {
            it.setOnRefreshLoadMoreListener(this)
        }

        adapter?.run {
            onItemClickListener = this@OfficialMessageActivity
        }

    }

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        if (messages != null) {
            // A readStatus of "1" counts as read; the flag is sent so the detail screen knows the
            // current state.
            val isRead = messages?.get(position)?.readStatus == "1"
            // Code 100 and the position are what onActivityResult uses to find and update this row
            // afterwards.
            startActivityForResult<MessageDetailsActivity>(100, "id" to messages!![position].msgId, "type" to "1", "is_read" to isRead, "position" to position)
        }
    }

    // Loads the next page while more pages remain
    override fun onLoadMore(refreshLayout: RefreshLayout?) {
        if (page == null) {
            refreshLayout?.finishLoadMoreWithNoMoreData()
            return
        }

        page!!.run {
            // Example: with totalPages 3 and pageNumber 2 it asks for page 3; once pageNumber
            // reaches 3 it ends with no more data.
            if (totalPages!! > pageNumber!!) {

                userId?.let {
                    presenter?.loadOfficialMessages(getContextString(this@OfficialMessageActivity, R.string.odName),
                            it, pageNumber!! + 1, 20)
                }

            } else {
                refreshLayout?.finishLoadMoreWithNoMoreData()
            }
        }
    }

    // Reloads from the first page
    override fun onRefresh(refreshLayout: RefreshLayout?) {
        pageIndex = 0

        userId?.let {
            presenter?.loadOfficialMessages(getContextString(this@OfficialMessageActivity, R.string.odName),
                    it, pageIndex, 20)
        }
    }

    override fun closeLoading() {
        dismissLoadingDialog()
    }

    override fun showLoading() {
        showLoadingDialog()
    }

    /**
     * A failure on page pageIndex came from the first load or a refresh, so that spinner is closed
     * as failed; any other page closes the load-more spinner.
     */
    override fun onOfficialLoadFailed(pageNumber: Int) {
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

    override fun showOfficialMessages(messages: CommonResponse<out ArrayList<OfficialMessageResponse>>?, pageNumber: Int) {
        if(pageNumber == pageIndex) {
            findViewById<SmartRefreshLayout>(R.id.refreshLayout)?.let {
                it.finishRefresh()
            }
        } else {
            findViewById<SmartRefreshLayout>(R.id.refreshLayout)?.let {
                it.finishLoadMore()
            }
        }

        // With a null response the spinner is still closed, but the list and page are left as they
        // were.
        messages?.let {
            page = it.page

            if (pageNumber == pageIndex) {
                // A first page replaces the whole list, so a refresh drops rows added by earlier
                // load-mores.
                this@OfficialMessageActivity.messages = it.result
                adapter?.setNewData(this@OfficialMessageActivity.messages)
            } else {
                adapter?.addData(it.result as ArrayList<OfficialMessageResponse>)
            }
        }
    }

    override fun back(view: View) {
        val intent = Intent().apply { putExtra("has_msg", hasNewMessage) }
        setResult(Activity.RESULT_OK, intent)
        finish()
    }

    override fun onBackPressed() {
        val intent = Intent().apply { putExtra("has_msg", hasNewMessage) }
        setResult(Activity.RESULT_OK, intent)
        super.onBackPressed()
    }

    override fun showToast(msg: String?) {
        msg?.let {
            toast(it)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        if (requestCode == 100) {
            if (resultCode == Activity.RESULT_OK && data != null) {
                val position = data.getIntExtra("position", -1)
                val isRead = data.getBooleanExtra("is_read", false)
                hasNewMessage = data.getBooleanExtra("has_msg", false)

                // -1 is the default used when the result carries no position; the size checks keep
                // an out-of-range position from touching the list.
                if (position != -1) {
                    if (messages?.size!! > 0) {
                        if (messages?.size!! > position) {
                            // Only the changed row is redrawn, so the rest of the list keeps its
                            // scroll and state.
                            messages?.get(position)?.readStatus = if(isRead) "1" else "0"
                            adapter?.notifyItemChanged(position)
                        }
                    }
                }
            }
        }
    }

    companion object {

    }

    override fun getLayoutId(): Int {
        return R.layout.user_activity_official_message
    }
}
