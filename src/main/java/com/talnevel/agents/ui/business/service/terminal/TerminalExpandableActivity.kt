/*
 * Shows one organization's terminals as a paged, expandable list with summary counts above it, and
 * lets the user pick a sort type or switch organization. The org and relation fields come from the
 * launch intent, or from the institution picker when one is returned, and feed every request.
 * loadTerminals asks the presenter for a list page and for the totals; the presenter answers
 * through showTerminalList, showTerminalDetails and showErrorPage. pageNo, responsePage,
 * terminalList and orderType are shared by the refresh, load-more, filter and result handlers.
 */
package com.talnevel.agents.ui.business.service.terminal

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast
import com.talnevel.agents.R
import com.talnevel.agents.adapter.TerminalInfoAdapter
import com.talnevel.agents.adapter.TerminalTypeAdapter
import com.talnevel.agents.entity.common.CommonResponse
import com.talnevel.agents.entity.common.ResponsePage
import com.talnevel.agents.entity.response.TerminalDetails
import com.talnevel.agents.entity.response.TerminalDetailsResponse
import com.talnevel.agents.ui.base.UenBaseActivity
import com.talnevel.agents.ui.institutions.QueryInstitutionsActivity
import com.talnevel.agents.util.ui.inflateLayout
import com.talnevel.agents.util.ui.takeColor
import com.talnevel.agents.widget.dialog.popup.FilterDialog
import kotlinx.android.synthetic.main.activity_terminal_expandable.*

class TerminalExpandableActivity : UenBaseActivity(), View.OnClickListener, TerminalContract.TerminalView {
    // Built lazily on the first toggle, together with the filter views below it.
    private var filterDialog: FilterDialog? = null
    private var filterView: View? = null
    private var resetView: TextView? = null
    private var confirmView: TextView? = null
    private var terminalAdapter: TerminalInfoAdapter? = null
    private var presenter: TerminalContract.TerminalService? = null
    private var typeRecyclerView: RecyclerView? = null
    private var typeAdapter: TerminalTypeAdapter? = null

    // 获取Intent携带的机构名称和机构号
    private var orgId: String? = null
    private var orgName: String? = null
    private var orgNo: String? = null
    private var relationType: String? = null

    // 定义下拉刷新，上拉加载要用的页数数据
    private var pageNo = 0
    // Paging info from the last non-null list response; load-more reads it to decide whether
    // another page exists.
    private var responsePage: ResponsePage? = null
    // The rows of the last first-page response. Load-more pages are added to the adapter only, not
    // to this list.
    private var terminalList: List<TerminalDetails> = ArrayList()

    // 用于筛选的排序类型(默认1)
    private var orderType = "1"

    override fun getLayoutId(): Int {
        return R.layout.activity_terminal_expandable
    }

    // 获取Intent携带的参数
    override fun parseIntent() {
        intent?.let {
            orgId = it.getStringExtra("orgId")
            orgNo = it.getStringExtra("orgNo")
            orgName = it.getStringExtra("orgName")
            relationType = it.getStringExtra("relationType")
        }
        // Fills the header labels right away; they are updated again when another organization is
        // picked.
        tvOrgName?.text = orgName
        tvOrgNumber?.text = orgNo
    }

    // 初始化Views
    override fun initViews() {
        tvRight?.text = ""
        tvRight?.setTextColor(takeColor(R.color.colorAccent))
        presenter = TerminalPresenter(this, this)

        recyclerView?.layoutManager = LinearLayoutManager(applicationContext)
        // The empty view is attached to the recycler's parent, so it shows in the recycler's place
        // when the list has no rows.
        terminalAdapter = TerminalInfoAdapter(terminalList).apply { setEmptyView(R.layout.common_view_empty, recyclerView?.parent as ViewGroup?) }
        recyclerView?.adapter = terminalAdapter

        // Requests the first page and the totals using the intent values; nothing is sent if
        // relationType or orgId is null.
        loadTerminals(pageNo, true)
    }

    // 初始化点击事件
    override fun initData() {
        tvRight?.setOnClickListener(this)
        rlOrg?.setOnClickListener(this)

        // Pull-to-refresh reloads from page 0, which replaces the list instead of appending.
        refreshLayout.setOnRefreshListener {
            pageNo = 0
            loadTerminals(pageNo, false)
        }
        // Requests the next page only while the server reports more pages. For example, totalPages
        // 3 with pageNumber 1 loads page 2. With pageNumber 2, 3 > 3 is false, so the spinner just
        // stops.
        refreshLayout.setOnLoadMoreListener {
            if (responsePage == null) refreshLayout.finishLoadMore()
            else if (responsePage != null && (responsePage!!.totalPages!! > responsePage!!.pageNumber!! + 1)) loadTerminals(responsePage!!.pageNumber!! + 1, false)
            else refreshLayout.finishLoadMore()
        }
        terminalAdapter?.setOnItemChildClickListener { adapter, view, position ->
            if (view.id == R.id.rlFather) {
                // Tapping a row header flips its isShowData flag and redraws only that row, so it
                // expands or collapses.
                if (terminalList.isNotEmpty()) {
                    val terminalDetails = terminalList[position]
                    terminalDetails.isShowData = !terminalDetails.isShowData
                    adapter?.notifyItemChanged(position)
                }
            }
        }
    }

    override fun onClick(view: View) {
        when (view) {
            tvRight -> toggleFilterDialog()
            // Request code 100 is the one onActivityResult checks for the picked institution.
            rlOrg -> startActivityForResult(Intent(this, QueryInstitutionsActivity::class.java), 100)
            // Applies the chosen orderType by hiding the dialog and reloading from page 0.
            confirmView -> {
                filterDialog?.let {
                    if (it.isShowing) it.hide()
                }
                pageNo = 0
                loadTerminals(pageNo, true)
            }
            resetView -> resetOrderType()
        }
    }

    // 重置所有刷选类型
    private fun resetOrderType() {
        // Moves the highlight back to the first option, which matches the default orderType "1".
        typeAdapter?.setSelectedPosition(0)
        orderType = "1"
    }

    // 加载终端相关数据
    private fun loadTerminals(pageNo: Int, fromBottomLoading: Boolean) {
        // Sends nothing unless both relationType and orgId are set. Each call fetches a 15-item
        // page and also refreshes the totals with the same orderType.
        relationType?.let {
            orgId?.let { it1 ->
                presenter?.terminalList(it, it1, orderType, pageNo, 15, fromBottomLoading)
                presenter?.terminalInfoTotal(it, it1, orderType, true)
            }
        }
    }

    // 唤起筛选的Dialog
    private fun toggleFilterDialog() {
        // Inflates and binds the filter layout only once; later toggles reuse the same dialog.
        if (filterDialog == null) {
            filterView = inflateLayout(R.layout.widget_dialog_filter_terminal_information)
            bindFilterViews(filterView)
            filterDialog = FilterDialog(this, filterView!!)
        }
        filterDialog?.let {
            // Closing through the toggle resets orderType to "1", so a choice that was never
            // confirmed is discarded. The list is not reloaded.
            if (it.isShowing) {
                resetOrderType()
                it.hide()
            } else rlTopBar.let { view -> it.show(view) }
        }
    }

    private fun bindFilterViews(filterView: View?) {
        // The casts assume the filter layout holds these ids with these view types.
        typeRecyclerView = filterView?.let { it.findViewById<View>(R.id.rvTerminalType) as RecyclerView }
        confirmView = filterView?.let { it.findViewById<View>(R.id.tvConfirm) as TextView }
        resetView = filterView?.let { it.findViewById<View>(R.id.tvReset) as TextView }
        confirmView?.setOnClickListener(this)
        resetView?.setOnClickListener(this)
        initTypeList()
    }

    private fun initTypeList() {
        typeRecyclerView?.layoutManager = GridLayoutManager(applicationContext, 3)
        // Five sort options are always shown; a sixth is added only when relationType is "01".
        val typeList = arrayListOf("", "", "", "", "")
        if (relationType == "01") typeList.add("")
        typeAdapter = TerminalTypeAdapter(typeList)
        typeRecyclerView?.adapter = typeAdapter
        // orderType is the tapped position plus one. For example, position 2 gives "3", and
        // position 0 gives the default "1".
        typeAdapter?.setOnItemChildClickListener { adapter, view, position ->
            orderType = (position + 1).toString()
            typeAdapter?.setSelectedPosition(position)
        }
    }

    // 获取更改参数后的值,重新更新界面
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 100 && resultCode == Activity.RESULT_OK && data != null) {
            // Reloads only when a different orgId comes back; picking the same organization
            // changes nothing.
            if (orgId != data.getStringExtra("orgId")) {
                orgId = data.getStringExtra("orgId")
                orgName = data.getStringExtra("orgName")
                orgNo = data.getStringExtra("orgNo")
                relationType = data.getStringExtra("relationType")
                tvOrgName?.text = orgName
                tvOrgNumber?.text = orgNo
                pageNo = 0
                loadTerminals(pageNo, true)
            }
        }
    }

    override fun showLoading() {
        showLoadingDialog()
    }

    override fun closeLoading() {
        dismissLoadingDialog()
    }

    override fun showErrorPage(pageNumber: Int) {
        // pageNo is only ever set to 0, so a failure on page 0 ends the pull-to-refresh and any
        // other page ends load-more. Both are marked failed.
        if (pageNumber == pageNo) refreshLayout.finishRefresh(false)
        else refreshLayout.finishLoadMore(false)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Hides a dialog that is still showing as the activity is destroyed.
        filterDialog?.let {
            if (it.isShowing) it.hide()
        }
    }

    // 展示终端信息列表
    override fun showTerminalList(response: CommonResponse<out List<TerminalDetails>>?, pageNumber: Int) {
        // Stops the matching indicator before the null check, so the spinner ends even when there
        // is no data.
        if (pageNumber == pageNo) refreshLayout.finishRefresh() else refreshLayout.finishLoadMore()
        if (response == null || response.result == null) return
        responsePage = response.page
        // A page-0 response replaces both the list and the adapter data; later pages are appended
        // to the adapter.
        if (pageNumber == pageNo) {
            terminalList = response.result!!
            terminalAdapter?.setNewData(terminalList)
        } else terminalAdapter?.addData(response.result!!)
    }

    // 展示终端信息统计数据
    @SuppressLint("SetTextI18n")
    override fun showTerminalDetails(response: CommonResponse<TerminalDetailsResponse>?) {
        // Ignores a missing response. Otherwise it shows the two totals, each with its increase
        // prefixed by "+".
        if (response == null || response.result == null) return
        val details = response.result!!
        myTerminal?.text = details.myTerminal.toString()
        myNewTerminal?.text = "+${details.addMyTerminal}"

        terminalTotalNumber?.text = details.terminalTotal.toString()
        terminalNewTotalNumber?.text = "+${details.addTerminalTotal}"
    }

    override fun showToast(s: String?) {
        // A null message shows no toast.
        s?.let { Toast.makeText(this, it, Toast.LENGTH_SHORT).show() }
    }

    companion object

}
