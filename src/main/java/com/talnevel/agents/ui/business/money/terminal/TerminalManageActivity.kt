/*
 * Shows the organization's terminal counts and a paged list of transfer records, with all data
 * arriving through a TransferHistoryContract presenter that calls back into showTerminalInfo,
 * showTransferHistory and onPageFailed. initViews sets up the list and, when the cached user has
 * an orgId, requests the counts and page pageNum. After that, the load-more listener asks for the
 * next page based on the last ResponsePage stored in page. An EventBus event with
 * CODE_TERMINAL_RECORD_SUCCESS reloads both the counts and page pageNum.
 */
package com.talnevel.agents.ui.business.money.terminal

import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.talnevel.agents.R
import com.talnevel.agents.adapter.TransferRecordAdapter
import com.talnevel.agents.constant.EventCode
import com.talnevel.agents.entity.common.CommonResponse
import com.talnevel.agents.entity.common.ResponsePage
import com.talnevel.agents.entity.eventbus.CommonEvent
import com.talnevel.agents.entity.response.TerminalInfoResponse
import com.talnevel.agents.entity.response.TransferHistoryInfo
import com.talnevel.agents.service.cache.UserSessionCache
import com.talnevel.agents.ui.base.UenBaseActivity
import com.talnevel.agents.ui.business.money.terminal.transfer.TransferRecordActivity
import com.talnevel.agents.ui.business.money.terminal.transfer.TransferRecordDetailActivity
import com.talnevel.agents.ui.business.service.partner.PartnerSortListActivity
import com.talnevel.agents.util.ui.getContextString
import com.talnevel.agents.util.ui.show
import org.greenrobot.eventbus.ThreadMode
import org.greenrobot.eventbus.Subscribe

/**
 * 终端管理页
 */
class TerminalManageActivity : UenBaseActivity(), View.OnClickListener, TransferHistoryContract.View2 {
    private var adapter: TransferRecordAdapter? = null
    private var presenter: TransferHistoryContract.Presenter? = null
    private var orgId: String? = null
    /**
     * Index of the initial page and never reassigned, so showTransferHistory treats a response for
     * this index as a reset and any other index as an append.
     */
    private var pageNum = 0
    /**
     * Paging info from the latest response; while it is null, load-more ends immediately with no
     * more data.
     */
    private var page: ResponsePage? = null
    private val pageSize = 25
    /**
     * Backing list given to the adapter, replaced by the result of each response for page pageNum.
     */
    private var transferRecords: ArrayList<TransferHistoryInfo>? = arrayListOf()
    /**
     * devNo and isAll are fixed arguments passed unchanged to every loadTransferHistory call.
     */
    private val devNo = ""
    private val isAll = "1"

    override fun getLayoutId() = R.layout.money_activity_terminal_manage

    override fun parseIntent() {}

    override fun initViews() {
        findViewById<TextView>(R.id.tvCenter).text = getContextString(this, R.string.title_terminal_manager)
        findViewById<TextView>(R.id.tvRight).show()
        findViewById<TextView>(R.id.tvRight).text = ""

        presenter = TransferHistoryPresenter(this, this)
        findViewById<RecyclerView>(R.id.rvPartnerRecord).layoutManager = LinearLayoutManager(this)
        // Safe to force here because transferRecords is initialized to an empty list and only
        // replaced later.
        adapter = TransferRecordAdapter(transferRecords!!)
        // The empty view is attached to the RecyclerView's parent so it can appear while the list
        // has no items.
        adapter?.setEmptyView(R.layout.common_view_empty, findViewById<RecyclerView>(R.id.rvPartnerRecord)?.parent as ViewGroup?)
        findViewById<RecyclerView>(R.id.rvPartnerRecord).adapter = adapter

        // 获取信息
        UserSessionCache.instance.getUserInfo()?.result?.orgId?.let {
            // orgId is set only here, so without a cached orgId nothing loads, page stays null,
            // and load-more and event reloads do nothing.
            orgId = it
            presenter?.terminalInfo(it, true)
            presenter?.loadTransferHistory(it, null, devNo, isAll, pageNum, pageSize)
        }

        // 关闭下拉刷新，上拉加载更多
        findViewById<SmartRefreshLayout>(R.id.refreshTerminal)?.setEnableRefresh(false)
        // Pull-to-refresh is turned off just above, so paging happens only through load-more.
        findViewById<SmartRefreshLayout>(R.id.refreshTerminal)?.setOnLoadMoreListener(object : com.scwang.smartrefresh.layout.listener.OnLoadMoreListener {
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                if (page == null) {
                    refreshLayout.finishLoadMoreWithNoMoreData()
                    return
                }
                // Requests the next page while totalPages exceeds pageNumber; for example,
                // totalPages 3 with pageNumber 1 requests page 2, while pageNumber 3 ends with no
                // more data.
                if (!orgId.isNullOrEmpty() && page != null && page!!.totalPages!! > page!!.pageNumber!!) {
                    presenter?.loadTransferHistory(orgId!!, null, devNo, isAll, page!!.pageNumber!! + 1, pageSize)
                } else refreshLayout.finishLoadMoreWithNoMoreData()
            }
        })
    }

    override fun initData() {
        findViewById<RelativeLayout>(R.id.rlTerminalTotal).setOnClickListener(this)
        findViewById<ImageView>(R.id.ivRecordMore).setOnClickListener(this)
        findViewById<TextView>(R.id.tvRight).setOnClickListener(this)

        // Opening a record's detail screen passes its allotBatch plus the org id, name and code
        // read from the session cache.
        adapter?.setOnItemClickListener { adapter, _, position ->
            (adapter.getItem(position) as TransferHistoryInfo).let {
                org.jetbrains.anko.internals.AnkoInternals.internalStartActivity(this@TerminalManageActivity, TransferRecordDetailActivity::class.java, arrayOf(
                        "allotBatch" to it.allotBatch, "org_id" to orgId, "org_name" to UserSessionCache.instance.getUserInfo()?.result?.orgName,
                        "org_no" to UserSessionCache.instance.getUserInfo()?.result?.orgCode
                ))
            }
        }
    }

    override fun showLoading() {
        showLoadingDialog()
    }

    override fun closeLoading() {
        dismissLoadingDialog()
    }

    /**
     * The clicked view is matched against each view looked up again by id, so only these three
     * views trigger navigation.
     */
    override fun onClick(p: View?) {
        when (p) {
            findViewById<TextView>(R.id.tvRight) -> {
                // The partner list is started for a result with request code 100.
                org.jetbrains.anko.internals.AnkoInternals.internalStartActivityForResult(this, PartnerSortListActivity::class.java, 100, arrayOf())
            }

            findViewById<RelativeLayout>(R.id.rlTerminalTotal) -> {
                org.jetbrains.anko.internals.AnkoInternals.internalStartActivity(this, MyTerminalActivity::class.java, arrayOf())
            }

            findViewById<ImageView>(R.id.ivRecordMore) -> {
                org.jetbrains.anko.internals.AnkoInternals.internalStartActivity(this, TransferRecordActivity::class.java, arrayOf())
            }
        }
    }

    /**
     * 显示终端信息
     */
    override fun showTerminalInfo(response: TerminalInfoResponse?) {
        response?.let {
            findViewById<TextView>(R.id.tvTerminalTotal).text = it.terminalNum.toString()
            findViewById<TextView>(R.id.tvTerminalBind).text = it.bindNum.toString()
            findViewById<TextView>(R.id.tvTerminalUnbind).text = it.unbindNum.toString()
        }
    }

    /**
     * 显示交易列表
     */
    override fun showTransferHistory(response: CommonResponse<out ArrayList<TransferHistoryInfo>>?, requestedPage: Int) {
        // The load-more footer is finished first so it stops even when the response is null.
        findViewById<SmartRefreshLayout>(R.id.refreshTerminal).finishLoadMore()
        response?.let {
            page = it.page
            // A response for pageNum replaces the list, which covers the first load and event
            // reloads; a load-more response for any other page is appended.
            if (requestedPage == pageNum) {
                transferRecords = it.result
                adapter?.setNewData(transferRecords)
            } else {
                adapter?.addData(it.result as ArrayList<TransferHistoryInfo>)
            }
        }
    }

    /**
     * 刷新页码错误时
     */
    override fun onPageFailed(index: Int) {
        // Marks the load-more attempt as failed; the failed page index is not used.
        findViewById<SmartRefreshLayout>(R.id.refreshTerminal).finishLoadMore(false)
    }

    /**
     * Delivered on the main thread, so the presenter calls it makes start from the UI thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: CommonEvent) {
        when (event.code) {
            EventCode.CODE_TERMINAL_RECORD_SUCCESS -> {
                com.logging.core.Logger.d("TerminalManageActivity", "")

                if (orgId != null) {
                    presenter?.terminalInfo(orgId!!, false)
                    // Reloads page pageNum, so the list is replaced rather than extended.
                    presenter?.loadTransferHistory(orgId!!, null, devNo, isAll, pageNum, pageSize)
                }
            }
            else -> {}
        }
    }

    /**
     * A null message shows no toast.
     */
    override fun showToast(s: String?) {
        s?.let {
            Toast.makeText(this, it, Toast.LENGTH_SHORT).let {
                it.show()
            }
        }
    }
}
