/*
 * Shows paged activity income records and a cashback total for one institution, with a filter
 * dialog that narrows the list to a start and end date. initViews takes the institution from
 * AppConfig and asks ActivityIncomePresenter for page 0 and for the total, and the presenter
 * answers through showIncomeList and showCashbackTotal. Refresh, load-more, picking another
 * institution (request code 100) and confirming the filter all go through loadIncomeList, which
 * reads the shared orgId, startTime, endTime, queryDateType and relationType fields. The filter
 * views exist only after the dialog is first opened, so the picker and radio callbacks depend on
 * bindFilterViews having run.
 */
package com.talnevel.agents.ui.main.service.income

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
import com.talnevel.agents.adapter.ActivityIncomeAdapter
import com.talnevel.agents.constant.AppConfig
import com.talnevel.agents.entity.common.CommonResponse
import com.talnevel.agents.entity.common.ResponsePage
import com.talnevel.agents.entity.response.ActivityIncomeResponse
import com.talnevel.agents.ui.base.UenBaseActivity
import com.talnevel.agents.ui.institutions.QueryInstitutionsActivity
import com.talnevel.agents.util.common.DateUtils
import com.talnevel.agents.util.ui.inflateLayout
import com.talnevel.agents.util.ui.setRightIcon
import com.talnevel.agents.util.ui.setTextColorRes
import com.talnevel.agents.widget.dialog.popup.FilterDialog
import com.talnevel.agents.widget.dialog.monthYearPicker.MonthYearPickerDialog
import kotlinx.android.synthetic.main.activity_activity_income.*
import org.jetbrains.anko.startActivity
import org.jetbrains.anko.startActivityForResult
import org.jetbrains.anko.toast
import java.util.ArrayList
import java.util.Calendar

/**
 * 活动收益查询
 * */
class ActivityIncomeActivity : UenBaseActivity(), View.OnClickListener, RadioGroup.OnCheckedChangeListener,
        ActivityIncomeContract.ActivityIncomeView {
    override fun getLayoutId(): Int = R.layout.activity_activity_income

    private var layoutManager: LinearLayoutManager? = null
    private var filterDialog: FilterDialog? = null
    private var filterView: View? = null

    private var startTimeView: TextView? = null
    private var endTimeView: TextView? = null
    private var queryView: TextView? = null
    private var queryGroup: RadioGroup? = null
    private var dayButton: RadioButton? = null
    private var monthButton: RadioButton? = null

    private var adapter: ActivityIncomeAdapter? = null
    private var presenter: ActivityIncomePresenter? = null

    /**
     * 当前分页
     * */
    private var pageNumber = 0
    /**
     *分页实体
     * */
    private var page: ResponsePage? = null
    /**
     * 机构ID
     * */
    private var orgId: String = ""
    /**
     * 查询类型
     * */
    private var queryDateType: String = ""
    /**
     * 开始时间
     * */
    private var startTime: String = ""
    /**
     * 结束时间
     * */
    private var endTime: String = ""

    /**
     * Backing list for the adapter; showIncomeList replaces it with the response list on a
     * first-page result, while later pages are appended straight into the adapter.
     */
    private var incomeList = ArrayList<ActivityIncomeResponse>()
    private var orgName: String = ""
    private var orgNumber: String = ""
    /**
     * Kept from showCashbackTotal only so it can be passed as orgTotalAmount when the detail
     * screen opens.
     */
    private var cashbackTotal: String = ""
    /**
     * Sent with every list and total request; initViews overwrites this default with AppConfig's
     * value, or an empty string when that is null.
     */
    private var relationType: String = "01"

    companion object {}

    override fun parseIntent() {
    }

    override fun initViews() {
        tvRight?.text = ""
        tvRight?.setTextColorRes(R.color.colorButtonNormal)
        tvOrgName.setRightIcon(R.drawable.ic_arrow_light_gray)
        presenter = ActivityIncomePresenter(this, this)
        adapter = ActivityIncomeAdapter(incomeList)
        layoutManager = LinearLayoutManager(this)
        // The empty layout is attached to the RecyclerView's parent and appears whenever the
        // adapter has no rows.
        adapter?.setEmptyView(R.layout.common_view_empty, rcvActivityIncome?.parent as ViewGroup?)
        rcvActivityIncome?.adapter = adapter
        rcvActivityIncome?.layoutManager = layoutManager
        // The institution comes from AppConfig until the user picks another one, and then
        // onActivityResult replaces these values.
        orgId = AppConfig.orgId ?: ""
        orgName = AppConfig.orgName ?: ""
        orgNumber = AppConfig.orgCode ?: ""
        relationType = AppConfig.relationType ?: ""
        tvOrgName?.text = orgName
        tvOrgNumber?.text = orgNumber
        // The first load sends empty start and end times, so no date range applies until the
        // filter is confirmed.
        loadIncomeList(pageNumber)
        presenter?.loadIncomeTotal(orgId, relationType)

    }

    override fun initData() {
        // Pulling down reloads page 0 with whatever times are stored, and showIncomeList then
        // replaces the whole list.
        refreshLayout?.setOnRefreshListener {
            pageNumber = 0
            loadIncomeList(pageNumber)
        }

        tvOrgName?.setOnClickListener {
            startActivityForResult<QueryInstitutionsActivity>(100)
        }
        // Uses the last response's page numbers, for example pageNumber 0 with totalPages 3
        // requests page 1; with no response yet, the spinner just stops.
        refreshLayout?.setOnLoadMoreListener {
            if (page == null) {
                refreshLayout?.finishLoadMore()
                return@setOnLoadMoreListener
            }
            if (page?.totalPages!! > page?.pageNumber!!) {
                loadIncomeList(page?.pageNumber!! + 1)
            } else {
                refreshLayout?.finishLoadMore()
            }
        }

        tvRight?.setOnClickListener {
            toggleFilterDialog()
        }
        adapter?.setOnItemClickListener { quickAdapter, _, position ->
            val income = quickAdapter?.data!![position] as ActivityIncomeResponse
            // An empty queryDateType means day granularity, sent as "2", the same code
            // loadIncomeList uses.
            val timeType = if (queryDateType == "") "2" else "1"
            startActivity<ActivityIncomeDetailActivity>("org_id" to orgId,
                    "date" to income.statisticsTimeDay,
                    "timeType" to timeType,
                    "showDate" to income.statisticsTime,
                    "totalAmount" to income.cashbackAmountTotal,
                    "orgName" to orgName,
                    "orgNumber" to orgNumber,
                    "orgTotalAmount" to cashbackTotal,
                    "relationType" to relationType)
        }
    }

    private fun toggleFilterDialog() {
        // The filter layout is inflated and bound only once, and later toggles reuse the same
        // dialog and views.
        if (filterDialog == null) {
            filterView = inflateLayout(this, R.layout.widget_dialog_filter_income)
            bindFilterViews(filterView)
            filterDialog = FilterDialog(this, filterView!!)
        }
        // Closing an open dialog from the top-bar button clears the times and re-selects the day
        // option, dropping an unconfirmed choice; Confirm hides without resetting, so confirmed
        // times stay in use for later refreshes.
        if (filterDialog != null && filterDialog!!.isShowing) {
            resetFilter()
            filterDialog?.hide()
        } else {
            filterDialog?.show(rlTopBar)
        }
    }

    private fun bindFilterViews(filterView: View?) {
        filterView?.findViewById<TextView>(R.id.tvConfirm)?.setOnClickListener(this)
        filterView?.findViewById<TextView>(R.id.tvReset)?.setOnClickListener(this)

        dayButton = filterView?.findViewById(R.id.rbDay)
        monthButton = filterView?.findViewById(R.id.rbMonth)
        queryGroup = filterView?.findViewById(R.id.rgQuery)
        queryView = filterView?.findViewById(R.id.tvQuery)
        queryGroup?.setOnCheckedChangeListener(this)

        startTimeView = filterView?.findViewById(R.id.tvStartTime)
        endTimeView = filterView?.findViewById(R.id.tvEndTime)

        startTimeView?.setOnClickListener(this)
        endTimeView?.setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.tvStartTime -> {
                // The same picker serves both fields; the clicked view decides which of startTime
                // or endTime gets the chosen value.
                showDatePicker(v, queryDateType == "")
            }
            R.id.tvEndTime -> {
                showDatePicker(v, queryDateType == "")
            }
            R.id.tvConfirm -> {
                // Both ends of the range are required before the dialog closes and the query runs.
                if (startTime.isBlank())
                    showToast("请选择开始时间")
                else if (endTime.isBlank())
                    showToast("请选择结束时间")
                else {
                    if (filterDialog != null && filterDialog!!.isShowing)
                        filterDialog?.hide()
                    queryIncome()
                }
            }
            R.id.tvReset -> {
                resetFilter()
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // 100 is the request code used when tvOrgName opens QueryInstitutionsActivity.
        if (requestCode == 100) {
            if (resultCode == Activity.RESULT_OK && data != null) {
                orgName = data.getStringExtra("orgName") ?: ""
                orgNumber = data.getStringExtra("orgId") ?: ""
                relationType = data.getStringExtra("relationType") ?: ""
                // The "orgId" extra fills both the shown number and the id sent to the presenter.
                orgId = orgNumber
                tvOrgName?.text = orgName
                tvOrgNumber?.text = orgNumber
                presenter?.loadIncomeTotal(orgId, relationType)
                // Reloads at the pageNumber field, so the response is treated as a refresh and
                // replaces the list.
                loadIncomeList(pageNumber)
            }
        }
    }

    private fun queryIncome() {
        loadIncomeList(pageNumber)
    }

    private fun loadIncomeList(pageNumber: Int) {
        // In day mode a 10-character value is kept as is, and any other non-empty value gets "-01"
        // appended so a month choice becomes its first day.
        if (queryDateType == "") {
            startTime = if (startTime.isEmpty()) "" else if (startTime.length == 10) startTime else "$startTime-01"
            endTime = if (endTime.isEmpty()) "" else if (endTime.length == 10) endTime else "$endTime-01"
        }
        // Page size is fixed at 10; the granularity code is "2" for an empty queryDateType and "1"
        // otherwise.
        presenter?.loadIncomeList(orgId, startTime, endTime, if (queryDateType == "") "2" else "1", relationType, pageNumber, 10)
    }

    override fun showCashbackTotal(total: String?) {
        this.cashbackTotal = total ?: ""
        tvIncomeAmount?.text = total + ""
    }

    override fun showIncomeList(response: CommonResponse<out List<ActivityIncomeResponse>>) {
        // A response whose page number equals the pageNumber field ends a refresh, and any other
        // ends a load-more; the same test then picks replace or append.
        if (response.page != null && response.page!!.pageNumber == pageNumber) {
            refreshLayout.finishRefresh()
        } else {
            refreshLayout.finishLoadMore()
        }
        page = response.page
        if (page != null && page!!.pageNumber == pageNumber) {
            if (response.result != null) {
                incomeList = response.result!! as ArrayList<ActivityIncomeResponse>
                adapter?.setNewData(incomeList as List<ActivityIncomeResponse>?)
            }
        } else {
            response.result?.let { adapter?.addData(it as ArrayList<ActivityIncomeResponse>) }
        }
    }

    override fun onCheckedChanged(group: RadioGroup?, checkedId: Int) {
        // Either choice clears both times, so a value picked under one granularity is not sent
        // with the other.
        when (checkedId) {
            R.id.rbDay -> {
                queryDateType = ""
                startTimeView?.text = ""
                endTimeView?.text = ""
                startTime = ""
                endTime = ""
            }
            R.id.rbMonth -> {
                queryDateType = ""
                startTimeView?.text = ""
                endTimeView?.text = ""
                startTime = ""
                endTime = ""
            }
        }
    }

    private fun resetFilter() {
        // Checking the day button may fire onCheckedChanged, but the fields are cleared here as
        // well so the reset also works when day was already checked.
        dayButton?.isChecked = true
        startTimeView?.text = ""
        endTimeView?.text = ""
        startTime = ""
        endTime = ""
    }

    private fun showDatePicker(v: View?, isDay: Boolean) {
        // The pickers open on the current date, and the same Calendar is reused to format the
        // picked value.
        val calendar = Calendar.getInstance()
        if (isDay) {
            DatePickerDialog(this, DatePickerDialog.OnDateSetListener { _, year, month, dayOfMonth ->
                calendar.set(Calendar.YEAR, year)
                calendar.set(Calendar.MONTH, month)
                calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth)
                when {
                    v != null && v.id == R.id.tvStartTime -> {
                        startTime = DateUtils.date2String(calendar.time, DateUtils.YMD_FORMAT)
                        startTimeView?.text = startTime
                    }
                    v != null && v.id == R.id.tvEndTime -> {
                        endTime = DateUtils.date2String(calendar.time, DateUtils.YMD_FORMAT)
                        endTimeView?.text = endTime
                    }
                }
            }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)).show()
        } else {
            MonthYearPickerDialog(this, calendar, object : MonthYearPickerDialog.OnMonthYearSetListener {
                override fun onMonthYearSet(year: Int, month: Int) {
                    // The day is fixed to 1 first so that a current day such as 31 cannot push a
                    // shorter chosen month into the next one when the date is formatted.
                    calendar.set(Calendar.DAY_OF_MONTH, 1)
                    calendar.set(Calendar.YEAR, year)
                    calendar.set(Calendar.MONTH, month)
                    when {
                        v != null && v.id == R.id.tvStartTime -> {
                            startTime = DateUtils.date2String(calendar.time, DateUtils.YM_FORMAT)
                            startTimeView?.text = startTime
                        }
                        v != null && v.id == R.id.tvEndTime -> {
                            endTime = DateUtils.date2String(calendar.time, DateUtils.YM_FORMAT)
                            endTimeView?.text = endTime
                        }
                    }
                }
            }).show()
        }
    }

    override fun showLoading() {
        showLoadingDialog()
    }

    override fun closeLoading() {
        dismissLoadingDialog()
    }

    /**
     * Null messages from the presenter are ignored rather than shown as a toast.
     */
    override fun showToast(msg: String?) {
        if (msg != null) {
            toast(msg)
        }
    }
}
