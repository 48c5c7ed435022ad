/*
 * Shows a paged list of balance account entries for the signed-in user's organization and lets the
 * user filter them by direction and date range. The activity is the view for BalancePresenter.
 * Each query passes orgId, type, startDate, endDate, a page number and a page size of 25, and the
 * presenter answers through showBalanceList or onBalanceLoadFailed. A reply for page pageIndex (0)
 * replaces the list and ends a pull-to-refresh, while any other page is appended and ends a
 * load-more. The filter dialog is built on first open, and its controls only change the filter
 * fields until confirm triggers a reload.
 */
package com.talnevel.agents.ui.business.service.balance

import android.annotation.SuppressLint
import android.app.DatePickerDialog
import android.support.v7.widget.LinearLayoutManager
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.widget.DatePicker
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import android.widget.Toast
import com.talnevel.agents.R
import com.talnevel.agents.adapter.BalanceAdapter
import com.talnevel.agents.entity.common.CommonResponse
import com.talnevel.agents.entity.common.ResponsePage
import com.talnevel.agents.entity.response.BalanceResponse
import com.talnevel.agents.service.cache.UserSessionCache
import com.talnevel.agents.ui.base.UenBaseActivity
import com.talnevel.agents.util.common.DateUtils
import com.talnevel.agents.util.ui.getDrawableCompat
import com.talnevel.agents.util.ui.inflateLayout
import com.talnevel.agents.util.ui.setDrawableEnd
import com.talnevel.agents.util.ui.show
import com.talnevel.agents.util.ui.takeColor
import com.talnevel.agents.widget.dialog.popup.FilterDialog
import kotlinx.android.synthetic.main.service_activity_balance.*
import org.jetbrains.anko.startActivity
import java.text.SimpleDateFormat
import java.util.Calendar

/**
 * description: 余额账户明细
 */

class BalanceActivity : UenBaseActivity(), View.OnClickListener, RadioGroup.OnCheckedChangeListener, BalanceContract.BalanceView {

    /**
     * Created on the first filter tap and kept for later taps, so the filter choices survive
     * closing the dialog.
     */
    private var filterDialog: FilterDialog? = null
    private var filterView: View? = null
    private var startTimeView: TextView? = null
    private var endTimeView: TextView? = null
    private var typeAllButton: RadioButton? = null
    private var typeGroup: RadioGroup? = null
    private var presenter: BalancePresenter? = null
    private var adapter: BalanceAdapter? = null
    private var dateGroup: RadioGroup? = null
    private var dateAllButton: RadioButton? = null
    private var orgId: String? = null
    /**
     * Every assignment sets it to 0, so it marks the first page; showBalanceList and
     * onBalanceLoadFailed compare the reply's index against it to tell a refresh from a load-more.
     */
    private var pageIndex = 0
    /**
     * Paging info from the last successful reply; while null, load-more stops at once because the
     * next page is unknown.
     */
    private var responsePage: ResponsePage? = null
    /**
     * Starts as an empty list so the adapter can be built before any data arrives; showBalanceList
     * later swaps in the first page's result list.
     */
    private var balances: ArrayList<BalanceResponse>? = arrayListOf()
    /**
     * Filter values sent with every query; "ALL" and empty dates are the unfiltered defaults that
     * resetFilter restores.
     */
    private var type = "ALL"
    private var startDate = ""
    private var endDate = ""

    override fun getLayoutId(): Int {
        return R.layout.service_activity_balance
    }

    override fun initViews() {
        tvCenter?.text = "账户明细"
        show(tvRight)
        tvRight.text = "筛选"
        tvRight.setDrawableEnd(getDrawableCompat(this, R.drawable.ic_filter))
        tvRight.compoundDrawablePadding = 10
        tvRight.setTextColor(takeColor(this, R.color.colorAccent))
        presenter = BalancePresenter(this, this)
        rlBalanceList?.layoutManager = LinearLayoutManager(this)
        // The non-null assertion holds here because balances starts as an empty list.
        adapter = BalanceAdapter(balances!!)
        adapter?.setEmptyView(R.layout.common_view_empty, rlBalanceList?.parent as ViewGroup?)
        rlBalanceList?.adapter = adapter
        // If the session has no org id, every query below is skipped and the list stays empty.
        orgId = UserSessionCache.instance.getUserInfo()?.result?.orgId
        refreshLayout.setOnRefreshListener {
            pageIndex = 0
            orgId?.let { presenter?.queryBalance(it, type, startDate, endDate, pageIndex, 25) }
        }
        refreshLayout.setOnLoadMoreListener {
            if (responsePage == null) {
                refreshLayout.finishLoadMore()
            } else {
                // Requests the page after the last one received. For example, with totalPages 3
                // and pageNumber 1 it asks for page 2; once pageNumber reaches totalPages the
                // load-more just finishes.
                if (responsePage?.totalPages!! > responsePage?.pageNumber!!) {
                    orgId?.let { presenter?.queryBalance(it, type, startDate, endDate, responsePage?.pageNumber!! + 1, 25) }
                } else {
                    refreshLayout.finishLoadMore()
                }
            }
        }
        // First load on open, using the default unfiltered values.
        orgId?.let { presenter?.queryBalance(it, type, startDate, endDate, pageIndex, 25) }
    }

    override fun parseIntent() {
    }

    override fun initData() {
        tvRight.setOnClickListener(this)
        adapter?.setOnItemClickListener { adapter, view, position ->
            val balanceResponse = adapter.getItem(position) as BalanceResponse
            // Only entries of type "80" or "86" open the details screen; taps on other rows do
            // nothing.
            if (balanceResponse.type == "80" || balanceResponse.type == "86") {
                startActivity<BalanceDetailsActivity>("info" to balanceResponse)
            }
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.tvRight -> {
                showFilterDialog()
            }
            R.id.tvConfirm -> {
                // Closes the dialog if it is open and then reloads page 0 with the current filter
                // values.
                if (filterDialog != null && filterDialog!!.isShown()) filterDialog?.hide()
                reloadList()
            }
            R.id.tvReset -> {
                resetFilter()
            }
            R.id.tvStartTime -> showDatePicker(v)
            R.id.tvEndTime -> showDatePicker(v)
        }
    }

    override fun showBalanceList(response: CommonResponse<out ArrayList<BalanceResponse>>?, index: Int) {
        // The spinner is ended before the null check, so a null reply still stops the refresh or
        // load-more.
        if (index == pageIndex) refreshLayout.finishRefresh() else refreshLayout.finishLoadMore()
        if (response != null) {
            responsePage = response.page
            if (index == pageIndex) {
                // The list field now points at the reply's list, so later appends by the adapter
                // go into that list.
                balances = response.result
                adapter?.setNewData(balances)
            } else {
                adapter?.addData(response.result as ArrayList<BalanceResponse>)
            }
        }
    }

    override fun onBalanceLoadFailed(index: Int) {
        // Passing false ends the matching spinner in its failed state; the list that is already
        // shown stays as it was.
        if (index == pageIndex) refreshLayout.finishRefresh(false) else refreshLayout.finishLoadMore(false)
    }

    private fun showFilterDialog() {
        if (filterDialog == null) {
            filterView = inflateLayout(this, R.layout.widget_dialog_filter_balance)
            initFilterViews(filterView)
            filterDialog = FilterDialog(this, filterView!!)
        }
        // The filter button toggles the dialog: a tap while it is open hides it.
        if (filterDialog != null && filterDialog!!.isShown()) {
            filterDialog?.hide()
        } else {
            filterDialog?.showAsDropDown(titleBar)
        }
    }

    private fun initFilterViews(view: View?) {
        // The activity is the click and check listener for every filter control, so onClick and
        // onCheckedChanged dispatch by view id.
        view?.let { it.findViewById<View>(R.id.tvConfirm) as TextView }?.setOnClickListener(this)
        view?.let { it.findViewById<View>(R.id.tvReset) as TextView }?.setOnClickListener(this)
        typeAllButton = view?.let { it.findViewById<View>(R.id.rbTypeAll) as RadioButton }
        dateAllButton = view?.let { it.findViewById<View>(R.id.rbDateAll) as RadioButton }
        typeGroup = view?.let { it.findViewById<View>(R.id.rgType) as RadioGroup }
        dateGroup = view?.let { it.findViewById<View>(R.id.rgDate) as RadioGroup }
        typeGroup?.setOnCheckedChangeListener(this)
        dateGroup?.setOnCheckedChangeListener(this)
        startTimeView = view?.let { it.findViewById<View>(R.id.tvStartTime) as TextView }
        endTimeView = view?.let { it.findViewById<View>(R.id.tvEndTime) as TextView }
        startTimeView?.setOnClickListener(this)
        endTimeView?.setOnClickListener(this)
    }

    @SuppressLint("SimpleDateFormat")
    override fun onCheckedChanged(group: RadioGroup?, checkedId: Int) {
        // Type and date groups share this handler. Each branch changes only its own fields, so
        // choosing a date option keeps the chosen type.
        when (checkedId) {
            R.id.rbTypeAll -> {
                type = "ALL"
            }
            R.id.rbTypeInBill -> {
                type = "IN"
            }
            R.id.rbTypeOutBill -> {
                type = "OUT"
            }
            R.id.rbDateAll -> {
                startDate = ""
                endDate = ""
                startTimeView?.text = "开始时间"
                endTimeView?.text = "结束时间"
            }
            R.id.rbDateCurrentMonth -> {
                // Sets the range from the first to the last day of the current month, e.g. a
                // non-leap February gives the 1st through the 28th.
                val sdf = SimpleDateFormat("yyyy-MM-dd")
                val calendar = Calendar.getInstance()
                calendar.add(Calendar.MONTH, 0)
                calendar.set(Calendar.DAY_OF_MONTH, 1)
                startDate = sdf.format(calendar.time)
                startTimeView?.text = startDate

                val endCalendar = Calendar.getInstance()
                endCalendar.set(Calendar.DAY_OF_MONTH, endCalendar.getActualMaximum(Calendar.DAY_OF_MONTH))
                endDate = sdf.format(endCalendar.time)
                endTimeView?.text = endDate
            }
            R.id.rbDateLastMonth -> {
                val sdf = SimpleDateFormat("yyyy-MM-dd")
                val calendar = Calendar.getInstance()
                // The month is moved back before day 1 is set, so on March 31 the calendar first
                // becomes February 28 and then February 1.
                calendar.add(Calendar.MONTH, -1)
                calendar.set(Calendar.DAY_OF_MONTH, 1)
                startDate = sdf.format(calendar.time)
                startTimeView?.text = startDate

                // day 0 of the current month is the last day of the previous month
                val endCalendar = Calendar.getInstance()
                endCalendar.set(Calendar.DAY_OF_MONTH, 0)
                endDate = sdf.format(endCalendar.time)
                endTimeView?.text = endDate
            }
        }
    }

    /**
     * The picker opens on today's date. The result goes to startDate or endDate depending on which
     * label opened it, and this does not change the selected date radio button.
     */
    private fun showDatePicker(v: View?) {
        val calendar = Calendar.getInstance()
        val dateSetListener = object : DatePickerDialog.OnDateSetListener {
            override fun onDateSet(view: DatePicker?, year: Int, month: Int, dayOfMonth: Int) {
                calendar.set(Calendar.YEAR, year)
                calendar.set(Calendar.MONTH, month)
                calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth)
                if (v != null && v.id == R.id.tvStartTime) {
                    startDate = DateUtils.date2String(calendar.time, "yyyyMMdd")
                    startTimeView?.text = startDate
                } else {
                    if (v != null && v.id == R.id.tvEndTime) {
                        endDate = DateUtils.date2String(calendar.time, "yyyyMMdd")
                        endTimeView?.text = endDate
                    }
                }
            }
        }
        DatePickerDialog(this, dateSetListener, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH)).show()
    }

    /**
     * Clears the filter fields and controls but does not query; the list refreshes only when
     * confirm is tapped.
     */
    private fun resetFilter() {
        typeAllButton?.isChecked = true
        dateAllButton?.isChecked = true
        startTimeView?.text = "开始时间"
        endTimeView?.text = "结束时间"
        type = "ALL"
        startDate = ""
        endDate = ""
    }

    private fun reloadList() {
        pageIndex = 0
        orgId?.let { presenter?.queryBalance(it, type, startDate, endDate, pageIndex, 25) }
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // Back first closes an open filter dialog and consumes the key; only when no dialog is
        // showing does it reach the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && filterDialog != null && filterDialog!!.isShown()) {
            filterDialog?.hide()
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    override fun showLoading() {
        showLoadingDialog()
    }

    override fun closeLoading() {
        dismissLoadingDialog()
    }

    override fun showToast(msg: String?) {
        // A null message shows no toast.
        if (msg != null) Toast.makeText(this, msg, Toast.LENGTH_SHORT).show()
    }

    companion object
}
