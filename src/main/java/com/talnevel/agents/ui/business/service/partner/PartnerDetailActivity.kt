/*
 * Screen showing one partner or merchant, built from the id, user id, type and name passed as
 * intent extras. initViews fills the header from those fields, creates the presenter and requests
 * the detail, but only when a user id is present. The presenter answers through showPartnerDetail,
 * which builds the tabbed pager and has bindAuthStatus store the detail and show the verification
 * state. The phone and SMS rows read the stored phone number, so they do nothing until a detail
 * has arrived. Dialing goes through CallPhonePermissionKt, which also receives the permission
 * results.
 */
package com.talnevel.agents.ui.business.service.partner

import android.app.AlertDialog
import android.os.Build
import android.os.Bundle
import android.support.design.widget.TabLayout
import android.support.v4.view.ViewPager
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import com.logging.core.Logger
import com.talnevel.agents.R
import com.talnevel.agents.adapter.PartnerDetailAdapter
import com.talnevel.agents.entity.response.PartnerDetailInfo
import com.talnevel.agents.ui.base.UenBaseActivity
import com.talnevel.agents.util.common.ReflectUtil
import com.talnevel.agents.util.ui.hide
import com.talnevel.agents.util.ui.show
import com.talnevel.agents.util.ui.showImageRes
import permissions.dispatcher.PermissionRequest
import org.jetbrains.anko.alert
import org.jetbrains.anko.dip
import org.jetbrains.anko.makeCall
import org.jetbrains.anko.sendSMS

/**
 *    desc   :我的合伙人 商户 信息
 */
class PartnerDetailActivity : UenBaseActivity(),View.OnClickListener,PartnerDetailContract.View2 {
    private var presenter: PartnerDetailContract.Presenter? = null
    /**
     * Set only by bindAuthStatus when a non-null detail arrives; callPartner and the SMS click
     * read its phone number from here.
     */
    private var partnerDetailInfo: PartnerDetailInfo? = null
    /**
     * A value of 1 selects the partner variant (title, VIP icon, 未实名 label) and any other value
     * the merchant one; it is also sent to the presenter as a string.
     */
    private var userType: Int = 0
    private var id: String? = ""
    private var userId: String? = ""
    private var userName: String? = ""
    override fun getLayoutId(): Int = R.layout.service_activity_partner_detail
    override fun onCreate(bundle: Bundle?) {
        // On API 23 and above, status-bar tinting is turned off before super.onCreate runs.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            setStatusBarTinted(false)
        }
        super.onCreate(bundle)
    }
    override fun parseIntent() {
        intent?.run {
            id = getStringExtra("id")
            userId = getStringExtra("user_id")
            userType = getIntExtra("user_type",0)
            userName = getStringExtra("user_name")
            Logger.d("PartnerDetailActivity","id->$id userId->$userId userType->$userType userName->$userName")
        }

    }
    override fun initViews() {
        setStatusBarMode(false)
        findViewById<TextView>(R.id.tvName).text = userName
        // The avatar text is the first character of the name, for example "张三" gives "张"; a null
        // or empty name leaves it untouched, which avoids substring on an empty string.
        userName?.let {
            if (it.isNotEmpty()){
                findViewById<TextView>(R.id.tvSurname)?.run {
                    text = it.substring(0,1)
                }
            }
        }
        findViewById<TextView>(R.id.tvCenter).text = if (userType == 1) "我的伙伴" else "商户"
        presenter = PartnerDetailPresenter(this,this)
        // Without a user id no request is sent, so the pager gets no adapter and the contact
        // actions stay inert.
        if (!userId.isNullOrEmpty()){
            presenter?.loadPartnerDetail(id ?: "",userId ?:"",userType.toString())
        }
        // Left and right tab margins are 60dp each, converted to pixels by dip.
        ReflectUtil.setTabMargins(findViewById<TabLayout>(R.id.tabLayout),dip(60),dip(60))
    }
    override fun initData() {
        findViewById<TabLayout>(R.id.tabLayout).addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(p0: TabLayout.Tab?) {
                // A null tab falls back to page 0.
                findViewById<ViewPager>(R.id.viewPager).currentItem = p0?.position ?: 0
            }
            override fun onTabReselected(p0: TabLayout.Tab?) {

            }
            override fun onTabUnselected(p0: TabLayout.Tab?) {
            }
        })
        findViewById<LinearLayout>(R.id.llPhone).setOnClickListener(this@PartnerDetailActivity)
        findViewById<LinearLayout>(R.id.llSms).setOnClickListener(this@PartnerDetailActivity)
    }
    override fun onClick(view: View?) {
        // Views are told apart by comparing them with freshly looked-up instances. Phone taps go
        // to the permission check instead of dialing here.
        if (view == findViewById<LinearLayout>(R.id.llPhone)){
            CallPhonePermissionKt.callPhoneWithPermissionCheck(this@PartnerDetailActivity)
        }else if (view == findViewById<LinearLayout>(R.id.llSms)){
            partnerDetailInfo?.run {
                phoneNumber?.run {
                    this@PartnerDetailActivity.sendSMS(this)
                }
            }
        }
    }
    /**
     * Nothing in this class calls this directly. It dials only once a detail with a non-null phone
     * number has been stored.
     */
    fun callPartner (){
        partnerDetailInfo?.run {
            phoneNumber?.run {
                this@PartnerDetailActivity.makeCall(this)
            }
        }
    }
    /**
     * The dialog cannot be cancelled, so its single button, which proceeds with the pending
     * request, is the only way to close it.
     */
    fun showCallPermissionDialog (request : PermissionRequest){
        (this@PartnerDetailActivity.alert("请确认提供通话权限以便进行拨号", "提示"){
            positiveButton("我知道了") {
                request.proceed()
            }
        }.build() as AlertDialog).run {
            setCancelable(false)
            show()
        }
    }
    fun showCallPermissionDeniedToast(){
        Toast.makeText(this@PartnerDetailActivity,"拒绝通话权限将无法进行拨号",Toast.LENGTH_SHORT).show()
    }
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        CallPhonePermissionKt.onRequestPermissionsResult(this@PartnerDetailActivity,requestCode,grantResults)
    }
    override fun showLoading() {
        showLoadingDialog()
    }
    override fun closeLoading() {
        dismissLoadingDialog()
    }
    override fun showPartnerDetail(it: PartnerDetailInfo?) {
        // Each load replaces the pager adapter and then rebuilds the tabs from it. A null detail
        // still builds the adapter, but bindAuthStatus then changes nothing.
        findViewById<ViewPager>(R.id.viewPager).adapter = PartnerDetailAdapter(supportFragmentManager,userType,it,id ?: "",userId ?: "")
        findViewById<TabLayout>(R.id.tabLayout).setupWithViewPager(findViewById<ViewPager>(R.id.viewPager))
        bindAuthStatus(it)
    }
    /**
     * @param partnerDetailInfo
     * 绑定实名认证状态
     */
    private fun bindAuthStatus(partnerDetailInfo: PartnerDetailInfo?) {
        partnerDetailInfo?.run {
            this@PartnerDetailActivity.partnerDetailInfo = this
            // The avatar text is disabled only when isAuth is exactly "1"; any other value,
            // including null, counts as unverified.
            findViewById<TextView>(R.id.tvSurname).isEnabled = isAuth != "1"
            if (isAuth == "1") {
                hide(findViewById<TextView>(R.id.tvAuthStatus))
                if (this@PartnerDetailActivity.userType == 1) {
                    // Only partners get a VIP icon. A result of -1 leaves ivVip as it was.
                    val vipRes = getVipIconRes(orgStar)
                    if (vipRes != -1) {
                        findViewById<ImageView>(R.id.ivVip)?.run { showImageRes(this, vipRes) }
                    }
                }
            } else {
                show(findViewById<TextView>(R.id.tvAuthStatus))
                if (this@PartnerDetailActivity.userType == 1) {
                    // Unverified partners show 未实名, while any other user type shows 未认证.
                    findViewById<TextView>(R.id.tvAuthStatus).text  = "未实名"
                }else{
                    findViewById<TextView>(R.id.tvAuthStatus).text  = "未认证"
                }
            }
        }
    }
    private fun getVipIconRes(orgStar: String?): Int {
        // V1 to V9 map to their own icons, and V10 to V13 reuse the V9 icon. Matching is exact, so
        // "V12" gives logo_vip_9 while "v3" or null gives -1.
        return when (orgStar) {
            "V1" -> R.drawable.logo_vip_1
            "V2" -> R.drawable.logo_vip_2
            "V3" -> R.drawable.logo_vip_3
            "V4" -> R.drawable.logo_vip_4
            "V5" -> R.drawable.logo_vip_5
            "V6" -> R.drawable.logo_vip_6
            "V7" -> R.drawable.logo_vip_7
            "V8" -> R.drawable.logo_vip_8
            "V9" -> R.drawable.logo_vip_9
            "V10" -> R.drawable.logo_vip_9
            "V11" -> R.drawable.logo_vip_9
            "V12" -> R.drawable.logo_vip_9
            "V13" -> R.drawable.logo_vip_9
            else -> -1
        }
    }
    override fun showToast(msg: String?) {
        // Null messages are dropped without any toast.
        msg?.let {
            Toast.makeText(this, it, Toast.LENGTH_SHORT).show()
        }
    }

    companion object
}
