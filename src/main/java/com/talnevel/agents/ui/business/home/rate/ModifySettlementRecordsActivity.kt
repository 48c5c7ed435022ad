/*
 * Shows a paged, searchable list of settlement records for one organisation and sends a tap on a
 * record or on the apply button to the next screen. The organisation starts from AppConfig in
 * parseIntent and can be replaced by the result of QueryInstitutionsActivity. The agent-name
 * filter comes from the search field. Every query goes through loadData to the presenter, which
 * answers through showSettlementRecords or showLoadError with the page it was asked for; that page
 * number decides whether the list is replaced or extended. The last ResponsePage is kept so
 * onLoadMore can tell whether another page exists.
 */
package com.talnevel.agents.ui.business.home.rate

import android.app.Activity
import android.content.Intent
import android.support.v7.widget.LinearLayoutManager
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import com.talnevel.agents.R
import com.talnevel.agents.adapter.ModifySettlementRecordsAdapter
import com.talnevel.agents.constant.AppConfig
import com.talnevel.agents.entity.common.CommonResponse
import com.talnevel.agents.entity.common.ResponsePage
import com.talnevel.agents.entity.response.SettlementRecordsResponse
import com.talnevel.agents.ui.base.UenBaseActivity
import com.talnevel.agents.ui.institutions.QueryInstitutionsActivity
import com.talnevel.agents.ui.webview.CommonWebActivity
import com.talnevel.agents.ui.webview.H5PageType
import com.talnevel.agents.ui.webview.H5UrlProvider
import com.talnevel.agents.util.crypto.CipherHelper
import com.talnevel.agents.util.ui.setRightIcon
import kotlinx.android.synthetic.main.activity_modify_settlement_records.*
import org.jetbrains.anko.startActivity
import org.jetbrains.anko.startActivityForResult
import org.jetbrains.anko.toast
import java.net.URLEncoder

/**
 * 调结算卡调率页-进件列表
 */
class ModifySettlementRecordsActivity : UenBaseActivity(),
    View.OnClickListener,
    TextView.OnEditorActionListener,
    BaseQuickAdapter.OnItemClickListener,
    OnRefreshLoadMoreListener,
    SettlementRecordsContract.SettlementRecordsView {


    /**
     * Created in initRecyclerView, which initViews calls. initData attaches the item click
     * listener through ?., so if initData ran while this was still null the listener would be
     * skipped without error.
     */
    private var adapter: ModifySettlementRecordsAdapter? = null


    /**
     * Built in initViews with this activity as both context and view. loadData does nothing while
     * it is null.
     */
    private var presenter: SettlementRecordsContract.SettlementRecordsLoader? = null
    /**
     * Page index used for a refresh or a new search. showSettlementRecords and showLoadError
     * compare the reported page with it to choose between finishing a refresh (and replacing the
     * list) or finishing a load-more (and appending).
     */
    private var firstPage = 0//第一页

    /**
     * Paging info from the last non-null result. It stays null until then, which makes onLoadMore
     * end at once.
     */
    private var page: ResponsePage? = null
    /**
     * Agent-name filter sent with every query. It is set from the trimmed search field on IME done
     * or the search icon, and cleared when the organisation changes.
     */
    private var agentName: String = ""
    private var orgId: String = ""
    private var orgName: String = ""
    private var orgNo: String = ""
    /**
     * Item clicks and the apply button act only when this equals "02". It is also handed to the
     * adapter on each first-page load.
     */
    private var relationType: String = ""


    override fun getLayoutId(): Int {
        return R.layout.activity_modify_settlement_records
    }

    /**
     * Seeds the organisation from AppConfig, turning each missing value into an empty string, and
     * shows its name (with an arrow icon) and number.
     */
    override fun parseIntent() {
        orgId = AppConfig.orgId ?: ""
        orgName = AppConfig.orgName ?: ""
        orgNo = AppConfig.orgCode ?: ""

        relationType = AppConfig.relationType ?: ""


        tvOrgName?.text = orgName
        tvOrgName?.setRightIcon(R.drawable.ic_arrow_light_gray)
        tvOrgNumber?.text = orgNo
    }


    override fun initViews() {
        tvCenter?.text = ""
        presenter = SettlementRecordsListPresenter(this, this)
        initRecyclerView()
        // The first query asks for page 0 with isShowGaussian true; pull-to-refresh and load-more
        // pass false.
        loadData(firstPage, true)
    }


    override fun initData() {
        rlOrgCheck?.setOnClickListener(this)
        ivSettlementRecords?.setOnClickListener(this)
        btnApplyModify?.setOnClickListener(this)
        //adapter
        adapter?.onItemClickListener = this
        refreshLayout?.setOnRefreshLoadMoreListener(this)
        etSettlementRecords?.setOnEditorActionListener(this)

    }


    /**
     * 初始化RecyclerView
     */
    private fun initRecyclerView() {
        rvSettlementRecords?.layoutManager = LinearLayoutManager(this)


        // Starts empty; rows arrive through setNewData or addData in showSettlementRecords.
        val dataList: ArrayList<SettlementRecordsResponse> = arrayListOf()


        adapter = ModifySettlementRecordsAdapter(dataList)
        // The RecyclerView's parent is passed for the empty layout, which the adapter shows while
        // it holds no rows.
        adapter?.setEmptyView(R.layout.common_view_empty, rvSettlementRecords?.parent as ViewGroup?)
        rvSettlementRecords?.adapter = adapter
    }


    /**
     * 调结算卡机构-机构查询页面 返回
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Request 100 is the institution picker opened from rlOrgCheck. The returned organisation
        // replaces the current one, the search text and agentName are cleared, and the list
        // reloads from page 0. A null data intent leaves everything unchanged.
        if (requestCode == 100 && resultCode == Activity.RESULT_OK) {
            if (data != null) {
                orgId = data.getStringExtra("orgId") ?: ""
                orgName = data.getStringExtra("orgName") ?: ""
                orgNo = data.getStringExtra("orgNo") ?: ""
                relationType = data.getStringExtra("relationType") ?: ""

                tvOrgName?.text = orgName
                tvOrgNumber?.text = orgNo
                etSettlementRecords?.setText("")
                agentName = ""
                loadData(firstPage, true)
            }
        } else if (requestCode == 10 && resultCode == Activity.RESULT_OK) {
            if (refreshLayout != null) {
                refreshLayout?.autoRefresh()
            } else {
                etSettlementRecords?.setText("")
                agentName = ""
                loadData(firstPage, false)
            }
        }
    }

    /**
     * Only the IME done action runs a search, and returning true consumes it. Every other action
     * returns false so the default handling proceeds.
     */
    override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
        return when (actionId) {
            EditorInfo.IME_ACTION_DONE -> {
                agentName = etSettlementRecords?.text?.toString()?.trim() ?: ""
                loadData(firstPage, true)
                true
            }
            else -> false
        }
    }

    override fun onClick(v: View?) {
        when (v) {
            rlOrgCheck -> {
                startActivityForResult<QueryInstitutionsActivity>(100)
            }
            ivSettlementRecords -> {
                agentName = etSettlementRecords?.text?.toString()?.trim() ?: ""
                loadData(firstPage, true)
            }
            btnApplyModify -> { //选择机构
                // When relationType is "02", the current organisation is passed to
                // ChildInstitutionsActivity under request code 10, so a successful return reloads
                // the list. Otherwise only showToast is called.
                if (relationType != "02") {
                    showToast("")
                } else {
                    startActivityForResult<ChildInstitutionsActivity>(10, "orgId" to orgId, "orgName" to orgName, "orgNo" to orgNo, "relationType" to relationType)
                }
            }
        }
    }

    /**
     * RecyclerView点击
     */
    override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        if (relationType != "02") {
            showToast("")
        } else {
            // The item is read from the activity's adapter field, not from the parameter, and cast
            // to the record type; a null item does nothing.
            val entity: SettlementRecordsResponse? = this.adapter?.getItem(position) as SettlementRecordsResponse?
            if (entity != null) {
                // channelId "2" opens a web page, "1" opens ModifyRecordDetailsActivity, and any
                // other value does nothing.
                when (entity.channelId) {
                    //扫码
                    "2" -> {
                        // The query is built from agentId and batNo, encrypted with
                        // CipherHelper.encryptAes, URL-encoded and appended after '?' to the
                        // address that H5UrlProvider gives for the page type.
                        val reqJson = "agentId=${entity.agentId}" + "${entity.batNo}"
                        val reqParams = CipherHelper.encryptAes(reqJson, "")
                        val url = H5UrlProvider.resolveUrl(H5PageType.UPDATE_SCAN_QR_RATE)
                        startActivity<CommonWebActivity>("url" to "$url?${URLEncoder.encode(reqParams)}")

                    }
                    "1" -> {
                        // The record's agent fields travel under the org* extra keys, together
                        // with batNo and channelId.
                        startActivity<ModifyRecordDetailsActivity>(
                                "orgId" to entity.agentId,
                                "orgName" to entity.agentName,
                                "orgNo" to entity.agentNo,
                                "" to entity.batNo,
                                "channelId" to entity.channelId)
                    }
                }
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
     * Marks the matching refresh or load-more as failed, choosing by whether the failed page was
     * the first.
     */
    override fun showLoadError(page: Int) {
        if (page == firstPage) {
            refreshLayout?.finishRefresh(false)
        } else {
            refreshLayout?.finishLoadMore(false)
        }

    }

    /**
     * The animation ends first, even for a null response or result, so the layout stops spinning
     * in every case. Only a non-null result updates page and the rows.
     */
    override fun showSettlementRecords(response: CommonResponse<out List<SettlementRecordsResponse>>?, page: Int) {
        if (page == firstPage) {
            refreshLayout?.finishRefresh()
        } else {
            refreshLayout?.finishLoadMore()
        }

        if (response != null) {
            val tmp = response.result
            if (tmp != null) {
                this.page = response.page
                if (page == firstPage) {
                    // A first page replaces all rows and sends relationType to the adapter again;
                    // later pages append.
                    adapter?.setNewData(tmp)
                    adapter?.setRelationType(relationType)
                } else {
                    adapter?.addData(tmp as ArrayList<SettlementRecordsResponse>)
                }
            }
        }
    }


    /**
     * The qualified this@ is needed because the parameter named refreshLayout shadows the
     * activity's view. The next page loads only while totalPages > pageNumber: pageNumber 1 of 3
     * loads page 2, while 3 of 3 just ends the load-more.
     */
    override fun onLoadMore(refreshLayout: RefreshLayout?) {
        if (page == null) {
            this@ModifySettlementRecordsActivity.refreshLayout?.finishLoadMore()
            return
        }
        var curPage: ResponsePage? = null
        if (page != null) {
            curPage = page
        }
        if (curPage != null && curPage.totalPages!! > curPage.pageNumber!!) {
            loadData(curPage.pageNumber!! + 1, isShowGaussian = false)
        } else {
            this@ModifySettlementRecordsActivity.refreshLayout?.finishLoadMore()
        }
    }

    /**
     * Pull-to-refresh reloads page 0 with the current organisation and agentName.
     */
    override fun onRefresh(refreshLayout: RefreshLayout?) {
        loadData(firstPage, isShowGaussian = false)
    }

    /**
     * 查询进件列表
     */
    private fun loadData(page: Int, isShowGaussian: Boolean) {
        // Every query sends the current orgId, agentName and relationType with a page size of 20.
        presenter?.loadSettlementRecords(this.orgId, this.agentName, this.relationType, page, 20, isShowGaussian)
    }

    /**
     * Null text is ignored.
     */
    override fun showToast(text: String?) {
        if (text != null) {
            toast(text)
        }
    }

    companion object

}
