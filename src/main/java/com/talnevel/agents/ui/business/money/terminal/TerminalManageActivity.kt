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
import com.scwang.smartrefresh.layout.a.h
import com.talnevel.agents.R
import com.talnevel.agents.AppIds.ViewIds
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
import org.greenrobot.eventbus.m

/**
 * 终端管理页
 */
class TerminalManageActivity : UenBaseActivity(), View.OnClickListener, TransferHistoryContract.View2 {
    private var adapter: TransferRecordAdapter? = null
    private var presenter: TransferHistoryContract.Presenter? = null
    private var orgId: String? = null
    private var pageNum = 0
    private var page: ResponsePage? = null
    private val pageSize = 25
    private var transferRecords: ArrayList<TransferHistoryInfo>? = arrayListOf()
    private val devNo = ""
    private val isAll = "1"

    override fun getLayoutId() = R.layout.money_activity_terminal_manage

    override fun parseIntent() {}

    override fun initViews() {
        findViewById<TextView>(ViewIds.tvCenter).text = getContextString(this, R.string.title_terminal_manager)
        findViewById<TextView>(ViewIds.tvRight).show()
        findViewById<TextView>(ViewIds.tvRight).text = ""

        presenter = TransferHistoryPresenter(this, this)
        findViewById<RecyclerView>(ViewIds.rvPartnerRecord).layoutManager = LinearLayoutManager(this)
        adapter = TransferRecordAdapter(transferRecords!!)
        adapter?.setEmptyView(R.layout.common_view_empty, findViewById<RecyclerView>(ViewIds.rvPartnerRecord)?.parent as ViewGroup?)
        findViewById<RecyclerView>(ViewIds.rvPartnerRecord).adapter = adapter

        // 获取信息
        UserSessionCache.getUserInfo()?.result?.orgId?.let {
            orgId = it
            presenter?.terminalInfo(it, true)
            presenter?.loadTransferHistory(it, null, devNo, isAll, pageNum, pageSize)
        }

        // 关闭下拉刷新，上拉加载更多
        findViewById<SmartRefreshLayout>(ViewIds.refreshTerminal)?.n(false)
        findViewById<SmartRefreshLayout>(ViewIds.refreshTerminal)?.a(object : com.scwang.smartrefresh.layout.d.a_2 {
            override fun b(refreshLayout: h) {
                if (page == null) {
                    refreshLayout.cL()
                    return
                }
                if (!orgId.isNullOrEmpty() && page != null && page!!.totalPages!! > page!!.pageNumber!!) {
                    presenter?.loadTransferHistory(orgId!!, null, devNo, isAll, page!!.pageNumber!! + 1, pageSize)
                } else refreshLayout.cL()
            }
        })
    }

    override fun initData() {
        findViewById<RelativeLayout>(ViewIds.rlTerminalTotal).setOnClickListener(this)
        findViewById<ImageView>(ViewIds.ivRecordMore).setOnClickListener(this)
        findViewById<TextView>(ViewIds.tvRight).setOnClickListener(this)

        adapter?.setOnItemClickListener { adapter, _, position ->
            (adapter.getItem(position) as TransferHistoryInfo).let {
                org.b.a.b.a_2.b(this@TerminalManageActivity, TransferRecordDetailActivity::class.java, arrayOf(
                        "allotBatch" to it.allotBatch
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

    override fun onClick(p: View?) {
        when (p) {
            findViewById<TextView>(ViewIds.tvRight) -> {
                org.b.a.b.a_2.a(this, PartnerSortListActivity::class.java, 100, arrayOf())
            }

            findViewById<RelativeLayout>(ViewIds.rlTerminalTotal) -> {
                org.b.a.b.a_2.b(this, MyTerminalActivity::class.java, arrayOf())
            }

            findViewById<ImageView>(ViewIds.ivRecordMore) -> {
                org.b.a.b.a_2.b(this, TransferRecordActivity::class.java, arrayOf())
            }
        }
    }

    /**
     * 显示终端信息
     */
    override fun showTerminalInfo(response: TerminalInfoResponse?) {
        response?.let {
            findViewById<TextView>(ViewIds.tvTerminalTotal).text = it.terminalNum.toString()
            findViewById<TextView>(ViewIds.tvTerminalBind).text = it.bindNum.toString()
            findViewById<TextView>(ViewIds.tvTerminalUnbind).text = it.unbindNum.toString()
        }
    }

    /**
     * 显示交易列表
     */
    override fun showTransferHistory(response: CommonResponse<ArrayList<TransferHistoryInfo>>?, requestedPage: Int) {
        findViewById<SmartRefreshLayout>(ViewIds.refreshTerminal).cC()
        response?.let {
            page = it.page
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
        findViewById<SmartRefreshLayout>(ViewIds.refreshTerminal).q(false)
    }

    @m(vv = ThreadMode.MAIN)
    fun onMessageEvent(event: CommonEvent) {
        when (event.code) {
            EventCode.CODE_TERMINAL_RECORD_SUCCESS -> {
                com.b.a.a_2.g("TerminalManageActivity", "")

                if (orgId != null) {
                    presenter?.terminalInfo(orgId!!)
                    presenter?.loadTransferHistory(orgId!!, null, devNo, isAll, pageNum, pageSize)
                }
            }
        }
    }

    override fun showToast(s: String?) {
        s?.let {
            Toast.makeText(this, it, Toast.LENGTH_SHORT).let {
                it.show()
            }
        }
    }
}
