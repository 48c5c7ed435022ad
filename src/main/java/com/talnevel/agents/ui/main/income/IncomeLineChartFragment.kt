/*
 * Shows one line chart whose data source is picked by an integer type read from the fragment
 * arguments, optionally under a two-tab header. The arguments are read in onCreate and the views
 * are bound in onCreateView. onViewCreated then builds the presenter and either selects tab 0 or
 * fetches directly with the cached orgId. The presenter hands results back through showLineChart.
 * A user-info refresh event fetches again only when no orgId was known yet, and the detail button
 * opens a web page for two of the types.
 */
package com.talnevel.agents.ui.main.income

import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView

import com.trello.rxlifecycle2.components.support.RxFragment
import com.talnevel.agents.R
import com.talnevel.agents.constant.EventCode
import com.talnevel.agents.entity.eventbus.CommonEvent
import com.talnevel.agents.service.cache.UserSessionCache
import com.talnevel.agents.ui.webview.CommonWebActivity
import com.talnevel.agents.ui.webview.H5PageType
import com.talnevel.agents.ui.webview.H5UrlProvider
import com.talnevel.agents.util.ui.checkAuth
import com.talnevel.agents.widget.chart.ULineChart
import com.talnevel.agents.widget.chart.data.ChartData

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.jetbrains.anko.startActivity

class IncomeLineChartFragment : RxFragment(), View.OnClickListener, LineChartContract.View {

    /**
     * Decides which presenter call getChartData makes; stays at the home-income type when
     * arguments carry no type.
     */
    private var type = CHART_TYPE_INCOME_FROM_HOME
    private var showTab: Boolean = true
    private var orgId: String? = null
    /**
     * -1 means no tab selected, so the first checkPosition(0) is not skipped by its early return.
     */
    private var selectPosition = -1
    private lateinit var presenter: LineChartContract.Presenter
    /**
     * Both colors stay 0 until onViewCreated resolves them; checkPosition must run after that, or
     * the tabs are painted with 0.
     */
    private var selectColor: Int = 0
    private var unSelectColor: Int = 0

    //视图控件
    private lateinit var contentView: View
    private lateinit var rlTabHeader: RelativeLayout
    private lateinit var lineChart: ULineChart
    private lateinit var tvSevenDayLabel: TextView
    private lateinit var lineSevenDay: View
    private lateinit var tvMonthLabel: TextView
    private lateinit var lineMonth: View
    private lateinit var btnDetail: TextView

    /**
     * Without an arguments bundle, type and showTab keep their field defaults.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            //type
            type = it.getInt(KEY_TYPE, CHART_TYPE_INCOME_FROM_HOME)
            //show tab
            showTab = it.getBoolean(KEY_SHOW_TAB, true)

        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        contentView = inflater.inflate(R.layout.main_fragment_income_line_chart, container, false)
        // Registration follows the view lifecycle; the matching unregister is in onDestroyView, so
        // each view creation registers exactly once.
        EventBus.getDefault().register(this)
        lineChart = contentView.findViewById(R.id.lineChart)
        tvSevenDayLabel = contentView.findViewById(R.id.tvSevenDayLabel)
        lineSevenDay = contentView.findViewById(R.id.lineSevenDay)
        tvMonthLabel = contentView.findViewById(R.id.tvMonthLabel)
        lineMonth = contentView.findViewById(R.id.lineMonth)
        btnDetail = contentView.findViewById(R.id.btnDetail)
        rlTabHeader = contentView.findViewById(R.id.rlTabHeader)

        tvSevenDayLabel.setOnClickListener(this@IncomeLineChartFragment)
        tvMonthLabel.setOnClickListener(this@IncomeLineChartFragment)
        btnDetail.setOnClickListener(this@IncomeLineChartFragment)


        // With the header gone, no tab can be clicked, so the chart always uses position 0.
        rlTabHeader.visibility = if (showTab) View.VISIBLE else View.GONE

        return contentView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The presenter is created before the tab or fetch calls below, because both read the
        // lateinit field and would throw if it were unset.
        presenter = LineChartPresenter(this, this)
        // If the fragment has no activity here, the colors remain 0.
        activity?.let {
            selectColor = ContextCompat.getColor(it, R.color.colorButtonNormal)
            unSelectColor = ContextCompat.getColor(it, R.color.black)
        }

        // In tab mode checkPosition(0) both styles the first tab and fetches; otherwise the fetch
        // uses getChartData's default position 0.
        if (showTab) {
            //显示tab head
            checkPosition(0)
        } else {
            // orgId can be null here when user info is not cached yet; the refresh event handler
            // retries later.
            orgId = UserSessionCache.instance.getUserInfo()?.result?.orgId
            getChartData(orgId, type)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: CommonEvent) {
        when (event.code) {
            EventCode.CODE_REFRESH_USER_INFO -> {
                // Only the first refresh after a missing orgId triggers a fetch. Once orgId is
                // set, later refresh events are ignored, and the retry always uses position 0.
                if (orgId == null) {
                    orgId = UserSessionCache.instance.getUserInfo()?.result?.orgId
                    orgId?.let {
                        getChartData(it, type)
                    }
                }
            }
            else -> {}
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        EventBus.getDefault().unregister(this)
        // Resetting to -1 lets a recreated view select and fetch tab 0 again instead of hitting
        // checkPosition's early return.
        selectPosition = -1
    }

    /**
     * Called by the presenter when data arrives; the chart gets the new data before the animation
     * starts.
     */
    override fun showLineChart(lineChartData: ChartData) {
        lineChart.setData(lineChartData)
        lineChart.startAnimation()
    }

    override fun onClick(view: View?) {
        // Matches by identity against the bound views; a click on any other view does nothing.
        when (view) {
            tvSevenDayLabel -> {
                checkPosition(0)
            }
            tvMonthLabel -> {
                checkPosition(1)
            }
            btnDetail -> {

                activity?.let {
                    checkAuth(it) {
                        when (type) {
                            // Only the direct-business and partner-trade types open a page; any
                            // other type does nothing inside the checkAuth block.
                            CHART_TYPE_DIRECT_BUSINESS -> {
                                UserSessionCache.instance.getUserInfo()?.let {
                                    val orgId = it.result?.orgId

                                    orgId?.let {
                                        // The URL is the resolved SHOP base plus
                                        // "merchantTrade?orgId=" and the org id, for example base
                                        // + "merchantTrade?orgId=A1".
                                        val url = H5UrlProvider.resolveUrl(H5PageType.SHOP) + "merchantTrade?orgId=$orgId"

                                        activity?.let { currentActivity ->
                                            currentActivity.startActivity<CommonWebActivity>("url" to url)
                                        }
                                    }
                                }
                            }
                            CHART_TYPE_PARTNER_TRADE -> {

                                UserSessionCache.instance.getUserInfo()?.let {
                                    val orgId = it.result?.orgId

                                    orgId?.let {
                                        // A null userId is interpolated into the URL as the text
                                        // "null".
                                        val userId = UserSessionCache.instance.getUserInfo()?.result?.userId
                                        val url = H5UrlProvider.resolveUrl(H5PageType.SHOP) + "tradePartner?userId=${userId}&orgId=$orgId"

                                        activity?.let { currentActivity ->
                                            currentActivity.startActivity<CommonWebActivity>("url" to url)
                                        }
                                    }
                                }
                            }
                        }
                    }
                }

            }
        }
    }


    /**
     * Tapping the tab that is already selected returns here, so it neither restyles nor refetches.
     */
    private fun checkPosition(position: Int) {
        if (selectPosition == position) {
            return
        }
        selectPosition = position
        //暂时只有直营业务 & 合伙人交易量有详情
        btnDetail.visibility = View.GONE
        when (position) {
            0 -> {
                tvSevenDayLabel.setTextColor(selectColor)
                lineSevenDay.visibility = View.VISIBLE
                lineSevenDay.setBackgroundColor(selectColor)
                tvMonthLabel.setTextColor(unSelectColor)
                lineMonth.visibility = View.GONE
            }
            1 -> {
                tvMonthLabel.setTextColor(selectColor)
                lineMonth.visibility = View.VISIBLE
                lineMonth.setBackgroundColor(selectColor)
                tvSevenDayLabel.setTextColor(unSelectColor)
                lineSevenDay.visibility = View.GONE

                // The detail button appears only on tab 1 and only for the two types that onClick
                // can open.
                if (type == CHART_TYPE_DIRECT_BUSINESS || type == CHART_TYPE_PARTNER_TRADE) {
                    btnDetail.visibility = View.VISIBLE
                }
            }
        }
        // orgId is re-read on every tab switch, so a value that arrived from the session cache is
        // picked up here.
        orgId = UserSessionCache.instance.getUserInfo()?.result?.orgId
        // Passes the tab index so the presenter can pick the range for tab 0 or tab 1.
        getChartData(orgId, type, position)
    }

    /**
     * Left empty; the presenter's loading callbacks have no visible effect here.
     */
    override fun showLoading() {

    }

    override fun closeLoading() {

    }

    /**
     * Left empty; presenter messages are not shown to the user.
     */
    override fun showToast(msg: String?) {

    }

    /**
     * position defaults to 0. The three flow-statistics types pass type instead of position, so
     * they ignore the tab. The two income types share one call and differ only in the "N" or "Y"
     * flag; an unknown type matches no branch and sends no request.
     */
    private fun getChartData(orgId: String?, type: Int, position: Int = 0) {
        when (type) {
            CHART_TYPE_INCOME_FROM_HOME -> {
                //当前我方首页
                presenter.getIncomeLineChartData(orgId, position, "N")
            }
            CHART_TYPE_DIRECT_BUSINESS -> {
                //直营业务
                presenter.getDirectBusinessChartData(orgId, position)

            }
            CHART_TYPE_PARTNER_TRADE -> {
                //合伙人交易量
                presenter.getPartnerChartData(orgId, position)

            }
            CHART_TYPE_TRADE_AMOUNT -> {
                //流量统计 - 交易量
                presenter.getSevenChartByType(orgId, type)
            }
            CHART_TYPE_PARTNER -> {
                //流量统计 - 合伙人
                presenter.getSevenChartByType(orgId, type)
            }
            CHART_TYPE_MERCHANT -> {
                //流量统计 - 商户
                presenter.getSevenChartByType(orgId, type)
            }
            CHART_TYPE_INCOME_FROM_INCOME -> {
                //首页 - 当前我方分润
                presenter.getIncomeLineChartData(orgId, position, "Y")
            }
        }
    }

    /**
     * The type values are distinct, so the when branches in getChartData and onClick never
     * overlap.
     */
    companion object {
        //公用的type
        /** 当前传到下级分润 */
        const val CHART_TYPE_INCOME_FROM_HOME = 10

        /** 直营业务 */
        const val CHART_TYPE_DIRECT_BUSINESS = 11

        /** 合伙人交易量 */
        const val CHART_TYPE_PARTNER_TRADE = 31

        /** 当前我方分润 */
        const val CHART_TYPE_INCOME_FROM_INCOME = 12

        /** 流量统计-交易量 */
        const val CHART_TYPE_TRADE_AMOUNT = 21

        /** 流量统计-合伙人 */
        const val CHART_TYPE_PARTNER = 22

        /** 流量统计-商户 */
        const val CHART_TYPE_MERCHANT = 23

        /** 图表类型的key */
        const val KEY_TYPE = "type"
        /** 是否显示tab */
        const val KEY_SHOW_TAB = "show_tab"

        /**
         * The values are stored in the arguments bundle, which the fragment framework restores on
         * recreation, so onCreate reads them back in.
         */
        @JvmStatic
        fun newInstance(type: Int, showTab: Boolean): IncomeLineChartFragment {
            val fragment = IncomeLineChartFragment()
            val bundle = Bundle()
            bundle.putInt(KEY_TYPE, type)
            bundle.putBoolean(KEY_SHOW_TAB, showTab)
            fragment.arguments = bundle
            return fragment
        }
    }
}
