package com.talnevel.agents.ui.business.user.message

import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.a.h
import com.scwang.smartrefresh.layout.d.d_2
import com.talnevel.agents.R
import com.talnevel.agents.AppResources.ViewIds
import com.talnevel.agents.adapter.TimelyMessageAdapter
import com.talnevel.agents.entity.common.CommonResponse
import com.talnevel.agents.entity.common.ResponsePage
import com.talnevel.agents.entity.response.TimelyMessageResponse
import com.talnevel.agents.ui.base.UenBaseActivity
import com.talnevel.agents.util.ui.getContextString
import org.jetbrains.anko.startActivity
import org.jetbrains.anko.toast

class TimelyMessageActivity : UenBaseActivity(), BaseQuickAdapter.OnItemClickListener, d_2,
        TimelyMessageContract.TimelyMessageView {

    private var presenter: TimelyMessageContract.TimelyMessagePresenter? = null

    private var adapter: TimelyMessageAdapter? = null

    private var pageIndex: Int = 0

    private var page: ResponsePage? = null

    private var messages: ArrayList<TimelyMessageResponse>? = ArrayList()


    override fun initViews() {

        findViewById<TextView>(ViewIds.tvCenter)?.let {
            it.text = ""
        }

        presenter = TimelyMessageListPresenter(this, this)

        findViewById<RecyclerView>(ViewIds.rlTimelyMessageList)?.let {
            it.layoutManager = LinearLayoutManager(this)
        }

        adapter = TimelyMessageAdapter(messages!!)

        adapter?.run {
            setEmptyView(R.layout.common_view_empty_message,
                    findViewById<RecyclerView>(ViewIds.rlTimelyMessageList)?.parent as ViewGroup?)
        }

        findViewById<RecyclerView>(ViewIds.rlTimelyMessageList)?.let {
            it.adapter = adapter
        }

        presenter?.loadTimelyMessages(getContextString(this, R.string.odName),
                pageIndex, 25)
    }

    override fun parseIntent() {

    }

    override fun initData() {
        adapter?.run {
            onItemClickListener = this@TimelyMessageActivity
        }

        findViewById<SmartRefreshLayout>(ViewIds.refreshLayout)?.let {
            it.a(this)
        }
    }

    // Loads the next page while more pages remain
    override fun b(refreshLayout: h?) {
        if (page == null) {
            refreshLayout?.cL()
            return
        }

        page!!.run {
            if (totalPages!! > pageNumber!!) {
                presenter?.loadTimelyMessages(getContextString(this@TimelyMessageActivity, R.string.odName),
                        pageNumber!! + 1, 25)
            } else {
                refreshLayout?.cL()
            }
        }
    }

    // Reloads from the first page
    override fun a(refreshLayout: h?) {
        pageIndex = 0
        presenter?.loadTimelyMessages(getContextString(this@TimelyMessageActivity, R.string.odName),
                pageIndex, 25)
    }

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        messages?.let {
            startActivity<MessageDetailsActivity>("" to it[position].pushMessageLogId,
                    "type" to "0")
        }
    }

    override fun closeLoading() {
        dismissLoadingDialog()
    }

    override fun showLoading() {
        showLoadingDialog()
    }

    override fun showTimelyMessages(messages: CommonResponse<ArrayList<TimelyMessageResponse>>?, pageNumber: Int) {
        if(pageNumber == pageIndex) {
            findViewById<SmartRefreshLayout>(ViewIds.refreshLayout)?.let {
                it.cB()
            }
        } else {
            findViewById<SmartRefreshLayout>(ViewIds.refreshLayout)?.let {
                it.cC()
            }
        }

        messages?.let {
            page = it.page

            if (pageNumber == pageIndex) {
                this@TimelyMessageActivity.messages = it.result
                adapter?.setNewData(this@TimelyMessageActivity.messages)
            } else {
                adapter?.addData(it.result as ArrayList<TimelyMessageResponse>)
            }
        }
    }

    override fun onTimelyLoadFailed(pageNumber: Int) {
        if (pageNumber == pageIndex) {
            findViewById<SmartRefreshLayout>(ViewIds.refreshLayout)?.let {
                it.p(false)
            }
        } else {
            findViewById<SmartRefreshLayout>(ViewIds.refreshLayout)?.let {
                it.q(false)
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
