/*
 * Shows a paged, pull-to-refresh list of trade amounts for one merchant or sub-organisation, with
 * a popup filter for a day or month date range. The intent sets the bean, the relation type and
 * merType, and merType picks which presenter query runs and which callback fills the list. Both
 * callbacks write into the same tradeAmounts list that backs the adapter: a first-page response
 * replaces its contents and later pages are appended. The filter popup, date pickers and radio
 * group share queryDateType, startTime and endTime, which the next request reads.
 */
package com.talnevel.agents.ui.business.home.merchant.list

import android.annotation.SuppressLint
import android.app.DatePickerDialog
import android.support.v7.widget.LinearLayoutManager
import android.view.View
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import android.widget.Toast
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener
import com.talnevel.agents.R
import com.talnevel.agents.adapter.MerOrSubOrgTradeAmountAdapter
import com.talnevel.agents.entity.bean.MerOrSubOrgBean
import com.talnevel.agents.entity.common.CommonResponse
import com.talnevel.agents.entity.common.ResponsePage
import com.talnevel.agents.entity.response.SubOrgTradeAmountResponse
import com.talnevel.agents.entity.response.TradeAmountResponse
import com.talnevel.agents.ui.base.UenBaseActivity
import com.talnevel.agents.util.common.DateUtils
import com.talnevel.agents.util.ui.inflateLayout
import com.talnevel.agents.util.ui.takeColor
import com.talnevel.agents.widget.dialog.popup.FilterDialog
import com.talnevel.agents.widget.dialog.monthYearPicker.MonthYearPickerDialog
import kotlinx.android.synthetic.main.home_activity_mer_or_sub_org_trade_amount.*
import java.util.Calendar

class MerOrSubOrgTradeAmountActivity : UenBaseActivity(), View.OnClickListener, RadioGroup.OnCheckedChangeListener, MerchantTradeAmountContract.View2 {

    companion object

    private var layoutManager: LinearLayoutManager? = null
    private var adapter: MerOrSubOrgTradeAmountAdapter? = null
    private var presenter: MerchantTradeAmountContract.Presenter? = null

    private var filterDialog: FilterDialog? = null
    private var filterView: View? = null                         // 筛选弹窗内容视图
    private var startTimeView: TextView? = null
    private var endTimeView: TextView? = null
    private var queryView: TextView? = null
    private var queryGroup: RadioGroup? = null                   // 日或者月查询
    private var dayButton: RadioButton? = null                   // 日查询视图
    private var monthButton: RadioButton? = null                 // 月查询视图

    private var merOrSubOrgBean: MerOrSubOrgBean? = null         // 商户或服务商传递的实体类
    private var relationType: String? = null
    private var pageIndex = 0                                    // 页数
    private var responsePage: ResponsePage? = null               // 分页实体
    /**
     * 11 selects the trade-amount title and the loadTradeAmount query. Any other value selects the
     * sub-organisation query.
     */
    private var merType = 11                                     // 默认交易额

    /**
     * The adapter is built over this list, and the callbacks clear or append to it in place before
     * notifying the adapter.
     */
    private var tradeAmounts: ArrayList<TradeAmountResponse>? = ArrayList()
    /**
     * Holds "D" or "M". requestData maps it to a different code for each query type.
     */
    private var queryDateType: String = "D"                      // 日查询还是月查询
    /**
     * Blank means no start date is chosen, and tvConfirm refuses to query until both dates are
     * set. The first request sends both dates blank.
     */
    private var startTime: String = ""                           // 查询开始时间（上面时间控件拿到的时间）
    private var endTime: String = ""                             // 查询结束时间（上面时间控件拿到的时间）

    override fun parseIntent() {
        intent?.apply {
            //商户或服务商传递的实体类
            merOrSubOrgBean = getParcelableExtra("mer_or_sub_org")

            relationType = getStringExtra("relation_type")

            //默认交易额
            merType = getIntExtra("mer_type", 11)
        }

    }

    override fun initViews() {
        tvCenter.text = if (merType == 11) "交易额" else "交易业绩"
        tvRight.text = "筛选"
        tvRight?.setTextColor(takeColor(this, R.color.colorAccent))
        layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)

        // 列表视图
        adapter = MerOrSubOrgTradeAmountAdapter(tradeAmounts!!)
        rcvTradeAmount.layoutManager = layoutManager
        rcvTradeAmount.adapter = adapter

        //下拉刷新
        refreshLayout?.setOnRefreshListener {
            // Page 0 matches the pageIndex field, so the callback treats the response as a first
            // page and replaces the list.
            pageIndex = 0
            requestData(pageIndex)
        }

        // 上拉加载更多
        refreshLayout?.setOnLoadMoreListener(OnLoadMoreListener {
            // Before any response has arrived there is no paging info, so the load-more spinner is
            // just stopped.
            if (responsePage == null) {
                refreshLayout.finishLoadMore()
                return@OnLoadMoreListener
            }
            val totalPage = responsePage!!.totalPages
            val nextPage = responsePage!!.pageNumber
            // Compares against the page number of the last response. For example, totalPages 3 and
            // pageNumber 1 requests page 2, while pageNumber 3 stops loading.
            if (totalPage!! > nextPage!!) {
                requestData(nextPage + 1)
            } else {
                refreshLayout.finishLoadMore()
            }
        })

        // The presenter must exist before requestData, which calls it through a safe call and
        // would otherwise send nothing.
        presenter = MerchantOrSubOrgPresenter(this, this)
        requestData(pageIndex)
    }

    /**
     * 请求数据
     */
    private fun requestData(pageIndex: Int) {
        /**
         * 根据类型查询相应的数据
         */
        if (merType == 11) {
            val orgId = merOrSubOrgBean?.orgId
            val shopId = merOrSubOrgBean?.shopId

            /**
             * 查询类型
             *  "1":按日查询（默认类型）
             *  "2":按月查询
             */
            val dateType = when (queryDateType) {
                "D" -> "1"
                "M" -> "2"
                else -> "1"
            }
            presenter?.loadTradeAmount(orgId, relationType, shopId, dateType, startTime, endTime, pageIndex, 20)

        }
        else {
            val orgId = merOrSubOrgBean?.orgId

            /**
             * 查询类型
             *  "1":按月查询
             *  "0":按日查询（默认类型）
             */
            val dateType = when (queryDateType) {
                "M" -> "1"
                else -> "0"
            }

            presenter?.loadSubOrgTradeAmount(orgId, dateType, startTime, endTime, relationType, pageIndex, 20)
        }
    }

    /**
     * A pageIndex equal to the field (always reset to 0) marks a refresh or first load. Any other
     * page is a load-more.
     */
    override fun showTradeAmount(response: CommonResponse<out ArrayList<TradeAmountResponse>>?, pageIndex: Int) {
        // 控制刷新状态
        if (pageIndex == this.pageIndex) {
            refreshLayout.finishRefresh()
        } else {
            refreshLayout.finishLoadMore()
        }
        response?.apply {
            responsePage = this.page
            if (pageIndex == this@MerOrSubOrgTradeAmountActivity.pageIndex) {
                // On a first page, old rows are dropped before the new result is added. Later
                // pages only append.
                tradeAmounts?.clear()
                tradeAmounts?.addAll(result as ArrayList<TradeAmountResponse>)
            } else {
                tradeAmounts?.addAll(result as ArrayList<TradeAmountResponse>)
            }
            adapter?.notifyDataSetChanged()
        }
    }

    override fun showSubOrgTradeAmount(response: CommonResponse<out ArrayList<SubOrgTradeAmountResponse>>?, pageIndex: Int) {
        // 控制刷新状态
        if (pageIndex == this.pageIndex) {
            refreshLayout.finishRefresh()
        } else {
            refreshLayout.finishLoadMore()
        }
        response?.apply {
            responsePage = this.page
            if (pageIndex == this@MerOrSubOrgTradeAmountActivity.pageIndex) {
                tradeAmounts?.clear()
                for (response in result as ArrayList<SubOrgTradeAmountResponse>) {
                    // Each sub-organisation row is copied into a TradeAmountResponse holding only
                    // its date and amount, so the single adapter can show both kinds of data.
                    val tradeAmountResponse = TradeAmountResponse(response.txnDate, response.txnAmt)
                    tradeAmounts?.add(tradeAmountResponse)
                }
            } else {
                for (response in result as ArrayList<SubOrgTradeAmountResponse>) {
                    val tradeAmountResponse = TradeAmountResponse(response.txnDate, response.txnAmt)
                    tradeAmounts?.add(tradeAmountResponse)
                }
            }
            adapter?.notifyDataSetChanged()
        }
    }

    override fun showLoading() {
        showLoadingDialog()
    }

    override fun closeLoading() {
        dismissLoadingDialog()
    }

    override fun initData() {
        /**
         * 监听事件
         * 筛选查询
         */
        tvRight?.setOnClickListener {
            // The title-bar button opens the filter popup, or closes it if it is already open.
            toggleFilterDialog()
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            // The picker style follows the current mode: a full date in day mode, or month and
            // year otherwise.
            R.id.tvStartTime -> showDatePicker(v, queryDateType == "D")
            R.id.tvEndTime -> showDatePicker(v, queryDateType == "D")
            // The start date is checked before the end date. Only when both are set is the popup
            // hidden and page 0 requested with the current filter.
            R.id.tvConfirm -> if (startTime.isBlank()) {
                showToast("请选择开始时间")
            } else if (endTime.isBlank()) {
                showToast("请选择结束时间")
            } else {
                if (filterDialog != null && filterDialog!!.isShowing) {
                    filterDialog?.hide()
                }
                this.pageIndex = 0
                requestData(this.pageIndex)
            }
            R.id.tvReset -> {
                resetFilter()
            }
        }
    }

    // 筛选弹窗
    @SuppressLint("InflateParams")
    private fun toggleFilterDialog() {
        // The popup and its views are created and bound once, on first use, and then reused.
        if (filterDialog == null) {
            filterView = this.inflateLayout(R.layout.widget_dialog_filter_turnover)
            bindFilterViews(filterView)
            filterDialog = FilterDialog(this, filterView!!)
        }
        // Closing the popup through the title button clears the filter fields but does not reload.
        // Closing it through tvConfirm keeps the chosen dates.
        if (filterDialog != null && filterDialog!!.isShowing) {
            resetFilter()
            filterDialog?.hide()
        } else {
            filterDialog?.show(tvRight)
        }
    }

    // 绑定筛选弹窗视图
    private fun bindFilterViews(filterView: View?) {
        (filterView?.findViewById(R.id.tvConfirm) as TextView)?.setOnClickListener(this)
        (filterView?.findViewById(R.id.tvReset) as TextView)?.setOnClickListener(this)
        // These lookups are cast directly, so the layout must contain every one of these ids.
        dayButton = filterView?.findViewById(R.id.rbDay) as RadioButton //日的查询
        monthButton = filterView?.findViewById(R.id.rbMonth) as RadioButton //月的查询
        queryGroup = filterView?.findViewById(R.id.rgQuery) as RadioGroup //日或月的选择
        queryView = filterView?.findViewById(R.id.tvQuery) as TextView
        queryGroup?.setOnCheckedChangeListener(this)
        startTimeView = filterView?.findViewById(R.id.tvStartTime) as TextView
        endTimeView = filterView?.findViewById(R.id.tvEndTime) as TextView
        startTimeView?.setOnClickListener(this)
        endTimeView?.setOnClickListener(this)
    }

    // 重置查询条件
    private fun resetFilter() {
        // Checking the day button can also fire onCheckedChanged, which clears the same fields
        // again.
        dayButton?.isChecked = true
        startTimeView?.text = "开始时间"
        endTimeView?.text = "结束时间"
        startTime = ""
        endTime = ""
        queryDateType = "D"
    }

    // 选择日期
    private fun showDatePicker(v: View?, isDayQuery: Boolean) {
        // Each picker opens on the current date.
        val c = Calendar.getInstance()
        if (isDayQuery) {
            val dpd = DatePickerDialog(this,
                    DatePickerDialog.OnDateSetListener { _, year, monthOfYear, dayOfMonth ->
                        c.set(Calendar.YEAR, year)
                        // monthOfYear is zero-based, like Calendar.MONTH, so it is stored without
                        // adjustment. The tapped view decides whether the date becomes the start
                        // or the end.
                        c.set(Calendar.MONTH, monthOfYear)
                        c.set(Calendar.DAY_OF_MONTH, dayOfMonth)
                        if (v?.id == R.id.tvStartTime) {
                            startTime = DateUtils.date2String(c.time, "yyyy-MM-dd")
                            startTimeView?.text = startTime
                        } else if (v?.id == R.id.tvEndTime) {
                            endTime = DateUtils.date2String(c.time, "yyyy-MM-dd")
                            endTimeView?.text = endTime
                        }
                    }, c.get(Calendar.YEAR), c.get(Calendar.MONTH),
                    c.get(Calendar.DAY_OF_MONTH))
            dpd.show()
        } else {
            val monthYearPickerDialog = MonthYearPickerDialog(this, c, MonthYearPickerDialog.OnMonthYearSetListener { year, month ->
                c.set(Calendar.DAY_OF_MONTH, 1)
                c.set(Calendar.YEAR, year)
                c.set(Calendar.MONTH, month)
                if (v?.id == R.id.tvStartTime) {
                    startTime = DateUtils.date2String(c.time, "yyyy-MM")
                    startTimeView?.text = startTime
                } else if (v?.id == R.id.tvEndTime) {
                    endTime = DateUtils.date2String(c.time, "yyyy-MM")
                    endTimeView?.text = endTime
                }
            })
            monthYearPickerDialog.show()
        }
    }

    // 日，月选择switch
    override fun onCheckedChanged(group: RadioGroup?, checkedId: Int) {
        // Switching between day and month clears both dates, because values stored as yyyy-MM-dd
        // and yyyy-MM cannot be mixed within one query.
        when (checkedId) {
            R.id.rbDay -> {
                queryDateType = "D"
                startTimeView?.text = "开始时间"
                endTimeView?.text = "结束时间"
                startTime = ""
                endTime = ""
            }
            R.id.rbMonth -> {
                queryDateType = "M"
                startTimeView?.text = "开始时间"
                endTimeView?.text = "结束时间"
                startTime = ""
                endTime = ""
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // The popup is hidden when the activity is destroyed, if it is still showing.
        if (filterDialog != null && filterDialog!!.isShowing) {
            filterDialog?.hide()
        }
    }

    override fun showToast(msg: String?) {
        if (msg != null) {
            // A null message is ignored.
            Toast.makeText(this, msg, Toast.LENGTH_SHORT).apply { show() }
        }
    }

    /**
     * The layout supplies tvCenter, tvRight, refreshLayout and rcvTradeAmount, which are used
     * through synthetic view access.
     */
    override fun getLayoutId() = R.layout.home_activity_mer_or_sub_org_trade_amount
}
