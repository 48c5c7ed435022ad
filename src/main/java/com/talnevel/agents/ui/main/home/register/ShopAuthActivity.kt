package com.talnevel.agents.ui.main.home.register

import android.app.Activity
import android.os.Bundle
import android.support.v4.app.Fragment
import android.widget.TextView
import com.talnevel.agents.R
import com.talnevel.agents.ui.base.UenBaseActivity
import com.talnevel.agents.ui.business.money.register.register.RegisterNavigator

/**
 * 商户认证：承载各认证步骤页面。1 上传证照，2 核实身份，3 商户信息，5 结算卡信息
 */
class ShopAuthActivity : UenBaseActivity(), OnFragmentPageListener, RegisterNavigator {

    override fun getLayoutId(): Int = R.layout.activity_shop_auth

    override fun parseIntent() {
    }

    override fun initViews() {
        // Step 1 is the first page, so it is not put on the back stack, and back from it leaves
        // the activity.
        goToStep(1, null)
    }

    override fun initData() {
    }

    override fun passPageData(pageNum: Int, bundle: Bundle?) = goToStep(pageNum, bundle)

    override fun selectPage(pageNum: Int) = showStep(pageNum)

    /**
     * Shows the step's page with the bundle as its arguments. Every page after the first is put on
     * the back stack, so back returns to the previous step.
     */
    override fun goToStep(step: Int, data: Bundle?) {
        // There is no step 4. Any step not listed is ignored and the current page stays.
        val fragment: Fragment = when (step) {
            1 -> ShopAuthUpLoadImageFragment.create()
            2 -> ShopAuthVerifyInfoFragment.newInstance()
            3 -> ShopAuthInfoFragment.newInstance()
            5 -> ShopAuthBankInfoFragment.newInstance()
            else -> return
        }
        // The bundle may be null, in which case the page has no arguments.
        fragment.arguments = data
        val transaction = supportFragmentManager.beginTransaction().replace(R.id.flContent, fragment)
        if (supportFragmentManager.findFragmentById(R.id.flContent) != null) {
            transaction.addToBackStack(null)
        }
        transaction.commit()
    }

    /**
     * Only the title follows the step; the page is already on screen.
     */
    override fun showStep(step: Int) {
        // Unknown steps clear the title.
        findViewById<TextView>(R.id.tvCenter).text = when (step) {
            1 -> "上传证照"
            2 -> "核实身份信息"
            3 -> "填写商户信息"
            5 -> "添加交易入账卡"
            else -> ""
        }
    }

    override fun finishFlow() {
        // RESULT_OK tells the caller the flow was completed.
        setResult(Activity.RESULT_OK)
        finish()
    }

    override fun updateTitle(title: String?, subtitle: String?) {
    }
}
