/*
 * Lets the user pick a bank branch from a paged list and returns the chosen branch's name and code
 * to the calling activity as its result. The parent bank number and a county name come in through
 * the intent, and the county name is trimmed of a trailing suffix. Both are sent as query
 * parameters to the bank model, twenty rows per request. A first-page load replaces the list and a
 * later page is appended to it. The page info from the last successful response decides whether
 * load-more asks for another page.
 */
package com.talnevel.agents.ui.business.money.register.register

import android.app.Activity
import android.content.Intent
import android.support.v7.widget.LinearLayoutManager
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import com.logging.core.Logger
import com.chad.library.adapter.base.BaseQuickAdapter
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import com.talnevel.agents.R
import com.talnevel.agents.adapter.ChooseBankBranchNewAdapter
import com.talnevel.agents.entity.common.CommonResponse
import com.talnevel.agents.entity.common.ResponsePage
import com.talnevel.agents.entity.response.BankBranchResponse
import com.talnevel.agents.service.finance.BankService
import com.talnevel.agents.service.model.IBankModel
import com.talnevel.agents.ui.base.UenBaseActivity
import kotlinx.android.synthetic.main.money_activity_bank_branch_new.*

class ChooseBankBranchNewActivity : UenBaseActivity(), View.OnClickListener, BaseQuickAdapter.OnItemClickListener, OnRefreshLoadMoreListener {
    // Page index sent for a fresh load; comparing a page number against it tells a refresh apart
    // from a load-more.
    private var firstPageNo = 0
    private var parentBankNo = ""
    private var provinceName = ""
    private var cityName = ""
    // Used as the branch filter in every request, so a search from the text field overwrites it.
    private var countyName = ""
    private var responsePage: ResponsePage? = null
    private var adapter: ChooseBankBranchNewAdapter? = null
    private val bankModel: IBankModel by lazy { BankService(this) }

    override fun parseIntent() {
        intent?.let {
            parentBankNo = it.getStringExtra("parentBankNo") ?: ""
            provinceName = it.getStringExtra("province_name") ?: ""
            cityName = it.getStringExtra("city_name") ?: ""
            countyName = it.getStringExtra("county_name") ?: ""
            Logger.i("ChooseBankBranchNewActivity", "before: cityName:$cityName countyName:$countyName parentBankNo:$parentBankNo")
            // Strip the trailing 市/县/区 (or 新区) suffix from the county name
            if(!TextUtils.isEmpty(countyName)){
                val endTwo = countyName.substring(countyName.length-1)
                if(endTwo == "市" || endTwo == "县" || endTwo  == "区"){
                    // A name ending in the two-character suffix loses both characters, for example
                    // five characters become three; any other matching name loses only its last
                    // character.
                    countyName = if (countyName.substring(countyName.length -2) == "新区") {
                        countyName.substring(0,countyName.length -2)
                    }else{
                        countyName.substring(0,countyName.length -1)
                    }
                }
            }
            Logger.i("ChooseBankBranchNewActivity", "after: cityName:$cityName countyName:$countyName parentBankNo:$parentBankNo")
        }
    }

    override fun initViews() {
        tvCenter?.text = "选择支行"
        initRecyclerView()
        // The initial load shows a blocking dialog, while pull-to-refresh and load-more rely on
        // the refresh layout's own indicator.
        loadBankBranches(firstPageNo,true)
    }

    override fun initData() {
        // The adapter is created in initRecyclerView; if it does not exist yet, this safe call
        // attaches no listener.
        adapter?.onItemClickListener = this
        refreshLayout?.setOnRefreshLoadMoreListener(this)
        ivSearch?.setOnClickListener(this)
    }

    private fun initRecyclerView() {
        rvBankBranch?.layoutManager = LinearLayoutManager(this)
        val mData = arrayListOf<BankBranchResponse>()
        adapter = ChooseBankBranchNewAdapter(mData)
        adapter?.setEmptyView(R.layout.common_view_empty, rvBankBranch?.parent as ViewGroup?)
        rvBankBranch?.adapter = adapter
    }

    override fun getLayoutId(): Int {
        return R.layout.money_activity_bank_branch_new
    }

    override fun onClick(v: View?) {
        //查询支行
        val branchName = etBankBranchNew?.text?.trim()?.toString()
        // The search text replaces the county filter, and the list restarts from the first page.
        countyName = branchName.toString()
         loadBankBranches(firstPageNo,true)
    }

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        this.adapter?.let { branchAdapter ->
            val item = branchAdapter.getItem(position) as BankBranchResponse?
            item?.let {
                val intent = Intent()
                intent.putExtra("branch_name", it.bankName)
                intent.putExtra("branch_code", it.bankCode)
                // The extras "branch_name" and "branch_code" are what the caller reads from this
                // result.
                setResult(Activity.RESULT_OK, intent)
                finish()
            }
        }
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        // With no page info yet, nothing more can be requested, so the spinner is stopped.
        val page = responsePage ?: run {
            this.refreshLayout?.finishLoadMore()
            return
        }
        // For example, totalPages 3 and pageNumber 1 requests page 2, while equal values end
        // loading. Both fields are taken exactly as the server numbers them.
        if (page.totalPages!! > page.pageNumber!!) {
            val pageNumber = page.pageNumber!!
            loadBankBranches(pageNumber + 1, false)
        } else {
            this.refreshLayout?.finishLoadMore()
        }
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        loadBankBranches(firstPageNo, false)
    }

    private fun loadBankBranches(pageNo: Int, showLoading: Boolean) {
        // The last argument is the page size.
        bankModel.getBankBranchListNew(parentBankNo, countyName, pageNo, 20) {
            setOnSubscribe {
                if (showLoading) {
                    showLoadingDialog()
                }
            }
            setOnSuccess {
                if (showLoading) {
                    dismissLoadingDialog()
                }
                handlePageResult(it, pageNo)
            }
            setOnError {
                if (showLoading) {
                    dismissLoadingDialog()
                }
                // Marks whichever indicator matches the request as failed, so it does not keep
                // spinning.
                finishPageLoad(pageNo)
                if (it != null) {
                    Toast.makeText(this@ChooseBankBranchNewActivity, it.toString(), Toast.LENGTH_SHORT).show()
                }
            }
        }
    }

    private fun finishPageLoad(pageNo: Int) {
        if (pageNo == firstPageNo) {
            refreshLayout?.finishRefresh(false)
        } else {
            refreshLayout?.finishLoadMore(false)
        }
    }

    private fun handlePageResult(response: CommonResponse<out List<BankBranchResponse>>?, pageNo: Int) {
        // The indicator is stopped before the null checks, so an empty response still ends the
        // refresh or load-more.
        if (pageNo == firstPageNo) {
            refreshLayout?.finishRefresh()
        } else {
            refreshLayout?.finishLoadMore()
        }
        val payload = response ?: return
        val list = payload.result ?: return
        // Page info is updated only when a list arrived, so a response without a list leaves the
        // previous paging state in place.
        responsePage = payload.page
        if (pageNo == firstPageNo) {
            // The first page replaces all rows, which also clears earlier search results; later
            // pages are appended.
            adapter?.setNewData(list)
        } else {
            adapter?.addData(list as ArrayList<BankBranchResponse>)
        }
    }

    companion object
}
