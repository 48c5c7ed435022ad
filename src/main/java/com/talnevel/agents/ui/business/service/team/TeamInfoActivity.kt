/*
 * Shows a team list and summary totals for one organization, with pull-to-refresh, paged load-more
 * and a filter popup for a date range and a sort type. The organization comes from the launching
 * intent or from QueryInstitutionsActivity, and both feed loadData, which asks the presenter for
 * one page of the list plus the totals. The presenter answers through the TeamView callbacks.
 * showTeamList either replaces or appends rows, depending on whether the answered page equals
 * pageIndex. Filter choices live in startTime, endTime, queryDateType and orderType, and they take
 * effect only when the confirm button triggers a new load from page 0.
 */
package com.talnevel.agents.ui.business.service.team

import android.app.Activity
import android.app.DatePickerDialog
import android.content.Intent
import android.support.v7.widget.LinearLayoutManager
import android.view.View
import android.view.ViewGroup
import android.widget.DatePicker
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import android.widget.Toast
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import com.talnevel.agents.R
import com.talnevel.agents.adapter.TeamInfoAdapter
import com.talnevel.agents.entity.common.CommonResponse
import com.talnevel.agents.entity.common.ResponsePage
import com.talnevel.agents.entity.response.TeamDetails
import com.talnevel.agents.entity.response.TeamDetailsResponse
import com.talnevel.agents.ui.base.UenBaseActivity
import com.talnevel.agents.ui.institutions.QueryInstitutionsActivity
import com.talnevel.agents.util.common.DateUtils
import com.talnevel.agents.util.ui.inflateLayout
import com.talnevel.agents.util.ui.takeColor
import com.talnevel.agents.widget.dialog.popup.FilterDialog
import com.talnevel.agents.widget.dialog.monthYearPicker.MonthYearPickerDialog
import kotlinx.android.synthetic.main.service_activity_team_info.*
import org.jetbrains.anko.startActivityForResult
import java.util.Calendar

/**
 * The activity is its own click and checked-change listener for the header, the organization row
 * and every widget in the filter popup, so onClick and onCheckedChanged tell senders apart by view
 * or id.
 */
class TeamInfoActivity : UenBaseActivity(), View.OnClickListener,RadioGroup.OnCheckedChangeListener,TeamContract.TeamView {

    private var filterDialog: FilterDialog? = null
    private var filterView: View? = null
    private var startTimeView: TextView? = null
    private var endTimeView: TextView? = null
    private var queryView: TextView? = null
    private var queryGroup: RadioGroup? = null
    private var dayRadio: RadioButton? = null
    private var monthRadio: RadioButton? = null
    private var resetView: TextView? = null
    private var confirmView: TextView? = null
    private var adapter: TeamInfoAdapter? = null
    private var presenter: TeamContract.TeamService? = null
    private var statusGroup: RadioGroup? = null
    private var tradingRadio: RadioButton? = null
    private var openRadio: RadioButton? = null
    private var standardRadio: RadioButton? = null
    private var newTeamRadio: RadioButton? = null
    private var orgId: String? = null
    private var orgName: String? = null
    private var orgNo: String? = null
    private var relationType: String? = null
    /**
     * Page index of the first page, set back to 0 on refresh, confirm and organization change.
     * Load-more never raises it, so a callback page equal to it means a refresh rather than an
     * appended page.
     */
    private var pageIndex: Int = 0
    /**
     * Paging data from the last list response. Load-more stays idle until it is set.
     */
    private var pageInfo: ResponsePage? = null
    private var teamList: MutableList<TeamDetails> = mutableListOf()
    private var queryDateType: String = ""
    private var startTime: String = ""
    private var endTime: String = ""
    /**
     * Sort code sent to the presenter. The default "1" matches the radio that resetFilter checks.
     */
    private var orderType: String = "1"

    override fun getLayoutId(): Int {
        return R.layout.service_activity_team_info
    }

    override fun parseIntent() {
        intent ?.let {
            orgId = it.getStringExtra("orgId")
            orgNo = it.getStringExtra("orgNo")
            orgName = it.getStringExtra("orgName")
            relationType = it.getStringExtra("relationType")
        }

        tvOrgName?.text = orgName
        tvOrgNumber?.text = orgNo
    }

    /**
     * If orgId or relationType is still null when this runs, the first loadData call returns
     * without requesting anything.
     */
    override fun initViews() {
        tvRight?.text = ""
        tvRight?.setTextColor(takeColor(this, R.color.colorAccent))

        presenter = TeamPresenter(this, this)
        recyclerView?.layoutManager = LinearLayoutManager(this.applicationContext)
        adapter = TeamInfoAdapter(teamList)
        // The empty view is attached to the RecyclerView's parent, which is cast to a nullable
        // ViewGroup.
        adapter?.setEmptyView(R.layout.common_view_empty, recyclerView?.parent as ViewGroup?)

        recyclerView?.adapter = adapter
        loadData(pageIndex, true)

    }

    override fun initData() {
        tvRight?.setOnClickListener(this)
        rlOrg?.setOnClickListener(this)
        refreshLayout.setOnRefreshListener(OnRefreshListener {
            pageIndex = 0
            loadData(pageIndex,false)
        })
        // Loads the page after pageInfo.pageNumber only while one remains. With totalPages 3 and
        // pageNumber 1, the check 3 > 2 passes and page 2 is requested. With pageNumber 2, the
        // check 3 > 3 fails and the spinner is simply closed.
        refreshLayout.setOnLoadMoreListener(OnLoadMoreListener {
            if (pageInfo == null) {
                refreshLayout.finishLoadMore()
                return@OnLoadMoreListener
            }

            if (pageInfo?.totalPages!! > (pageInfo?.pageNumber!!+1)){
                loadData(pageInfo?.pageNumber!!+1, false)
            } else {
                refreshLayout.finishLoadMore()
            }
        })
        // Tapping a row's rlFather toggles its isShowData flag and redraws only that row. The
        // isNotEmpty check guards the teamList[position] lookup.
        adapter?.setOnItemChildClickListener { _, view, position ->
            when(view.id) {
                R.id.rlFather -> {
                    if (teamList.isNotEmpty()) {
                        teamList[position].isShowData = !teamList[position].isShowData
                        adapter?.notifyItemChanged(position)

                    }
                }
            }
        }
    }

    override fun onClick(view: View?) {
        if (view == tvRight) {
            showFilterDialog()
        } else if (view == rlOrg){
            startActivityForResult<QueryInstitutionsActivity>(200)
        } else if (view == startTimeView) {
            // Both date fields open the picker chosen by queryDateType being empty. The full date
            // picker is used then, otherwise the month-year picker.
            showDatePicker(view, queryDateType == "")
        } else if (view == endTimeView) {
            showDatePicker(view, queryDateType == "")
        } else if (view == confirmView) {
            // Both ends of the range must be chosen before confirming. A missing one only shows a
            // toast and leaves the popup open.
            if (startTime.isBlank()) {
                showToast("请选择开始时间")
                return
            }
            if (endTime.isBlank()) {
                showToast("请选择结束时间")
                return
            }
            // Confirm hides the popup without resetting it, so the chosen filter stays in place
            // for later refreshes and load-more calls.
            filterDialog?.apply {
                if (isShowing) hide()
            }
            pageIndex = 0
            loadData(pageIndex, true)
        } else if (view == resetView) {
            resetFilter()
        }
    }

    /**
     * The popup and its views are inflated and bound once, on first use, and then reused. Pressing
     * the header button while the popup is open resets the filter before hiding it, so unconfirmed
     * choices are discarded.
     */
    private fun showFilterDialog() {
        if (filterDialog == null) {
            filterView = inflateLayout(this,R.layout.widget_dialog_filter_team_info)
            bindFilterViews(filterView)
            filterDialog = FilterDialog(this, filterView!!)
        }
        if (filterDialog?.isShowing == true) {
            resetFilter()
            filterDialog?.hide()
        } else {
            filterDialog?.show(rlTopBar)
        }
    }

    private fun bindFilterViews(view: View?) {
        dayRadio = view?.findViewById(R.id.rbDay)
        monthRadio = view?.findViewById(R.id.rbMonth)
        queryGroup = view?.findViewById(R.id.rgQuery)
        queryView = view?.findViewById(R.id.tvQuery)
        startTimeView = view?.findViewById(R.id.tvStartTime)
        endTimeView = view?.findViewById(R.id.tvEndTime)
        confirmView = view?.findViewById(R.id.tvConfirm)
        resetView = view?.findViewById(R.id.tvReset)
        statusGroup = view?.findViewById(R.id.rgStatus)
        tradingRadio = view?.findViewById(R.id.rbTypeTrading)
        openRadio = view?.findViewById(R.id.rbTypeOpen)
        standardRadio = view?.findViewById(R.id.rbTypeStandard)
        newTeamRadio = view?.findViewById(R.id.rbTypeNewTeam)

        queryGroup?.setOnCheckedChangeListener(this)

        startTimeView?.setOnClickListener(this)
        endTimeView?.setOnClickListener(this)
        confirmView?.setOnClickListener(this)
        resetView?.setOnClickListener(this)

        statusGroup?.setOnCheckedChangeListener(this)
    }

    /**
     * Checking dayRadio and tradingRadio also goes through onCheckedChanged when the checked
     * button changes, which clears the dates again and sets orderType. The explicit assignments
     * keep the fields right even when nothing changes.
     */
    private fun resetFilter() {
        dayRadio?.isChecked = true
        startTimeView?.text = ""
        endTimeView?.text = ""

        startTime = ""
        endTime = ""

        tradingRadio?.isChecked = true

        orderType = "1"
    }

    /**
     * Each load sends two requests with the same filter: one page of 15 rows, and the totals. The
     * totals request always passes true for its loading flag.
     */
    private fun loadData(page: Int, showLoading: Boolean) {
        if (relationType == null || orgId == null) {
            return
        }
        //筛选数据
        presenter?.teamList(relationType!!,orgId!!,
                when (queryDateType) {
                    "" -> "1"
                    "" -> "2"
                    else -> "1"
                } ,startTime,endTime ,orderType , page, 15, showLoading)
        //详情
        presenter?.teamInfoTotal(relationType!!,orgId!!,
                when (queryDateType) {
                    "" -> "1"
                    "" -> "2"
                    else -> "1"
                } ,startTime,endTime ,orderType, true)
    }

    /**
     * One handler serves both the date-mode group and the sort group. Switching date mode clears
     * any chosen range, because day and month values use different formats.
     */
    override fun onCheckedChanged(group: RadioGroup?, checkedId: Int) {
        when(checkedId) {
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
            R.id.rbTypeTrading -> orderType = "1" //交易量
            R.id.rbTypeOpen -> orderType =  "2" //开通量
            R.id.rbTypeStandard -> orderType = "3" //达标量
            R.id.rbTypeNewTeam -> orderType = "4"//新团队
        }
    }


    /**
     * Values are kept as strings, formatted yyyy-MM-dd by the day picker or yyyy-MM by the month
     * picker. The same string is stored in the field and shown in the TextView. The view's id
     * decides which end of the range is set.
     */
    private fun showDatePicker(view: View?, isDatePicker: Boolean) {
        val calendar = Calendar.getInstance()
        if (isDatePicker) {
            DatePickerDialog(this,object : DatePickerDialog.OnDateSetListener {
                override fun onDateSet(p0: DatePicker?, year: Int, monthOfYear: Int, dayOfMonth: Int) {
                    calendar[Calendar.YEAR] = year
                    calendar[Calendar.MONTH] = monthOfYear
                    calendar[Calendar.DAY_OF_MONTH] = dayOfMonth

                    if (view?.id == R.id.tvStartTime) {
                        startTime = DateUtils.date2String(calendar.time,"yyyy-MM-dd")
                        startTimeView?.text = startTime
                    } else if (view?.id == R.id.tvEndTime) {
                        endTime = DateUtils.date2String(calendar.time,"yyyy-MM-dd")
                        endTimeView?.text = endTime
                    }
                }
            },calendar[Calendar.YEAR], calendar[Calendar.MONTH], calendar[Calendar.DAY_OF_MONTH]).show()
        } else {
            MonthYearPickerDialog(this, calendar,object : MonthYearPickerDialog.OnMonthYearSetListener {
                override fun onMonthYearSet(year: Int, month: Int) {
                    // The day is set to 1 before the month is changed, so a calendar sitting on
                    // the 31st does not roll over. For example, picking February from January 31
                    // would otherwise land in March.
                    calendar[Calendar.DAY_OF_MONTH] = 1
                    calendar[Calendar.YEAR] = year
                    calendar[Calendar.MONTH] = month

                    if (view?.id == R.id.tvStartTime) {
                        startTime = DateUtils.date2String(calendar.time, "yyyy-MM")
                        startTimeView?.text = startTime
                    } else if (view?.id == R.id.tvEndTime) {
                        endTime = DateUtils.date2String(calendar.time, "yyyy-MM")
                        endTimeView?.text = endTime
                    }
                }
            }).show()
        }
    }

    /**
     * A reload happens only when the returned orgId differs from the current one. Reselecting the
     * same organization changes nothing.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 200 && resultCode == Activity.RESULT_OK && data != null) {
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

    override fun showLoading() {
        showLoadingDialog()
    }

    override fun closeLoading() {
        dismissLoadingDialog()
    }

    /**
     * The page number tells which spinner to stop: the refresh spinner if it equals pageIndex, the
     * load-more spinner otherwise. Either is marked as failed.
     */
    override fun showErrorPage(page: Int) {
        if (page == pageIndex) {
            refreshLayout.finishRefresh(false)
        } else {
            refreshLayout.finishLoadMore(false)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        filterDialog?.apply {
            if (isShowing) hide()
        }
    }

    /**
     * The spinner is stopped first, so it closes even when the response or its result is null. In
     * that case pageInfo and the rows are left as they were.
     */
    override fun showTeamList(response: CommonResponse<out MutableList<TeamDetails>>?, page: Int) {
        if (page == pageIndex) {
            refreshLayout.finishRefresh()
        } else {
            refreshLayout.finishLoadMore()
        }

        response ?.let {
            it.result ?. let {result->
                pageInfo = it.page
                if (page == pageIndex) {
                    // On a first-page answer, teamList is reassigned to the new rows so that item
                    // clicks index the freshly shown data. Later pages are appended through the
                    // adapter.
                    teamList = result
                    adapter?.setNewData(teamList)
                } else {
                    adapter?.addData(result)
                }
            }
        }
    }

    /**
     * The added counts are shown with a leading plus sign, so an addMyAgent of 5 displays as "+5".
     */
    override fun showTeamDetails(response: CommonResponse<TeamDetailsResponse>?) {
        response?.let {
            it.result ?. let {result->
                myTerminal?.text = "${result.myAgent}"
                myNewTerminal?.text = "+${result.addMyAgent}"
                terminalTotalNumber?.text = "${result.agentTotal}"
                terminalNewTotalNumber?.text = "+${result.addAgentTotal}"
            }
        }
    }

    /**
     * A null message is ignored.
     */
    override fun showToast(s: String?) {
        s?.let {
            val toast = Toast.makeText(this, it, Toast.LENGTH_SHORT)
            toast.show()
        }
    }

    companion object
}
