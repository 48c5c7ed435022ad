/*
 * Shows the agent's income summary: two presenters supply the month total, yesterday's amount and
 * two profit shares, while yesterday's detail and a tabbed statistics pager are embedded as child
 * fragments. onCreateViewLazy binds the views, registers with EventBus, creates the presenters and
 * then calls request, which asks for team info and total revenue and reloads the embedded web
 * page. The presenters call back into showTeamInfo and showTotalRevenue to fill the text views. A
 * CODE_REFRESH_ORG_DATA event reruns request, and onDestroyViewLazy releases the EventBus
 * registration.
 */
package com.talnevel.agents.ui.main.income

import android.annotation.SuppressLint
import android.os.Bundle
import android.widget.TextView
import android.widget.Toast
import com.logging.core.Logger
import com.talnevel.agents.R
import com.talnevel.agents.constant.AppConfig
import com.talnevel.agents.constant.EventCode
import com.talnevel.agents.entity.eventbus.CommonEvent
import com.talnevel.agents.entity.response.ServeInfoResponse
import com.talnevel.agents.entity.response.ServiceHomeDetailsResponse
import com.talnevel.agents.entity.response.TeamInfoResponse
import com.talnevel.agents.entity.response.TotalRevenueResponse
import com.talnevel.agents.ui.base.UenBaseFragment
import com.talnevel.agents.ui.main.partner.TeamInfoContract
import com.talnevel.agents.ui.main.partner.TeamInfoPresenter
import com.talnevel.agents.ui.main.service.ServiceContract
import com.talnevel.agents.ui.main.service.ServicePresenter
import com.talnevel.agents.ui.webview.CommonH5Activity
import com.talnevel.agents.ui.webview.H5PageType
import com.talnevel.agents.ui.webview.H5UrlProvider
import com.talnevel.agents.util.MoneyFormatter
import com.talnevel.agents.util.ui.inflateLayout
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.jetbrains.anko.internals.AnkoInternals

class IncomeFragment : UenBaseFragment(), TeamInfoContract.TeamInfoView, ServiceContract.ServiceView {

    /**
     * Bound in initView; presenter callbacks write to these views, so the binding must happen
     * before any request is made.
     */
    private lateinit var tvPinMonthTotalIncome: TextView
    private lateinit var tvPinIncomeAmount: TextView
    private lateinit var tvPinTotalTradeShareProfit: TextView
    private lateinit var tvPinActivityShareProfit: TextView
    /**
     * Null until onCreateViewLazy adds it; request only reloads its page once it exists.
     */
    private var earningsYesterdayFragment: CommonFragment? = null

    private var serveInfoResp : ServeInfoResponse? = null

    private var servicePresenter: ServiceContract.ServicePresenter? = null

    private var teamPresenter: TeamInfoContract.TeamInfoActions? = null

    override fun onCreateViewLazy(savedInstanceState: Bundle?) {
        super.onCreateViewLazy(savedInstanceState)

        val contentLayout = this@IncomeFragment.activity?.inflateLayout(
            R.layout.main_fragment_income
        )
        setContentView(contentLayout)
        // Paired with unregister in onDestroyViewLazy, because EventBus throws if the same
        // subscriber registers twice.
        EventBus.getDefault().register(this)

        initView()

        servicePresenter = ServicePresenter(this@IncomeFragment,this)
        teamPresenter = TeamInfoPresenter(this, this)
        // 请求网络接口
        request(false)

        // Query values are inserted as they are, with no URL encoding; request rebuilds the same
        // string, so a changed orgId or token is picked up.
        val yesterdayUrl = "${H5UrlProvider.resolveUrl(H5PageType.YESTERDAY_INCOME)}?appKey=${AppConfig.appKey}&accessToken=${AppConfig.accessToken}&orgId=${AppConfig.getOrgId()}"
        earningsYesterdayFragment = CommonFragment.newInstance(yesterdayUrl)
        childFragmentManager.beginTransaction().add(R.id.flEarningsYesterday, earningsYesterdayFragment!!).commit()
        val statistics = contentView!!.findViewById<android.support.v4.view.ViewPager>(R.id.vpIncomeStatistics)
        statistics.adapter = com.talnevel.agents.adapter.IncomeStatisticsAdapter(childFragmentManager)
        // Tabs are created from the adapter's pages, so the number of tabs follows the adapter.
        contentView!!.findViewById<android.support.design.widget.TabLayout>(R.id.tabIncomeStatistics).setupWithViewPager(statistics)
    }

    private fun initView() {
        tvPinMonthTotalIncome = contentView!!.findViewById(R.id.tvPinMonthTotalIncome)
        tvPinIncomeAmount = contentView!!.findViewById(R.id.tvPinIncomeAmount)
        tvPinTotalTradeShareProfit = contentView!!.findViewById(R.id.tvPinTotalTradeShareProfit)
        tvPinActivityShareProfit = contentView!!.findViewById(R.id.tvPinActivityShareProfit)

        // Opens the H5 activity with the page type and the orgId as string extras; activity!!
        // throws if the fragment is detached.
        this@IncomeFragment.tvPinMonthTotalIncome.setOnClickListener {
            AnkoInternals.internalStartActivity(
                this@IncomeFragment.activity!!, CommonH5Activity::class.java,
                arrayOf<Pair<String, Any?>>(
                    CommonH5Activity.getUrlKey() to H5PageType.MONTH_INCOME,
                    CommonH5Activity.getOrgIdKey() to AppConfig.getOrgId().toString()
                )
            )
        }
    }

    override fun onFragmentStartLazy() {
        super.onFragmentStartLazy()
        Logger.debug(TAG, "onFragmentStartLazy")
    }

    /**
     * 网络请求
     */
    private fun request(isPullDownRefresh: Boolean) {
        val orgId = AppConfig.getOrgId()
        // Without an orgId nothing is requested, and finishRefresh runs directly.
        if (orgId != null) {
            // 加载团队信息
            teamPresenter?.requestTeamInfo(orgId)
            servicePresenter?.loadTotalRevenue(orgId)

            val yesterdayUrl = "${H5UrlProvider.resolveUrl(H5PageType.YESTERDAY_INCOME)}?appKey=${AppConfig.appKey}&accessToken=${AppConfig.accessToken}&orgId=${AppConfig.getOrgId()}"
            Logger.debug(TAG, "msg ---> CODE_REFRESH_ORG_DATA url= $yesterdayUrl")
            if (earningsYesterdayFragment != null) {
                // 昨日收益
                earningsYesterdayFragment!!.loadUrl(yesterdayUrl)
                // Returning here means finishRefresh is only reached when there is no orgId or no
                // child fragment yet.
                return
            }
        }
        finishRefresh()
    }

    override fun finishRefresh() {

    }

    override fun showTotalRevenue(totalRevenueResponse: TotalRevenueResponse) {
        // A null or non-numeric field reaches formatAmount as null.
        tvPinIncomeAmount.text = MoneyFormatter.formatAmount(totalRevenueResponse.yesterdayTotalRevenue?.toDoubleOrNull())
        tvPinTotalTradeShareProfit.text = MoneyFormatter.formatAmount(totalRevenueResponse.profitDistribution?.toDoubleOrNull())
        tvPinActivityShareProfit.text = MoneyFormatter.formatAmount(totalRevenueResponse.commissionCashBack?.toDoubleOrNull())
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(eventMsg: CommonEvent) {
        // Events are delivered on the main thread, so request may touch views; every other event
        // code is ignored.
        when (eventMsg.code) {
            EventCode.CODE_REFRESH_ORG_DATA -> {
                request(false)
            }
            else -> {

            }
        }

    }


    @SuppressLint("SetTextI18n")
    fun serveInfoSuccess(response: ServeInfoResponse?) {

    }

    override fun serviceHomeDetailsSuccess(response: ServiceHomeDetailsResponse?) {
    }

    override fun showTeamInfo(teamInfoResponse: TeamInfoResponse) {
        tvPinMonthTotalIncome.text = "本月总收益 ${MoneyFormatter.formatAmount(teamInfoResponse.monthIncomeAmount?.toDoubleOrNull())}"
    }

    override fun closeLoading() {
        dismissLoadingDialog()
    }

    override fun showLoading() {
        showLoadingDialog()
    }

    override fun onDestroyViewLazy() {
        super.onDestroyViewLazy()
        EventBus.getDefault().unregister(this)
    }

    override fun showToast(msg: String?) {
        msg?.let {
            val toast = Toast.makeText(this@IncomeFragment.activity, msg, Toast.LENGTH_SHORT)
            toast.show()
        }
    }

    companion object {
        const val TAG = "IncomeFragment"

        /**
         * The flag is passed only through the arguments bundle, under the key below.
         */
        fun newInstance(paramLazyLoad: Boolean): IncomeFragment {
            val paramBundle = Bundle()
            paramBundle.putBoolean("intent_boolean_lazyLoad", paramLazyLoad)
            return IncomeFragment().apply {
                arguments = paramBundle
            }
        }
    }
}
