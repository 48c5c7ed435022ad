/*
 * Lists the sub-organizations under the organization passed in the launching intent, loads them
 * page by page through a presenter, and lets the user pick one to change its rates. parseIntent
 * reads the organization extras, initViews creates the presenter and adapter and requests the
 * first page, and initData wires up search, pull-to-refresh, load-more and item clicks. The
 * presenter reports back through showSubOrgs or onSubOrgQueryFailed with the page that was
 * requested, which decides whether the list is replaced or extended and which indicator to close.
 * Choosing an item opens a dialog whose choice starts an editor or a web page for a result, and an
 * OK result from either closes this screen with OK.
 */
package com.talnevel.agents.ui.business.home.rate

import android.app.Activity
import android.content.Intent
import android.support.v7.widget.LinearLayoutManager
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.Toast
import com.chad.library.adapter.base.BaseQuickAdapter
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import com.talnevel.agents.R
import com.talnevel.agents.adapter.ModifyActivityAdapter
import com.talnevel.agents.entity.common.CommonResponse
import com.talnevel.agents.entity.common.ResponsePage
import com.talnevel.agents.entity.response.GetSubOrg
import com.talnevel.agents.ui.base.UenBaseActivity
import com.talnevel.agents.ui.webview.CommonWebActivity
import com.talnevel.agents.ui.webview.H5PageType
import com.talnevel.agents.ui.webview.H5UrlProvider
import com.talnevel.agents.util.crypto.CipherHelper
import com.talnevel.agents.widget.RateTypeDialog
import kotlinx.android.synthetic.main.activity_child_institutions.*
import org.jetbrains.anko.startActivityForResult
import java.net.URLEncoder

/**
 * Package:            com.talnevel.agents.ui.business.home.rate
 * ClassName:          ChildInstitutionsActivity
 * Description:        修改子机构费率：选择下级子机构
 */
class ChildInstitutionsActivity : UenBaseActivity(), BaseQuickAdapter.OnItemClickListener,
        OnRefreshLoadMoreListener, SubOrgRateContract.SubOrgRateView{

    /**
     * Page numbers start at 0; this page replaces the list, while any other page is appended.
     */
    private val firstPage = 0

    private var orgId : String = ""
    private var orgName : String = ""
    private var orgNumber : String = ""
    private var relationType : String = ""
    /**
     * Sent with every query, including load-more and pull-to-refresh, so later pages stay filtered
     * by the last submitted keyword; it changes only on the search icon or the IME done action.
     */
    private var searchKeyword : String = ""
    private var adapter : ModifyActivityAdapter? = null
    private var presenter : SubOrgRatePresenter? = null
    /**
     * Paging data from the last response that had a result; while it is null, load-more only
     * closes its indicator.
     */
    private var pageInfo : ResponsePage? = null

    override fun getLayoutId(): Int = R.layout.activity_child_institutions

    override fun parseIntent() {
        intent?.apply {
            orgId = getStringExtra("orgId") ?: ""
            orgName = getStringExtra("orgName") ?: ""
            orgNumber = getStringExtra("orgNo") ?: ""
            relationType = getStringExtra("relationType") ?: ""
        }
        tvOrgName?.text = orgName
        tvOrgNumber?.text = orgNumber
    }

    override fun initViews() {
        presenter = SubOrgRatePresenter(this, this)
        initAdapter()
        loadPage(firstPage)
    }

    private fun initAdapter() {
        rvChildInstitutions?.layoutManager = LinearLayoutManager(this)
        adapter = ModifyActivityAdapter(arrayListOf())
        adapter?.apply {
            // The empty view is attached to the RecyclerView's parent and appears while the
            // adapter holds no items.
            setEmptyView(R.layout.common_view_empty, rvChildInstitutions?.parent as ViewGroup?)
        }
        rvChildInstitutions?.adapter = adapter
    }

    override fun initData() {
        ivChildSearch?.setOnClickListener {
            // The text is trimmed before conversion, so input made only of spaces becomes an empty
            // keyword.
            searchKeyword = etChildSearch?.text?.trim()?.toString() ?: ""
            loadPage(firstPage)
        }
        etChildSearch?.setOnEditorActionListener { _, i, _ ->
            if (i == EditorInfo.IME_ACTION_DONE) {
                searchKeyword = etChildSearch?.text?.trim()?.toString() ?: ""
                loadPage(firstPage)
                // Returning true consumes the done action; any other action returns false and
                // keeps its default handling.
                true
            } else {
                false
            }
        }
        refreshLayout?.setOnRefreshLoadMoreListener(this)
        adapter?.onItemClickListener = this
    }

    private fun loadPage(page : Int, showLoading : Boolean = true){
        // The page size is fixed at 20, and the third argument is "1" only when relationType is
        // "01", otherwise "3". For example, loadPage(2) with relationType "02" asks for page 2
        // with "3" and passes "02" as the relation type.
        presenter?.querySubOrgs(orgId, searchKeyword, if ("01" == relationType) "1" else "3", relationType, page, 20, showLoading)
    }

    /**
     * page is the number that was requested, not a value read from the response, so it selects the
     * refresh or load-more indicator.
     */
    override fun showSubOrgs(response: CommonResponse<out MutableList<GetSubOrg>>?, page : Int) {
        if (page == firstPage){
            refreshLayout?.finishRefresh()
        }else{
            refreshLayout?.finishLoadMore()
        }

        response?.run {
            // A null result leaves the list and pageInfo as they were, although the indicator
            // above has already been closed.
            result?.let {
                pageInfo = this.page
                if (page == firstPage){
                    adapter?.setNewData(it)
                    // The relation type reaches the adapter only on a first-page load, after the
                    // new data is set.
                    adapter?.setRelationType(relationType)
                }else{
                    adapter?.addData(it as ArrayList<GetSubOrg>)
                }
            }
        }
    }

    override fun onSubOrgQueryFailed(page : Int) {
        if (page == firstPage){
            // A failed load leaves pageInfo unchanged, so the next load-more asks for the same
            // page again.
            refreshLayout?.finishRefresh(false)
        }else{
            refreshLayout?.finishLoadMore(false)
        }
    }

    override fun showLoading() {
        showLoadingDialog()
    }

    override fun closeLoading() {
        dismissLoadingDialog()
    }


    override fun onLoadMore(layout: RefreshLayout?) {
        if (pageInfo == null) {
            refreshLayout?.finishLoadMore()
            return
        }
        pageInfo?.run {
            val totalPages = totalPages!!
            val pageNum = pageNumber!!
            // Loads the next page only while pages remain; for example, with totalPages 3 and
            // pageNumber 2 it requests page 3, and with pageNumber 3 it closes the indicator.
            if (totalPages > pageNum) {
                // No loading dialog is shown here, because the refresh layout shows its own
                // indicator.
                loadPage(pageInfo?.pageNumber!! + 1, false)
            } else {
                refreshLayout?.finishLoadMore()
            }
        }
    }

    override fun onRefresh(refreshLayout: RefreshLayout?) {
        // Pull-to-refresh reloads the first page without a dialog and keeps the current keyword.
        loadPage(firstPage, false)
    }

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        (this.adapter?.getItem(position) as? GetSubOrg)?.run {
            val rateTypeDialog = RateTypeDialog.newInstance()
            rateTypeDialog.show(supportFragmentManager, "rate")
            // Both editor choices use request code 100 and pass the chosen state as typeRateCode,
            // while the web page uses 200; any other state starts nothing.
            rateTypeDialog.setCallback {state ->
                if (state == "orgRate"){
                    //组织费率
                    startActivityForResult<ChildEditorRateActivity>(100, "typeRateCode" to state, "orgId" to agentId, "orgName" to agentName, "orgNumber" to agentNo)
                }else if (state == "scanQrRate"){
                    //扫码费率
                    val params = "agentId=${agentId}"
                    // The agentId query is encrypted and then URL-encoded before it is appended
                    // after the question mark.
                    val queryParams = URLEncoder.encode(CipherHelper.encryptAes(params, ""))
                    val url = H5UrlProvider.resolveUrl(H5PageType.UPDATE_SCAN_QR_RATE)
                    startActivityForResult<CommonWebActivity>(200, "url" to "$url?$queryParams")
                }else if (state == "contact_less"){
                    //非接费率
                    startActivityForResult<ChildEditorRateActivity>(100, "typeRateCode" to state, "orgId" to agentId, "orgName" to agentName, "orgNumber" to agentNo)
                }
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // An OK result from either request code is passed on to this screen's caller and closes
        // it; any other result keeps the list open.
        if (requestCode == 100 && resultCode == Activity.RESULT_OK){
            setResult(Activity.RESULT_OK)
            finish()
        }else if (requestCode == 200 && resultCode == Activity.RESULT_OK){
            setResult(Activity.RESULT_OK)
            finish()
        }
    }

    override fun showToast(msg: String?) {
        // A null message is ignored.
        msg?.let {
            Toast.makeText(this, it, Toast.LENGTH_SHORT).show()
        }
    }

    companion object


}
