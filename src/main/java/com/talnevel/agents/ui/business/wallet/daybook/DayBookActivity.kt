/*
 * Shows an organization's day book: a paged list of entries grouped by month, with a floating
 * header that repeats the summary of the group being scrolled past, and a filter dialog that picks
 * a time range. Loading takes two steps: loadData resets pageIndex and asks the presenter for
 * month summaries, and the initMonth view callback then requests page 0 of entries. showDayBooks
 * replaces the list when the returned page number equals pageIndex and appends it otherwise. The
 * filter fields timeType, startMonth and endMonth are read by every request, so the filter
 * handlers must set them before tvConfirm reloads.
 */
package com.talnevel.agents.ui.business.wallet.daybook

import android.annotation.SuppressLint
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.ViewGroup
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import android.widget.Toast
import com.chad.library.adapter.base.BaseQuickAdapter
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import com.talnevel.agents.R
import com.talnevel.agents.adapter.DayBookAdapter
import com.talnevel.agents.entity.common.ResponsePage
import com.talnevel.agents.ui.base.UenBaseActivity
import com.talnevel.agents.ui.business.wallet.daybook.items.DayBookMultiItem
import com.talnevel.agents.util.MoneyFormatter
import com.talnevel.agents.util.common.DateUtils
import com.talnevel.agents.util.ui.getDrawableCompat
import com.talnevel.agents.util.ui.hide
import com.talnevel.agents.util.ui.inflateLayout
import com.talnevel.agents.util.ui.setDrawableEnd
import com.talnevel.agents.util.ui.show
import com.talnevel.agents.util.ui.takeColor
import com.talnevel.agents.widget.dialog.popup.FilterDialog
import com.talnevel.agents.widget.dialog.monthYearPicker.MonthYearPickerDialog
import kotlinx.android.synthetic.main.wallet_activity_daybook.*
import org.jetbrains.anko.startActivity
import java.text.SimpleDateFormat
import java.util.Calendar

/**
 * 账簿界面
 */

class DayBookActivity : UenBaseActivity(), View.OnClickListener, RadioGroup.OnCheckedChangeListener, DayBookContract.DayBookView {
    /**
     * Created in initViews with this activity as both the context and the view, and null before
     * that.
     */
    private var presenter: DayBookPresenter? = null
    private var adapter: DayBookAdapter? = null
    private var orgId: String? = null //传递过来的机构 Id
    private var orgName: String? = null //传递过来的机构名称
    private var vo: String? = null //传递过来的机构号
    /**
     * Only ever 0 here. A response whose pageNumber equals it counts as a fresh first page, and
     * any other page counts as an appended load-more page.
     */
    private var pageIndex: Int = 0 //首页页码
    /**
     * Last page that arrived with data. onLoadMore compares its totalPages and pageNumber to
     * decide whether another page exists.
     */
    private var responsePage: ResponsePage? = null
    /**
     * Set to "01", "02" or "03" by onCheckedChanged and resetFilter, and passed unchanged to every
     * presenter request.
     */
    private var timeType: String = "01"//日期筛选 的类型 全部 本月 上月
    private var startMonth = ""//月份筛选 的开始时间  yyyy-MM
    private var endMonth = ""//月份筛选 的结束时间 yyyy-MM
    /**
     * parseIntent replaces this default with the extra, or with "" when the extra is missing.
     */
    private var relationType = "01"
    private var filterDialog: FilterDialog? = null//筛选框
    private var filterView: View? = null
    private var startTimeView: TextView? = null      //开始月份
    private var endTimeView: TextView? = null        //结束月份
    private var dateGroup: RadioGroup? = null        //筛选按钮
    private var allDateButton: RadioButton? = null   //全部日期
    //头部的信息
    private var headList: ArrayList<DayBookMultiItem> = arrayListOf()

    companion object {}

    override fun getLayoutId() = R.layout.wallet_activity_daybook

    override fun parseIntent() {
        intent?.let {
            // A missing extra becomes "", so orgId is non-null after this and the later null
            // checks only matter when there was no intent.
            orgId = it.getStringExtra("orgId") ?: ""
            orgName = it.getStringExtra("orgName") ?: ""
            vo = it.getStringExtra("orgNumber") ?: ""
            relationType = it.getStringExtra("relationType") ?: ""
        }
    }

    override fun initViews() {
        tvRight.show()
        tvRight.text = "筛选"
        tvRight.setDrawableEnd(getDrawableCompat(R.drawable.ic_filter))
        tvRight.compoundDrawablePadding = 10
        tvRight.setTextColor(takeColor(R.color.colorAccent))
        tvOrgName.text = orgName
        tvOrgNumber.text = vo

        presenter = DayBookPresenter(this, this)

        rlDayBookList?.layoutManager = LinearLayoutManager(this)
        adapter = DayBookAdapter(null)
        // The empty view is attached to the RecyclerView's parent and appears while the adapter
        // holds no items.
        adapter?.setEmptyView(R.layout.common_view_empty, rlDayBookList?.parent as ViewGroup?)
        rlDayBookList?.adapter = adapter

        refreshLayout.setOnRefreshListener(object : OnRefreshListener {
            override fun onRefresh(refreshlayout: RefreshLayout) {
                // The floating header is hidden because the list is about to be replaced and its
                // old head positions will no longer apply.
                rlHeadDayBook?.hide()
                loadData()
            }
        })
        refreshLayout.setOnLoadMoreListener(object : com.scwang.smartrefresh.layout.listener.OnLoadMoreListener {
            override fun onLoadMore(refreshlayout: RefreshLayout) {
                // No page has loaded yet, so there is nothing to continue; only the animation is
                // stopped.
                if (responsePage == null) {
                    refreshLayout.finishLoadMore()
                    return
                }
                // Example: with totalPages 3 and pageNumber 2, page 3 is requested; with
                // pageNumber 3, load-more just finishes. The !! operators throw if either field is
                // null.
                if (responsePage?.totalPages!! > responsePage?.pageNumber!!) {
                    if (orgId != null) {
                        loadPageNumber(responsePage?.pageNumber!! + 1)
                    }
                } else {
                    refreshLayout.finishLoadMore()
                }
            }
        })
        //初次加载数据
        loadData()
    }

    private fun loadData() {
        // Reset first so that the page-0 response is recognised as a first page in showDayBooks.
        pageIndex = 0
        if (orgId != null) {
            presenter?.loadMonthSummaries(orgId!!, relationType, timeType, startMonth, endMonth)
        }
    }

    private fun loadPageNumber(pageNumber: Int) {
        if (orgId != null) {
            // Every page request asks for 25 entries.
            presenter?.loadDayBooks(orgId!!, relationType, timeType, startMonth, endMonth, pageNumber, 25)
        }
    }

    override fun initData() {
        //点击事件监听
        tvRight.setOnClickListener(this)
        //条目点击事件监听
        adapter?.onItemClickListener = BaseQuickAdapter.OnItemClickListener { adapter, view, position ->
            if ((adapter?.getItemViewType(position) ?: 0) == 2) {
                return@OnItemClickListener
            }
            if (view?.isEnabled == true) {
                val item = adapter?.getItem(position) as DayBookMultiItem
                // Only bill types "80" and "86" open the details screen; a tap on any other entry
                // does nothing.
                if (item.itemData.billType == "80"
                        || item.itemData.billType == "86") {
                    //指定账单类型 跳转到详情
                    startActivity<DayBookDetailsActivity>("info" to item.itemData)
                }
            }
        }

        rlDayBookList?.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // When the item just above the first fully visible item is a group head, the
                // floating header shows that group's summary. Example: headPositions [0, 6] with
                // position 7 first visible gives index 1, so headList[1] fills the header.
                // Otherwise the header keeps its current text.
                val layoutManager = recyclerView?.layoutManager as LinearLayoutManager
                val firstVisibleItemPosition = layoutManager.findFirstCompletelyVisibleItemPosition()
                val headerPositions = adapter?.headPositions

                //上一条目为分组头时，在悬浮头部显示该分组的月份汇总
                val isHeader = headerPositions?.contains(firstVisibleItemPosition - 1)
                if (isHeader!!) {
                    rlHeadDayBook?.show()
                    val indexOf = adapter?.headPositions?.indexOf(firstVisibleItemPosition - 1)
                    val multiItem: DayBookMultiItem = headList[indexOf!!]
                    tvHeadDayBookMonth?.text = multiItem.headData?.billMonth
                    tvHeadDayBookInAmount?.text = "入账：￥" + MoneyFormatter.formatAmount(multiItem.headData?.entryAmount?.toDouble())
                    tvHeadDayBookOutAmount?.text = "出账：￥" + MoneyFormatter.formatAmount(multiItem.headData?.outAmount?.toDouble())
                }
            }


            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // Once scrolling stops with position 0 fully visible, the first group head is
                // itself on screen, so the floating copy is hidden.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    val layoutManager = recyclerView?.layoutManager as LinearLayoutManager
                    val firstVisibleItemPosition = layoutManager.findFirstCompletelyVisibleItemPosition()
                    if (firstVisibleItemPosition == 0) {
                        rlHeadDayBook?.hide()
                    }
                }
            }
        })
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.tvRight -> {
                toggleFilter()
            }
            R.id.tvConfirm -> {
                // Confirm closes the dialog, clears the list and the floating header, and then
                // reloads with whatever filter state is current.
                if (filterDialog != null && filterDialog!!.isShowing) {
                    filterDialog?.hide()
                }
                rlHeadDayBook?.hide()
                adapter?.setNewData(arrayListOf())
                reloadAfterFilter()
            }
            R.id.tvReset -> {
                // Reset only changes the filter state; the list is not reloaded until Confirm is
                // tapped.
                resetFilter()
            }
            R.id.tvStartTime,
            R.id.tvEndTime -> {
                //月份筛选
                showMonthPicker(v)
            }

        }
    }

    override fun initMonth() {
        // pageIndex is 0 at this point, so the response replaces the list rather than appending to
        // it.
        loadPageNumber(0)
    }

    override fun setLoadMoreEnabled(enabled: Boolean) {
        // Enabling load-more also empties the list, so the next page 0 arrives in an empty
        // adapter.
        refreshLayout.setEnableLoadMore(enabled)
        if (enabled) {
            adapter?.setNewData(arrayListOf())
        }
    }

    override fun showDayBooks(dayBooks: List<DayBookMultiItem>?, page: ResponsePage?) {
        // Example: with pageIndex 0, a page numbered 0 finishes the refresh and clears
        // headPositions before setNewData, while a page numbered 2 finishes load-more and is
        // appended.
        if (page == null || page.pageNumber != pageIndex) {
            refreshLayout.finishLoadMore()
        } else {
            refreshLayout.finishRefresh()
            adapter?.headPositions?.clear()
        }
        // When dayBooks is null, responsePage and the adapter keep their previous state, but
        // headList is still re-read below.
        if (dayBooks != null) {
            responsePage = page
            if (page == null || page.pageNumber != pageIndex) {
                adapter?.addData(dayBooks)
            } else {
                adapter?.setNewData(dayBooks)
            }
        }
        // Read after the adapter update so that the floating header sees the presenter's current
        // group list.
        headList = presenter?.getDayBookList() as ArrayList<DayBookMultiItem>

    }

    /**
     * A failure on page 0 turns load-more off; a failure on a later page is passed to
     * refreshLayout.finishLoadMore(false).
     */
    override fun onLoadMoreFailed(requestPage: Int) {
        // A failed request for pageIndex (page 0) came from a refresh, so the refresh ends as
        // failed; any other page ends load-more as failed.
        if (requestPage == pageIndex) {
            refreshLayout.finishRefresh(false)
        } else {
            refreshLayout.finishLoadMore(false)
        }
    }

    override fun showLoading() {
        this.showLoadingDialog()
    }

    override fun closeLoading() {
        dismissLoadingDialog()
    }

    /** 开启筛选 隐藏筛选 */
    private fun toggleFilter() {
        // The dialog and its views are built once on the first tap and then reused, so selections
        // survive closing and reopening the dialog.
        if (filterDialog == null) {
            filterView = inflateLayout(R.layout.widget_dialog_filter_daybook)
            bindFilterViews(filterView)
            filterDialog = FilterDialog(this, filterView!!)
        }
        if (filterDialog != null && filterDialog!!.isShowing) {
            filterDialog?.hide()
        } else {
            filterDialog?.run {
                // The dialog is shown anchored to titleBar.
                show(titleBar)
            }
        }
    }

    //初始化筛选布局
    private fun bindFilterViews(view: View?) {
        // Confirm, Reset, the month fields and the date group all report back to this activity's
        // onClick and onCheckedChanged.
        view?.let { (it.findViewById<View>(R.id.tvConfirm) as TextView).setOnClickListener(this) }
        view?.let { (it.findViewById<View>(R.id.tvReset) as TextView).setOnClickListener(this) }
        allDateButton = view?.let { it.findViewById<View>(R.id.rbDateAll) as RadioButton }
        dateGroup = view?.let { it.findViewById<View>(R.id.rgDate) as RadioGroup }
        dateGroup?.setOnCheckedChangeListener(this)
        startTimeView = view?.let { it.findViewById<View>(R.id.tvStartTime) as TextView }
        endTimeView = view?.let { it.findViewById<View>(R.id.tvEndTime) as TextView }
        startTimeView?.setOnClickListener(this)
        endTimeView?.setOnClickListener(this)
    }

    /**
     * 日期筛选变化监听
     */
    @SuppressLint("SimpleDateFormat")
    override fun onCheckedChanged(group: RadioGroup?, checkedId: Int) {
        when (checkedId) {
            R.id.rbDateAll -> {
                startMonth = ""
                endMonth = ""
                startTimeView?.text = "开始月份"
                endTimeView?.text = "结束月份"
                // "All" re-enables the month fields so a custom range can be picked; the two
                // presets disable them because their months are fixed.
                startTimeView?.isEnabled = true
                endTimeView?.isEnabled = true
                timeType = "01"
            }
            R.id.rbDateCurrentMonth -> {
                val dateFormat = SimpleDateFormat("yyyy-MM")
                val calendar = Calendar.getInstance()
                //设置当前月份
                calendar.add(Calendar.MONTH, 0)
                //重置为第一天
                calendar.set(Calendar.DAY_OF_MONTH, 1)
                startMonth = dateFormat.format(calendar.time)
                startTimeView?.text = startMonth
                val lastDate = Calendar.getInstance()
                //获取当前月份最大天数
                val day = lastDate.getActualMaximum(Calendar.DAY_OF_MONTH)
                lastDate.set(Calendar.DAY_OF_MONTH, day)
                // Only yyyy-MM is kept, so startMonth and endMonth both become the current month.
                endMonth = dateFormat.format(lastDate.time)
                endTimeView?.text = endMonth
                startTimeView?.isEnabled = false
                endTimeView?.isEnabled = false
                timeType = "02"
            }
            R.id.rbDateLastMonth -> {
                val dateFormat = SimpleDateFormat("yyyy-MM")
                val calendar = Calendar.getInstance()
                //获取上月
                calendar.add(Calendar.MONTH, -1)
                //重置为第一天
                calendar.set(Calendar.DAY_OF_MONTH, 1)
                startMonth = dateFormat.format(calendar.time)
                startTimeView?.text = startMonth
                val lastDate = Calendar.getInstance()
                //重置为上月最后一天
                lastDate.set(Calendar.DAY_OF_MONTH, 0)
                endMonth = dateFormat.format(lastDate.time)
                endTimeView?.text = endMonth
                startTimeView?.isEnabled = false
                endTimeView?.isEnabled = false
                // Months picked later in the month picker do not change timeType; with "01" the
                // picked months are still sent along with it.
                timeType = "03"
            }
        }
    }

    //显示月份选择器
    private fun showMonthPicker(clickedView: View?) {
        val pickerCalendar = Calendar.getInstance()
        MonthYearPickerDialog(this, pickerCalendar, object : MonthYearPickerDialog.OnMonthYearSetListener {
            // The day is set to the first before the year and month, so the chosen month never
            // rolls over. Output is yyyy-MM, so the day never reaches the filter.
            override fun onMonthYearSet(year: Int, month: Int) {
                pickerCalendar.set(Calendar.DAY_OF_MONTH, 1)
                pickerCalendar.set(Calendar.YEAR, year)
                pickerCalendar.set(Calendar.MONTH, month)
                //区分开始月份
                if (clickedView?.id == R.id.tvStartTime) {
                    startMonth = DateUtils.date2String(pickerCalendar.time, "yyyy-MM")
                    startTimeView?.text = startMonth
                }
                //或者结束月份
                else if (clickedView?.id == R.id.tvEndTime) {
                    endMonth = DateUtils.date2String(pickerCalendar.time, "yyyy-MM")
                    endTimeView?.text = endMonth
                }

            }
        }).show()
    }

    /**重置筛选项*/
    private fun resetFilter() {
        // When this changes the checked button, onCheckedChanged already clears the fields. The
        // lines below repeat that work because a button that is already checked fires no change
        // callback. allDateButton stays null until the dialog has been opened once.
        allDateButton?.isChecked = true

        startTimeView?.text = "开始月份"
        endTimeView?.text = "结束月份"

        timeType = "01"

        startMonth = ""
        endMonth = ""
    }

    /**重新刷新账簿列表*/
    private fun reloadAfterFilter() {
        loadData()
    }

    override fun onDestroy() {
        super.onDestroy()
        if (filterDialog != null && filterDialog!!.isShowing) {
            filterDialog?.hide()
        }
    }

    override fun showToast(msg: String?) {
        // Null messages are ignored.
        msg?.let {
            Toast.makeText(this, it, Toast.LENGTH_SHORT).show()
        }
    }

}
