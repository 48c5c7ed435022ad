/*
 * Shows a service dashboard for the selected institution. It binds views from
 * main_fragment_service, seeds four institution fields from AppConfig, and asks ServicePresenter
 * for summary figures, which come back through serviceHomeDetailsSuccess to fill the income, team,
 * merchant and terminal panels. Those four fields (orgId, orgNo, orgName, relationType) are shared
 * state: loadData reads them, detail screens receive them as extras, and they are replaced when
 * the institution picker returns a different orgId. Pull-to-refresh reruns loadData, and
 * finishRefresh stops the indicator when no request can be made.
 */
package com.talnevel.agents.ui.main.service

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.CardView
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import com.logging.core.Logger
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.talnevel.agents.R
import com.talnevel.agents.constant.AppConfig
import com.talnevel.agents.entity.response.ServiceHomeDetailsResponse
import com.talnevel.agents.entity.response.TotalRevenueResponse
import com.talnevel.agents.ui.base.UenBaseFragment
import com.talnevel.agents.ui.business.service.income.IncomeDetailActivity
import com.talnevel.agents.ui.business.service.merchant.MerchantInfoActivity
import com.talnevel.agents.ui.business.service.team.TeamInfoActivity
import com.talnevel.agents.ui.business.service.terminal.TerminalExpandableActivity
import com.talnevel.agents.ui.institutions.QueryInstitutionsActivity
import com.talnevel.agents.ui.main.service.income.ActivityIncomeActivity
import com.talnevel.agents.util.MoneyFormatter
import com.talnevel.agents.util.ui.checkRelateInstitution
import com.talnevel.agents.util.ui.inflateLayout
import com.talnevel.agents.widget.ovalchart.OvalChart
import org.jetbrains.anko.support.v4.startActivity
import org.jetbrains.anko.support.v4.startActivityForResult

/**
 * Acts as the view side of ServiceContract. The presenter calls back into closeLoading,
 * showLoading, finishRefresh, serviceHomeDetailsSuccess and showToast.
 */
class ServiceFragment : UenBaseFragment(),
        View.OnClickListener,
        ServiceContract.ServiceView {

    companion object {
        /**
         * Stores the lazyLoad flag in the arguments bundle under the key intent_boolean_lazyLoad.
         * Nothing in this class reads that key back.
         */
        fun newInstance(lazyLoad: Boolean): ServiceFragment {
            val args = Bundle()
            args.putBoolean("intent_boolean_lazyLoad", lazyLoad)
            val fragment = ServiceFragment()
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * Stays null until onCreateViewLazy creates it. Any earlier presenter?. call quietly does
     * nothing.
     */
    private var presenter: ServicePresenter? = null

    private lateinit var cardViewIncome: CardView
    private lateinit var tvMerchantInfoDetail: TextView
    private lateinit var tvTerminalCheck: TextView
    private lateinit var tvTeamCheck: TextView
    private lateinit var ivActivityIncome: ImageView

    /**
     * After initView these fields are empty strings rather than null. They can become null again
     * only when onActivityResult copies in a missing extra.
     */
    private var orgName: String? = null
    private var orgNo: String? = null
    private var relationType: String? = null
    private var orgId: String? = null

    private lateinit var ivLogo: ImageView
    private lateinit var tvOrgName: TextView
    private lateinit var tvOrgNumber: TextView

    private lateinit var tvMyIncome: TextView
    private lateinit var tvLastMonthEarningsValue: TextView
    private lateinit var tvYesterdayOpen: TextView

    private lateinit var tvTeamTotal: TextView
    private lateinit var tvMineTeam: TextView
    private lateinit var tvLowerTeam: TextView
    private lateinit var ovalChartTeam: OvalChart

    private lateinit var tvTotalMerchant: TextView
    private lateinit var tvMineMerchant: TextView
    private lateinit var tvLowerMerchant: TextView
    private lateinit var ovalChartMerchant: OvalChart

    private lateinit var tvTotalTerminal: TextView
    private lateinit var tvMineTerminal: TextView
    private lateinit var tvLowerTerminal: TextView
    private lateinit var ovalChartTerminal: OvalChart

    private lateinit var refreshLayout: SmartRefreshLayout

    /**
     * The order matters. Views must be found before initView writes to tvOrgName and ivLogo. The
     * presenter must exist before loadData, otherwise no request is sent.
     */
    override fun onCreateViewLazy(savedInstanceState: Bundle?) {
        super.onCreateViewLazy(savedInstanceState)

        Logger.log("ServiceFragment", "onCreateViewLazy")

        // contentView is inherited, and every findViewById call below depends on this inflation
        // having succeeded.
        contentView = activity?.inflateLayout(R.layout.main_fragment_service)

        refreshLayout = contentView.findViewById(R.id.refreshLayout)
        cardViewIncome = contentView.findViewById(R.id.cardViewIncome)
        tvMerchantInfoDetail = contentView.findViewById(R.id.tvMerchantInfoDetail)
        tvTerminalCheck = contentView.findViewById(R.id.tvTerminalCheck)
        ivActivityIncome = contentView.findViewById(R.id.ivActivityIncome)
        tvTeamCheck = contentView.findViewById(R.id.tvTeamCheck)
        ivLogo = contentView.findViewById(R.id.ivLogo)
        tvOrgName = contentView.findViewById(R.id.tvOrgName)
        tvOrgNumber = contentView.findViewById(R.id.tvOrgNumber)
        ovalChartTeam = contentView.findViewById(R.id.ovalChartTeam)
        ovalChartMerchant = contentView.findViewById(R.id.ovalChartMerchant)
        ovalChartTerminal = contentView.findViewById(R.id.ovalChartTerminal)
        tvMyIncome = contentView.findViewById(R.id.tvMyIncome)
        tvLastMonthEarningsValue = contentView.findViewById(R.id.tvLastMonthEarningsValue)
        tvYesterdayOpen = contentView.findViewById(R.id.tvYesterdayOpen)
        tvTeamTotal = contentView.findViewById(R.id.tvTeamTotal)
        tvMineTeam = contentView.findViewById(R.id.tvMineTeam)
        tvLowerTeam = contentView.findViewById(R.id.tvLowerTeam)
        tvTotalMerchant = contentView.findViewById(R.id.tvTotalMerchant)
        tvMineMerchant = contentView.findViewById(R.id.tvMineMerchant)
        tvLowerMerchant = contentView.findViewById(R.id.tvLowerMerchant)
        tvTotalTerminal = contentView.findViewById(R.id.tvTotalTerminal)
        tvMineTerminal = contentView.findViewById(R.id.tvMineTerminal)
        tvLowerTerminal = contentView.findViewById(R.id.tvLowerTerminal)
        // The performance pager gets its adapter from childFragmentManager, since its pages are
        // nested in this fragment. The tab strip is then linked to it so tabs and pages stay in
        // step.
        val performance = contentView.findViewById<android.support.v4.view.ViewPager>(R.id.vpServicePerformance)
        performance.adapter = com.talnevel.agents.adapter.ServicePerformanceAdapter(childFragmentManager)
        contentView.findViewById<android.support.design.widget.TabLayout>(R.id.tabServicePerformance).setupWithViewPager(performance)
        initView()
        bindListeners()
        // The fragment is passed twice, once in each of the presenter's two constructor roles.
        presenter = ServicePresenter(this, this)
        loadData()

    }

    private fun loadData() {
        // These are copied to locals because orgId and relationType are mutable properties, which
        // Kotlin cannot smart-cast to non-null inside the if.
        val relationType = relationType
        val orgId = orgId

        if (relationType != null && orgId != null) {
            presenter?.loadServiceHomeDetails(relationType, orgId)
        }else{
            finishRefresh()
        }

    }

    private fun initView() {
        // A missing AppConfig value becomes "", so the first loadData call always passes the null
        // check, even with empty ids.
        orgId = AppConfig.orgId ?: ""
        orgNo = AppConfig.orgCode ?: ""
        orgName = AppConfig.orgName ?: ""
        relationType = AppConfig.relationType ?: ""


        tvOrgName.text = orgName ?: "未关联机构"
        tvOrgNumber.text = orgNo


        // Chooses the logo drawable from the relationType code. "01" and "02" each have their own
        // image, and any other value, including "", falls back to ic_launcher. onActivityResult
        // repeats this same mapping.
        when (relationType) {
            "01" -> ivLogo.setImageResource(R.drawable.ic_mpos)
            "02" -> ivLogo.setImageResource(R.drawable.ic_big_pos)
            else -> ivLogo.setImageResource(R.drawable.ic_launcher)
        }
    }

    private fun bindListeners() {
        tvOrgName.setOnClickListener(this)
        cardViewIncome.setOnClickListener(this)
        tvMerchantInfoDetail.setOnClickListener(this)
        tvTerminalCheck.setOnClickListener(this)
        tvTeamCheck.setOnClickListener(this)
        ivActivityIncome.setOnClickListener(this)
        // Each pull reruns loadData with whichever institution is current at that moment,
        // including one picked since the screen opened.
        refreshLayout.setOnRefreshListener {
            loadData()
        }
    }

    override fun onClick(v: View?) {
        // Every branch runs inside the lambda given to checkRelateInstitution, so whether a click
        // does anything depends on that helper. The views are matched by identity against the
        // bound fields.
        activity?.checkRelateInstitution {
            when {
                v == tvOrgName -> {
                    // A null orgId ends the lambda early, so the picker is not opened.
                    val orgId = orgId ?: return@checkRelateInstitution
                    // 100: request code for picking another institution, handled in onActivityResult
                    startActivityForResult<QueryInstitutionsActivity>(100, "org_id" to orgId)
                }
                v == cardViewIncome -> {
                    // Null fields are sent as "" so the detail screens always receive all four
                    // extras. The team, merchant and terminal branches below send the same four
                    // keys.
                    startActivity<IncomeDetailActivity>(
                            Pair("orgId", orgId ?: ""),
                            Pair("orgNo", orgNo ?: ""),
                            Pair("orgName", orgName ?: ""),
                            Pair("relationType", relationType ?: ""))
                }
                v == tvTeamCheck -> {
                    startActivity<TeamInfoActivity>(
                            Pair("orgId", orgId ?: ""),
                            Pair("orgNo", orgNo ?: ""),
                            Pair("orgName", orgName ?: ""),
                            Pair("relationType", relationType ?: ""))
                }
                v == tvMerchantInfoDetail -> {
                    startActivity<MerchantInfoActivity>(
                            Pair("orgId", orgId ?: ""),
                            Pair("orgNo", orgNo ?: ""),
                            Pair("orgName", orgName ?: ""),
                            Pair("relationType", relationType ?: ""))
                }
                v == tvTerminalCheck -> {
                    startActivity<TerminalExpandableActivity>(
                            Pair("orgId", orgId ?: ""),
                            Pair("orgNo", orgNo ?: ""),
                            Pair("orgName", orgName ?: ""),
                            Pair("relationType", relationType ?: ""))
                }
                v == ivActivityIncome -> {
                    // This screen is the only one opened without institution extras.
                    startActivity<ActivityIncomeActivity>()
                }
            }
        }
    }

    override fun closeLoading() = dismissLoadingDialog()

    override fun showLoading() = showLoadingDialog()

    /**
     * The isRefreshing check makes this harmless to call when no pull is in progress, as loadData
     * does in its else branch.
     */
    override fun finishRefresh() {
        if (refreshLayout.isRefreshing) {
            refreshLayout.finishRefresh()
        }
    }

    override fun serviceHomeDetailsSuccess(response: ServiceHomeDetailsResponse?) {
        // A null response leaves the previous figures on screen.
        if (response == null) {
            return
        }
        // Money amounts go through formatAmount. Counts are first turned into strings, then
        // grouped by formatThousands.
        tvMyIncome.text = MoneyFormatter.formatAmount(response.yesterdayTrade).toString()
        tvLastMonthEarningsValue.text = MoneyFormatter.formatAmount(response.yesterdayIncome).toString()
        tvYesterdayOpen.text = MoneyFormatter.formatThousands(response.yesterdayAddTerminal.toString()).toString()
        tvTeamTotal.text = MoneyFormatter.formatThousands(response.agentTotal.toString()).toString()
        tvMineTeam.text = MoneyFormatter.formatThousands(response.myAgent.toString()).toString()
        tvLowerTeam.text = MoneyFormatter.formatThousands(response.sonAgent.toString()).toString()
        // The chart gets the own count and the lower-level count, not the total. The merchant and
        // terminal charts below follow the same pattern.
        ovalChartTeam.setValues(response.myAgent.toDouble(), response.sonAgent.toDouble())

        tvTotalMerchant.text = MoneyFormatter.formatThousands(response.shopTotal.toString()).toString()
        tvMineMerchant.text = MoneyFormatter.formatThousands(response.myShop.toString()).toString()
        tvLowerMerchant.text = MoneyFormatter.formatThousands(response.sonShop.toString()).toString()
        ovalChartMerchant.setValues(response.myShop.toDouble(), response.sonShop.toDouble())


        tvTotalTerminal.text = MoneyFormatter.formatThousands(response.terminalTotal.toString()).toString()
        tvMineTerminal.text = MoneyFormatter.formatThousands(response.myTerminal.toString()).toString()
        tvLowerTerminal.text = MoneyFormatter.formatThousands(response.sonTerminal.toString()).toString()
        ovalChartTerminal.setValues(response.myTerminal.toDouble(), response.sonTerminal.toDouble())
    }

    override fun showToast(text: String?) {
        if (text == null) return
        Toast.makeText(activity, text, Toast.LENGTH_SHORT).show()
    }

    /**
     * This handles only the result of the institution picker started with request code 100 in
     * onClick.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 100 && resultCode == Activity.RESULT_OK && data != null) {
            // Picking the current institution again does nothing. For example, with orgId "A", a
            // result of "A" returns here, while "B" replaces all four fields and reloads.
            if (orgId == data.getStringExtra("orgId")) {
                return
            }
            // Each extra is copied as-is. If one is missing, its field becomes null, and loadData
            // then skips the request and only finishes the refresh.
            orgId = data.getStringExtra("orgId")
            orgName = data.getStringExtra("orgName")
            orgNo = data.getStringExtra("orgNo")
            relationType = data.getStringExtra("relationType")

            tvOrgName.text = orgName
            tvOrgNumber.text = orgNo


            when (relationType) {
                "01" -> ivLogo.setImageResource(R.drawable.ic_mpos)
                "02" -> ivLogo.setImageResource(R.drawable.ic_big_pos)
                else -> ivLogo.setImageResource(R.drawable.ic_launcher)
            }
            // This reload uses the new orgId and relationType, so the panels are refilled for the
            // picked institution.
            loadData()

        }
    }

    override fun showTotalRevenue(info: TotalRevenueResponse) {

    }
}
