/*
 * Shows partner and merchant counts and a top-four trading ranking for the current organization,
 * and embeds a partner performance fragment below them. On lazy view creation it registers with
 * EventBus, creates the presenter, looks up the views, requests all three statistics, and places
 * the performance fragment. The presenter answers through showPartnerStatistical,
 * showShopStatistical and showTransactionNumbers, which write into the looked-up views.
 * Pull-to-refresh and the CODE_REFRESH_ORG_DATA event both go through refreshOrgData, while
 * CODE_REFRESH_USER_INFO reloads without touching the refresh indicator. The EventBus registration
 * made on creation is released in onDestroyViewLazy.
 */
package com.talnevel.agents.ui.main.partner

import android.os.Bundle
import android.support.v4.app.Fragment
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import com.talnevel.agents.R
import com.talnevel.agents.constant.AppConfig
import com.talnevel.agents.constant.EventCode
import com.talnevel.agents.constant.UserSession
import com.talnevel.agents.entity.eventbus.CommonEvent
import com.talnevel.agents.entity.response.PartnerStatisticalResp
import com.talnevel.agents.entity.response.ShopStatisticalResp
import com.talnevel.agents.entity.response.TransactionNumberResponse
import com.talnevel.agents.ui.base.UenBaseFragment
import com.talnevel.agents.ui.business.partner.PartnersPerformanceFragment
import com.talnevel.agents.ui.business.partner.ranking.TradingRankingActivity
import com.talnevel.agents.util.MoneyFormatter
import com.talnevel.agents.util.ui.hide
import com.talnevel.agents.util.ui.inflateLayout
import com.talnevel.agents.util.ui.show
import org.greenrobot.eventbus.EventBus
import org.jetbrains.anko.find
import org.jetbrains.anko.support.v4.startActivity

class PartnerFragment : UenBaseFragment(), View.OnClickListener,
        PartnerContract.PartnerView {
    private var teamInstitutionName: TextView? = null
    private var partnerNumber: TextView? = null
    private var monthlyIncrements: TextView? = null
    private var juniorPartnersNumber: TextView? = null
    private var directPartnersNumber: TextView? = null
    private var merchantsNumber: TextView? = null
    private var merchantsNewNumber: TextView? = null
    private var juniorMerchantsNumber: TextView? = null
    private var directMerchantsNumber: TextView? = null
    private var tradingRankingDetails: TextView? = null
    private var tradingRankingOne: TextView? = null
    private var tradingRankingTwo: TextView? = null
    private var tradingRankingThree: TextView? = null
    private var tradingRankingFour: TextView? = null
    private var surnameOne: TextView? = null
    private var surnameTwo: TextView? = null
    private var surnameThree: TextView? = null
    private var surnameFour: TextView? = null
    private var rankingOneLayout: LinearLayout? = null
    private var rankingTwoLayout: LinearLayout? = null
    private var rankingThreeLayout: LinearLayout? = null
    private var rankingFourLayout: LinearLayout? = null
    private var surnameOneIcon: ImageView? = null
    private var surnameTwoIcon: ImageView? = null
    private var surnameThreeIcon: ImageView? = null
    private var surnameFourIcon: ImageView? = null
    /**
     * Assigned only in initView, so finishRefresh must not run before initView or the lateinit
     * access throws.
     */
    private lateinit var smartRefreshLayout: com.scwang.smartrefresh.layout.SmartRefreshLayout

    private var partnerPresenter: PartnerPresenter? = null
    /**
     * Holds the size of the last non-null ranking list; it is only read inside
     * showTransactionNumbers.
     */
    private var size: Int = 0
    /**
     * Replaced by the presenter's own list whenever a non-empty ranking arrives; nothing in this
     * class reads it afterwards.
     */
    private var tradingRankingList = ArrayList<TransactionNumberResponse>()

    companion object {
        fun newInstance(lazyLoad: Boolean): PartnerFragment {
            val fragment = PartnerFragment()
            val bundle = Bundle()
            // The flag is only stored in the arguments under this key; nothing in this class reads
            // it back.
            bundle.putBoolean("intent_boolean_lazyLoad", lazyLoad)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun onCreateViewLazy(savedInstanceState: Bundle?) {
        super.onCreateViewLazy(savedInstanceState)
        setContentView(activity?.let { inflateLayout(it, R.layout.main_fragment_partner) })

        //注册eventbus
        EventBus.getDefault().register(this)

        // The presenter must exist before refreshUserStatistics below, because every request goes
        // through partnerPresenter with a safe call and would otherwise be silently skipped.
        partnerPresenter = PartnerPresenter(this, this)

        //init view
        initView()
        // Runs after initView so that presenter callbacks find the text views already assigned;
        // with null views their safe calls would drop the data.
        refreshUserStatistics()
        // 绑定事件
        bindClickListeners()

        //generate 'partner' fragment
        val transaction = activity?.supportFragmentManager?.beginTransaction()
        // Uses the activity's fragment manager, not a child manager, and commit is asynchronous,
        // so the performance fragment appears after this method returns.
        transaction?.replace(R.id.flPartnersPerformance,(PartnersPerformanceFragment.factory.newInstance() as Fragment))
        transaction?.commit()

    }

    private fun initView() {
        teamInstitutionName = contentView.find<TextView>(R.id.tvTeamInstitutionName)
        partnerNumber = contentView?.find<TextView>(R.id.tvPartnerNumber)
        monthlyIncrements = contentView?.find<TextView>(R.id.tvPartnerMonthlyIncrements)
        juniorPartnersNumber = contentView?.find<TextView>(R.id.tvJuniorPartnersNumber)
        directPartnersNumber = contentView?.find<TextView>(R.id.tvDirectPartnersNumber)
        merchantsNumber = contentView?.find<TextView>(R.id.tvMerchantsNumber)
        merchantsNewNumber = contentView?.find<TextView>(R.id.tvMerchantsNewNumber)
        juniorMerchantsNumber = contentView?.find<TextView>(R.id.tvJuniorMerchantsNumber)
        directMerchantsNumber = contentView?.find<TextView>(R.id.tvDirectMerchantsNumber)
        tradingRankingDetails = contentView?.find<TextView>(R.id.tvTradingRankingDetails)
        tradingRankingOne = contentView?.find<TextView>(R.id.tvTradingRankingOne)
        tradingRankingTwo = contentView?.find<TextView>(R.id.tvTradingRankingTwo)
        tradingRankingThree = contentView?.find<TextView>(R.id.tvTradingRankingThree)
        tradingRankingFour = contentView?.find<TextView>(R.id.tvTradingRankingFour)

        surnameOne = contentView?.find<TextView>(R.id.tvSurnameOne)
        surnameTwo = contentView?.find<TextView>(R.id.tvSurnameTwo)
        surnameThree = contentView?.find<TextView>(R.id.tvSurnameThree)
        surnameFour = contentView?.find<TextView>(R.id.tvSurnameFour)

        rankingOneLayout = contentView?.find<LinearLayout>(R.id.llTradingRankingOne)
        rankingTwoLayout = contentView?.find<LinearLayout>(R.id.llTradingRankingTwo)
        rankingThreeLayout = contentView?.find<LinearLayout>(R.id.llTradingRankingThree)
        rankingFourLayout = contentView?.find<LinearLayout>(R.id.llTradingRankingFour)

        surnameOneIcon = contentView?.find<ImageView>(R.id.ivSurnameOne)
        surnameTwoIcon = contentView?.find<ImageView>(R.id.ivSurnameTwo)
        surnameThreeIcon = contentView?.find<ImageView>(R.id.ivSurnameThree)
        surnameFourIcon = contentView?.find<ImageView>(R.id.ivSurnameFour)

        // The refresh layout is the only view looked up without a safe call, since it backs a
        // lateinit field.
        smartRefreshLayout = contentView.findViewById(R.id.refreshLayout)

        // At creation the organization name is shown only when a relation mechanism exists;
        // refreshOrgData later sets it without this check.
        if (UserSession.hasRelationMechanism()) {
            teamInstitutionName?.text = AppConfig.orgName
        }
        // A pull gesture reloads through refreshOrgData, which is responsible for eventually
        // ending the spinner.
        smartRefreshLayout.setOnRefreshListener(com.scwang.smartrefresh.layout.listener.OnRefreshListener {

            refreshOrgData()

        })

    }

    private fun refreshOrgData() {
        // Without an organization id no request is sent, so the spinner is stopped here or it
        // would keep spinning.
        val orgId = AppConfig.orgId ?: run {
            finishRefresh()
            return
        }
        // The name is read again on each refresh, so a changed organization shows its new name.
        teamInstitutionName?.text = AppConfig.orgName

        // All three requests are sent one after another without waiting; each answer arrives
        // through its own show callback.
        partnerPresenter?.partnerStatistical(orgId)
        partnerPresenter?.shopStatistical(orgId)
        // without a presenter no request will end the refresh, so end it here
        partnerPresenter?.loadTransactionNumbers(orgId) ?: finishRefresh()
    }

    override
    /**
     * Part of the view contract, so the presenter can end the spinner; the isRefreshing check
     * makes calls harmless when the load was not started by a pull.
     */
    fun finishRefresh() {
        if (smartRefreshLayout.isRefreshing()) {
            smartRefreshLayout.finishRefresh()
        }
    }

    private fun refreshUserStatistics() {
        // Returns quietly when no organization id is set; unlike refreshOrgData it neither updates
        // the name nor touches the refresh indicator.
        val orgId = AppConfig.orgId ?: return

        partnerPresenter?.partnerStatistical(orgId)
        partnerPresenter?.shopStatistical(orgId)
        partnerPresenter?.loadTransactionNumbers(orgId)
    }

    private fun bindClickListeners() {
        tradingRankingDetails?.setOnClickListener(this)
        rankingOneLayout?.setOnClickListener(this)
        rankingTwoLayout?.setOnClickListener(this)
        rankingThreeLayout?.setOnClickListener(this)
        rankingFourLayout?.setOnClickListener(this)
    }

    /**
     * MAIN thread mode delivers events on the UI thread, so both refresh paths may update views
     * directly; any other event code is ignored.
     */
    @org.greenrobot.eventbus.Subscribe(threadMode = org.greenrobot.eventbus.ThreadMode.MAIN)
    fun onMessageEvent(commonEvent: CommonEvent) {
        when (commonEvent.code) {

            EventCode.CODE_REFRESH_USER_INFO -> refreshUserStatistics()
            EventCode.CODE_REFRESH_ORG_DATA -> refreshOrgData()
            else -> {}
        }
    }

    /**
     * Pairs with the register call in onCreateViewLazy; EventBus rejects registering the same
     * subscriber twice, so a recreated view needs this unregister first.
     */
    override fun onDestroyViewLazy() {
        super.onDestroyViewLazy()

        //注销eventbus
        EventBus.getDefault().unregister(this)
    }

    override fun showLoading() {
        showLoadingDialog()
    }

    override fun closeLoading() {
        dismissLoadingDialog()
    }

    override fun showToast(msg: String?) {
        // A null message shows nothing.
        msg?.let { Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show() }
    }

    override fun onClick(v: View?) {

        // The view is matched by equality against the stored fields, so a click is recognized only
        // if initView assigned that view.
        when (v) {
            // The details link opens the full ranking screen with no extras.
            tradingRankingDetails -> startActivity<TradingRankingActivity>()
            rankingOneLayout, rankingTwoLayout, rankingThreeLayout -> {

            }
            rankingFourLayout -> {

            }
        }

    }

    /**
     * 合伙人
     */

    override fun showPartnerStatistical(partnerStatisticalData: PartnerStatisticalResp?) {
        // A null response leaves the previously shown partner numbers as they are.
        if (null != partnerStatisticalData) {
            partnerNumber?.text = partnerStatisticalData.run { MoneyFormatter.formatThousands(allNum) }
            monthlyIncrements?.text = partnerStatisticalData.run { MoneyFormatter.formatThousands(monthAddAllNum) }
            juniorPartnersNumber?.text = partnerStatisticalData.run { MoneyFormatter.formatThousands(child) }
            directPartnersNumber?.text = partnerStatisticalData.run { MoneyFormatter.formatThousands(mine) }
        }
    }

    /**
     * 商户
     */

    override fun showShopStatistical(merchantsStatisticalData: ShopStatisticalResp?) {
        // A null response leaves the previously shown merchant numbers as they are.
        if (null != merchantsStatisticalData) {
            merchantsNumber?.text = merchantsStatisticalData.run { MoneyFormatter.formatThousands(allNum) }
            merchantsNewNumber?.text = merchantsStatisticalData.run { MoneyFormatter.formatThousands(monthAddAllNum) }
            juniorMerchantsNumber?.text = merchantsStatisticalData.run { MoneyFormatter.formatThousands(child) }
            directMerchantsNumber?.text = merchantsStatisticalData.run { MoneyFormatter.formatThousands(mine) }
        }
    }

    override fun showTransactionNumbers(tradingRanking: List<TransactionNumberResponse>?) {

        if (null != tradingRanking) {
            // The size picks how many rows are filled: for a list of 2, the size > 1 branch fills
            // rows one and two, while rows three and four keep whatever they showed before;
            // entries past the fourth are never shown.
            size = tradingRanking.size
            com.logging.core.Logger.d("PartnerFragment", "tradingRanking size = $size")

            // An empty list changes nothing on screen.
            if (size > 0) {
                // The cast assumes the presenter hands over an ArrayList; any other List
                // implementation would throw here.
                tradingRankingList = tradingRanking as ArrayList<TransactionNumberResponse>
                if (size > 3) {
                    showRankingItem(tradingRanking[0].orgName, tradingRankingOne, surnameOne, surnameOneIcon)
                    showRankingItem(tradingRanking[1].orgName, tradingRankingTwo, surnameTwo, surnameTwoIcon)
                    showRankingItem(tradingRanking[2].orgName, tradingRankingThree, surnameThree, surnameThreeIcon)
                    showRankingItem(tradingRanking[3].orgName, tradingRankingFour, surnameFour, surnameFourIcon)

                } else if (size > 2) {
                    showRankingItem(tradingRanking[0].orgName, tradingRankingOne, surnameOne, surnameOneIcon)
                    showRankingItem(tradingRanking[1].orgName, tradingRankingTwo, surnameTwo, surnameTwoIcon)
                    showRankingItem(tradingRanking[2].orgName, tradingRankingThree, surnameThree, surnameThreeIcon)
                } else if (size > 1) {

                    showRankingItem(tradingRanking[0].orgName, tradingRankingOne, surnameOne, surnameOneIcon)
                    showRankingItem(tradingRanking[1].orgName, tradingRankingTwo, surnameTwo, surnameTwoIcon)
                } else {
                    showRankingItem(tradingRanking[0].orgName, tradingRankingOne, surnameOne, surnameOneIcon)
                }
            }

        }
    }

    private fun showRankingItem(name: String?, rankingView: TextView?, surnameView: TextView?, surnameIconView: ImageView?) {
        // A null or empty name leaves the row untouched, so its icon stays visible and no initial
        // is shown.
        if (null != name && name.isNotEmpty()) {
            // The icon is hidden and the initial text is shown in its place.
            surnameIconView?.hide()

            rankingView?.text = name

            surnameView?.show()
            // Only the first character is shown, e.g. "Harbor Co" gives "H".
            surnameView?.text = name.substring(0, 1)
        }
    }
}
