/*
 * Runs the multi-step merchant registration flow as a sequence of fragments in one container,
 * under a title, a three-stage arrow progress bar and an optional skip button. parseIntent sets
 * the starting step and any existing merchant data, and initViews then shows that step. The step
 * fragments drive navigation through the RegisterNavigator callbacks: goToStep swaps the fragment
 * and attaches the merchant data, while showStep only updates the header. Back and skip handling
 * depends on currentTab, the back stack size and whether credentials were stored through
 * updateTitle. Every exit path sets RESULT_OK.
 */
package com.talnevel.agents.ui.business.money.register.register

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentTransaction
import android.view.View
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.RelativeLayout
import android.widget.TextView
import com.tencent.bugly.crashreport.BuglyLog
import com.talnevel.agents.R
import com.talnevel.agents.R.id.arrowProgressBar
import com.talnevel.agents.R.id.rlTopBar
import com.talnevel.agents.R.id.tvCenter
import com.talnevel.agents.R.id.tvRight
import com.talnevel.agents.constant.EventCode
import com.talnevel.agents.entity.eventbus.CommonEvent
import com.talnevel.agents.entity.response.MerchantAuthInfo
import com.talnevel.agents.ui.base.UenBaseActivity
import com.talnevel.agents.util.ui.hide
import com.talnevel.agents.util.ui.show
import com.talnevel.agents.widget.progress.ArrowProgressBar
import org.jetbrains.anko.alert
import org.greenrobot.eventbus.EventBus

class MerchantRegisterActivity : UenBaseActivity(), RegisterNavigator {

    companion object {
        private var TAG = "RegisterActivity"

        private val TAB_PHONE = 0                       //注册商户账号

        private var TAB_SET_PASSWORD = 1                //设置密码

        private var TAB_AUTH_FIRST = 2                  //认证（上传证照）

        private var TAB_AUTH_SECOND = 3                 //认证（核实身份）

        private var TAB_SHOP_INFO_FIRST = 4             //简易开店
            private var TAB_SHOP_INFO_SECOND = 5         //完善信息

        // Step indices the Java fragments read: each step's own page, then the page after it.
        val accountPage get() = TAB_PHONE
        /**
         * From the account page the flow jumps straight to the first auth step (2), not to the
         * password step (1).
         */
        val accountNextPage get() = TAB_AUTH_FIRST
        val CURRENT_STEP_PAGE_AUTH get() = TAB_AUTH_FIRST
        val CURRENT_STEP_PAGE_DETAILS get() = TAB_AUTH_SECOND
        val shopInfoFirstPage get() = TAB_SHOP_INFO_FIRST
        val shopInfoNextPage get() = TAB_SHOP_INFO_SECOND
    }

    override fun back(view: View) {
        onBackPressed()
    }

    /**
     * Maps a step to its header. The password step shares stage 0 with the phone step, and each
     * two-part stage shares one progress index. For example, index 3 selects stage 1 with the
     * title "核实身份信息(2/2)" and shows skip. An unknown index leaves the progress bar unchanged,
     * blanks the title and still shows skip.
     */
    private fun selectTab(index: Int) {
        var title = ""
        var showSkip = true
        when (index) {
            TAB_PHONE -> {
                title = "手机号注册"
                findViewById<ArrowProgressBar>(arrowProgressBar).setSelectIndex(0)
                showSkip = false
            }
            TAB_SET_PASSWORD -> {
                title = "设置密码(2/2)"
                findViewById<ArrowProgressBar>(arrowProgressBar).setSelectIndex(0)
                showSkip = false
            }
            TAB_AUTH_FIRST ->{
                findViewById<ArrowProgressBar>(arrowProgressBar).setSelectIndex(1)
                showSkip = true
                title = "上传证照(1/2)"
            }
            TAB_AUTH_SECOND ->{
                findViewById<ArrowProgressBar>(arrowProgressBar).setSelectIndex(1)
                showSkip = true
                title = "核实身份信息(2/2)"
            }
            TAB_SHOP_INFO_FIRST ->{
                findViewById<ArrowProgressBar>(arrowProgressBar).setSelectIndex(2)
                title = "填写商户信息(1/2)"
                showSkip = true
            }
            TAB_SHOP_INFO_SECOND -> {
                findViewById<ArrowProgressBar>(arrowProgressBar).setSelectIndex(2)
                title = "添加交易入账卡(2/2)"
                showSkip = true
            }
        }
        findViewById<TextView>(tvRight).visibility = if (showSkip) View.VISIBLE else View.GONE
        findViewById<TextView>(tvCenter).text = title
    }

    /**
     * Prior merchant data from the intent, forwarded to every step opened through goToStep under
     * "merchant_info".
     */
    private var merchantAuthInfo:MerchantAuthInfo? = null
    private var currentTab : Int = TAB_PHONE  //页面编号 默认开始商户注册
    /**
     * True from a clearBackStack call until the next showFragment, so onBackPressed never treats a
     * stack that is being rebuilt as the last page.
     */
    private var switchingFragment = false

    /**
     * The first step of each stage empties the back stack, so its fragment becomes the only entry.
     * Second steps are stacked on top, so Back returns to the first step. An index with no branch
     * shows nothing.
     */
    private fun selectFragment(fragmentId: Int, bundle: Bundle?) {
        BuglyLog.d(TAG, "[selectFragment] fragmentId->$fragmentId")

        var fragment: Fragment? = null

        when(fragmentId){
            TAB_PHONE ->{
                clearBackStack()
                fragment = RegisterAccountFragment.newInstance()
            }

            TAB_AUTH_FIRST -> {
                clearBackStack()
                fragment = AuthFirstFragment.newInstance()
            }

            TAB_AUTH_SECOND -> {
                fragment = AuthSecondFragment.newInstance()
            }

            TAB_SHOP_INFO_FIRST -> {
                findViewById<TextView>(tvRight).show()
                clearBackStack()
                fragment = ShopInfoFirstFragment.newInstance()
            }

            TAB_SHOP_INFO_SECOND -> {
                fragment = ShopInfoSecondFragment.newInstance()
            }
        }
        fragment?.let { showFragment(it, bundle) }
    }

    private fun clearBackStack() {
        switchingFragment = true
        // The count is read once, so the loop pops exactly the entries that existed before it
        // started. A null manager gives 0 and pops nothing.
        val backStackEntryCount = fragmentManager?.backStackEntryCount ?: 0
        for (i in 0 until backStackEntryCount)
            fragmentManager?.popBackStackImmediate()
    }

    private var fragmentManager: FragmentManager? = null
    private var fragmentTransaction: FragmentTransaction? = null

    /**
     * Each step is added to the back stack. After a clear, the new step is therefore the single
     * entry that onBackPressed checks for. A null bundle leaves the fragment's arguments as they
     * are.
     */
    private fun showFragment(fragment: Fragment, bundle: Bundle?) {
        fragmentTransaction = fragmentManager?.beginTransaction()

        if (bundle != null) {
            fragment.arguments = bundle
        }
        fragmentTransaction?.replace(R.id.flContent, fragment)
        // commit is asynchronous, so the back stack count only includes this entry once the
        // transaction has run.
        fragmentTransaction?.addToBackStack(null)
        fragmentTransaction?.commit()

        if (switchingFragment){
            switchingFragment = false
        }
    }

    /**
     * currentTab is set before the header and fragment change, so back handling already sees the
     * new step. The merchant data is added to the caller's bundle in place, or to a fresh one. The
     * result is null only when both the bundle and the merchant data are absent.
     */
    override fun goToStep(index: Int, bundle: Bundle?) {
        currentTab = index
        selectTab(index)
        var bundleX = bundle
        if (merchantAuthInfo!=null){
            if (bundleX!=null)
                bundleX.putParcelable("merchant_info", merchantAuthInfo)
            else {
                bundleX = Bundle()
                bundleX.putParcelable("merchant_info", merchantAuthInfo)
            }
        }

        selectFragment(index, bundleX)
    }

    /**
     * Updates only the header and currentTab, for a fragment that is already on screen. No
     * transaction is made.
     */
    override fun showStep(index: Int) {
        selectTab(index)
        currentTab = index
    }

    private var phone: String? = null
    private var pwd: String? = null
    private var credentialsSaved: Boolean = false//是否已保存过用户名密码

    /**
     * Only records the values. credentialsSaved later makes Back on a stage's first step ask
     * before leaving. No view is changed here.
     */
    override fun updateTitle(phone: String, pwd: String) {
        credentialsSaved = true
        this.phone = phone
        this.pwd = pwd

    }

    private var inputMethodManager: InputMethodManager? = null

    @SuppressLint("WrongConstant")
    override fun initViews() {
        // FLAG_SECURE blocks screenshots and display on non-secure screens for these pages.
        window.setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE)
        inputMethodManager = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        findViewById<TextView>(tvRight).text = "跳过认证"
        findViewById<TextView>(tvRight).hide()
        // This must be assigned before selectFragment. Otherwise every null-safe transaction call
        // would silently do nothing and no step would appear.
        fragmentManager = supportFragmentManager
        findViewById<ArrowProgressBar>(arrowProgressBar).setTabNameList("商户注册","实名认证","完善商户信息")
        selectTab(currentTab)
        selectFragment(currentTab, getBundle())
    }

    /**
     * Builds arguments only for the first screen, and only when merchant data exists. The auth
     * step gets the name, shop id and error image as strings. The shop-info step also gets the
     * apply name and the whole parcel. Any other starting step gets null.
     */
    private fun getBundle(): Bundle? {
        var bundle :Bundle? = null
        if (merchantAuthInfo!=null){
            if (currentTab==TAB_AUTH_FIRST){
                bundle = Bundle()
                bundle.putString("phone", merchantAuthInfo?.customerName)
                bundle.putString("shop_id", merchantAuthInfo?.shopId)
                bundle.putString("error_pic", merchantAuthInfo?.errorImageNo)
            }else if(currentTab== TAB_SHOP_INFO_FIRST){
                bundle = Bundle()
                bundle.putString("phone", merchantAuthInfo?.customerName)
                bundle.putString("shop_id", merchantAuthInfo?.shopId)
                bundle.putString("auth_name", merchantAuthInfo?.applyName)
                bundle.putParcelable("merchant_info", merchantAuthInfo)
                BuglyLog.d(TAG, "phone=${merchantAuthInfo?.customerName} shopId=${merchantAuthInfo?.shopId} authName=${merchantAuthInfo?.applyName}")
            }
        }
        return bundle
    }

    override fun initData() {
        findViewById<TextView>(tvRight).setOnClickListener {
            showSkipDialog()
        }
    }

    override fun onBackPressed() {
        // The keyboard is hidden first, using the top bar's window token, whichever branch runs
        // below.
        inputMethodManager?.hideSoftInputFromWindow(findViewById<RelativeLayout>(rlTopBar).windowToken, 0)
        // The special cases apply only when one entry is left and no switch is in progress. On the
        // phone step the activity simply closes. On a stage's first step it asks first if
        // credentials were stored. Anything else falls to the default handling, which pops the top
        // step. currentTab is not changed here.
        if (fragmentManager?.backStackEntryCount == 1 && !switchingFragment && currentTab == TAB_PHONE) {
            setResult(Activity.RESULT_OK)
            finish()
        }else if (fragmentManager?.backStackEntryCount == 1 && !switchingFragment && currentTab == TAB_AUTH_FIRST) {
            if (credentialsSaved)
                showSkipDialog()
            else {
                setResult(Activity.RESULT_OK)
                finish()
            }
        }else if (fragmentManager?.backStackEntryCount == 1 && !switchingFragment && currentTab ==TAB_SHOP_INFO_FIRST) {
            if (credentialsSaved)
                showSkipDialog()
            else {
                setResult(Activity.RESULT_OK)
                finish()
            }
        }else {
            super.onBackPressed()
        }
    }

    /**
     * "继续认证" only dismisses the dialog. "确认跳过" ends the flow the same way finishFlow does.
     */
    private fun showSkipDialog(){
        alert {
            title = "提示"
            message = "您尚未完成认证，确认要跳过认证吗？"
            positiveButton("继续认证"){

            }
            negativeButton("确认跳过"){
                EventBus.getDefault().post(CommonEvent(EventCode.CODE_REFRESH_MERCHANT_AUTH_STATUS_COUNT))
                setResult(Activity.RESULT_OK)
                finish()
            }
            show()
        }
    }

    /**
     * Posts the refresh event so listeners can update the merchant auth status count, then closes
     * with RESULT_OK.
     */
    override fun finishFlow() {
        EventBus.getDefault().post(CommonEvent(EventCode.CODE_REFRESH_MERCHANT_AUTH_STATUS_COUNT))
        setResult(Activity.RESULT_OK)
        finish()
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun getLayoutId(): Int = R.layout.money_activity_merchant_register

    /**
     * Without a "tabIndex" extra, the current value (the phone step) is kept. merchant_info stays
     * null when the extra is absent.
     */
    override fun parseIntent() {
        intent?.let {
            currentTab = it.getIntExtra("tabIndex", currentTab)
            merchantAuthInfo = it.getParcelableExtra("merchant_info")
        }
    }

}
