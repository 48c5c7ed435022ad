/*
 * Shows merchant counts and a paged merchant list for one org. The org is taken from the intent
 * extras and can be replaced through QueryInstitutionsActivity. loadData is the single entry point
 * for requests: the list call runs for every page, but the totals call runs only when the page
 * equals pageIndex, which stays 0. So refresh and org changes reload both, while load-more fetches
 * the list alone. The presenter answers through showMerchantDetail, showMerchantsList and
 * showListError. pageInfo from the last list response decides whether load-more asks for another
 * page.
 */
package com.talnevel.agents.ui.business.service.merchant

import android.app.Activity
import android.content.Intent
import android.support.v7.widget.LinearLayoutManager
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import com.talnevel.agents.R
import com.talnevel.agents.adapter.MerchantInfoAdapter
import com.talnevel.agents.entity.common.CommonResponse
import com.talnevel.agents.entity.common.ResponsePage
import com.talnevel.agents.entity.response.MerchantsDetailsInfo
import com.talnevel.agents.entity.response.MerchantsDetailsResponse
import com.talnevel.agents.ui.base.UenBaseActivity
import com.talnevel.agents.ui.institutions.QueryInstitutionsActivity
import kotlinx.android.synthetic.main.service_activity_merchant_info.*
import org.jetbrains.anko.startActivityForResult

/**
 * Merchant statistics of one org: own and total merchant counts with their additions, then the
 * merchant list (15 a page, the adapter marks the first three). The org comes from the Service tab
 * and can be changed through the institution picker.
 */
class MerchantInfoActivity : UenBaseActivity(), View.OnClickListener, MerchantContract.MerchantDetailView {

    private var adapter: MerchantInfoAdapter? = null
    private var presenter: MerchantContract.MerchantDetailPresenter? = null
    private var orgId: String? = null
    private var orgName: String? = null
    private var orgNo: String? = null
    private var relationType: String? = null
    /**
     * Reset to 0 on refresh and on an org change, and never set higher; any page number above it
     * means load-more.
     */
    private var pageIndex: Int = 0
    private var pageInfo: ResponsePage? = null

    override fun getLayoutId(): Int {
        return R.layout.service_activity_merchant_info
    }

    override fun parseIntent() {
        intent?.let {
            orgId = it.getStringExtra("orgId")
            orgNo = it.getStringExtra("orgNo")
            orgName = it.getStringExtra("orgName")
            relationType = it.getStringExtra("relationType")
        }
        tvOrgName?.text = orgName
        tvOrgNumber?.text = orgNo
    }

    override fun initViews() {
        presenter = MerchantDetailPresenterImpl(this, this)
        recyclerView?.layoutManager = LinearLayoutManager(applicationContext)
        adapter = MerchantInfoAdapter(arrayListOf())
        adapter?.setEmptyView(R.layout.common_view_empty, recyclerView?.parent as ViewGroup?)
        recyclerView?.adapter = adapter
        // The first load runs here with the loading dialog, after the presenter and adapter it
        // needs have been created.
        loadData(pageIndex, true)
    }

    override fun initData() {
        rlOrg?.setOnClickListener(this)
        refreshLayout.setOnRefreshListener {
            pageIndex = 0
            loadData(pageIndex, false)
        }
        refreshLayout.setOnLoadMoreListener {
            val page = pageInfo
            // Both page fields must be non-null here, since !! throws otherwise. The next page is
            // requested while totalPages exceeds pageNumber + 1. With totalPages 3 and pageNumber
            // 1 it loads page 2; at pageNumber 2 it only stops the load-more indicator.
            if (page != null && page.totalPages!! > page.pageNumber!! + 1) {
                loadData(page.pageNumber!! + 1, false)
            } else {
                refreshLayout.finishLoadMore()
            }
        }
    }

    override fun onClick(view: View?) {
        if (view == rlOrg) {
            // Request code 200 is matched in onActivityResult.
            startActivityForResult<QueryInstitutionsActivity>(200)
        }
    }

    // Time type "1" with no begin or end date, as the team and terminal screens send by default.
    private fun loadData(page: Int, showLoading: Boolean) {
        // Nothing is requested while relationType or orgId is null.
        val type = relationType ?: return
        val id = orgId ?: return
        presenter?.merchantInfoList(type, id, "1", "", "", page, 15, showLoading)
        if (page == pageIndex) {
            presenter?.merchantInfoTotal(type, id, "1", "", "", showLoading)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 200 && resultCode == Activity.RESULT_OK && data != null) {
            // Picking the org already shown changes nothing. A different org replaces all four org
            // fields and the header, then reloads from page 0 with the dialog.
            if (orgId != data.getStringExtra("orgId")) {
                orgId = data.getStringExtra("orgId")
                orgName = data.getStringExtra("orgName")
                orgNo = data.getStringExtra("orgNo")
                relationType = data.getStringExtra("relationType")
                tvOrgName?.text = orgName
                tvOrgNumber?.text = orgNo
                pageIndex = 0
                loadData(pageIndex, true)
            }
        }
    }

    override fun showMerchantDetail(response: CommonResponse<MerchantsDetailsResponse>?) {
        response?.result?.let {
            tvMyShop?.text = "${it.myShop}"
            // Additions are prefixed with a plus sign, so an addMyShop of 4 reads +4.
            tvAddMyShop?.text = "+${it.addMyShop}"
            tvShopTotal?.text = "${it.shopTotal}"
            tvAddShopTotal?.text = "+${it.addShopTotal}"
        }
    }

    override fun showMerchantsList(response: CommonResponse<out List<MerchantsDetailsInfo>>?, pageNo: Int) {
        if (pageNo == pageIndex) refreshLayout.finishRefresh() else refreshLayout.finishLoadMore()
        // The indicator is stopped before the null check, so an empty response still ends it,
        // while pageInfo and the list keep their previous state.
        val result = response?.result ?: return
        pageInfo = response.page
        if (pageNo == pageIndex) adapter?.setNewData(result) else adapter?.addData(result)
    }

    override fun showListError(pageNo: Int) {
        if (pageNo == pageIndex) refreshLayout.finishRefresh(false) else refreshLayout.finishLoadMore(false)
    }

    override fun showLoading() {
        showLoadingDialog("")
    }

    override fun closeLoading() {
        dismissLoadingDialog()
    }

    override fun showToast(msg: String?) {
        msg?.let { Toast.makeText(this, it, Toast.LENGTH_SHORT).show() }
    }
}
