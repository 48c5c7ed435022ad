/*
 * Drives a home tab made of a banner, a headline line, a grid of feature shortcuts and a header
 * with the user's name, role and star level, and routes taps to other screens, most of them behind
 * checkAuth. onCreateViewLazy binds the views, creates the presenter and asks it for headlines and
 * banners; the presenter answers through the MoneyContract.View callbacks below. User data is read
 * from UserSessionCache on refresh events and on lazy start, and for verified users it triggers
 * one institution request whose answer can remove grid entries and shrink the grid. A photo flow
 * also lives here: camera or album, then UCrop, then a 320x320 bitmap handed to the open card
 * dialog.
 */
package com.talnevel.agents.ui.main.money

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import com.talnevel.agents.App
import com.talnevel.agents.R
import com.talnevel.agents.adapter.FeatureAdapter
import com.talnevel.agents.constant.AppConfig
import com.talnevel.agents.constant.EventCode
import com.talnevel.agents.entity.Feature
import com.talnevel.agents.entity.eventbus.CommonEvent
import com.talnevel.agents.entity.response.BannerAdvertisingResponse
import com.talnevel.agents.entity.response.BaoShiJieInstitutionsResponse
import com.talnevel.agents.entity.response.HeadlinesResponse
import com.talnevel.agents.entity.response.LogisticsTrajectoryResponse
import com.talnevel.agents.service.cache.UserSessionCache
import com.talnevel.agents.ui.account.customerservice.CustomerOnLineServiceActivity
import com.talnevel.agents.ui.account.invitation.InvitationJoinActivity
import com.talnevel.agents.ui.base.UenBaseFragment
import com.talnevel.agents.ui.business.money.auth.CompanyAuthAuditActivity
import com.talnevel.agents.ui.business.money.auth.ServiceProviderAuthActivity
import com.talnevel.agents.ui.business.money.merchants.MyMerchantsActivity
import com.talnevel.agents.ui.business.money.register.register.MerchantRegisterActivity
import com.talnevel.agents.ui.business.money.terminal.TerminalManageActivity
import com.talnevel.agents.ui.business.service.partner.AddressBookActivity
import com.talnevel.agents.ui.business.user.PowerAttorneyActivity
import com.talnevel.agents.ui.webview.CommonWebActivity
import com.talnevel.agents.ui.webview.H5PageType
import com.talnevel.agents.ui.webview.H5UrlProvider
import com.talnevel.agents.util.image.BannerImageLoader
import com.talnevel.agents.util.image.BitmapUtil
import com.talnevel.agents.util.image.ImagePicker
import com.talnevel.agents.util.ui.checkAuth
import com.talnevel.agents.util.ui.inflateLayout
import com.talnevel.agents.util.ui.show
import com.talnevel.agents.util.ui.showImageRes
import com.talnevel.agents.widget.MingPianDialog
import com.yalantis.ucrop.UCrop
import com.youth.banner.Banner
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.jetbrains.anko.support.v4.alert
import org.jetbrains.anko.support.v4.startActivity

/**
 * Implements MoneyContract.View so the presenter created in onCreateViewLazy can push headline,
 * banner, institution and logistics results back into these views.
 */
class MoneyFragment : UenBaseFragment(), MoneyContract.View {

    /**
     * View fields stay null until initView runs, and every access uses ?., so a call made before
     * binding does nothing.
     */
    private var banner: Banner? = null
    private var featuresView: RecyclerView? = null
    private var nameView: TextView? = null
    private var userTypeView: TextView? = null
    private var qrCodeView: ImageView? = null
    private var shopView: ImageView? = null
    private var starLevelView: ImageView? = null
    /**
     * Kept as a field so showInstitutions can change the column count after the grid is built.
     */
    private var gridLayoutManager: GridLayoutManager? = null

    private var logisticsView: TextView? = null
    private var broadcastView: TextView? = null

    private var featureAdapter: FeatureAdapter? = null
    /**
     * Holds the last opened dialog so showCroppedAvatar can hand it the cropped head image; it is
     * null until the QR code view is first tapped.
     */
    private var mingPianDialog: MingPianDialog? = null

    companion object {
        /**
         * The flag is stored in the arguments under the key "intent_boolean_lazyLoad"; nothing in
         * this class reads it back.
         */
        fun newInstance(lazyLoad: Boolean): MoneyFragment {
            val args = Bundle()

            args.putBoolean("intent_boolean_lazyLoad", lazyLoad)
            val fragment = MoneyFragment()
            fragment.arguments = args
            return fragment
        }

    }

    /**
     * Created in onCreateViewLazy, so presenter calls made before then are skipped.
     */
    private var presenter: MoneyContract.Presenter? = null

    /**
     * The same mutable list is passed to FeatureAdapter and indexed by position in the click
     * listener, and showInstitutions removes entries from it, so its order is the grid order.
     */
    private val features = arrayListOf(
            Feature.REGISTER_MERCHANT,
            Feature.ADDRESS_BOOK,
            Feature.TERMINAL_MANAGER,
            Feature.SERVICE_PROVIDER_AUTH,
            Feature.ACTIVITY_AREA,
            Feature.SHOP,
            Feature.CUSTOMER_SERVICE,
            Feature.POWER_ATTORNEY
    )

    override fun onCreateViewLazy(savedInstanceState: Bundle?) {
        super.onCreateViewLazy(savedInstanceState)

        // The layout must be set before initView, which looks views up in contentView.
        val contentView = activity?.inflateLayout(R.layout.main_fragment_money)
        setContentView(contentView)

        // Paired with the unregister in onDestroyViewLazy; events reach onMessageEvent.
        EventBus.getDefault().register(this)
        // The presenter must exist before the two requests below, whose results come back through
        // showHeadlines and showBanners.
        presenter = MoneyPresenter(this, this)

        initView()

        presenter?.openHeadline(resources.getString(R.string.odName))
        presenter?.openBanner(resources.getString(R.string.odName))

        // Listeners are attached after initView because they need the bound views and
        // featureAdapter.
        initListeners()
    }


    override fun onDestroyViewLazy() {
        super.onDestroyViewLazy()
        // Stops onMessageEvent from touching views once the view is destroyed.
        EventBus.getDefault().unregister(this)
    }

    private fun initView() {
        banner = contentView.findViewById(R.id.banner) as Banner?
        featuresView = contentView.findViewById(R.id.rcvFeatures) as RecyclerView?
        nameView = contentView.findViewById(R.id.tvName) as TextView?
        broadcastView = contentView.findViewById(R.id.tvBroadcast) as TextView?
        qrCodeView = contentView.findViewById(R.id.ivQrCode) as ImageView?
        shopView = contentView.findViewById(R.id.ivShop) as ImageView?
        userTypeView = contentView.findViewById(R.id.tvUserType) as TextView?
        starLevelView = contentView.findViewById(R.id.ivStarLevel) as ImageView?
        logisticsView = contentView.findViewById(R.id.tvLogistics) as TextView?

        gridLayoutManager = GridLayoutManager(activity, 4)
        // Four columns: eight features fill two rows of four; showInstitutions may switch to
        // three.
        featuresView?.layoutManager = gridLayoutManager

        featureAdapter = FeatureAdapter(features)
        featuresView?.adapter = featureAdapter
    }

    private fun initListeners() {
        qrCodeView?.setOnClickListener {
            // The card dialog opened here is also the target of the crop flow's head image.
            activity?.checkAuth { showMingPianDialog() }
        }
        shopView?.setOnClickListener {
            activity?.checkAuth {
                // The org id comes from AppConfig.getOrgId(), while name and code are read from
                // AppConfig.INSTANCE.
                startActivity<InvitationJoinActivity>(Pair("shareType", "QSJ"), Pair("orgId", AppConfig.getOrgId()), Pair("orgName", AppConfig.INSTANCE.orgName), Pair("orgNumber", AppConfig.INSTANCE.orgCode))
            }

        }

        // The position is looked up in the current features list, so after ACTIVITY_AREA is
        // removed, position 4 resolves to SHOP instead.
        featureAdapter?.setOnItemClickListener { adapter, view, position ->
            when (features[position]){
                Feature.REGISTER_MERCHANT -> activity?.checkAuth { startActivity<MerchantRegisterActivity>() }     //商户入驻
                Feature.ADDRESS_BOOK -> activity?.checkAuth { startActivity<AddressBookActivity>() }      //通讯录
                Feature.MY_MERCHANT -> activity?.checkAuth { startActivity<MyMerchantsActivity>() }       //我的商户
                Feature.TERMINAL_MANAGER -> activity?.checkAuth { startActivity<TerminalManageActivity>() }       //终端管理
                // This entry opens without checkAuth, and "activity" is appended directly to the
                // shop URL.
                Feature.ACTIVITY_AREA -> {
                    startActivity<CommonWebActivity>(Pair("url", H5UrlProvider.resolveUrl(H5PageType.SHOP) + "activity"))
                }
                // These two helpers run their own checkAuth before reading the session.
                Feature.SERVICE_PROVIDER_AUTH -> openAuthPage()
                Feature.SHOP -> openShopPage()
                Feature.CUSTOMER_SERVICE -> activity?.checkAuth { startActivity<CustomerOnLineServiceActivity>() }  //在线客服
                Feature.POWER_ATTORNEY -> activity?.checkAuth { startActivity<PowerAttorneyActivity>() }
                else -> {}
            }

        }
        broadcastView?.setOnClickListener {
            // headlineUrl starts as "" and is only replaced by showHeadlines; an empty value opens
            // nothing.
            headlineUrl?.let {
                if (it.isNullOrEmpty()) return@setOnClickListener
                startActivity<CommonWebActivity>(Pair("url", headlineUrl.toString()))
            }
        }

        logisticsView?.setOnClickListener {
            activity?.checkAuth {
                // The result arrives in showLogistics, which chooses between a web page and
                // LogisticsActivity.
                presenter?.loadData()
            }
        }
    }

    /**
     * MAIN thread mode is needed because the handler updates views; only CODE_REFRESH_USER_INFO is
     * acted on.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: CommonEvent) {
        when(event.code){
            EventCode.CODE_REFRESH_USER_INFO     -> refreshUserInfo()
            else -> {}
        }

    }

    /**
     * Does nothing when the session holds no user info, so the header keeps its previous values.
     */
    private fun refreshUserInfo() {
        if (UserSessionCache.instance.getUserInfo() != null) {
            val loginInfo = UserSessionCache.instance.getUserInfo()
            val loginInfoResult = loginInfo?.result
            // Name choice: verified (isAuth "1") with agentCerStatus "00" shows orgName, verified
            // with any other status shows userName, and anything else shows a fixed unverified
            // label.
            if (loginInfoResult != null && loginInfoResult.isAuth == "1") {
                if (loginInfoResult.agentCerStatus == "00") {
                    nameView?.text = loginInfoResult.orgName
                } else {
                    nameView?.text = loginInfoResult.userName
                }
            } else {
                nameView?.text = "未实名"
            }
            val userType = loginInfoResult?.userType
            // Only userType "02" yields the provider label; null, "" or "01" all yield the sales
            // label.
            userTypeView?.text = if (userType.isNullOrEmpty() || userType != "02") "销售代表" else "服务商"
            userTypeView?.setBackgroundResource(R.drawable.shape_bg_service_providers)
            // The star icon is visible only for verified users, and it is hidden again if a later
            // refresh finds isAuth other than "1".
            starLevelView?.visibility = if (loginInfoResult?.isAuth == "1") View.VISIBLE else View.GONE
            if (loginInfoResult != null && loginInfoResult.isAuth == "1") {
                val userStar = loginInfoResult.userStar
                // A null userStar becomes "", which maps to -1, so the icon image is left as it
                // was.
                val res = getUserStarIconRes(userStar ?: "")
                if (res != -1) {
                    starLevelView?.let { showImageRes(it,res) }
                }
                val orgId = loginInfoResult.orgId
                // isFirstLoad stays true until showInstitutions gets a non-null response, so each
                // refresh event re-requests until one succeeds; onFragmentStartLazy uses the same
                // gate.
                if (orgId != null && isFirstLoad) {
                    com.logging.core.Logger.d("HomeFragment", "1111111111")
                    presenter?.openInstitution(orgId)
                }
            }

            // The logistics entry is only ever shown here, for isLogistics "1"; no branch hides it
            // again.
            loginInfoResult?.isLogistics?.let {
                if(it == "1"){
                    logisticsView?.show()
                }
            }
        }

    }

    private fun showMingPianDialog() {
        // A new dialog replaces the stored reference on each tap, so a later crop result goes to
        // the most recent one.
        mingPianDialog = MingPianDialog.newInstance(1)
        mingPianDialog?.show(activity?.supportFragmentManager, "mp")
        mingPianDialog?.setListener(object : MingPianDialog.ShareListener {

        })
    }

    /**
     * Kept between launching the camera and onActivityResult, since the camera result is cropped
     * from this URI and not from the returned Intent.
     */
    private var photoUri: Uri? = null

    /**
     * Request code 1 (camera) and 0 (album) must match the branches in onActivityResult.
     */
    fun showPhotoChooser() {
        alert("选择图片来源") {
            positiveButton("拍照") {
                photoUri = ImagePicker.createImageUri(App.getInstance())
                photoUri?.let {
                    // Nothing is launched if createImageUri returns null.
                    ImagePicker.takePhoto(activity!!, it, 1)
                }
            }
            negativeButton("相册") {
                ImagePicker.pickFromAlbum(activity!!, 0)
            }
        }.show()
    }

    fun showCameraPermissionDenied() {
        Toast.makeText(activity, "拒绝拍照权限将无法进行拍照",
                Toast.LENGTH_SHORT).show()
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Permission handling is delegated with this fragment and the request code and grant
        // results.
        MoneyPermissionsKt.handlePermissionResult(this, requestCode, grantResults)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only RESULT_OK and UCrop.RESULT_ERROR are handled; a cancelled pick or crop is ignored.
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                // album
                0 -> cropImage(data!!.data!!)
                // camera
                1 -> photoUri?.let {
                    // Skipped when photoUri is null, for example if no camera URI was created.
                    cropImage(it)
                }
                // The crop started by cropImage returns here with UCrop.REQUEST_CROP.
                UCrop.REQUEST_CROP -> showCroppedAvatar(data)
            }
        } else if (resultCode == UCrop.RESULT_ERROR) {
            showCropError(data)
        }
    }

    private fun cropImage(sourceUri: Uri) {
        // Passes "avatar" as the name argument along with the source URI.
        ImagePicker.cropImage(activity!!, sourceUri, "avatar")
    }

    /**
     * A null Intent shows nothing; a missing error inside it shows a generic message.
     */
    private fun showCropError(data: Intent?) {
        if (data != null) {
            val error = UCrop.getError(data)
            if (error != null) {
                Toast.makeText(activity, error.message.toString(),
                        Toast.LENGTH_SHORT).show()
            } else {
                Toast.makeText(activity, "未知错误",
                        Toast.LENGTH_SHORT).show()
            }
        }
    }

    private fun showCroppedAvatar(data: Intent?){
        if (data != null) {
            val cropUri = UCrop.getOutput(data)
            // The cropped image is scaled to 320x320 before being set; if no dialog was opened,
            // the bitmap is dropped.
            val bitmap = BitmapUtil.getBitmapFromUri(cropUri)
            val newBitmap = BitmapUtil.scaleBitmap(bitmap, 320, 320)
            mingPianDialog?.setHeadImage(newBitmap)
        }

    }

    /**
     * Nothing happens when the session has no result.
     */
    private fun openAuthPage() {
        activity?.checkAuth {
            val loginInfo = UserSessionCache.instance.getUserInfo()
            val result = loginInfo?.result
            if (result != null) {
                val balance = result.balance
                // With a positive balance and no bank card the method returns quietly: balance
                // "12.5" with bankCardNo "" opens no screen.
                if (balance != null && balance.toDouble() > 0) {
                    if (result.bankCardNo.isNullOrEmpty()) {
                        return@checkAuth
                    }
                }
                // Status "00", "01" or "02" opens the audit screen, "-1" opens the application
                // screen, and any other value, null included, shows an error toast.
                when (result.agentCerStatus) {
                    "00", "01", "02" ->
                        startActivity<CompanyAuthAuditActivity>()
                    "-1" -> startActivity<ServiceProviderAuthActivity>()
                    else -> Toast.makeText(activity, "服务商认证状态异常", Toast.LENGTH_SHORT).show()
                }
            }
        }
    }

    private fun openShopPage() {
        activity?.checkAuth {
            val orgId = UserSessionCache.instance.getUserInfo()?.result?.orgId
            val userId = UserSessionCache.instance.getUserInfo()?.result?.userId
            // Both query values are read from the session at tap time, so they follow the latest
            // user info.
            val url = "${H5UrlProvider.resolveUrl(H5PageType.SHOP)}?orgId=$orgId&agentRegisterUserId=$userId"
            com.logging.core.Logger.d("HomeFragment", url)
            startActivity<CommonWebActivity>("url" to url)
        }
    }

    override fun showLoading() {
        showLoadingDialog()
    }

    override fun closeLoading() {
        dismissLoadingDialog()
    }

    /**
     * Holds the link of the first headline; a tap on broadcastView opens it.
     */
    private var headlineUrl: String? = ""

    override fun showHeadlines(data: MutableList<HeadlinesResponse>?) {
        // Only the first headline is used; a blank message keeps the current text, but its url
        // still replaces headlineUrl.
        if(data == null || data.isEmpty()) return
        if(!data[0].msgContent.isBlank()){
            broadcastView?.text = data[0].msgContent
        }
        headlineUrl = data[0].url
    }

    /**
     * V1 to V8 each have their own icon, V9 to V13 share the v9 icon, and -1 is the no-icon value
     * checked in refreshUserInfo.
     */
    private fun getUserStarIconRes(starLevel: String): Int {
        return when (starLevel) {
            "V1" -> R.drawable.v1
            "V2" -> R.drawable.v2
            "V3" -> R.drawable.v3
            "V4" -> R.drawable.v4
            "V5" -> R.drawable.v5
            "V6" -> R.drawable.v6
            "V7" -> R.drawable.v7
            "V8" -> R.drawable.v8
            "V9", "V10", "V11", "V12", "V13" -> R.drawable.v9
            else -> -1
        }
    }

    override fun showBanners(banners: List<BannerAdvertisingResponse>?) {
        // The banner is configured on every call, before setting images, and start is called last
        // once the data is in place.
        banner?.setIndicatorGravity(7)
        banner?.setImageLoader(BannerImageLoader())

        // With no server banners, two bundled drawables are shown and no click listener is set in
        // this branch.
        if(banners == null || banners.isEmpty()){
            val images = ArrayList<Int>()
            images.add(R.drawable.bg_banner_money)
            images.add(R.drawable.bg_banner_money_1)
            banner?.setImages(images)
        }else{
            banner?.setImages(banners)
            banner?.setOnBannerClickListener {
                // The click position is used minus one, so position 1 opens banners[0]; the size
                // check bounds that index from above.
                if(banners.size > it-1 && banners[it-1].linkUrl != null){
                    val linkUrl = banners[it-1].linkUrl
                    if(linkUrl.isNullOrBlank()) return@setOnBannerClickListener
                    startActivity<CommonWebActivity>(Pair("url", linkUrl))
                }
            }
        }

        banner?.start()
    }

    /**
     * Null or empty data opens the all-orders web page for the user's orgId, or nothing if orgId
     * is null; otherwise the list goes to LogisticsActivity under its own extra key.
     */
    override fun showLogistics(data: List<LogisticsTrajectoryResponse>?) {
        if(data.isNullOrEmpty()){
            val loginInfo = UserSessionCache.instance.getUserInfo()
            loginInfo?.result?.orgId?.let {
                startActivity<CommonWebActivity>(Pair("url", H5UrlProvider.resolveUrl(H5PageType.ALL_LOGISTICS_ORDERS) + "?orgId=" + it))
            }
        }else{
            startActivity<LogisticsActivity>(Pair(LogisticsActivity.getExtraKey(), data))
        }
    }


    /**
     * Gates openInstitution in refreshUserInfo and onFragmentStartLazy; set false only by a
     * non-null institution response.
     */
    private var isFirstLoad = true
    override fun onFragmentStartLazy() {
        super.onFragmentStartLazy()
        com.logging.core.Logger.d("HomeFragment", "onFragmentStartLazy")
        // Returns early when no user info is cached, skipping both steps below.
        val loginInfo = if (UserSessionCache.instance.getUserInfo() != null) {
            UserSessionCache.instance.getUserInfo()
        } else {
            return
        }
        val result = loginInfo?.result
        if (result != null && result.isAuth == "1") {
            val agentCerStatus = result.agentCerStatus
            // Verified users whose agentCerStatus is set but not "00" trigger a personal
            // information query through EventBus on each lazy start.
            if (agentCerStatus != null && agentCerStatus != "00") {
                com.logging.core.Logger.d("HomeFragment", "onFragmentStartLazy = " + agentCerStatus)
                EventBus.getDefault().post(CommonEvent(EventCode.CODE_QUERY_PERSONAL_INFORMATION))
            }
            val orgId = result.orgId
            if (orgId != null && isFirstLoad) {
                com.logging.core.Logger.d("HomeFragment", "22222222222222")
                presenter?.openInstitution(orgId)
            }
        }
    }

    /**
     * A null response leaves isFirstLoad true, so a later refresh or start asks again.
     */
    override fun showInstitutions(response: BaoShiJieInstitutionsResponse?) {
        if(response == null) return
        com.logging.core.Logger.e("HomeFragment","institutions = ${response.isSepOrg}")
        isFirstLoad = false
        // activityState "00" removes ACTIVITY_AREA and isSepOrg "00" removes SHOP; the contains
        // checks make a repeat response a no-op, and nothing here adds entries back.
        if (response.activityState == "00") {
            if (features.size > 0 && features.contains(Feature.ACTIVITY_AREA)) {
                features.remove(Feature.ACTIVITY_AREA)
            }
        }
        if (response.isSepOrg == "00") {
            AppConfig.setTempValue(response.isSepOrg)
            if (features.size > 0 && features.contains(Feature.SHOP)) {
                features.remove(Feature.SHOP)
            }
        }
        // When both entries are gone, eight features drop to six, which fill two rows of three.
        if (response.isSepOrg == "00" && response.activityState == "00") {
            gridLayoutManager?.spanCount = 3
        }
        // The adapter is redrawn after the list changes so grid positions match the list used by
        // the click listener.
        featureAdapter?.notifyDataSetChanged()
    }

    override fun showToast(message: String?) {
        // A null message shows no toast.
        if(message == null) return
        Toast.makeText(activity,message,Toast.LENGTH_SHORT).show()
    }
}
