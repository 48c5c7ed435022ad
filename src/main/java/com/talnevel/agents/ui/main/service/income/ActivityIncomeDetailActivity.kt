/*
 * Shows one organization's activity income for a period as a paged list under a header. initViews
 * reads the caller's extras, fills the header and asks the presenter for page 0. The presenter
 * answers through showIncomeDetailList, which either replaces the list or appends to it.
 * Pull-to-refresh restarts from page 0, and load-more asks for the page after the last one
 * received, held in page.
 */
package com.talnevel.agents.ui.main.service.income

import android.support.v7.widget.LinearLayoutManager
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import com.talnevel.agents.R
import com.talnevel.agents.adapter.ActivityIncomeDetailAdapter
import com.talnevel.agents.entity.common.CommonResponse
import com.talnevel.agents.entity.common.ResponsePage
import com.talnevel.agents.entity.response.ActivityIncomeDetailResponse
import com.talnevel.agents.ui.base.UenBaseActivity
import kotlinx.android.synthetic.main.activity_activity_income_detail.*

/**
 * 活动收益详情界面
 *
 */
class ActivityIncomeDetailActivity : UenBaseActivity(), ActivityIncomeDetailContract.ActivityIncomeDetailView {

    companion object

    private var layoutManager: LinearLayoutManager? = null
    private var adapter: ActivityIncomeDetailAdapter? = null
    private var presenter: ActivityIncomeDetailPresenter? = null
    // First page number, only ever set to 0. showIncomeDetailList compares a response's page
    // number with it to tell a refresh from a load-more.
    private var pageNumber: Int = 0
    // Paging info of the latest response. It stays null until the first one arrives, and until
    // then load-more stops at once.
    private var page: ResponsePage? = null
    private var incomeList = ArrayList<ActivityIncomeDetailResponse>()

    /**
     *  上级传过来的数据
     */
    private var orgId: String = ""
    private var date: String = ""
    private var timeType: String = ""
    private var relationType: String = ""
    private var showDate: String = ""
    private var totalAmount: String = ""
    private var orgName: String = ""
    private var orgNumber: String = ""
    private var orgTotalAmount: String = ""


    // Extras are read in initViews instead, so nothing is done here.
    override fun parseIntent() {
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_activity_income_detail
    }

    override fun initViews() {
        findViewById<TextView>(R.id.tvCenter)?.text = "详情"
        adapter = ActivityIncomeDetailAdapter(incomeList)
        layoutManager = LinearLayoutManager(this)
        // The empty layout is attached to the list's parent, so it appears while the adapter holds
        // no rows.
        adapter?.setEmptyView(R.layout.common_view_empty, rcvActivityIncomeDetail?.parent as ViewGroup?)
        rcvActivityIncomeDetail?.adapter = adapter
        rcvActivityIncomeDetail?.layoutManager = layoutManager

        presenter = ActivityIncomeDetailPresenter(this, this)

        intent?.let {
            date = it.getStringExtra("date") ?: ""
            orgId = it.getStringExtra("org_id") ?: ""
            timeType = it.getStringExtra("timeType") ?: ""
            showDate = it.getStringExtra("showDate") ?: ""
            totalAmount = it.getStringExtra("totalAmount") ?: ""
            orgName = it.getStringExtra("orgName") ?: ""
            orgNumber = it.getStringExtra("orgNumber") ?: ""
            orgTotalAmount = it.getStringExtra("orgTotalAmount") ?: ""
            relationType = it.getStringExtra("relationType") ?: ""
        }

        tvIncomeDetailDate?.text = showDate + "  收益"
        tvIncomeDetailAmount?.text = totalAmount
        tvOrgName?.text = orgName
        tvOrgNumber?.text = orgNumber
        tvIncomeAmount?.text = "$orgTotalAmount（元）"

        // The first load is started only after the extras have been read, because the request
        // carries them.
        requestPage(pageNumber)

    }


    private fun requestPage(page: Int) {
        // Page size is fixed at 10, and results come back through showIncomeDetailList.
        presenter?.loadIncomeDetail(orgId, date, timeType, relationType, page, 10)
    }

    override fun showIncomeDetailList(response: CommonResponse<out List<ActivityIncomeDetailResponse>>) {
        // A response for page 0 ends the refresh animation and any other response ends load-more.
        // A response with no page info compares unequal, so it takes the load-more path.
        if (response.page?.pageNumber == pageNumber) {
            refreshLayout.finishRefresh()
        } else {
            refreshLayout.finishLoadMore()
        }
        page = response.page
        if (response.page?.pageNumber == pageNumber) {
            if (response.result != null) {
                // Refresh replaces the backing list and hands the new one to the adapter. A null
                // result keeps the old rows.
                incomeList = response.result as ArrayList<ActivityIncomeDetailResponse>
                adapter?.setNewData(incomeList)
            }
        } else {
            response.result?.let { adapter?.addData(it as ArrayList<ActivityIncomeDetailResponse>) }
        }
    }

    override fun showLoading() {
        showLoadingDialog()
    }

    override fun closeLoading() {
        dismissLoadingDialog()
    }

    override fun initData() {
        refreshLayout?.setOnRefreshListener(OnRefreshListener { _ ->
            pageNumber = 0
            requestPage(pageNumber)
        })
        refreshLayout?.setOnLoadMoreListener(OnLoadMoreListener {
            page?.let {
                // Example: with totalPages 3 and pageNumber 1, page 2 is requested and the
                // response stops the spinner. Otherwise the spinner is stopped right away.
                if (it.totalPages!! > it.pageNumber!!) {
                    requestPage(it.pageNumber!! + 1)
                    return@OnLoadMoreListener
                }
            }
            refreshLayout?.finishLoadMore()
        })
    }

    override fun showToast(msg: String?) {
        msg?.let {
            Toast.makeText(this, it, Toast.LENGTH_SHORT).show()
        }
    }

}
