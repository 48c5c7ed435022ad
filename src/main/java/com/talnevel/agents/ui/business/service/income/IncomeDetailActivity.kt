/*
 * Shows an organisation's income records as a paged list, with its accumulated income in a header,
 * and lets the user change the organisation, the date range and its granularity. Each request goes
 * through requestPage. It reads the shared fields orgId, relationType, queryDateType, startTime
 * and endTime, and asks the presenter for both the page and the total. The presenter answers
 * through showEarningsList, showEarningsDetail and onLoadFailed. A lazily built filter popup edits
 * the date fields, and a result from QueryInstitutionsActivity replaces the organisation fields
 * before the list is reloaded.
 */
package com.talnevel.agents.ui.business.service.income

import android.app.Activity
import android.app.DatePickerDialog
import android.content.Intent
import android.support.v7.widget.LinearLayoutManager
import android.view.View
import android.view.ViewGroup
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView

import com.talnevel.agents.R
import com.talnevel.agents.adapter.OrgIncomeAdapter
import com.talnevel.agents.entity.common.CommonResponse
import com.talnevel.agents.entity.common.ResponsePage
import com.talnevel.agents.entity.response.MerchantsEarningsInfo
import com.talnevel.agents.entity.response.MerchantsEarningsResponse
import com.talnevel.agents.ui.base.UenBaseActivity
import com.talnevel.agents.ui.institutions.QueryInstitutionsActivity
import com.talnevel.agents.util.MoneyFormatter
import com.talnevel.agents.util.common.DateUtils
import com.talnevel.agents.util.ui.inflateLayout
import com.talnevel.agents.util.ui.setRightIcon
import com.talnevel.agents.util.ui.takeColor
import com.talnevel.agents.widget.dialog.popup.FilterDialog
import com.talnevel.agents.widget.dialog.monthYearPicker.MonthYearPickerDialog
import kotlinx.android.synthetic.main.service_activity_income_detail.*
import org.jetbrains.anko.startActivity
import org.jetbrains.anko.startActivityForResult
import org.jetbrains.anko.toast

import java.util.Calendar

/**
 * Acts as the view side of the merchants-earnings contract, and as the click listener and
 * radio-group listener for the controls inside the filter popup.
 */
class IncomeDetailActivity : UenBaseActivity(), View.OnClickListener, RadioGroup.OnCheckedChangeListener, MerchantsEarningsContract.MerchantsEarningsView {

    /** 筛选布局 */
    private var filterDialog: FilterDialog? = null
    /**
     * Inflated once on the first showFilterDialog call, along with the date text views, radio
     * group and radio buttons below it; until then these fields are all null.
     */
    private var filterView: View? = null
    private var startTimeView: TextView? = null
    private var endTimeView: TextView? = null
    private var queryView: TextView? = null
    private var queryGroup: RadioGroup? = null
    private var dayRadio: RadioButton? = null
    private var monthRadio: RadioButton? = null

    private var adapter: OrgIncomeAdapter? = null
    private var presenter: MerchantsEarningsContract.MerchantsEarningsPresenter? = null
    /**
     * Only ever set to 0 in this class, so callbacks compare a response's index with it to tell a
     * first-page load from a load-more.
     */
    private var pageIndex = 0
    /**
     * Paging info from the latest successful list response; load-more uses it to decide whether
     * another page exists.
     */
    private var responsePage: ResponsePage? = null
    private var orgId = ""
    private var orgNo = ""
    private var orgName = ""
    private var relationType = ""
    private var queryDateType = ""  // 查询时间类型
    private var startTime = ""
    private var endTime = ""

    /**
     * Organisation fields fall back to an empty string when the extra is absent, so later requests
     * never receive null.
     */
    override fun parseIntent() {
        intent?.let {
            orgId = it.getStringExtra("orgId") ?: ""
            orgNo = it.getStringExtra("orgNo") ?: ""
            orgName = it.getStringExtra("orgName") ?: ""
            relationType = it.getStringExtra("relationType") ?: ""
        }
        tvOrgName?.text = orgName
        tvOrgNumber?.text = orgNo
    }

    override fun initViews() {
        tvRight?.text = ""
        tvRight?.setTextColor(takeColor(R.color.colorAccent))

        tvOrgName?.setRightIcon(R.drawable.ic_arrow_gray)

        // The presenter gets this activity both as its context and as the view it reports back to.
        presenter = MerchantsEarningsPresenterImpl(this, this)

        rcvIncomeDetail.layoutManager = LinearLayoutManager(this)
        adapter = OrgIncomeAdapter(arrayListOf())
        // The empty layout is placed in the list's parent so it replaces the list when no rows are
        // loaded.
        adapter?.setEmptyView(R.layout.common_view_empty, rcvIncomeDetail?.parent as ViewGroup?)
        rcvIncomeDetail.adapter = adapter
        requestPage(pageIndex, true)
    }

    override fun initData() {
        ivRight.setOnClickListener { showFilterDialog() }
        // The chosen organisation comes back through onActivityResult under QUERY_ORG_CODE.
        tvOrgName.setOnClickListener { startActivityForResult<QueryInstitutionsActivity>(requestCode = QUERY_ORG_CODE) }
        // Pull-to-refresh reloads from the first page with the current filter still applied.
        refreshLayout.setOnRefreshListener {
            pageIndex = 0
            requestPage(pageIndex, false)
        }
        // Continues from the server's reported page number rather than a local counter. For
        // example, pageNumber 0 and totalPages 3 gives 3 > 1, so page 1 is requested. With
        // pageNumber 2 the check fails and the spinner is simply stopped.
        refreshLayout.setOnLoadMoreListener(com.scwang.smartrefresh.layout.listener.OnLoadMoreListener {
            val page = responsePage
            if (page == null) {
                refreshLayout.finishLoadMore()
                return@OnLoadMoreListener
            }
            val totalPages = page.totalPages!!
            val pageNumber = page.pageNumber!!
            if (totalPages > pageNumber + 1) {
                requestPage(pageNumber + 1, false)
            } else {
                refreshLayout.finishLoadMore()
            }
        })
        // A tap on a row's detail area opens ReturnsDetailedActivity with that row's amounts and
        // the current organisation and time type.
        adapter?.setOnItemChildClickListener { _, view, position ->
            when (view.id) {
                R.id.rlDetail -> {
                    val item = adapter?.getItem(position) as MerchantsEarningsInfo?
                    if (item != null) {
                        val timeType = when (queryDateType) {
                            "" -> "1"
                            "" -> "2"
                            else -> "1"
                        }
                        startActivity<ReturnsDetailedActivity>(
                                "totalAmount" to item.totalAmount,
                                "cashBackEarnings" to item.commissionAmount,
                                "depositProfit" to item.depositProfitAmount,
                                "orgId" to orgId,
                                "relationType" to relationType,
                                "timeType" to timeType,
                                "" to item.time)
                    }
                }
            }
        }
    }

    /**
     * Decides which spinner to stop with a failure flag, using the same first-page test as
     * showEarningsList.
     */
    override fun onLoadFailed(index: Int) {
        if (index == pageIndex)
            refreshLayout.finishRefresh(false)
        else
            refreshLayout.finishLoadMore(false)
    }

    override fun showLoading() {
        showLoadingDialog()
    }

    override fun closeLoading() {
        dismissLoadingDialog()
    }

    /** 显示筛选布局 */
    private fun showFilterDialog() {
        // The popup and its controls are built on the first call and then reused, so the filter
        // choices persist between openings.
        if (filterDialog == null) {
            filterView = inflateLayout(R.layout.widget_dialog_filter_income)
            bindFilterViews(filterView)
            filterDialog = FilterDialog(this, filterView!!)
        }
        val dialog = filterDialog ?: return
        // The filter icon toggles the popup: closing it this way also clears the unconfirmed
        // filter choices.
        if (dialog.isShowing()) {
            resetFilter()
            dialog.hide()
            return
        } else {
            dialog.showAt(tvRight)
        }
    }

    /** 接收机构选择结果 */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a successful result carrying data replaces the organisation. The list is then
        // reloaded from page 0 with the existing date filter.
        if (requestCode == QUERY_ORG_CODE) {
            if (data != null && resultCode == Activity.RESULT_OK) {
                orgName = data.getStringExtra("orgName") ?: ""
                orgId = data.getStringExtra("orgId") ?: ""
                orgNo = data.getStringExtra("orgNo") ?: ""
                relationType = data.getStringExtra("relationType") ?: ""
                tvOrgName?.text = orgName
                tvOrgNumber?.text = orgNo
                requestPage(pageIndex, true)
            }
        }
    }

    /** 绑定筛选控件 */
    private fun bindFilterViews(view: View?) {
        view?.findViewById<TextView>(R.id.tvConfirm)?.setOnClickListener(this)
        view?.findViewById<TextView>(R.id.tvReset)?.setOnClickListener(this)

        dayRadio = view?.findViewById(R.id.rbDay)
        monthRadio = view?.findViewById(R.id.rbMonth)
        queryGroup = view?.findViewById(R.id.rgQuery)
        queryView = view?.findViewById(R.id.tvQuery)
        // Switching granularity goes through onCheckedChanged, which wipes any dates already
        // picked.
        queryGroup?.setOnCheckedChangeListener(this)

        startTimeView = view?.findViewById(R.id.tvStartTime)
        endTimeView = view?.findViewById(R.id.tvEndTime)

        startTimeView?.setOnClickListener(this)
        endTimeView?.setOnClickListener(this)
    }

    override fun onClick(view: View?) {
        when (view?.id) {
            // Both date fields open the same picker; the clicked view decides whether the start or
            // end value is written.
            R.id.tvStartTime, R.id.tvEndTime -> showDatePicker(view, queryDateType == "")
            R.id.tvConfirm -> {
                // Confirm requires both ends of the range. On success it closes the popup and
                // reloads from the first page.
                if (startTime.isBlank()) {
                    showToast("请选择开始时间")
                    return
                }
                if (endTime.isBlank()) {
                    showToast("请选择结束时间")
                    return
                }
                val dialog = filterDialog
                if (dialog != null && dialog.isShowing()) {
                    dialog.hide()
                }
                pageIndex = 0
                requestPage(pageIndex, true)
            }
            R.id.tvReset -> resetFilter()  // 重置
        }
    }

    /**
     * Both radio buttons clear the picked start and end dates. This stops a date in one format
     * from being sent with the other time type.
     */
    override fun onCheckedChanged(group: RadioGroup?, checkedId: Int) {
        when (checkedId) {
            R.id.rbMonth -> {
                queryDateType = ""
                // 切换时间类型时清空现有时间
                startTimeView?.text = ""
                endTimeView?.text = ""
                startTime = ""
                endTime = ""
            }
            R.id.rbDay -> {
                queryDateType = ""
                startTimeView?.text = ""
                endTimeView?.text = ""
                startTime = ""
                endTime = ""
            }
        }
    }

    /** 重置筛选条件 */
    private fun resetFilter() {
        // Checking the day button also fires onCheckedChanged, which clears the same fields again.
        dayRadio?.isChecked = true
        startTimeView?.text = ""
        endTimeView?.text = ""
        startTime = ""
        endTime = ""
        queryDateType = ""
    }

    /** 弹出时间选择器 */
    private fun showDatePicker(v: View?, pickDay: Boolean) {
        // Starts from today, so each picker opens on the current date.
        val calendar = Calendar.getInstance()

        if (pickDay) {
            // 天
            DatePickerDialog(this, DatePickerDialog.OnDateSetListener {
                _, year, month, dayOfMonth ->
                calendar.set(Calendar.YEAR, year)
                calendar.set(Calendar.MONTH, month)
                calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth)
                if (v?.id == R.id.tvStartTime) {
                    startTime = DateUtils.date2String(calendar.time, "yyyy-MM-dd")
                    startTimeView?.text = startTime
                } else if (v?.id == R.id.tvEndTime) {
                    endTime = DateUtils.date2String(calendar.time, "yyyy-MM-dd")
                    endTimeView?.text = endTime
                }
            }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)).show()
        } else {
            // 月
            MonthYearPickerDialog(this, calendar, object : MonthYearPickerDialog.OnMonthYearSetListener {
                override fun onMonthYearSet(year: Int, month: Int) {
                    // The day is set to 1 before the month. Otherwise, picking February on 31
                    // January would make the lenient calendar roll over into March. The value is
                    // then formatted as year-month only.
                    calendar.set(Calendar.DAY_OF_MONTH, 1)
                    calendar.set(Calendar.YEAR, year)
                    calendar.set(Calendar.MONTH, month)
                    if (v?.id == R.id.tvStartTime) {
                        startTime = DateUtils.date2String(calendar.time, "yyyy-MM")
                        startTimeView?.text = startTime
                    } else if (v?.id == R.id.tvEndTime) {
                        endTime = DateUtils.date2String(calendar.time, "yyyy-MM")
                        endTimeView?.text = endTime
                    }
                }
            }).show()
        }
    }

    /**
     * Every load sends the same organisation, time type and date range to two presenter calls. The
     * flag is true for the first load, a filter confirm or an organisation change, and false from
     * refresh and load-more gestures.
     */
    private fun requestPage(pageIndex: Int, pageDefaultSize: Boolean) {
        if (orgId == null || relationType == null) return
        val timeType = when (queryDateType) {
            "" -> "1"
            "" -> "2"
            else -> "1"
        }
        // Requests pages of 15 rows; the page index passed here comes back as the index argument
        // of showEarningsList or onLoadFailed.
        presenter?.loadEarningsList(orgId!!, relationType!!, timeType, startTime, endTime, pageIndex, 15, pageDefaultSize)
        // The total is re-fetched with every page request, including load-more.
        presenter?.loadEarningsDetail(orgId!!, relationType!!, timeType, startTime, endTime)
    }

    override fun getLayoutId(): Int {
        return R.layout.service_activity_income_detail
    }

    /**
     * The refresh or load-more spinner is stopped before the response is checked, so it stops even
     * when the result is null.
     */
    override fun showEarningsList(response: CommonResponse<out List<MerchantsEarningsInfo>>?, index: Int) {
        if (index == pageIndex)
            refreshLayout.finishRefresh()
        else
            refreshLayout.finishLoadMore()
        val info = response ?: return
        val list = info.result ?: return
        responsePage = info.page
        // A response for the first page replaces the rows; any other index is appended. For
        // example, a load-more returning index 1 adds its rows after the existing ones.
        if (index == pageIndex)
            adapter?.setNewData(list)
        else
            adapter?.addData(list as ArrayList<MerchantsEarningsInfo>)
    }

    override fun showEarningsDetail(response: CommonResponse<MerchantsEarningsResponse>?) {
        val result = response?.result ?: return
        // Only a non-null result updates the header; otherwise the previous total stays on screen.
        tvIncomeAmount.text = MoneyFormatter.formatAmount(result.accuIncome) + ""
    }

    /**
     * Hides the filter popup if it is still showing when the activity is destroyed.
     */
    override fun onDestroy() {
        super.onDestroy()
        val dialog = filterDialog
        if (dialog != null && dialog.isShowing()) {
            dialog.hide()
        }
    }

    /**
     * Null messages are dropped instead of shown.
     */
    override fun showToast(message: String?) {
        message ?: return
        toast(message)
    }

    companion object {
        /**
         * Request code that ties the organisation-picker result back to onActivityResult.
         */
        const val QUERY_ORG_CODE = 100
    }
}
