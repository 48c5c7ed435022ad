/*
 * Runs the merchant registration screen, then signs the new account in. A referral code can be
 * typed or scanned. The send-code button asks the presenter for an SMS code, and
 * onRegisterValidated then starts a 60-second countdown that blocks the button. addMerchant checks
 * the form in a fixed order before calling register. onRegisterInfoReady then encrypts the
 * password with AES and logs in through LoginPresenter, and onLoginSuccess stores the credentials
 * and opens MainActivity. Views and presenters exist only after onCreateViewLazy, and the host
 * must be a LoginActivity.
 */
package com.talnevel.agents.ui.account.register

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.CountDownTimer
import android.support.v4.app.FragmentActivity
import android.support.v4.content.ContextCompat
import android.text.InputType
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import com.talnevel.agents.R
import com.talnevel.agents.ui.account.login.LoginActivity
import com.talnevel.agents.ui.account.login.LoginContract
import com.talnevel.agents.ui.account.login.LoginPresenter
import com.talnevel.agents.ui.base.UenBaseActivity
import com.talnevel.agents.ui.base.UenBaseFragment
import com.talnevel.agents.ui.main.MainActivity
import com.talnevel.agents.util.InputFormatter
import com.talnevel.agents.util.UserPrefs
import com.talnevel.agents.util.Validator
import com.talnevel.agents.util.crypto.CipherHelper
import com.talnevel.zxing.client.android.DefaultCaptureActivity
import java.lang.ref.WeakReference
import org.jetbrains.anko.support.v4.alert
import org.jetbrains.anko.support.v4.startActivity
import org.jetbrains.anko.support.v4.startActivityForResult
import org.jetbrains.anko.support.v4.toast

/**
 * Implements both the registration and the login view contracts, so one fragment receives
 * callbacks from both presenters.
 */
class RegisterAccountNewFragment : UenBaseFragment(), View.OnClickListener,
    LoginContract.LoginView, RegisterAccountContract.RegisterAccountView {

    //推荐码
    private var etReferralCode : EditText? = null
    // 扫一扫
    private var ivScanning : ImageView? = null
    //手机号
    private var etPhoneNum : EditText ? = null
    //验证码
    private var etSendCode : EditText ? = null
    //发送 验证码
    private var btnSendCode : Button ? = null
    //注册密码
    private var etRegisterPwd : EditText ? = null
    //确认密码
    private var etRegisterCPwd : EditText ? = null
    //输入邮箱
    private var etRegisterEmail : EditText ? = null
    //验证码倒计时
    private var sendCodeTimer: RegisterAccountNewFragment.SendCodeTimer? = null

    /**
     * Null until onCreateViewLazy, so calls made through ?. before then do nothing.
     */
    private var mPresenter: RegisterAccountPresenter? = null
    /**
     * Built with the host cast to UenBaseActivity; any other host type throws ClassCastException
     * at view creation.
     */
    private var mLoginPresenter: LoginContract.LoginPresenter? = null

    /**
     * Lets SendCodeTimer reach the button; returns null until initView has run.
     */
    fun getSendCodeButton(): Button? {
        return btnSendCode
    }

    companion object {

        fun newInstance() = RegisterAccountNewFragment()
    }

    override fun onAttach(context: Context?) {
        super.onAttach(context)
    }

    @SuppressLint("InflateParams")
    override fun onCreateViewLazy(savedInstanceState: Bundle?) {
        super.onCreateViewLazy(savedInstanceState)
        // Inflated with no parent, which is why InflateParams is suppressed; setContentView makes
        // it the contentView that initView searches.
        val view = LayoutInflater.from(activity).inflate(R.layout.account_fragment_merchant_register, null)
        setContentView(view)
        this.mPresenter = RegisterAccountPresenter(this,this)

        // 登录页的 presenter
        this.mLoginPresenter = LoginPresenter(this,getActivity() as UenBaseActivity)

        // Must run before bindClickListeners, because the listeners attach to views that initView
        // looks up.
        initView()
        bindClickListeners()
    }

    private fun initView(){
        etReferralCode  = contentView.findViewById(R.id.etReferralCode) as EditText
        ivScanning      = contentView.findViewById(R.id.ivScanning) as ImageView

        etPhoneNum      = contentView.findViewById(R.id.etPhoneNum) as EditText
        etSendCode      = contentView.findViewById(R.id.etSendCode) as EditText
        btnSendCode     = contentView.findViewById(R.id.btnSendCode) as Button

        etRegisterPwd   = contentView.findViewById(R.id.etRegisterPwd) as EditText
        etRegisterCPwd  = contentView.findViewById(R.id.etRegisterCPwd) as EditText
        etRegisterEmail = contentView.findViewById(R.id.etRegisterEmail) as EditText

        // Lets the email field wrap onto up to three lines instead of staying on one line.
        etRegisterEmail?.inputType  = InputType.TYPE_TEXT_FLAG_MULTI_LINE
        etRegisterEmail?.setSingleLine(false)
        etRegisterEmail?.setHorizontallyScrolling(false)
        etRegisterEmail?.maxLines = 3
        // Uses !! because initView has just assigned the field; sendCode and addMerchant strip
        // spaces from this text before checking it.
        InputFormatter.INSTANCE.bindPhoneFormat(etPhoneNum!!)
        // A 60000 ms run with 1000 ms ticks gives about 60 updates; the timer is only created
        // here, and onRegisterValidated starts it.
        sendCodeTimer = SendCodeTimer(WeakReference(activity), 60000, 1000)
    }

    private  fun bindClickListeners() {
        ivScanning?.setOnClickListener(this)
        btnSendCode?.setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        // Request code 0 matches the branch in onActivityResult that fills in the referral code.
        if (v == ivScanning){
            startActivityForResult<DefaultCaptureActivity>(0)
        }else if (v == btnSendCode){  // 点击发送验证码
            sendCode()
        }
    }
    /**
     * 点击 发送验证码
     */
    private fun sendCode () {
        //手机号码
        val phoneNumber = etPhoneNum?.text?.toString()?.trim()?.replace(" ", "")
        // Example: "138 0013 8000" becomes "13800138000", which is 11 characters and passes the
        // next check.
        if (phoneNumber.isNullOrEmpty()) {
            toast("手机号不能为空")
            return
        }

        if (phoneNumber?.length != 11) {
            toast("手机号输入有误")
            return
        }
        // The first argument is passed on unchanged; success comes back through
        // onRegisterValidated.
        this.mPresenter?.requestSmsCode("100001",phoneNumber.toString())
    }

    // 确认 注册
    fun  addMerchant() {

        //推荐码 - 可以为空
        val referralCode = etReferralCode?.text?.toString()?.trim()
        //手机号码
        val phoneNumber = etPhoneNum?.text?.toString()?.trim()?.replace(" ", "")
        //验证码
        val smsCode     = etSendCode?.text?.toString()?.trim()
        //邮箱 - 非必须
        val mailBox     = etRegisterEmail?.text?.toString()?.trim()
        //注册密码
        val registerPwd     = etRegisterPwd?.text?.toString()?.trim() ?: ""
        //注册确认密码
        val registerCPwd    = etRegisterCPwd?.text?.toString()?.trim() ?: ""

        // The checks run in order: phone present, code present, phone length, code length,
        // password length, allowed characters, confirmation match, simplicity, then the protocol
        // checkbox; the first failure shows a toast and stops.
        if (phoneNumber.isNullOrEmpty()) {
            toast("手机号不能为空")
            return
        }

        if (smsCode.isNullOrEmpty()) {
            toast("验证码不能为空")
            return
        }


        if (phoneNumber?.length != 11) {
            toast("手机号输入有误")
            return
        }

        if (smsCode?.length != 6) {
            toast("验证码输入有误")
            return
        }

        // Counted after trimming. Example: 5 characters is rejected, 10 passes, 11 is rejected.
        if (registerPwd.length < 6 || registerPwd.length > 10) {
            toast("密码长度只能为6~10位")
            return
        }
        //判断密码是否含有特殊字符
        if (!Validator.isPassword(registerPwd)) {
            toast("密码不能含有特殊字符")
            return
        }
        // Both values were trimmed, so they can differ only inside the text.
        if (registerPwd != registerCPwd) {
            toast("登录密码和确认密码不一致")
            return
        }

        // A password for which Validator.isDigitsOrLetters returns true is rejected as too simple.
        if (Validator.isDigitsOrLetters(registerPwd)) {
            toast("密码过于简单，请重新设置")
            return
        }

        // Throws ClassCastException if the host is not a LoginActivity.
        val checked = (getActivity() as  LoginActivity).isProtocolChecked()
        if (!checked) {
            toast("请先同意合作协议")
            return
        }
        // The optional referral code and email are sent as empty strings when they are null.
        this.mPresenter?.register(smsCode,registerPwd,registerCPwd,phoneNumber,referralCode ?: "",mailBox ?: "")
    }

    override fun onResumeLazy() {
        super.onResumeLazy()
    }

    override fun showLoading() {
        this.showLoadingDialog()
    }

    override fun closeLoading() {
        this.dismissLoadingDialog()
    }

    /**
     * Called after the SMS code request succeeds; this is the only place the countdown starts.
     */
    override fun onRegisterValidated() {
        showToast("验证码发送成功")
        sendCodeTimer?.start()
    }

    override fun onRegisterInfoReady(phoneNumber: String, pwd: String) {
        // 添加成功，需要登录名和密码
        toast("注册成功")
        // If the login presenter was never created, the success toast still shows but no login
        // happens.
        this.mLoginPresenter?.let {
            //使用AES算法对密码加密
            val encryptAes = CipherHelper.encryptAes(pwd, "AES_SECRET_KEY_PLACEHOLDER")

            it.login(phoneNumber,encryptAes)
        }
    }

    override fun onLoginSuccess(phone: String, pwd: String) {
        // 保存密码和手机号, 跳转首页
        UserPrefs.setPhone(applicationContext, phone)
        UserPrefs.setPassWord(applicationContext, pwd)
        startActivity<MainActivity>()
        getActivity()?.finish()
    }

    /**
     * A null message shows nothing; otherwise the dialog cannot be cancelled and closes only
     * through its single confirm button.
     */
    override fun showErrorDialog(msg: String?) {
        if (msg != null) {
            alert{
                message = msg
                isCancelable = false
                positiveButton("确认") {
                    it.dismiss()
                }
            }.show()
        }
    }

    override fun onDestroyViewLazy() {
        super.onDestroyViewLazy()
        // Cancelled here so the timer stops changing a button whose view has been destroyed.
        sendCodeTimer?.cancel()
    }

    /**
     * As an inner class, it reads the button through the fragment; the weak activity reference is
     * used only to resolve a color.
     */
    inner class SendCodeTimer(weak: WeakReference<FragmentActivity?>, millisInFuture: Long, countDownInterval: Long) : CountDownTimer(millisInFuture, countDownInterval) {
        private val activityRef: WeakReference<FragmentActivity?> = weak

        /**
         * Restores the button only while the activity is still reachable: it becomes clickable
         * again, shows "重新获取" and takes the accent color.
         */
        override fun onFinish() {
            val activity = activityRef.get()
            if (activity != null) {
                getSendCodeButton()?.isClickable = true
                getSendCodeButton()?.text = "重新获取"
                getSendCodeButton()?.setTextColor(ContextCompat.getColor(activity, R.color.colorAccent))
            }
        }

        @SuppressLint("SetTextI18n")
        override fun onTick(millisUntilFinished: Long) {
            val activity = activityRef.get()
            getSendCodeButton()?.isClickable = false
            // Integer division floors the value. Example: 59400 ms shows "59秒".
            getSendCodeButton()?.text = "${millisUntilFinished / 1000}秒"
            // A fixed ARGB color with full alpha marks the disabled state during the countdown.
            getSendCodeButton()?.setTextColor(0xFFC5C5CB.toInt())
        }
    }

    override fun onDetach() {
        super.onDetach()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only successful results are handled: request 0 fills in the scanned code, and request
        // 100 closes the host activity.
        if (resultCode == Activity.RESULT_OK) { // 获取推荐码
            if (requestCode == 0) {
                // Takes the "result_scan_code" extra; if it or the intent is missing, setText
                // receives null.
                etReferralCode?.setText(data?.getStringExtra("result_scan_code"))
            } else if (requestCode == 100) {
                getActivity()?.finish()
            }
        }
    }

    /**
     * A null message is ignored instead of showing an empty toast.
     */
    override fun showToast(msg: String?) {
        if (msg != null) {
            toast(msg)
        }
    }
}
