/*
 * Login screen as a lazily created fragment. On creation it inflates the layout, finds its views,
 * applies phone formatting and toggles a clear icon as the phone field changes. On resume it
 * prefills a stored valid phone number in 3-4-4 groups. submitLogin strips the spaces, validates
 * the phone and a 6 to 10 character password, encrypts the password and passes both to the
 * presenter. The presenter calls back here to show or close loading. On success the phone and
 * password are stored and MainActivity opens; on failure a dialog or toast appears.
 */
package com.talnevel.agents.ui.account.login

import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import com.talnevel.agents.R
import com.talnevel.agents.ui.account.password.ForgetPwdActivity
import com.talnevel.agents.ui.base.UenBaseActivity
import com.talnevel.agents.ui.base.UenBaseFragment
import com.talnevel.agents.ui.main.MainActivity
import com.talnevel.agents.util.InputFormatter
import com.talnevel.agents.util.UserPrefs
import com.talnevel.agents.util.Validator
import com.talnevel.agents.util.crypto.CipherHelper
import com.talnevel.agents.util.ui.hide
import com.talnevel.agents.util.ui.inflateLayout
import com.talnevel.agents.util.ui.show
import org.jetbrains.anko.alert
import org.jetbrains.anko.support.v4.startActivity

class LoginFragment :UenBaseFragment(), View.OnClickListener, LoginContract.LoginView {

    private var presenter: LoginContract.LoginPresenter? = null
    private var phoneInput: EditText? = null
    private var passwordInput: EditText? = null
    private var forgetPwdView: TextView? = null
    private var clearView: ImageView? = null
    companion object Companion {
        fun create(): LoginFragment = LoginFragment()
    }

    override fun onCreateViewLazy(savedInstanceState: Bundle?) {
        super.onCreateViewLazy(savedInstanceState)
        setContentView(activity?.inflateLayout(R.layout.account_fragment_login))
        initView()
        bindListeners()
    }

    private fun initView() {
        // The host activity must be a UenBaseActivity, or this cast throws.
        presenter = LoginPresenter(this, activity as UenBaseActivity)
        phoneInput = contentView.findViewById(R.id.etPhone) as EditText?
        passwordInput = contentView.findViewById(R.id.etPassword) as EditText?
        forgetPwdView = contentView.findViewById(R.id.tvPwdForget) as TextView?
        clearView = contentView.findViewById(R.id.ivClear) as ImageView?
        InputFormatter.INSTANCE.bindPhoneFormat(phoneInput!!)
    }

    private fun bindListeners() {
        forgetPwdView?.setOnClickListener(this)
        clearView?.setOnClickListener(this)
        phoneInput?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            }

            // The clear icon is visible only while the phone field holds text.
            override fun afterTextChanged(s: Editable?) {
                if (s == null) {
                    clearView?.hide()
                } else if (TextUtils.isEmpty(s.toString())) {
                    clearView?.hide()
                } else {
                    clearView?.show()
                }
            }
        })
    }

    override fun onResumeLazy() {
        super.onResumeLazy()
        val phone = UserPrefs.getPhone(applicationContext)
        if (Validator.isMobileNumber(phone)) {
            val stringBuffer = StringBuffer(phone)
            // Inserting at 7 first keeps index 3 unchanged for the second insert. For example,
            // "13812345678" becomes "1381234 5678", then "138 1234 5678".
            stringBuffer.insert(7, ' ')
            stringBuffer.insert(3, ' ')
            phoneInput?.setText(stringBuffer.toString())
            phoneInput?.setSelection(stringBuffer.toString().length)
        }
    }

    override fun onClick(v: View?) {
        // 忘记密码
        if (v == forgetPwdView) {
            startActivity<ForgetPwdActivity>()
        } else if (v == clearView){
            // Emptying the field also hides the clear icon through the text watcher.
            phoneInput?.setText("")
        }
    }

    /**
     * 提交登录
     */
    fun submitLogin() {
        // Spaces from the 3-4-4 grouping are removed so Validator sees plain digits.
        val phone: String? = phoneInput?.text?.toString()?.trim()?.replace(" ", "")
        val pwd: String? = passwordInput?.text?.toString()?.trim()

        // 用户名非空校验
        if (phone!!.trim().isEmpty()) {
            Toast.makeText(activity, "手机号不能为空", Toast.LENGTH_SHORT).show()
            return
        }
        // 手机号格式校验
        if (!Validator.isMobileNumber(phone)) {
            Toast.makeText(activity, "请输入正确的手机号码", Toast.LENGTH_SHORT).show()
            return
        }
        // 密码非空校验
        if (pwd!!.trim().isEmpty()) {
            Toast.makeText(activity, "请输入密码", Toast.LENGTH_SHORT).show()
            return
        }
        // 密码长度校验
        if (pwd.length < 6 || pwd.length > 10) {
            Toast.makeText(activity, "请输入6~10位密码", Toast.LENGTH_SHORT).show()
            return
        }

        if (presenter != null) {
            // The presenter receives the AES-encrypted value from CipherHelper, not the typed
            // password.
            val password = CipherHelper.encryptAes(pwd, "YOUR_SECRET_KEY")
            presenter?.login(phone, password)
        }

    }
    /**
     * 加载中
     */
    override fun showLoading() {
        this.showLoadingDialog()
    }

    override fun closeLoading() {
        this.dismissLoadingDialog()
    }

    /**
     * 登录成功
     */
    override fun onLoginSuccess(phone: String, pwd: String) {
        // Stores the values passed back by the presenter so onResumeLazy can prefill the phone
        // next time. The hosting activity is finished so Back does not return to the login screen.
        UserPrefs.setPhone(applicationContext, phone)
        UserPrefs.setPassWord(applicationContext, pwd)
        startActivity<MainActivity>()
        activity?.finish()
    }

    /**
     * 登录错误弹框
     */
    override fun showErrorDialog(message: String?) {
        // A null message shows no dialog. The dialog cannot be cancelled and closes only through
        // its button.
        message?.let {
            activity.alert {
                this.message = it
                isCancelable = false
                positiveButton("确认") {
                    it.dismiss()
                }
            }.show()
        }
    }

    /**
     * 登录错误提示Toast
     */
    override fun showToast(message: String?) {
        // A null message shows no toast.
        message?.let {
            Toast.makeText(activity, it, Toast.LENGTH_SHORT).show()
        }
    }
}
