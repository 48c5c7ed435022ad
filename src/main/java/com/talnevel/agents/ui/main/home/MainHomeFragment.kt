/*
 * Builds a home screen with a grid of feature tiles, a banner carousel, a headline line, the
 * user's name, a location label and an embedded shop-and-activity fragment. On lazy creation it
 * inflates the layout, caches the views, takes the first related organisation from UserSession,
 * wires clicks and asks HomePresenter for headlines and banners, which come back through
 * showHeadlines and showBanners. Grid taps are routed by tile title to activities or web pages,
 * most of them through checkRelateInstitution. An organisation switch returned under request 201
 * updates AppConfig and is posted on EventBus, which this fragment also receives to refresh the
 * shown name.
 */
package com.talnevel.agents.ui.main.home

import android.app.Activity
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import com.logging.core.Logger
import com.talnevel.agents.R
import com.talnevel.agents.constant.AppConfig
import com.talnevel.agents.constant.EventCode
import com.talnevel.agents.constant.UserSession
import com.talnevel.agents.entity.Feature
import com.talnevel.agents.entity.eventbus.CommonEvent
import com.talnevel.agents.entity.response.BannerAdvertisingResponse
import com.talnevel.agents.entity.response.HeadlinesResponse
import com.talnevel.agents.ui.account.customerservice.CustomerOnLineServiceActivity
import com.talnevel.agents.ui.base.UenBaseFragment
import com.talnevel.agents.ui.business.home.activity.ModifyActivity
import com.talnevel.agents.ui.business.home.merchant.list.MerchantOrSubOrgActivity
import com.talnevel.agents.ui.business.home.merchantRate.RateEditMerchantListActivity
import com.talnevel.agents.ui.business.home.rate.ModifySettlementRecordsActivity
import com.talnevel.agents.ui.business.home.terminal.MyTerminalFastAllotActivity
import com.talnevel.agents.ui.business.home.terminal.MyTerminalFilterActivity
import com.talnevel.agents.ui.business.user.message.MessageNewActivity
import com.talnevel.agents.ui.institutions.AddInstitutionsActivity
import com.talnevel.agents.ui.institutions.QueryInstitutionsActivity
import com.talnevel.agents.ui.webview.CommonWebActivity
import com.talnevel.agents.ui.webview.H5PageType
import com.talnevel.agents.ui.webview.H5UrlProvider
import com.talnevel.agents.util.LocationHelper
import com.talnevel.agents.util.common.StringUtils
import com.talnevel.agents.util.image.BannerImageLoader
import com.talnevel.agents.util.ui.checkRelateInstitution
import com.talnevel.agents.util.ui.inflateLayout
import com.talnevel.agents.widget.gridviewpager.GridViewPager
import com.youth.banner.Banner
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.jetbrains.anko.startActivity
import org.jetbrains.anko.support.v4.startActivity
import permissions.dispatcher.PermissionRequest

/**
 * @Package: com.talnevel.agents.ui.main.home
 * @ClassName: MainHomeFragment
 * @Description: 首页
 */
class MainHomeFragment : UenBaseFragment(), View.OnClickListener, MainHomeTopContract.TopView, GridViewPager.OnItemClickListener {

    /**
     * Assigned in initView before any use; lateinit makes access before that point throw.
     */
    private lateinit var shopAndActivityFragment: HomeShopAndActivityFragment
    /**
     * Set from the first headline by showHeadlines; a null or empty value makes a broadcast tap do
     * nothing, and it starts as empty.
     */
    private var broadcastUrl: String? = ""
    /**
     * Filled by initOrgInfo and by an organisation switch in onActivityResult.
     */
    private var orgId: String? = ""
    private var orgName: String? = ""

    /**
     * The order matters: the layout must be set before initView reads contentView, and the
     * presenter must exist before the load calls whose callbacks write into the cached views.
     */
    override fun onCreateViewLazy(savedInstanceState: Bundle?) {
        super.onCreateViewLazy(savedInstanceState)
        setContentView(activity?.let { inflateLayout(it, R.layout.main_fragment_home_new) })
        EventBus.getDefault().register(this)
        mHomePresenter = HomePresenter(this, this)

        initView()
        initOrgInfo()
        bindClickListeners()

        // Headlines and banners are requested only once per view creation, while message state is
        // requested on every start.
        mHomePresenter?.loadHeadlines(resources.getString(R.string.odName))
        mHomePresenter?.loadBanners(resources.getString(R.string.odName))

        // Location starts through the permission-checked path rather than startLocation directly,
        // so the permission request and its result handling run first.
        LocationPermissionKt.getLocationInfoWithPermissionCheck(this)
    }

    override fun onFragmentStartLazy() {
        super.onFragmentStartLazy()
        // Repeated on every lazy start so the message state is refreshed each time the fragment
        // becomes visible again.
        mHomePresenter?.loadMessageState(resources.getString(R.string.odName), UserSession.userId ?: "")
    }

    override fun onDestroyViewLazy() {
        super.onDestroyViewLazy()
        // Balances the register in onCreateViewLazy so events stop reaching a fragment whose views
        // are gone.
        EventBus.getDefault().unregister(this)
    }

    override fun showLoading() {
        showLoadingDialog()
    }

    override fun closeLoading() {
        dismissLoadingDialog()
    }

    companion object {
        /**
         * The flag goes into the arguments Bundle because Android recreates fragments through the
         * no-argument constructor and restores only their arguments.
         */
        fun newInstance(lazyLoad: Boolean): MainHomeFragment {
            val args = Bundle()
            args.putBoolean("intent_boolean_lazyLoad", lazyLoad)
            val fragment = MainHomeFragment()
            fragment.arguments = args
            return fragment
        }
    }

    /** 功能页面对象集合 */
    private var features = arrayListOf(Feature.UZS_REGISTER_MERCHANT, Feature.UZS_MERCHANT_LIST,
            Feature.UZS_ADD_SUB_ORG, Feature.UZS_MANAGE_SUB_ORG, Feature.UZS_EDIT_RATE, Feature.UZS_MY_TERMINAL,
            Feature.UZS_FAST_TRANSFER, Feature.UZS_INVITE, Feature.UZS_MODIFY_ACTIVITY, Feature.UZS_MERCHANT_RATE,
            Feature.UZS_MERCHANTS_TRADING, Feature.UZS_WHITE_LIST, Feature.UZS_CREDIT_CARD, Feature.UZS_LOAN)

    /** 位置帮助类 */
    private var locationHelper: LocationHelper? = null

    /** P层对象 */
    private var mHomePresenter: HomePresenter? = null

    /** 顶部数据集合 */
    private val gridData = ArrayList<HashMap<String, String>>()

    /**
     * View references are cached once in initView and compared by identity in onClick(View).
     */
    private var topGridPager: GridViewPager? = null
    private var broadcastView: TextView? = null
    private var nameView: TextView? = null
    private var relateInstitutionView: TextView? = null
    private var locationView: TextView? = null
    private var infoView: ImageView? = null
    private var serviceView: ImageView? = null
    private var bannerView: Banner? = null
    private var shopContainer: FrameLayout? = null
    private var isFirstLoad = true

    private fun initView() {
        // contentView comes from setContentView in onCreateViewLazy, so initView must run after
        // it.
        locationView = contentView.findViewById(R.id.tvMainHomeLocation)
        broadcastView = contentView.findViewById(R.id.tvMainHomeBroadcast)
        nameView = contentView.findViewById(R.id.tvMainHomeName)
        relateInstitutionView = contentView.findViewById(R.id.tvRelateInstitution)
        serviceView = contentView.findViewById(R.id.ivHomeService)
        infoView = contentView.findViewById(R.id.ivMainHomeInfo)
        topGridPager = contentView.findViewById(R.id.gvpMainHomeTop)
        initGridView()

        // Shows the nickname when one is set; otherwise shows username2 passed through
        // StringUtils.maskPhone.
        nameView?.text = if (!UserSession.nickname.isNullOrEmpty()) UserSession.nickname else StringUtils.maskPhone(UserSession.INSTANCE.username2)
        bannerView = contentView.findViewById(R.id.bannerHomeTop)
        // Outline providers and clipToOutline exist only from API 21, so older devices show the
        // banner unclipped.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            bannerView?.outlineProvider = MainHomeOutlineProvider()
            bannerView?.clipToOutline = true
        }
        shopContainer = contentView.findViewById(R.id.flShopAndActivity)
        shopAndActivityFragment = HomeShopAndActivityFragment.newInstance()
        // The activity's supportFragmentManager is used here, unlike the grid pager, which is
        // given childFragmentManager; commit schedules the replace rather than running it at once.
        val fragmentManager = activity?.supportFragmentManager
        val transaction = fragmentManager?.beginTransaction()
        transaction?.replace(R.id.flShopAndActivity, shopAndActivityFragment)
        transaction?.commit()
    }

    /**
     * 初始化机构信息
     */
    private fun initOrgInfo() {
        // Only the first entry of the relation list is used; when there is no relation or the list
        // is empty, orgId and orgName keep their previous values.
        if (UserSession.hasRelationMechanism() && !UserSession.relationMechanismList.isNullOrEmpty()) {
            orgId = UserSession.relationMechanismList?.get(0)?.orgId
            orgName = UserSession.relationMechanismList?.get(0)?.orgName
        }
    }

    /**
     * 绑定点击事件
     */
    private fun bindClickListeners() {
        // Every listener is this fragment, so onClick(View) tells the sources apart by comparing
        // against the cached fields.
        infoView?.setOnClickListener(this)
        serviceView?.setOnClickListener(this)
        broadcastView?.setOnClickListener(this)
        nameView?.setOnClickListener(this)
        relateInstitutionView?.setOnClickListener(this)
        locationView?.setOnClickListener(this)
    }

    /**
     * EventBus接收事件处理
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: CommonEvent) {
        // ThreadMode.MAIN delivers on the main thread, so the TextView can be written directly.
        // This fragment posts CODE_REFRESH_ORG_DATA itself from onActivityResult, after updating
        // orgName.
        when (event.code) {
            EventCode.CODE_REFRESH_ORG_DATA -> {
                Logger.d("MainHomeFragment", "msg ---> CODE_REFRESH_ORG_DATA")
                nameView?.text = orgName
            }
            else -> {}
        }
    }

    /**
     * 初始化九宫格部分
     */
    private fun initGridView() {
        // Clearing first keeps repeated calls from appending duplicate tiles.
        gridData.clear()
        val viewIds = intArrayOf(R.id.ivIcon, R.id.tvName)
        val keys = arrayOf("iv", "tv")
        // Builds one map per feature, in list order, so grid position matches the features index.
        // With the 14 features above, position 0 holds the register-merchant icon id under "iv"
        // and its title under "tv".
        for (index in 0..(features.size - 1)) {
            val map = HashMap<String, String>()
            map[keys[0]] = features[index].icon.toString()
            map[keys[1]] = features[index].title
            gridData.add(map)
        }
        // keys and viewIds are parallel: "iv" fills R.id.ivIcon and "tv" fills R.id.tvName in each
        // item_main_home_features cell. Taps come back through onClick(position).
        topGridPager?.setup(childFragmentManager, gridData, R.layout.item_main_home_features, keys, viewIds, this)
    }

    /**
     * Reached through the permission-checked path; the helper is created once and reused for later
     * taps on the location label.
     */
    fun startLocation() {
        if (locationHelper == null) {
            locationHelper = LocationHelper(activity)
        }
        locationView?.text = "定位中..."
        // locationHelper was assigned just above when it was null, so the non-null assertion holds
        // here. onDetach stops the same helper.
        locationHelper?.startLocating(MainHomeLocationCallback(locationHelper!!, this))
    }

    /**
     * 点击事件处理
     */
    override fun onClick(v: View?) {
        // The branches compare the clicked view against the cached fields, so each field must
        // already be set by initView for its click to be recognised.
        when (v) {
            serviceView -> {
                startActivity<CustomerOnLineServiceActivity>()
            }
            infoView -> {
                startActivity<MessageNewActivity>()
            }
            nameView -> {
            }
            relateInstitutionView -> {
                startActivity<AddInstitutionsActivity>()
            }
            broadcastView -> {
                // The value is copied to a local so the null-or-empty check and the use see the
                // same value.
                val url = broadcastUrl
                if (url.isNullOrEmpty()) return
                startActivity<CommonWebActivity>("url" to url.toString())
            }
            locationView -> {
                // Repeats the permission-checked location start so the user can retry after a
                // denial.
                LocationPermissionKt.getLocationInfoWithPermissionCheck(this)
            }
        }
    }

    /**
     * 点击事件处理
     */
    override fun onClick(position: Int) {
        // Routing uses the tile title, not its index, so titles must stay unique across features;
        // in a Kotlin when, the first matching branch wins.
        val title = gridData[position]["tv"]
        when (title) {
            // Only the web pages started here pass show_title_bar: false for merchant
            // registration, true for the loan and credit card pages, and the others omit the
            // extra.
            Feature.UZS_REGISTER_MERCHANT.title -> {
                activity?.let {
                    it.startActivity<CommonWebActivity>("url" to H5UrlProvider.resolveUrl(H5PageType.MERCHANT_REGISTER),
                            "show_title_bar" to false)
                }
            }
            Feature.UZS_MERCHANT_LIST.title -> {
                // Branches wrapped in checkRelateInstitution hand their launch to that helper as a
                // block, while the register, loan and credit card tiles launch directly.
                activity?.checkRelateInstitution {
                    // The merchant-list and sub-organisation-management tiles share
                    // MerchantOrSubOrgActivity and differ only by the type extra, 11 here and 12
                    // below.
                    startActivity<MerchantOrSubOrgActivity>("type" to 11)
                }
            }
            Feature.UZS_ADD_SUB_ORG.title -> {
                activity?.checkRelateInstitution {
                    activity?.let {
                        it.startActivity<CommonWebActivity>("url" to H5UrlProvider.resolveUrl(H5PageType.HOME_TEAM_INVITED))
                    }
                }
            }
            Feature.UZS_MANAGE_SUB_ORG.title -> {
                activity?.checkRelateInstitution {
                    startActivity<MerchantOrSubOrgActivity>("type" to 12)
                }
            }
            Feature.UZS_EDIT_RATE.title -> {
                activity?.checkRelateInstitution {
                    startActivity<ModifySettlementRecordsActivity>()
                }
            }
            Feature.UZS_MY_TERMINAL.title -> {
                activity?.checkRelateInstitution {
                    activity?.checkRelateInstitution {
                        startActivity<MyTerminalFilterActivity>()
                    }
                }
            }
            Feature.UZS_FAST_TRANSFER.title -> {
                activity?.checkRelateInstitution {
                    // Passes partner_type 1 and select true to MyTerminalFastAllotActivity.
                    startActivity<MyTerminalFastAllotActivity>("partner_type" to 1, "select" to true)
                }
            }
            Feature.UZS_INVITE.title -> {
                activity?.checkRelateInstitution {
                    startActivity<QueryInstitutionsActivity>("checkType" to 1)
                }
            }
            Feature.UZS_LOAN.title -> {
                activity?.let {
                    it.startActivity<CommonWebActivity>("url" to H5UrlProvider.resolveUrl(H5PageType.BM_LOAN),
                            "show_title_bar" to true)
                }
            }
            Feature.UZS_CREDIT_CARD.title -> {
                activity?.let {
                    it.startActivity<CommonWebActivity>("url" to H5UrlProvider.resolveUrl(H5PageType.BM_APPLY_CREDIT_CARD),
                            "show_title_bar" to true)
                }
            }

            // Besides the helper's block, this tile also needs hasRelatedInstitution; otherwise it
            // shows a toast instead of opening the rate list.
            Feature.UZS_MERCHANT_RATE.title -> {
                activity?.checkRelateInstitution {
                    if (hasRelatedInstitution()) {
                        startActivity<RateEditMerchantListActivity>()
                    } else {
                        Toast.makeText(activity, "请确认是否关联大POS机构", Toast.LENGTH_SHORT).show()
                    }
                }
            }
            Feature.UZS_CREDIT_CARD.title -> {
                activity?.let {
                    it.startActivity<CommonWebActivity>("url" to H5UrlProvider.resolveUrl(H5PageType.BM_APPLY_CREDIT_CARD),
                            "show_title_bar" to true)
                }

            }
            Feature.UZS_MODIFY_ACTIVITY.title -> {
                activity?.checkRelateInstitution {
                    startActivity<ModifyActivity>()
                }
            }
            Feature.UZS_MERCHANTS_TRADING.title -> {
                activity?.checkRelateInstitution {
                    activity?.let {
                        it.startActivity<CommonWebActivity>("url" to H5UrlProvider.resolveUrl(H5PageType.MERCHANTS_TRADING))
                    }
                }
            }
            Feature.UZS_WHITE_LIST.title -> {
                activity?.checkRelateInstitution {
                    activity?.let {
                        it.startActivity<CommonWebActivity>("url" to H5UrlProvider.resolveUrl(H5PageType.WHITE_LIST))
                    }
                }
            }
        }
    }

    /**
     * Returns false for a null or empty relation list, and true at the first entry whose
     * relationType is "02". For example, entries with types "01" then "02" return true on the
     * second entry.
     */
    private fun hasRelatedInstitution(): Boolean {
        if (UserSession.relationMechanismList.isNullOrEmpty()) return false
        UserSession.relationMechanismList?.forEach {
            if (it.relationType == "02") {
                return true
            }
        }
        return false
    }

    /**
     * 广告列表回调
     */
    override fun showBanners(banners: List<BannerAdvertisingResponse>?) {
        // The indicator, style and image loader are set again on every call, before images are
        // supplied.
        bannerView?.setIndicatorGravity(6)
        bannerView?.setBannerStyle(1)
        bannerView?.setImageLoader(BannerImageLoader())

        // A non-empty list sets the responses as images and adds a click listener; a null or empty
        // list falls back to two bundled drawables and adds no listener here.
        if (banners != null && !banners.isEmpty()) {
            bannerView?.setImages(banners)
            bannerView?.setOnBannerClickListener(object : com.youth.banner.listener.OnBannerClickListener {
                override fun OnBannerClick(position: Int) {
                    // 点击位置从1开始计数
                    if (banners.size > position - 1 && banners[position - 1].linkUrl != null) {
                        val url = banners[position - 1].linkUrl
                        if (url == null || url.isBlank()) return
                        startActivity<CommonWebActivity>("url" to url)
                    }
                }
            })
        } else {
            val images = ArrayList<Int>()
            images.add(R.drawable.bg_banner_money)
            images.add(R.drawable.bg_banner_money_1)
            bannerView?.setImages(images)
        }
        // start is called in both branches, so the carousel runs even with the fallback images.
        bannerView?.start()
    }

    /**
     * 头条消息列表回调
     */
    override fun showHeadlines(list: List<HeadlinesResponse>?) {
        // Only the first headline is used. Its text replaces the broadcast label only when it is
        // not blank, but its url is stored either way, so a null url turns broadcast taps into
        // no-ops.
        if (list != null && !list.isEmpty()) {
            if (!list[0].msgContent.isBlank()) {
                this@MainHomeFragment.view?.findViewById<TextView>(R.id.tvMainHomeBroadcast)?.text = list[0].msgContent
            }
            broadcastUrl = list[0].url
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only request 201 is handled, and only with RESULT_OK and non-null data.
        when (requestCode) {
            201 -> {
                if (resultCode == Activity.RESULT_OK) {
                    if (data != null) {
                        // These locals shadow the fields of the same names, so the fields are
                        // written through this@MainHomeFragment.
                        val orgId = data.getStringExtra("orgId")
                        val orgName = data.getStringExtra("orgName")
                        Logger.d("MainHomeFragment", "switch org : id-->" + orgId + "  name -->" + orgName)
                        // Choosing the organisation that is already current stops here, so no
                        // fields change and no refresh event is posted.
                        if (orgId == AppConfig.orgId) return
                        this@MainHomeFragment.orgId = orgId
                        this@MainHomeFragment.orgName = orgName
                        AppConfig.orgId = orgId
                        AppConfig.orgName = orgName
                        // Posted after the fields and AppConfig are updated, so onMessageEvent
                        // here, and any other subscriber, reads the new organisation.
                        EventBus.getDefault().post(CommonEvent(EventCode.CODE_REFRESH_ORG_DATA))
                    }
                }
            }
        }
    }

    override fun onDetach() {
        super.onDetach()
        // Stops location updates started by startLocation; the call does nothing if location was
        // never started.
        locationHelper?.stopLocating()
    }

    fun showLocationRationale(request: PermissionRequest) {
        // Continues the pending permission request straight away, without showing a rationale to
        // the user.
        request.proceed()
    }

    fun showPermissionDenied() {
        Toast.makeText(activity, "未开启定位权限,请手动到设置去开启权限", Toast.LENGTH_SHORT).show()
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Forwards the result to LocationPermissionKt so the permission-checked location flow can
        // go on after the system dialog.
        LocationPermissionKt.onRequestPermissionsResult(this, requestCode, grantResults)
    }

    override fun onPageChanged(position: Int) {
        // Shows the red-dot message icon only for position 1, and the plain icon for any other
        // value.
        infoView?.setImageResource(if (position == 1) R.drawable.icon_home_info_red_point else R.drawable.icon_home_info)
    }

    override fun showToast(s: String?) {
        // A null message is dropped and no toast is shown.
        if (s != null) {
            Toast.makeText(activity, s, Toast.LENGTH_SHORT).show()
        }
    }


}
