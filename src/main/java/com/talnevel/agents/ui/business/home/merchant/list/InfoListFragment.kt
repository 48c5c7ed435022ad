/*
 * Shows a merchant's or sub-organization's details as a vertical list of title/content rows, built
 * from data that arrives in EventBus events rather than being loaded here. newInstance packs the
 * settings into arguments, onCreateViewLazy reads them back, binds the views and registers for
 * events, and onDestroyViewLazy unregisters. Each refresh event clears infoItems and the layout,
 * rebuilds the items from type and relationType, then inflates one row per item through
 * addInfoRow. Rows with an arrow carry their title as a tag, and onClick uses it to pick the next
 * screen. The re-upload button opens a web page whose target depends on which kind of response has
 * arrived.
 */
package com.talnevel.agents.ui.business.home.merchant.list

import android.os.Bundle
import android.support.v7.widget.LinearLayoutCompat
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import com.talnevel.agents.R
import com.talnevel.agents.constant.EventCode
import com.talnevel.agents.constant.ServerConfig
import com.talnevel.agents.entity.bean.MerBaseInfo
import com.talnevel.agents.entity.bean.MerOrSubOrgBean
import com.talnevel.agents.entity.eventbus.CommonEvent
import com.talnevel.agents.entity.response.MerchantDetailResponse
import com.talnevel.agents.entity.response.SubOrgCommonInfoResponse
import com.talnevel.agents.ui.base.UenBaseFragment
import com.talnevel.agents.ui.webview.CommonWebActivity
import com.talnevel.agents.util.crypto.CipherHelper
import com.talnevel.agents.util.common.StringUtils
import com.talnevel.agents.util.ui.show
import java.net.URLEncoder
import java.text.SimpleDateFormat
import java.util.Date
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class InfoListFragment : UenBaseFragment(), View.OnClickListener {

    /**
     * Read from the "type" argument: 1 builds detail rows and 2 builds a single trade row; any
     * other value leaves the list empty.
     */
    private var type = 1
    /**
     * Not used to build rows; it is only forwarded to the trade amount screen.
     */
    private var merType = 11
    /**
     * Rebuilt from scratch on every refresh event, so rows from an earlier event never pile up.
     */
    private val infoItems = arrayListOf<MerBaseInfo>()
    private lateinit var contentLayout: LinearLayoutCompat
    /**
     * Hidden until a refresh event meets a status check; a recommit-success event hides it again.
     */
    private var reUploadButton: Button? = null
    private var merOrSubOrg: MerOrSubOrgBean? = null
    /**
     * Set by the merchant refresh event; because the click handler checks it first, the merchant
     * page wins if both responses have arrived.
     */
    private var merchantDetail: MerchantDetailResponse? = null
    private var subOrgInfo: SubOrgCommonInfoResponse? = null
    /**
     * Taken from the event's msg; "01" selects the shorter row sets and a different trade row
     * title.
     */
    private var relationType: String? = null

    companion object {
        fun newInstance(
            type: Int,
            merType: Int,
            lazyLoad: Boolean,
            merOrSubOrg: MerOrSubOrgBean?
        ): InfoListFragment {
            // These keys must match the ones read in onCreateViewLazy; lazyLoad is stored here but
            // is not read back in this class.
            val bundle = Bundle()
            bundle.putInt("type", type)
            bundle.putInt("mer_type", merType)
            bundle.putParcelable("mer_or_sub_org", merOrSubOrg)
            bundle.putBoolean("intent_boolean_lazyLoad", lazyLoad)
            val infoListFragment = InfoListFragment()
            infoListFragment.arguments = bundle
            return infoListFragment
        }
    }

    override fun onCreateViewLazy(savedInstanceState: Bundle?) {
        super.onCreateViewLazy(savedInstanceState)
        setContentView(R.layout.home_fragment_info_list)
        // Paired with the unregister in onDestroyViewLazy, so events are received only while the
        // lazy view exists; an event posted earlier is not delivered here.
        EventBus.getDefault().register(this)
        arguments?.apply {
            type = getInt("type")
            merType = getInt("mer_type")
            merOrSubOrg = getParcelable("mer_or_sub_org")
        }
        // contentLayout is lateinit and is used by every refresh event, so it must be bound before
        // a refresh event is handled.
        contentLayout = getContentView().findViewById(R.id.llContent) as LinearLayoutCompat
        reUploadButton = getContentView().findViewById(R.id.btnReUpload) as Button
        reUploadButton?.setOnClickListener {
            // The query string is encrypted before it is handed to the web page
            when {
                merchantDetail != null -> {
                    // The plain query is encrypted with CipherHelper and then URL-encoded, so the
                    // ciphertext can be carried as a query string.
                    val urlParams = URLEncoder.encode(
                        CipherHelper.encryptAes("pmmerId=${merOrSubOrg?.shopId}&agentId=${merOrSubOrg?.orgId}",
                            "AaBbCcDdEeFfGgHhIiJjKg==")
                    )
                    com.logging.core.Logger.d("InfoListFragment", "start url params --> agentId=${merOrSubOrg?.orgId}&pmmerId=${merOrSubOrg?.shopId}")
                    // The encoded parameters follow the page route after the '#', so the web page
                    // reads them from its own route.
                    val url = ServerConfig.getHostUrl() + "csps/dist/#/merchant/baseInfo?" + urlParams
                    org.jetbrains.anko.internals.AnkoInternals.internalStartActivity(activity, CommonWebActivity::class.java, arrayOf<Pair<String, Any?>>(Pair("url", url)))
                }
                subOrgInfo != null -> {
                    val urlParams = URLEncoder.encode(
                        CipherHelper.encryptAes(
                            "agentId=${merOrSubOrg?.orgId}",
                            "AaBbCcDdEeFfGgHhIiJjKg=="
                        )
                    )
                    // Only the org id is sent here, because there is no merchant shop id on this
                    // path.
                    val url = ServerConfig.getHostUrl() + "csps/dist/#/selectOrgType?" + urlParams
                    org.jetbrains.anko.internals.AnkoInternals.internalStartActivity(activity, CommonWebActivity::class.java, arrayOf<Pair<String, Any?>>(Pair("url", url)))
                }
            }
        }
    }

    /**
     * Inflated with no parent and appended at the end, so rows appear in the same order as
     * infoItems.
     */
    private fun addInfoRow(merBaseInfo: MerBaseInfo) {
        val itemFragment = LayoutInflater.from(activity)
            .inflate(R.layout.item_base_info, null)
        val tvTitle = itemFragment.findViewById(R.id.tvTitle) as TextView
        val tvContent = itemFragment.findViewById(R.id.tvContent) as TextView
        val ivArrow = itemFragment.findViewById(R.id.ivArrow) as ImageView
        tvTitle.text = merBaseInfo.title
        tvContent.text = merBaseInfo.content
        // Only arrow rows get a tag and a click listener; plain rows cannot be clicked.
        if (merBaseInfo.showArrow) {
            ivArrow.show()
            itemFragment.tag = merBaseInfo.title
            itemFragment.setOnClickListener(this)
        }
        contentLayout.addView(itemFragment)
    }

    /**
     * MAIN thread mode makes the view changes below run on the UI thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: CommonEvent) {
        when (event.code) {
            EventCode.CODE_REFRESH_MERCHANT_INFO -> {
                relationType = event.msg
                merchantDetail = event.obj as MerchantDetailResponse
                infoItems.clear()
                contentLayout.removeAllViews()
                // Example: type 1 with relationType "01" gives 6 rows, while any other relation
                // gives 8 rows plus the status check on the button.
                when (type) {
                    1 -> {
                        if (relationType == "01") {
                            infoItems.add(MerBaseInfo("手机号码", StringUtils.formatPhoneNumber(merchantDetail?.phoneNumber)))
                            infoItems.add(MerBaseInfo("商户名称", merchantDetail?.shopName))
                            infoItems.add(MerBaseInfo("商户编号", merchantDetail?.shopNo))
                            infoItems.add(MerBaseInfo("注册时间", merchantDetail?.registerTime))
                            infoItems.add(MerBaseInfo("终端SN号", merchantDetail?.terminalSn))
                            infoItems.add(MerBaseInfo("绑定时间", merchantDetail?.bindTime))
                        } else {
                            infoItems.add(MerBaseInfo("手机号码", StringUtils.formatPhoneNumber(merchantDetail?.phoneNumber)))
                            infoItems.add(MerBaseInfo("商户名称", merchantDetail?.shopName))
                            infoItems.add(MerBaseInfo("商户类型", merchantDetail?.userType))
                            infoItems.add(MerBaseInfo("商户编号", merchantDetail?.shopNo))
                            infoItems.add(MerBaseInfo("注册时间", merchantDetail?.registerTime))
                            infoItems.add(MerBaseInfo("终端SN号", merchantDetail?.terminalSn))
                            infoItems.add(MerBaseInfo("绑定时间", merchantDetail?.bindTime))
                            infoItems.add(MerBaseInfo("终端押金", merchantDetail?.depositStatus))
                            // The button is only ever made visible here; a later refresh whose
                            // status is not "02" leaves it as it was.
                            if ("02" == merchantDetail?.merStatus) {
                                reUploadButton?.visibility = View.VISIBLE
                            }

                        }
                    }
                    2 -> {
                        infoItems.add(MerBaseInfo("交易额", null, true))
                    }
                }
                infoItems.forEach { addInfoRow(it) }
            }
            EventCode.CODE_REFRESH_SUB_ORG_INFO -> {
                relationType = event.msg
                subOrgInfo = event.obj as SubOrgCommonInfoResponse
                infoItems.clear()
                contentLayout.removeAllViews()
                when (type) {
                    1 -> {
                        // regTime is treated as epoch milliseconds in a string and formatted in
                        // the device time zone; a null regTime gives an empty string, and
                        // non-numeric text makes toLong throw.
                        val sdf = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
                        if (relationType == "01") {
                            infoItems.add(MerBaseInfo("手机号码", StringUtils.formatPhoneNumber(subOrgInfo?.regUserNo)))
                            infoItems.add(MerBaseInfo("机构名称", subOrgInfo?.agentName))
                            infoItems.add(MerBaseInfo("机构编号", subOrgInfo?.agentNo))
                            infoItems.add(
                                MerBaseInfo(
                                    "注册时间", subOrgInfo?.regTime?.let {
                                        sdf.format(Date(it.toLong()))
                                    } ?: ""))
                        } else {
                            infoItems.add(MerBaseInfo("手机号码", StringUtils.formatPhoneNumber(subOrgInfo?.regUserNo)))
                            infoItems.add(MerBaseInfo("机构名称", subOrgInfo?.agentName))
                            // Maps the agentType codes "0", "1" and "2" to labels; null or any
                            // other code shows an empty string.
                            infoItems.add(MerBaseInfo("机构类型", when (subOrgInfo?.agentType) {
                                "0" -> "企业级机构"
                                "1" -> "个体户机构"
                                "2" -> "个人机构"
                                else -> ""
                            }))
                            infoItems.add(MerBaseInfo("机构编号", subOrgInfo?.agentNo))
                            infoItems.add(
                                MerBaseInfo(
                                    "注册时间", subOrgInfo?.regTime?.let {
                                        sdf.format(Date(it.toLong()))
                                    } ?: ""
                                )
                            )
                            // The titles of these four arrow rows are the tags that onClick
                            // switches on, so changing a title here needs the same change there.
                            infoItems.add(MerBaseInfo("基本信息", null, true))
                            infoItems.add(MerBaseInfo("证件信息", null, true))
                            infoItems.add(MerBaseInfo("账户信息", null, true))
                            infoItems.add(MerBaseInfo("结算信息", null, true))
                        }
                        // This check runs for both relation types, unlike the merchant branch,
                        // which checks status only for relations other than "01".
                        if ("1" == subOrgInfo?.checkStatus) {
                            reUploadButton?.visibility = View.VISIBLE
                        }
                    }
                    2 -> {
                        // Both titles lead to the same trade amount screen in onClick; only the
                        // text of the label differs.
                        if (relationType == "01") {
                            infoItems.add(MerBaseInfo("交易业绩", null, true))
                        } else {
                            infoItems.add(MerBaseInfo("交易额", null, true))
                        }
                    }
                }
                infoItems.forEach { addInfoRow(it) }
            }
            // Hides the button after a successful resubmission, with no list rebuild.
            EventCode.CODE_RECOMMIT_ORG_AUTH_SUCCESS -> reUploadButton?.visibility = View.GONE
            else -> {}
        }
    }

    /**
     * The four sub-org rows exist only after a sub-org refresh, so subOrgInfo is set when they are
     * clicked. The first three open InfoListActivity with type 1, 2 or 3, and the settlement row
     * opens InstitutionRateActivity. Trade rows pass merType, relationType and merOrSubOrg through
     * unchanged.
     */
    override fun onClick(v: View?) {
        when (v?.tag) {
            "基本信息" -> org.jetbrains.anko.internals.AnkoInternals.internalStartActivity(activity, InfoListActivity::class.java, arrayOf<Pair<String, Any?>>(Pair("info", subOrgInfo!!), Pair("type", 1)))
            "证件信息" -> org.jetbrains.anko.internals.AnkoInternals.internalStartActivity(activity, InfoListActivity::class.java, arrayOf<Pair<String, Any?>>(Pair("info", subOrgInfo!!), Pair("type", 2)))
            "账户信息" -> org.jetbrains.anko.internals.AnkoInternals.internalStartActivity(activity, InfoListActivity::class.java, arrayOf<Pair<String, Any?>>(Pair("info", subOrgInfo!!), Pair("type", 3)))
            "结算信息" -> org.jetbrains.anko.internals.AnkoInternals.internalStartActivity(activity, InstitutionRateActivity::class.java, arrayOf<Pair<String, Any?>>(Pair("orgInfo", subOrgInfo!!)))
            "交易额", "交易业绩" ->
                org.jetbrains.anko.internals.AnkoInternals.internalStartActivity(
                    activity,
                    MerOrSubOrgTradeAmountActivity::class.java,
                    arrayOf<Pair<String, Any?>>(
                        Pair("mer_type", merType),
                        Pair("relation_type", relationType!!),
                        Pair("mer_or_sub_org", merOrSubOrg!!)))
        }
    }


    override fun onDestroyViewLazy() {
        super.onDestroyViewLazy()
        // Matches the register call in onCreateViewLazy, so a recreated view does not register the
        // same instance twice.
        EventBus.getDefault().unregister(this)
    }
}
