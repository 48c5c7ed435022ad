/*
 * Shows one of two income views, direct business (type 0) or partner (type 1), and fills its
 * merchant, terminal and cashback figures from a presenter. onCreate must read the type from the
 * arguments before onCreateView uses it to choose which cashback panel to show, how to label the
 * merchant section and which three presenter loads to start. The presenter then calls back into
 * the success methods, which write into the views bound in onCreateView and keep some responses.
 * onClick later reads those kept responses and the type to build the detail URL for the tapped
 * panel.
 */
package com.talnevel.agents.ui.main.income

import android.annotation.SuppressLint
import android.os.Bundle
import android.support.v4.app.Fragment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import com.talnevel.agents.R
import com.talnevel.agents.entity.response.PerformanceDirectlyReturnResponse
import com.talnevel.agents.entity.response.PerformancePartnerReturnResponse
import com.talnevel.agents.entity.response.PerformanceShopResponse
import com.talnevel.agents.entity.response.PerformanceTerminalResponse
import com.talnevel.agents.entity.response.PerformanceTradingResponse
import com.talnevel.agents.service.cache.UserSessionCache
import com.talnevel.agents.ui.base.UenBaseActivity
import com.talnevel.agents.ui.business.service.performance.PerformanceContract
import com.talnevel.agents.ui.business.service.performance.PerformancePresenter
import com.talnevel.agents.ui.webview.CommonWebActivity
import com.talnevel.agents.ui.webview.H5PageType
import com.talnevel.agents.ui.webview.H5UrlProvider
import com.talnevel.agents.util.MoneyFormatter
import com.talnevel.agents.util.ui.checkAuth
import kotlinx.android.synthetic.main.main_fragment_income_direct_business.view.*
import org.jetbrains.anko.startActivity

/**
 * Acts as PerformanceContract.View, so the presenter created in onCreateView hands its results
 * back through shopSuccess, terminalSuccess, directlyReturnSuccess and partnerReturnSuccess.
 */
class IncomeDirectBusinessFragment : Fragment(), View.OnClickListener,PerformanceContract.View {
    private lateinit var contentView: View
    private lateinit var tvDirectCashBackValue: TextView
    private lateinit var tvPartnerCashBackValue: TextView
    private lateinit var tvDirectCashBack1: TextView
    private lateinit var tvDirectCashBack2: TextView
    private lateinit var tvDirectCashBack3: TextView
    private lateinit var tvDirectCashBack4: TextView


    private lateinit var tvPartnerCashBack1: TextView
    private lateinit var tvPartnerCashBack2: TextView
    private lateinit var tvPartnerCashBack3: TextView
    private lateinit var tvPartnerCashBack4: TextView


    private lateinit var tvMerchantValue: TextView
    private lateinit var tvMerchant1: TextView
    private lateinit var tvMerchant2: TextView
    private lateinit var tvMerchant3: TextView
    private lateinit var tvMerchant4: TextView
    private lateinit var tvTerminal1: TextView
    private lateinit var tvTerminal2: TextView
    private lateinit var tvTerminal3: TextView
    private lateinit var tvTerminal4: TextView
    private lateinit var tvMerchantText3: TextView
    private lateinit var tvMerchantText4: TextView
    private lateinit var tvMerchantTitle: TextView
    private lateinit var tvTerminalTitle: TextView
    private lateinit var tvTerminalValue: TextView

    private lateinit var rlPartnerCashBack: RelativeLayout
    private lateinit var rlDirectCashBack: RelativeLayout
    private lateinit var rlMerchant: RelativeLayout
    private lateinit var rlTerminal: RelativeLayout

    private var type = 0//0直营业务收益，1是合伙人或机构收益
    /**
     * Kept so that onClick can put the loaded counts into the detail URLs; each stays null until
     * its success callback receives a non-null response.
     */
    private var returnResp: PerformanceDirectlyReturnResponse? = null
    private var shopResp: PerformanceShopResponse? = null
    private var terminalResp: PerformanceTerminalResponse? = null
    private var presenter: PerformanceContract.Presenter?=null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This runs before onCreateView, so the branch there sees the passed type; with no
        // arguments or no "type" key the fragment stays in direct mode (0).
        arguments?.let {
            type = it.getInt("type",0)
        }

    }


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        contentView = inflater.inflate(R.layout.main_fragment_income_direct_business,container,false)
        // The host activity is cast to UenBaseActivity, so hosting this fragment in any other
        // activity throws ClassCastException here.
        presenter = PerformancePresenter(this@IncomeDirectBusinessFragment,activity as UenBaseActivity)
        tvDirectCashBackValue = contentView.tvDirectCashBackValue
        tvPartnerCashBackValue = contentView.tvPartnerCashBackValue
        tvDirectCashBack1 = contentView.tvDirectCashBack1
        tvDirectCashBack2 = contentView.tvDirectCashBack2
        tvDirectCashBack3 = contentView.tvDirectCashBack3
        tvDirectCashBack4 = contentView.tvDirectCashBack4

        tvPartnerCashBack1 = contentView.tvPartnerCashBack1
        tvPartnerCashBack2 = contentView.tvPartnerCashBack2
        tvPartnerCashBack3 = contentView.tvPartnerCashBack3
        tvPartnerCashBack4 = contentView.tvPartnerCashBack4

        tvMerchantTitle = contentView.tvMerchantTitle
        tvMerchantValue = contentView.tvMerchantValue
        tvMerchant1 = contentView.tvMerchant1
        tvMerchant2 = contentView.tvMerchant2
        tvMerchant3 = contentView.tvMerchant3
        tvMerchant4 = contentView.tvMerchant4
        tvMerchantText3 = contentView.tvMerchantText3
        tvMerchantText4 = contentView.tvMerchantText4

        tvTerminalTitle = contentView.tvTerminalTitle
        tvTerminalValue = contentView.tvTerminalValue
        tvTerminal1 = contentView.tvTerminal1
        tvTerminal2 = contentView.tvTerminal2
        tvTerminal3 = contentView.tvTerminal3
        tvTerminal4 = contentView.tvTerminal4

        rlPartnerCashBack = contentView.rlPartnerCashBack
        rlDirectCashBack = contentView.rlDirectCashBack
        rlMerchant = contentView.rlMerchant
        rlTerminal = contentView.rlTerminal

        // All four panels share one listener; onClick tells them apart by comparing the clicked
        // view with these fields.
        rlDirectCashBack.setOnClickListener(this)
        rlPartnerCashBack.setOnClickListener(this)
        rlMerchant.setOnClickListener(this)
        rlTerminal.setOnClickListener(this)
        // Partner mode shows the partner cashback panel, renames the merchant and terminal titles
        // and the last two merchant labels, and starts the partner loads.
        if (type==1){//合伙人
            rlPartnerCashBack.visibility = View.VISIBLE
            tvMerchantTitle.setText("伙伴拓展商户(人)")
            tvTerminalTitle.setText("伙伴已绑定终端数(台)")
            tvMerchantText3.setText("押金已激活")
            tvMerchantText4.setText("无押金已达标")

            // Shows "0" until shopSuccess replaces these with the partner activation and noDeposit
            // values.
            tvMerchant3.text  = "0"
            tvMerchant4.text  = "0"

            // With no user info or orgId, no load starts and every figure keeps its layout text.
            // The second argument is "1" here and "0" in the direct branch, the same as type.
            UserSessionCache.instance.getUserInfo()?.result?.orgId?.let { orgId ->
                presenter?.loadShopData(orgId,"1")
                presenter?.loadTerminalData(orgId,"1")
                presenter?.loadPartnerReturnData(orgId)
            }

        }else{//直营业务
            // Direct mode shows the direct cashback panel and loads the directly-return data
            // instead of the partner return data.
            rlDirectCashBack.visibility = View.VISIBLE

            UserSessionCache.instance.getUserInfo()?.result?.orgId?.let { orgId ->
                presenter?.loadShopData(orgId,"0")
                presenter?.loadTerminalData(orgId,"0")
                presenter?.loadDirectlyReturnData(orgId)
            }
        }
        return contentView
    }

    @SuppressLint("SetTextI18n")
    override fun shopSuccess(shopResp: PerformanceShopResponse?) {
        // A null response is ignored, so earlier text and the cached shopResp stay as they were.
        if (shopResp != null) {
            this.shopResp = shopResp
            // type 0 reads the directly* fields and type 1 reads the partner fields, for both the
            // headline value and rows 1 and 2.
            tvMerchantValue.text = MoneyFormatter.formatThousands(if (type==0) shopResp.directlyMerchantNum else shopResp.numMerchant)
            tvMerchant1.text = if (type==0) shopResp.directlyCertificationNum else shopResp.certificationNum
            tvMerchant2.text = if (type==0) shopResp.bindingTerminalDirectly else shopResp.bindingTerminal
            // In direct mode rows 3 and 4 show "count/amount", for example directDeposit 5 gives
            // "5/" followed by depositCashBack as formatted by formatRoundUp. In partner mode they
            // show the plain counts.
            tvMerchant3.text = if (type==0) "${shopResp.directDeposit}/${MoneyFormatter.formatRoundUp(shopResp.depositCashBack)}" else shopResp.activation
            tvMerchant4.text = if (type==0) "${shopResp.noDeposit}/${MoneyFormatter.formatRoundUp(shopResp.noDepositCashBack)}" else shopResp.noDeposit
            // Direct cashback rows 1 and 2 repeat the two deposit pairs. directlyReturnSuccess
            // fills only the headline value and rows 3 and 4, so both callbacks together complete
            // the panel.
            if (type==0) {
                tvDirectCashBack1.text = "${shopResp.directDeposit}/${MoneyFormatter.formatRoundUp(shopResp.depositCashBack)}"
                tvDirectCashBack2.text = "${shopResp.noDeposit}/${MoneyFormatter.formatRoundUp(shopResp.noDepositCashBack)}"
            }
        }
    }

    override fun terminalSuccess(terminalResp: PerformanceTerminalResponse?) {
        if (terminalResp != null) {
            // Cached for the terminal URL in onClick, which uses directBindTerminalNum in direct
            // mode.
            this.terminalResp = terminalResp
            tvTerminalValue.text = MoneyFormatter.formatThousands(if (type==0) terminalResp.directBindTerminalNum else terminalResp.bindTerminalNum)
            tvTerminal1.text = if (type==0) terminalResp.directDepositTerminalsNum else terminalResp.depositTerminalsNum
            // Rows 3 and 4 read the same fields in both modes and show "---" when the value is
            // null.
            tvTerminal3.text = terminalResp.activateTerminalNum?:"---"
            tvTerminal2.text = if (type==0) terminalResp.directNoDepositNum else terminalResp.noDepositNum
            tvTerminal4.text = terminalResp.noDepositTerminalNum?:"---"
        }
    }

    @SuppressLint("SetTextI18n")
    override fun directlyReturnSuccess(returnResp: PerformanceDirectlyReturnResponse?) {
       if (returnResp != null) {
           this.returnResp = returnResp
           // Each row is "count/amount"; a null count becomes "---", so totalCount 12 shows "12/"
           // followed by the formatted totalAmount.
           tvDirectCashBackValue.text = "${returnResp.totalCount?:"---"}/${MoneyFormatter.formatRoundUp(returnResp.totalAmount)}"
           tvDirectCashBack3.text = "${returnResp.purchaseCount?:"---"}/${MoneyFormatter.formatRoundUp(returnResp.purchaseAmount)}"
           tvDirectCashBack4.text = "${returnResp.allocationCount?:"---"}/${MoneyFormatter.formatRoundUp(returnResp.allocationAmount)}"
       }
    }


    @SuppressLint("SetTextI18n")
    override fun partnerReturnSuccess(response: PerformancePartnerReturnResponse?) {
        if (response != null) {
            // Not cached, because the partner cashback URL in onClick needs only the orgId.
            tvPartnerCashBackValue.text = "${response.totalCount?:"---"}/${MoneyFormatter.formatRoundUp(response.totalAmount)}"
            tvPartnerCashBack1.text = "${response.purchaseCount?:"---"}/${MoneyFormatter.formatRoundUp(response.purchaseAmount)}"
            tvPartnerCashBack2.text = "${response.allocationCount?:"---"}/${MoneyFormatter.formatRoundUp(response.allocationAmount)}"
            tvPartnerCashBack3.text = "${response.depositCount?:"---"}/${MoneyFormatter.formatRoundUp(response.depositAmount)}"
            tvPartnerCashBack4.text = "${response.substanceCount?:"---"}/${MoneyFormatter.formatRoundUp(response.substanceAmount)}"
        }
    }

    override fun showToast(msg: String?) {

    }

    override fun showLoading() {

    }

    override fun closeLoading() {

    }

    /**
     * Opens the H5 detail page of the clicked section in CommonWebActivity.
     */
    override fun onClick(v: View?) {
        // The URL is built and the page opened only inside the lambda passed to checkAuth, and
        // only when the session has an orgId.
        activity?.checkAuth(method = {
            UserSessionCache.instance.getUserInfo()?.result?.orgId?.let { orgId ->
                val url = when(v){
                    // The direct cashback page gets type=1 and the loaded totalCount as allNum.
                    rlDirectCashBack -> {
                        "${H5UrlProvider.resolveUrl(H5PageType.SHOP)}directAll?type=1&orgId=$orgId&allNum=${returnResp?.totalCount}"
                    }
                    rlPartnerCashBack ->{
                        "${H5UrlProvider.resolveUrl(H5PageType.SHOP)}cashbackPartner?orgId=$orgId"
                    }
                    // In direct mode the merchant page is directAll with type=0 and the direct
                    // merchant count; in partner mode it is merchantPartner with only the orgId.
                    rlMerchant -> {
                        if (type==0)
                            "${H5UrlProvider.resolveUrl(H5PageType.SHOP)}directAll?type=0&orgId=$orgId&allNum=${shopResp?.directlyMerchantNum}"
                        else
                            "${H5UrlProvider.resolveUrl(H5PageType.SHOP)}merchantPartner?orgId=$orgId"
                    }
                    // In direct mode the terminal page is directAll with type=2 and the direct
                    // bound-terminal count; in partner mode it is terminalPartner.
                    rlTerminal -> {
                        if (type==0)
                            "${H5UrlProvider.resolveUrl(H5PageType.SHOP)}directAll?type=2&orgId=$orgId&allNum=${terminalResp?.directBindTerminalNum}"
                        else
                            "${H5UrlProvider.resolveUrl(H5PageType.SHOP)}terminalPartner?orgId=$orgId"
                    }else ->{
                        ""
                    }
                }
                // The URL goes to CommonWebActivity as the "url" extra through Anko's
                // startActivity.
                activity?.startActivity<CommonWebActivity>("url" to url)
            }

        })
    }
    override fun tradingSuccess(response: PerformanceTradingResponse?) {

    }
    companion object {
        /**
         * newInstance stores the type under this key, and onCreate reads it back with the literal
         * "type".
         */
        const val KEY_TYPE = "type"
        /**
         * These values match the type==0 and type==1 checks used throughout the fragment.
         */
        const val TYPE_DIRECT_BUSINESS = 0
        const val TYPE_PARTNER = 1
        @JvmStatic
        fun newInstance(type:Int): IncomeDirectBusinessFragment {
            val frag = IncomeDirectBusinessFragment()
            val bundle = Bundle()
            bundle.putInt(KEY_TYPE ,type)
            frag.arguments = bundle
            return frag
        }
    }
}
