/*
 * Runs a multi-step registration and identity-verification flow inside one activity. Each step is
 * a fragment swapped into a single container, and the top-bar title and help icon are kept in line
 * with the current step index. parseIntent reads the launch extras and picks the starting step,
 * and initViews shows it. From then on the step fragments drive navigation through the
 * RegisterNavigator callbacks, which keep tabIndex current for back handling. When a step hands
 * over a phone and password through updateTitle, the activity logs in through LoginPresenter; on
 * success it stores both values and opens the main screen.
 */
package com.talnevel.agents.ui.account.register

import android.content.Context
import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentTransaction
import android.view.View
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.Toast

import com.logging.core.Logger
import com.talnevel.agents.R
import com.talnevel.agents.ui.account.login.LoginContract
import com.talnevel.agents.ui.account.login.LoginPresenter
import com.talnevel.agents.ui.base.UenBaseActivity
import com.talnevel.agents.ui.business.money.register.register.RegisterNavigator
import com.talnevel.agents.ui.business.user.PowerAttorneyActivity
import com.talnevel.agents.ui.main.MainActivity
import com.talnevel.agents.ui.webview.CommonWebActivity
import com.talnevel.agents.util.UserPrefs
import com.talnevel.agents.util.crypto.CipherHelper
import kotlinx.android.synthetic.main.account_activity_register.*
import org.jetbrains.anko.startActivity

class RegisterActivity : UenBaseActivity(), View.OnClickListener, LoginContract.LoginView, RegisterNavigator {

    companion object {

    }

    override fun getLayoutId(): Int = R.layout.account_activity_register

    private var loginPresenter: LoginContract.LoginPresenter? = null
    private var phoneNumber: String? = null
    private var recommendCode: String? = null
    private var registerEmail: String? = null

    private var fragmentManager: FragmentManager? = null
    private var fragmentTransaction: FragmentTransaction? = null
    private var tabIndex: Int = 0

    /**
     * Set from the "register" extra; when true it forces step 2 and makes initViews pass
     * recommendCode, phoneNumber and registerEmail to that step's fragment.
     */
    private var isRegister: Boolean = false
    private var isFragmentSwitching = false

    private var inputMethodManager: InputMethodManager? = null
    private var phone = ""
    private var pwd = ""

    /**
     * A non-empty "auth" extra sends the flow straight to step 2 and makes finishFlow open
     * PowerAttorneyActivity; a missing extra becomes null here, and AuthFirstNewFragment then
     * receives the text "null" through toString.
     */
    private var authType:String?="";

    /**
     * Fills tabIndex and the registration fields that initViews reads; for example, register=true
     * or auth set to any non-empty value both give tabIndex 2, otherwise it stays 0.
     */
    override fun parseIntent() {
        loginPresenter = LoginPresenter(this, this)
        if (intent != null) {
            authType = intent?.getStringExtra("auth")
            isRegister = intent?.getBooleanExtra("register", false)!!
            if (isRegister) {
                recommendCode = intent?.getStringExtra("recommendCode")
                phoneNumber = intent?.getStringExtra("phoneNumber")
                registerEmail = intent?.getStringExtra("registerEmail")
                tabIndex = 2 //开启直接认证
            }

            Logger.log("RegisterActivity","initBundleData=="+authType)
            if(!authType.isNullOrEmpty()){
                tabIndex = 2 //开启直接认证
            }
        }
    }

    override fun initViews() {
        // FLAG_SECURE keeps password and identity screens out of screenshots and the recent-apps
        // preview.
        window.setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE)
        // An explicit "tabIndex" extra overrides the step chosen in parseIntent; without it, that
        // choice is kept as the default.
        tabIndex = intent.getIntExtra("tabIndex", tabIndex)
        inputMethodManager = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager

        ivRight?.setImageResource(R.drawable.register_question_mark)
        fragmentManager = supportFragmentManager
        selectTab(tabIndex)
        if (isRegister) {
            val bundle = Bundle()
            bundle.putString("recommendCode", recommendCode)
            bundle.putString("phoneNumber",phoneNumber)
            bundle.putString("registerEmail",registerEmail)
            // Arguments are attached only in register mode; in every other case the first fragment
            // starts without arguments.
            switchFragment(tabIndex, bundle)
        }else{
            switchFragment(tabIndex,null)
        }
    }

    override fun initData() {
        tvLeft?.setOnClickListener(this)
    }


    override fun onClick(v: View?) {
        when (v) {
            tvLeft -> {
                onBackPressed()
            }
            ivRight -> {
                openHelpPage()
            }
        }
    }

    override fun showLoading() {
        showLoadingDialog()
    }

    override fun closeLoading() {
        dismissLoadingDialog()
    }

    private fun openHelpPage() {
        startActivity<CommonWebActivity>("url" to "https://www.baidu.com/index.php?tn=monline_3_dg")
    }


    /**
     * Maps a step index to the bar title and help-icon visibility; for example, selectTab(1) shows
     * the password title with the icon hidden, while an unknown index such as 7 leaves the title
     * empty and shows the icon.
     */
    private fun selectTab(pos: Int) {
        var topTitle = ""
        var isHelpOpen = false
        when (pos) {
            0 -> {
                topTitle = "注册账号"
                isHelpOpen = true
            }
            1 -> {
                topTitle = "设置密码"
            }
            2 -> {
                topTitle = "实名认证"
            }
            3 -> {
                topTitle = "实名认证"
            }
            else -> {
                isHelpOpen = true
            }
        }
        ivRight.visibility = if (isHelpOpen) View.VISIBLE else View.GONE
        tvCenter.text = topTitle
    }


    /**
     * Indices 0 to 3 each map to one step fragment; any other index creates nothing, so the
     * container keeps its current fragment.
     */
    private fun switchFragment(index:Int,bundle:Bundle?) {
        var fragment: Fragment? = null
        when (index) {
            0 -> {
                fragment = RegisterAccountNewFragment.newInstance()
            }
            1 -> {
                fragment = RegisterSecondNewFragment.newInstance()
            }
            2 -> {
                fragment = AuthFirstNewFragment.newInstance(authType.toString())
            }
            3 -> {
                fragment = AuthSecondNewFragment.newInstance()
            }
        }
        if (fragment != null) {
            commitFragment(fragment,bundle)
        }
    }

    /**
     * Every commit replaces the container content and pushes one back-stack entry, so the entry
     * count grows by one per step; onBackPressed relies on that count.
     */
    private fun commitFragment(fragment: Fragment,bundle:Bundle?) {
        fragmentTransaction = fragmentManager?.beginTransaction()
        if (bundle != null) {
            // Arguments must be set before commit, because the fragment reads them when it builds
            // its views; a given bundle replaces any existing arguments.
            fragment.arguments = bundle
        }
        fragmentTransaction?.replace(R.id.flRegisterContent, fragment)
        fragmentTransaction?.addToBackStack(null)
        fragmentTransaction?.commit()
        if (isFragmentSwitching) isFragmentSwitching = false
    }


    /**
     * Called by a step fragment to move forward: it records the index, updates the bar, then
     * commits the new fragment.
     */
    override fun goToStep(index: Int, bundle: Bundle?) {
        this.tabIndex = index
        selectTab(index)
        switchFragment(index, bundle)
    }

    /**
     * Updates only the bar and index, without committing; the fragments call it when they resume,
     * so the title follows whichever fragment a back pop reveals.
     */
    override fun showStep(index: Int) {
        selectTab(index)
        this.tabIndex = index
    }

    /**
     * Keeps the credentials and starts a login with the AES-encrypted password; the presenter's
     * result arrives in onLoginSuccess or in the toast and error callbacks.
     */
    override fun updateTitle(phone: String, pwd: String) {
        this.phone = phone
        this.pwd = pwd
        loginPresenter?.login(phone, CipherHelper.encryptAes(pwd, "YOUR_SECRET_KEY"))
    }

    /**
     * The keyboard is hidden first. With a single back-stack entry, steps 0, 2 and 3 finish the
     * activity instead of popping to an empty container. With more entries, the default pop
     * returns to the previous step.
     */
    override fun onBackPressed() {
        if (inputMethodManager!=null) {
            inputMethodManager!!.hideSoftInputFromWindow(rlTopBar.windowToken, 0)
        }
        // This count is a nullable Int, so a missing fragment manager compares unequal to 1 and
        // falls through to the default back handling.
        val backStackEntryCount = fragmentManager?.backStackEntryCount
        if (backStackEntryCount == 1 && !isFragmentSwitching) {
            if (tabIndex == 0) finish() else if(tabIndex == 2 || tabIndex == 3){finish()}else super.onBackPressed()
        } else {
            super.onBackPressed()
        }
    }

    /**
     * Acts only in auth mode; otherwise the call does nothing and the activity stays open.
     */
    override fun finishFlow() {
        Logger.log("RegisterActivity","onShopInfoSuccess=="+authType)
        if(!authType.isNullOrEmpty()){
            startActivity<PowerAttorneyActivity>()
            finish()
        }
    }

    override fun onLoginSuccess(phone: String, pwd: String) {
        UserPrefs.setPhone(applicationContext, phone)
        UserPrefs.setPassWord(applicationContext, pwd)
        startActivity<MainActivity>()
        // The result is set before finish so the launching screen receives RESULT_OK.
        setResult(RESULT_OK)
        finish()
    }

    override fun showToast(text: String?) {
        // A null text is ignored, so no empty toast is shown.
        if (text != null) Toast.makeText(this, text, Toast.LENGTH_SHORT).show()

    }

    override fun showErrorDialog(errorMsg: String?) {
        if (errorMsg != null) Toast.makeText(this, errorMsg, Toast.LENGTH_SHORT).show()
    }
}
