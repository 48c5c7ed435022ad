/*
 * Shows the wallet screen for the current institution, with its name, number, type icon and
 * balance, plus a grid of wallet features. The institution is read from AppConfig. Balance loading
 * goes through WithdrawalPresenter, which calls back showWithdrawalResult, showLoading,
 * closeLoading and showToast on this fragment as its WithdrawalView. The fields orgId, orgName,
 * orgNumber and relationType are shared state: they are passed to each feature screen and to each
 * balance request, and are replaced when the institution picker returns. A CommonEvent with
 * CODE_REFRESH_BALANCE, posted on EventBus, starts a new balance request on the main thread.
 */
package com.talnevel.agents.ui.main.wallet

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import com.talnevel.agents.R
import com.talnevel.agents.adapter.FeatureAdapter
import com.talnevel.agents.constant.AppConfig
import com.talnevel.agents.constant.EventCode
import com.talnevel.agents.entity.Feature
import com.talnevel.agents.entity.eventbus.CommonEvent
import com.talnevel.agents.entity.response.WithdrawalResponse
import com.talnevel.agents.ui.account.card.MyAccountCardActivity
import com.talnevel.agents.ui.base.UenBaseFragment
import com.talnevel.agents.ui.business.service.balance.withdraw.WithdrawActivity
import com.talnevel.agents.ui.business.wallet.daybook.DayBookActivity
import com.talnevel.agents.ui.institutions.QueryInstitutionsActivity
import com.talnevel.agents.ui.webview.CommonWebActivity
import com.talnevel.agents.ui.webview.H5PageType
import com.talnevel.agents.ui.webview.H5UrlProvider
import com.talnevel.agents.util.MoneyFormatter
import com.talnevel.agents.util.crypto.CipherHelper
import com.talnevel.agents.util.ui.checkRelateInstitution
import com.talnevel.agents.util.ui.setRightIcon
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.jetbrains.anko.intentFor
import org.jetbrains.anko.startActivity
import java.net.URLEncoder

class WalletFragment : UenBaseFragment(), WalletContract.WithdrawalView {

    // 功能列表
    private var featureList: RecyclerView? = null
    private var layoutManager: GridLayoutManager? = null
    private var adapter: FeatureAdapter? = null

    private var orgCheckLayout: LinearLayout? = null
    private var orgTypeIcon: ImageView? = null
    private var orgNameView: TextView? = null
    private var orgNumberView: TextView? = null
    private var balanceView: TextView? = null

    private var presenter: WithdrawalPresenter? = null

    /**
     * Mutable list shared with FeatureAdapter; showWithdrawalResult adds or removes
     * UZS_WALLET_RECORD in place, so the adapter sees the change only after notifyDataSetChanged.
     */
    private var features = arrayListOf(Feature.UZS_WALLET_WITHDRAW, Feature.UZS_WALLET_DAYBOOK, Feature
            .UZS_WALLET_BANKCARD, Feature.UZS_WALLET_RECORD)

    private var orgId: String = ""
    private var orgName: String = ""
    private var orgNumber: String = ""
    /**
     * "01" selects the mpos icon and "02" the big pos icon; any other value, including an empty
     * string, selects the launcher icon.
     */
    private var relationType: String = "01"

    companion object {
        /**
         * Stores the lazy-load flag in the arguments under "intent_boolean_lazyLoad" for the base
         * fragment to read.
         */
        fun newInstance(lazyLoad: Boolean): WalletFragment {
            val fragment = WalletFragment()
            val bundle = Bundle()
            bundle.putBoolean("intent_boolean_lazyLoad", lazyLoad)
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * Order matters: the presenter must exist before refreshBalance, initView must find the views
     * before setupRecycler attaches to featureList, and setupRecycler must create the adapter
     * before setListeners registers its item click.
     */
    override fun onCreateViewLazy(savedInstanceState: Bundle?) {
        super.onCreateViewLazy(savedInstanceState)
        setContentView(layoutInflater.inflate(R.layout.main_fragment_wallet, null))
        EventBus.getDefault().register(this)
        presenter = WithdrawalPresenter(this, this)
        initView()
        setupRecycler()
        bindOrgInfo()
        refreshBalance()
        setListeners()
    }

    /**
     * Matches the register in onCreateViewLazy, so refresh events stop reaching this fragment once
     * its view is gone.
     */
    override fun onDestroyViewLazy() {
        super.onDestroyViewLazy()
        EventBus.getDefault().unregister(this)
    }

    private fun setListeners() {
        orgCheckLayout?.setOnClickListener {
            activity?.checkRelateInstitution {
                // Opens the institution picker with request code 100 and the current orgId; the
                // chosen institution comes back through onActivityResult.
                startActivityForResult(activity.intentFor<QueryInstitutionsActivity>("org_id" to orgId), 100)
            }
        }

        adapter?.setOnItemClickListener { quickAdapter, _, position ->
            activity?.checkRelateInstitution {
                // Dispatches on the Feature at the clicked position, in a list that holds three or
                // four items depending on the last balance response.
                when (quickAdapter?.data?.get(position)) {
                    Feature.UZS_WALLET_DAYBOOK -> { activity?.startActivity<DayBookActivity>(
                            "orgId" to orgId,
                            "orgName" to orgName,
                            "orgNumber" to orgNumber,
                            "relationType" to relationType
                    ) }

                    Feature.UZS_WALLET_WITHDRAW -> {
                        // WithdrawActivity receives the institution number under "orgNo", while
                        // DayBookActivity gets it under "orgNumber".
                        activity?.startActivity<WithdrawActivity>(
                                "orgId" to orgId,
                                "orgName" to orgName,
                                "orgNo" to orgNumber,
                                "relationType" to relationType
                        )
                    }

                    Feature.UZS_WALLET_BANKCARD -> {
                        activity?.startActivity<MyAccountCardActivity>("orgId" to orgId, "relationType" to relationType)
                    }

                    Feature.UZS_WALLET_RECORD -> {
                        // The orgId and relationType query string is AES-encrypted by
                        // CipherHelper, URL-encoded and appended after "?" to the page URL from
                        // H5UrlProvider, which CommonWebActivity then loads.
                        val body = "orgId=$orgId&relationType=$relationType"
                        val data = CipherHelper.encryptAes(body, "BASE64_AES_KEY_PLACEHOLDER")
                        val url =
                                H5UrlProvider.resolveUrl(H5PageType.RECORDS_MAKE_INVOICE) + "?" + URLEncoder.encode(data)
                        activity.startActivity<CommonWebActivity>("url" to url)
                    }
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: CommonEvent) {
        // Only CODE_REFRESH_BALANCE is handled; other codes are ignored.
        when (event.code) {
            EventCode.CODE_REFRESH_BALANCE -> refreshBalance()
            else -> {}
        }
    }

    private fun initView() {
        featureList = contentView?.findViewById(R.id.rvWalletFeature)
        orgCheckLayout = contentView?.findViewById(R.id.rlOrgCheck)
        orgTypeIcon = contentView?.findViewById(R.id.ivOrgType)
        orgNameView = contentView?.findViewById(R.id.tvOrgName)
        orgNumberView = contentView?.findViewById(R.id.tvOrgNumber)
        balanceView = contentView?.findViewById(R.id.tvOrgBalance)
    }

    private fun setupRecycler() {
        // Four columns fit the four default features; showWithdrawalResult later switches between
        // 3 and 4 as the record feature is removed or added.
        layoutManager = GridLayoutManager(activity, 4)
        featureList?.layoutManager = layoutManager
        adapter = FeatureAdapter(features)
        featureList?.adapter = adapter
    }

    private fun bindOrgInfo() {
        // Null AppConfig values become empty strings, so relationType can be "" here, which shows
        // the launcher icon.
        orgId = AppConfig.orgId ?: ""
        orgName = AppConfig.orgName ?: ""
        orgNumber = AppConfig.orgCode ?: ""
        relationType = AppConfig.relationType ?: ""
        orgTypeIcon?.setImageResource(when(relationType) {
            "01" -> R.drawable.ic_mpos
            "02" -> R.drawable.ic_big_pos
            else -> R.drawable.ic_launcher
        })
        orgTypeIcon?.visibility = View.VISIBLE
        orgNameView?.text = if (orgName == null) "未关联机构" else orgName
        orgNameView?.setRightIcon(R.drawable.ic_arrow_light_gray)
        orgNumberView?.text = orgNumber
    }

    private fun refreshBalance() {
        // The balance reads "0.0" until the presenter delivers a response to showWithdrawalResult.
        balanceView?.text = "0.0"
        presenter?.requestWithdrawal(orgId, relationType)
    }

    override fun showWithdrawalResult(response: WithdrawalResponse?) {
        // A null response leaves the "0.0" set by refreshBalance in place.
        if (response != null) {
            val totalAmount = response.totalAmount
            balanceView?.text = MoneyFormatter.formatAmount(totalAmount.toDouble())
            // An accountType of "1" hides the record feature and shrinks the grid to three
            // columns; any other value restores it with four columns. The contains checks keep the
            // list free of duplicates: for example, two responses with accountType "2" add the
            // item only once.
            if (response.accountType == "1") {
                if (features.contains(Feature.UZS_WALLET_RECORD)) {
                    features.remove(Feature.UZS_WALLET_RECORD)
                    layoutManager?.spanCount = 3
                }
            } else {
                if (!features.contains(Feature.UZS_WALLET_RECORD)) {
                    features.add(Feature.UZS_WALLET_RECORD)
                    layoutManager?.spanCount = 4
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

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a successful result of picker request 100 is used; a cancelled pick keeps the
        // current institution.
        if (requestCode == 100 && resultCode == Activity.RESULT_OK) {
            if (data != null) {
                // Missing extras become empty strings, as in bindOrgInfo. The picker returns the
                // number under "orgNo". The balance is then reloaded for the new institution.
                orgId = data.getStringExtra("orgId") ?: ""
                orgName = data.getStringExtra("orgName") ?: ""
                orgNumber = data.getStringExtra("orgNo") ?: ""
                relationType = data.getStringExtra("relationType") ?: ""
                orgNameView?.text = orgName
                orgNumberView?.text = orgNumber
                orgTypeIcon?.setImageResource(when(relationType) {
                    "01" -> R.drawable.ic_mpos
                    "02" -> R.drawable.ic_big_pos
                    else -> R.drawable.ic_launcher
                })
                refreshBalance()
            }
        }
    }

    /**
     * Null messages are dropped without a toast.
     */
    override fun showToast(s: String?) {
        if (s != null) {
            Toast.makeText(activity, s, Toast.LENGTH_SHORT).show()
        }
    }
}
