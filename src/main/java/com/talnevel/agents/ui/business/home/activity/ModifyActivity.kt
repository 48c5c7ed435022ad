/*
 * Shows a paged list of sub-organisations for the selected organisation, 20 rows per request, with
 * keyword search, pull-to-refresh and load-more. The organisation starts from AppConfig and is
 * replaced by the result of QueryInstitutionsActivity. Every organisation change, search or
 * refresh reloads from the first page. requestList sends the current organisation, keyword and
 * relation type to the model. handleResponse then replaces or appends the adapter rows and stores
 * the paging info that onLoadMore reads.
 */
package com.talnevel.agents.ui.business.home.activity

import android.app.Activity
import android.content.Intent
import android.support.v7.widget.LinearLayoutManager
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import android.widget.Toast
import com.chad.library.adapter.base.BaseQuickAdapter
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import com.talnevel.agents.R
import com.talnevel.agents.adapter.ModifyActivityAdapter
import com.talnevel.agents.constant.AppConfig
import com.talnevel.agents.entity.common.CommonResponse
import com.talnevel.agents.entity.common.ResponsePage
import com.talnevel.agents.entity.response.GetSubOrg
import com.talnevel.agents.service.model.IMerchantModel
import com.talnevel.agents.service.finance.MerchantHttpService
import com.talnevel.agents.ui.base.UenBaseActivity
import com.talnevel.agents.ui.institutions.QueryInstitutionsActivity
import com.talnevel.agents.ui.webview.CommonWebActivity
import com.talnevel.agents.ui.webview.H5PageType
import com.talnevel.agents.ui.webview.H5UrlProvider
import com.talnevel.agents.util.ui.setRightIcon
import kotlinx.android.synthetic.main.ui_business_modify_activity.*
import org.jetbrains.anko.startActivity
import org.jetbrains.anko.startActivityForResult
import org.jetbrains.anko.toast

class ModifyActivity : UenBaseActivity(), View.OnClickListener, TextView.OnEditorActionListener,
    BaseQuickAdapter.OnItemClickListener, OnRefreshLoadMoreListener {

    companion object

    /**
     * Page 0 marks a full reload that replaces the rows; any other page number appends to them.
     */
    private val firstPage = 0
    /**
     * Paging info from the last successful response. While it is null, load-more just stops its
     * indicator.
     */
    private var page: ResponsePage? = null
    private var adapter: ModifyActivityAdapter? = null

    private var orgId: String = ""
    private var orgName: String = ""
    private var orgNumber: String = ""
    /**
     * "01" selects level "1" in requestList and blocks opening items in onItemClick.
     */
    private var relationType: String = "01"
    private val mModel: IMerchantModel by lazy { MerchantHttpService(this) }

    override fun getLayoutId():Int {
        return R.layout.ui_business_modify_activity
    }

    override fun parseIntent() {
        orgId = AppConfig.orgId ?: ""
        orgName = AppConfig.orgName ?: ""
        orgNumber = AppConfig.orgCode ?: ""
        // A missing relation type becomes "", which requestList treats like any non-"01" value, so
        // it requests level "3".
        relationType = AppConfig.relationType ?: ""

        tvOrgName?.text = orgName
        tvOrgName?.setRightIcon(R.drawable.ic_arrow_light_gray)
        tvOrgNumber?.text = orgNumber
    }

    override fun initViews() {
        tvCenter?.text =""
        setupRecyclerView()
        requestList(firstPage, true)
    }

    private fun setupRecyclerView() {
        rvModifyActivity?.layoutManager = LinearLayoutManager(this)
        adapter = ModifyActivityAdapter(arrayListOf())
        adapter?.setEmptyView(R.layout.common_view_empty, rvModifyActivity?.parent as ViewGroup?)
        rvModifyActivity?.adapter = adapter
    }

    override fun initData() {
        rlOrgCheck?.setOnClickListener(this)
        ivSearch?.setOnClickListener(this)
        adapter?.onItemClickListener = this
        refreshLayout?.setOnRefreshLoadMoreListener(this)
        etInstitutionsNameOrNumber?.setOnEditorActionListener(this)
    }

    override fun onClick(v: View?) {
        when (v) {
            rlOrgCheck -> {
                // Request code 100 is matched in onActivityResult to pick up the chosen
                // organisation.
                startActivityForResult<QueryInstitutionsActivity>(100)
            }
            ivSearch -> {
                requestList(firstPage, true)
            }
        }
    }

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        if (relationType == "01") {
            Toast.makeText(this, "暂不支持MPos修改活动", Toast.LENGTH_SHORT).show()
            return
        }
        val item = this.adapter?.getItem(position) as? GetSubOrg ?: return
        // Appends the tapped row's agentId, agentNo and agentName as query parameters to the
        // resolved modify-activity page.
        val url = H5UrlProvider.resolveUrl(H5PageType.MODIFY_ACTIVITY) + "?agentId=${item.agentId}&agentNo=${item.agentNo}&agentName=${item.agentName}"
        startActivity<CommonWebActivity>(Pair("url", url))
    }

    override fun onLoadMore(refreshLayout: RefreshLayout?) {
        val page = page
        // Example: totalPages 3 with pageNumber 1 requests page 2; once pageNumber reaches 3, the
        // load-more indicator is simply finished.
        if (page != null && page.totalPages!! > page.pageNumber!!) {
            requestList(page.pageNumber!! + 1, false)
        } else {
            this.refreshLayout?.finishLoadMore()
        }
    }

    override fun onRefresh(refreshLayout: RefreshLayout?) {
        // Passes loading false because the refresh header already shows progress.
        requestList(firstPage, false)
    }

    override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            requestList(firstPage, true)
            return true
        }
        return false
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK && data != null) {
            when (requestCode) {
                100 -> {
                    orgId = data.getStringExtra("orgId") ?: ""
                    orgName = data.getStringExtra("orgName") ?: ""
                    orgNumber = data.getStringExtra("orgNo") ?: ""
                    relationType = data.getStringExtra("relationType") ?: ""

                    tvOrgName?.text = orgName
                    tvOrgNumber?.text = orgNumber

                    // Clears the keyword so the new organisation's list is not filtered by the old
                    // search.
                    etInstitutionsNameOrNumber?.setText("")
                    requestList(firstPage, true)
                }
            }
        }
    }


    private fun requestList(pageNo: Int, loading: Boolean) {
        // Example: relationType "01" queries level "1"; "02" or "" queries level "3".
        val level = if (relationType == "01") "1" else "3"
        mModel.getSubOrgsByLevel(
            orgId,
            etInstitutionsNameOrNumber.text.toString().trim(),
            level,
            relationType,
            pageNo,
            20
        ) {
            setOnSubscribe {
                // The dialog is shown only for explicit loads: the first load, a search, the
                // keyboard done action and an organisation change.
                if (loading) showLoadingDialog()
            }
            setOnSuccess {
                if (loading) dismissLoadingDialog()
                handleResponse(it, pageNo)
            }
            setOnError {
                if (loading) dismissLoadingDialog()
                // Ends the matching refresh or load-more indicator as failed, so the gesture does
                // not hang.
                finishRefreshing(pageNo)
                it?.let {
                    toast(it.toString())
                }
            }
        }
    }

    private fun handleResponse(it: CommonResponse<List<GetSubOrg>>?, pageNo: Int) {
        // The indicator is finished before the result is inspected, so it stops even when the
        // check block does not run.
        if (pageNo == firstPage) {
            refreshLayout?.finishRefresh()
        } else {
            refreshLayout?.finishLoadMore()
        }
        it.check { _, list ->
            page = it?.page
            if (pageNo == firstPage) {
                adapter?.setNewData(list)
                // Passes the relation type to the adapter only on a first-page load, together with
                // the rows from the same request.
                adapter?.setRelationType(relationType)
            } else {
                // Appended rows are cast to ArrayList before being added after the existing ones.
                adapter?.addData(list as ArrayList<GetSubOrg>)
            }
        }
    }

    private fun finishRefreshing(pageNO: Int) {
        if (pageNO == firstPage) {
            // Passing false marks the refresh as failed, unlike handleResponse, which finishes it
            // normally.
            refreshLayout?.finishRefresh(false)
        } else {
            refreshLayout?.finishLoadMore(false)
        }
    }
}
