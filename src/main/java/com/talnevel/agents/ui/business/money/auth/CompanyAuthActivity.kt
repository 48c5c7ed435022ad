/*
 * Runs a three-step company authentication flow, with one fragment per step shown in flContent and
 * the arrow progress bar's selected tab kept in line with it. The auth detail read in parseIntent
 * is passed on, under the key "value", only to the first step's fragment when initViews runs. Step
 * fragments drive navigation through the RegisterNavigator callbacks. goToStep records the step,
 * selects its tab and replaces the fragment, while showStep only moves the tab and step index.
 * Every replacement goes onto the back stack, so the back button steps back through the flow and
 * closes the activity from the first step.
 */
package com.talnevel.agents.ui.business.money.auth

import android.content.Context
import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentTransaction
import android.view.View
import android.view.inputmethod.InputMethodManager
import com.logging.core.Logger
import com.tencent.bugly.crashreport.BuglyLog
import com.talnevel.agents.R
import com.talnevel.agents.entity.response.ServiceProviderAuthDetail
import com.talnevel.agents.ui.base.UenBaseActivity
import com.talnevel.agents.ui.business.money.register.register.RegisterNavigator
import kotlinx.android.synthetic.main.money_activity_company_auth.*

class CompanyAuthActivity : UenBaseActivity(), RegisterNavigator {

    companion object

    private var authDetail: ServiceProviderAuthDetail? = null

    private var fragmentManager: FragmentManager? = null

    private var fragmentTransaction: FragmentTransaction? = null

    // Index of the active step, 0 to 2; any other value leaves both the tab and the content
    // unchanged.
    private var currentStep = 0

    private var inputMethodManager: InputMethodManager? = null

    override fun getLayoutId(): Int = R.layout.money_activity_company_auth

    // Only initViews reads authDetail; if the intent or the extra is absent it stays null and the
    // first step is shown without arguments.
    override fun parseIntent() {
        intent?.run {
            authDetail = getParcelableExtra("key")
            Logger.log("CompanyAuthActivity", "initBundleData:$authDetail")
        }
    }

    override fun initData() {
    }

    override fun initViews() {
        inputMethodManager = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        tvCenter.text = "企业信息认证"
        fragmentManager = supportFragmentManager
        arrowProgressBar.setTabNameList("信息填写", "上传图片", "协议确认")
        selectTab(currentStep)
        if (this.authDetail != null) {
            val bundle = Bundle()
            bundle.putParcelable("value", this.authDetail)
            showFragment(currentStep, bundle)
        } else {
            showFragment(currentStep, null)
        }
    }

    // For example, goToStep(1, bundle) selects tab 1 and replaces the content with
    // CompanyImageUploadFragment, which gets bundle as its arguments.
    override fun goToStep(fragmentId: Int, bundle: Bundle?) {
        currentStep = fragmentId
        selectTab(fragmentId)
        showFragment(fragmentId, bundle)
    }

    // No fragment transaction is made here, so this suits a step whose fragment is already on
    // screen.
    override fun showStep(fragmentId: Int) {
        selectTab(fragmentId)
        currentStep = fragmentId
    }

    override fun finishFlow() {
    }

    override fun updateTitle(phone: String, pwd: String) {
    }

    /**
     * 根据fragmentId选中tab
     */
    private fun selectTab(fragmentId: Int) {
        // Ids 0, 1 and 2 map to the same index on the progress bar; any other id is ignored.
        when (fragmentId) {
            0 -> {
                arrowProgressBar.setSelectIndex(0)
            }
            1 -> {
                arrowProgressBar.setSelectIndex(1)
            }
            2 -> {
                arrowProgressBar.setSelectIndex(2)
            }
            else -> {
            }
        }
    }

    /**
     * 根据fragmentId显示不同的fragment
     */
    private fun showFragment(fragmentId: Int, bundle: Bundle?) {
        // Stays null for ids other than 0 to 2, so the ?.run below skips the transaction.
        var fragment: Fragment? = null
        BuglyLog.d("CompanyAuthActivity", "[selectFragment] fragmentId->$fragmentId")
        when (fragmentId) {
            0 -> {
                fragment = CompanyCommonInfoFragment.newInstance()
            }

            1 -> {
                fragment = CompanyImageUploadFragment.newInstance()
            }

            2 -> {
                fragment = CompanyProtocolFragment.newInstance()
            }
            else -> {
            }
        }
        fragment?.run { replaceFragment(this, bundle) }
    }

    /**
     * 切换fragment
     */
    private fun replaceFragment(fragment: Fragment, bundle: Bundle?) {
        // Starts a new transaction for every replacement; the field only keeps the latest one.
        fragmentTransaction = fragmentManager?.beginTransaction()
        // A null bundle keeps the arguments the fragment got from its newInstance.
        bundle?.run { fragment.arguments = this }
        fragmentTransaction?.replace(R.id.flContent, fragment)
        // Each step adds one back stack entry, so the entry count equals the number of steps
        // shown, including the first.
        fragmentTransaction?.addToBackStack(null)
        fragmentTransaction?.commit()
    }

    override fun back(view: View) {
        onBackPressed()
    }

    override fun onBackPressed() {
        // Hides the keyboard first so it does not stay open over the previous step or after the
        // activity closes.
        inputMethodManager?.hideSoftInputFromWindow(rlTopBar.windowToken, 0)
        val count = fragmentManager?.backStackEntryCount
        // A count of 1 means only the first step is left, and popping it would leave an empty
        // container, so the activity finishes instead. After steps 0, 1 and 2 the count is 3: back
        // goes to step 1, then step 0, then closes.
        if (count != null && count == 1) {
            finish()
        } else {
            super.onBackPressed()
        }
    }
}
