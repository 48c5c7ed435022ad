/*
 * Shows the current organisation's terminals in a paged list with pull-to-refresh and load-more, a
 * search mode that filters by device number and a popup filter by binding status. User actions set
 * devNo and devStatus, then loadTerminals hands them to the presenter. The presenter answers
 * through showTerminals or onPageFailed with the requested page. A page equal to startPage
 * replaces the list and ends the refresh indicator; any other page is appended and ends the
 * load-more indicator. responsePage keeps the server's paging so the next load-more knows which
 * page follows.
 */
package com.talnevel.agents.ui.business.money.terminal

import android.support.v7.widget.LinearLayoutManager
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import android.widget.Toast

import com.talnevel.agents.R
import com.talnevel.agents.adapter.MyTerminalAdapter
import com.talnevel.agents.entity.common.CommonResponse
import com.talnevel.agents.entity.common.ResponsePage
import com.talnevel.agents.entity.response.TerminalInfo
import com.talnevel.agents.entity.response.TerminalInfoResponse
import com.talnevel.agents.service.cache.UserSessionCache
import com.talnevel.agents.ui.base.UenBaseActivity
import com.talnevel.agents.util.ui.hide
import com.talnevel.agents.util.ui.hideKeyboard
import com.talnevel.agents.util.ui.inflateLayout
import com.talnevel.agents.util.ui.show
import com.talnevel.agents.widget.dialog.popup.FilterDialog
import kotlinx.android.synthetic.main.money_activity_terminal_my_terminal.*

class MyTerminalActivity : UenBaseActivity(), View.OnClickListener, RadioGroup.OnCheckedChangeListener, TerminalContract.View2 {

    // Built on the first showFilterDialog call together with filterView and then reused, so the
    // radio buttons keep their checked state between openings.
    private var filterDialog: FilterDialog? = null
    private var filterView: View? = null
    private var adapter: MyTerminalAdapter? = null
    private var presenter: TerminalContract.Marker? = null

    // 筛选弹窗上的控件
    private var rbAll: RadioButton? = null
    private var rbBind: RadioButton? = null
    private var rbUnbind: RadioButton? = null
    private var rgStatus: RadioGroup? = null

    // 当前搜索模式
    // 0：普通模式；1：搜索模式
    private var mode = 0
    // 起始分页
    private var startPage = 0
    // 分页参数，由接口返回
    private var responsePage: ResponsePage? = null

    // 终端列表信息
    private var terminals: ArrayList<TerminalInfo>? = arrayListOf()

    // 筛选参数
    // 机具编号
    private var devNo = ""
    // 绑定状态
    private var devStatus = -1


    override fun parseIntent() {

    }

    override fun getLayoutId(): Int = R.layout.money_activity_terminal_my_terminal

    override fun initViews() {
        // 隐藏光标
        etSearch.isCursorVisible = false

        rcvTerminal.layoutManager = LinearLayoutManager(this)
        // The adapter starts on the empty terminals list; showTerminals later swaps in or appends
        // server data.
        adapter = MyTerminalAdapter(terminals!!)
        // The empty view is placed in the RecyclerView's parent and appears while the adapter
        // holds no items.
        adapter?.setEmptyView(R.layout.common_view_empty, rcvTerminal?.parent as ViewGroup?)
        rcvTerminal.adapter = adapter

        // 初始化 presenter
        presenter = TerminalPresenter(this, this)

    }

    override fun initData() {
        // 搜索框点击事件（键盘事件）
        etSearch.setOnTouchListener { _, event ->
            if (event.action == MotionEvent.ACTION_DOWN) {
                // Touching the box switches to search mode; returning false lets the EditText
                // still take focus and open the keyboard.
                changeMode(1)
            }
            false
        }

        tvCancel.setOnClickListener(this)
        tvSearch.setOnClickListener(this)
        tvFilter.setOnClickListener(this)

        // Refresh always reloads the first page without the loading dialog, since the pull
        // indicator already shows progress.
        refreshLayout.setOnRefreshListener { loadTerminals(startPage, false) }
        // Load-more asks for the page after the last one the server reported; with no response yet
        // it asks for startPage + 1, and a reported pageNumber of 2 gives a request for page 3.
        refreshLayout.setOnLoadMoreListener { loadTerminals((responsePage?.pageNumber ?: startPage) + 1, false) }
        loadTerminals(startPage, true)
    }

    // 分页查询本机构的终端，按机具编号和绑定状态筛选
    private fun loadTerminals(page: Int, loading: Boolean) {
        // Nothing is requested unless the cached session has an orgId; pages hold 20 rows and use
        // the current devNo and devStatus.
        UserSessionCache.instance.getUserInfo()?.result?.orgId?.let {
            (presenter as TerminalPresenter).loadTerminals(it, devNo, devStatus, null, page, 20, loading)
        }
    }

    override fun onClick(v: View?) {

        when (v?.id) {
            // 取消
            R.id.tvCancel -> {
                // Leaving search mode also clears devNo and the search text (see changeMode).
                changeMode(0)
                startPage = 0
            }
            // 查询
            R.id.tvSearch -> {
                // Stores the trimmed input as devNo and loads the first page; the text box itself
                // keeps the untrimmed text.
                devNo = etSearch.text.trim().toString()
                // startPage is 0 here, so the results replace the current list.
                loadTerminals(startPage, true)
            }
            // 筛选
            R.id.tvFilter -> {
                showFilterDialog()
            }
            // 重置筛选条件
            R.id.tvReset -> {
                resetFilter()
            }
            // 确认筛选
            R.id.tvConfirm -> {
                // Confirm applies the devStatus already set by onCheckedChanged; devNo stays
                // unchanged.
                if (filterDialog != null && filterDialog!!.isShowing) {
                    filterDialog?.hide()
                }
                updateFilterLabel()
                loadTerminals(startPage, true)
            }
        }

    }

    override fun onCheckedChanged(group: RadioGroup?, checkedId: Int) {

        // Radio choices map to the devStatus codes sent to the presenter: -1 all, 1 bound, 0
        // unbound. They take effect only on the next load.
        when (checkedId) {
            R.id.rbTypeAll -> {
                devStatus = -1
            }
            R.id.rbTypeBind -> {
                devStatus = 1
            }
            R.id.rbTypeUnbind -> {
                devStatus = 0
            }
        }

    }

    // 显示列表数据
    override fun showTerminals(response: CommonResponse<out ArrayList<TerminalInfo>>?, page: Int) {
        // Choosing by page number keeps refresh and load-more results apart: page 0 replaces the
        // list, and page 1 from a load-more is appended.
        if (page == startPage) {
            refreshLayout.finishRefresh()
        } else {
            refreshLayout.finishLoadMore()
        }
        if (response != null) {
            // responsePage changes only on a non-null response, so load-more goes on from the last
            // page that arrived.
            responsePage = response.page
            if (page == startPage) {
                this.terminals = response.result
                adapter?.setNewData(this.terminals)
            } else {
                adapter?.addData(response.result as ArrayList<TerminalInfo>)
            }
        }
    }

    override fun onPageFailed(page: Int) {
        // Passing false ends the indicator as failed; the list and responsePage stay as they were.
        if (page == startPage) {
            refreshLayout.finishRefresh(false)
        } else {
            refreshLayout.finishLoadMore(false)
        }
    }

    /**
     * mode: 0->正常模式,1->编辑(搜索)模式
     */
    private fun changeMode(mode: Int) {
        this.mode = mode
        // 编辑模式
        if (mode == 1) {
            // 显示光标
            etSearch.isCursorVisible = true

            // 隐藏搜索提示
            hide(tvSearchLabel)
            etSearch.hint = "搜索..."

            show(llSearchConfirm)

            hide(tvFilter)

            // 隐藏筛选弹窗
            if (filterDialog != null && filterDialog!!.isShowing) {
                filterDialog?.hide()
            }

            // Search mode drops the binding-status filter so a number search covers all terminals.
            devStatus = -1
        } else {
            // 隐藏光标
            etSearch.isCursorVisible = false

            // 显示搜索提示
            show(tvSearchLabel)
            etSearch.hint = ""

            hide(llSearchConfirm)

            show(tvFilter)

            // 隐藏软件盘，清除查询内容
            hideKeyboard(this@MyTerminalActivity)
            // Clearing devNo means later refreshes are no longer filtered by number.
            devNo = ""
            etSearch.setText("")
        }
    }

    // 显示筛选弹窗
    private fun showFilterDialog() {
        if (filterDialog == null) {
            filterView = inflateLayout(this@MyTerminalActivity, R.layout.widget_dialog_filter_terminal)
            // Listeners are bound only once, when the layout is first inflated.
            bindFilterViews(filterView)
            filterDialog = FilterDialog(this@MyTerminalActivity, filterView!!)
        }

        // Tapping the filter button while the popup is open closes it instead.
        if (filterDialog != null && filterDialog!!.isShowing) {
            filterDialog?.hide()
        } else {
            // The popup is anchored to titleBar.
            filterDialog?.show(titleBar)
        }
    }

    // 筛选弹窗内的控件点击事件
    private fun bindFilterViews(view: View?) {
        view?.findViewById<TextView>(R.id.tvConfirm)?.setOnClickListener(this)
        view?.findViewById<TextView>(R.id.tvReset)?.setOnClickListener(this)

        rbAll = view?.findViewById(R.id.rbTypeAll)
        rbBind = view?.findViewById(R.id.rbTypeBind)
        rbUnbind = view?.findViewById(R.id.rbTypeUnbind)

        rgStatus = view?.findViewById(R.id.rgStatus)
        // Status changes are routed to this activity's onCheckedChanged.
        rgStatus?.setOnCheckedChangeListener(this)
    }

    // 重置筛选条件
    private fun resetFilter() {
        // 重置绑定状态
        rbAll?.isChecked = true
        // Setting devStatus directly keeps it at -1 even when rbAll was already checked and no
        // change callback fires.
        devStatus = -1
    }

    // 更新按钮文字
    private fun updateFilterLabel() {
        // The filter button shows the active status, so the user sees which filter the list uses.
        tvFilter.text = when (devStatus) {
            -1 -> "全部"
            1 -> "已绑定"
            0 -> "未绑定"
            else -> "筛选"
        }

        // Resets paging so the confirm reload that follows replaces the list.
        this.startPage = 0
    }

    override fun showToast(msg: String?) {
        // Null messages are ignored, so no empty toast appears.
        if (msg != null) {
            val toast = Toast.makeText(this@MyTerminalActivity, msg, Toast.LENGTH_SHORT)
            toast.show()
        }
    }

    override fun showLoading() {
        showLoadingDialog()
    }

    override fun closeLoading() {
        dismissLoadingDialog()
    }

    override fun showTerminalInfo(response: TerminalInfoResponse?) {

    }

    companion object

}
