/*
 * Implements the set-password step of registration. It reads the details gathered in earlier steps
 * from its arguments, shows the phone number, validates the two password fields, and submits
 * everything through RegisterSecondPresenter with both passwords encrypted. The host must
 * implement RegisterNavigator, which onAttach enforces. On resume the fragment tells the host to
 * show step 1. When the presenter reports success through onAuthSuccess, it passes the phone and
 * entered password to the host's updateTitle, which performs the login. Views are built in
 * onCreateViewLazy, and initView reads the arguments before the listeners are attached.
 */
package com.talnevel.agents.ui.account.register

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast

import com.talnevel.agents.R
import com.talnevel.agents.ui.base.UenBaseFragment
import com.talnevel.agents.ui.business.money.register.register.RegisterNavigator
import com.talnevel.agents.util.crypto.CipherHelper

class RegisterSecondNewFragment : UenBaseFragment(), View.OnClickListener,AuthResultContract.AuthResultView {
    /**
     * Set in onAttach and cleared in onDetach; every call goes through ?., so callbacks that
     * arrive after detaching do nothing.
     */
    private var listener: RegisterNavigator? = null
    private var accountNumView: TextView? = null
    private var loginPwdEdit: EditText? = null
    private var confirmPwdEdit: EditText? = null
    private var completeButton: Button? = null

    private var presenter: RegisterSecondPresenter? = null

    private var recommendCode: String? = ""
    private var phoneNumber: String? = ""
    private var registerEmail: String? = ""

    /**
     * These stay "" when there are no arguments, but become null when arguments exist without the
     * key, because Bundle.getString returns null for a missing key.
     */
    private var frontPhoto: String? = ""
    private var reversePhoto: String? = ""
    private var handsetPhoto: String? = ""
    private var userRealName: String? = ""
    private var identityNo: String? = ""//身份证编号

    companion object {
        fun newInstance(): RegisterSecondNewFragment {
            val fragment = RegisterSecondNewFragment()
            return fragment
        }
    }

    override fun onAttach(context: Context?) {
        super.onAttach(context)
        if (context is RegisterNavigator) {
            listener = context
        } else {
            // Fails as soon as it is attached to a host that does not implement RegisterNavigator;
            // a null context throws through the !! instead.
            throw RuntimeException(context!!.toString() + " must implement OnFragmentPageListener")
        }
    }

    @SuppressLint("InflateParams")
    override fun onCreateViewLazy(savedInstanceState: Bundle?) {
        super.onCreateViewLazy(savedInstanceState)
        // Inflating with a null parent means the root element's layout params are not resolved
        // against a container, which is why the lint warning is suppressed.
        val mainView = LayoutInflater.from(activity).inflate(R.layout.account_fragment_merchant_register_second, null)
        setContentView(mainView)

        presenter = RegisterSecondPresenter(this, this)

        initView()
        setListeners()
    }

    private fun initView() {
        val bundle = arguments
        if (bundle != null) {
            recommendCode = bundle.getString("recommendCode")
            phoneNumber = bundle.getString("phoneNumber")
            registerEmail = bundle.getString("registerEmail")

            frontPhoto = bundle.getString("frontPhoto")
            reversePhoto = bundle.getString("reversePhoto")
            handsetPhoto = bundle.getString("handsetPhoto")
            userRealName = bundle.getString("userRealName")
            identityNo = bundle.getString("identityNo")

        }

        accountNumView = contentView.findViewById<View>(R.id.tvAccountNum) as TextView
        loginPwdEdit = contentView.findViewById<View>(R.id.etLoginPwd) as EditText
        confirmPwdEdit = contentView.findViewById<View>(R.id.etConfirmPwd) as EditText
        completeButton = contentView.findViewById<View>(R.id.btnComplete) as Button
        // Only 11-digit numbers are grouped, for example "12345678901" becomes "123 4567 8901".
        // The insert at 7 goes first because inserting at 3 first would shift that position; any
        // other length is shown unchanged.
        if (phoneNumber != null && phoneNumber!!.length == 11) {
            val phoneStr = StringBuffer(phoneNumber)
            phoneStr.insert(7, " ")
            phoneStr.insert(3, " ")
            accountNumView?.text = phoneStr.toString()
        } else {
            accountNumView?.text = phoneNumber
        }
    }

    private fun setListeners() {
        completeButton?.setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        if (v == completeButton) {
            complete()
        }
    }

    /**
     * The checks run in this order: empty login password, empty confirmation, login shorter than 6
     * after trimming, then mismatch. The first failure shows a toast and stops. For example, "
     * abc12 " trims to 5 characters and is rejected.
     */
    private fun complete() {
        val loginPwd = loginPwdEdit?.text?.toString()?.trim()
        val confirmPwd = confirmPwdEdit?.text?.toString()?.trim()
        if (loginPwd.isNullOrEmpty()) {
            Toast.makeText(activity, "登录密码不能为空", Toast.LENGTH_SHORT).show()
            return
        }
        if (confirmPwd.isNullOrEmpty()) {
            Toast.makeText(activity, "确认密码不能为空", Toast.LENGTH_SHORT).show()
            return
        }
        if (loginPwd.length < 6) {
            Toast.makeText(activity, "请输入正确的密码", Toast.LENGTH_SHORT).show()
            return
        }
        if (loginPwd != confirmPwd) {
            Toast.makeText(activity, "登录密码与确认密码不一致", Toast.LENGTH_SHORT).show()
            return
        }

        // The nullable fields go through toString, so any null value is sent as the text "null";
        // both passwords are encrypted separately before sending.
        presenter?.register( recommendCode.toString(),phoneNumber.toString(),CipherHelper.encryptAes(loginPwd, "YOUR_SECRET_KEY"),CipherHelper.encryptAes(confirmPwd, "YOUR_SECRET_KEY")
              , userRealName.toString(),identityNo.toString(),frontPhoto.toString(),reversePhoto.toString(),handsetPhoto.toString(),"2",registerEmail.toString())
    }

    /**
     * This runs on every resume, including when a back pop reveals this fragment, so the host's
     * title and tabIndex return to step 1.
     */
    override fun onResumeLazy() {
        super.onResumeLazy()
        listener?.showStep(1)
    }


    override fun showLoading() {
        showLoadingDialog()
    }

    override fun closeLoading() {
        dismissLoadingDialog()
    }

    override fun onAuthSuccess() {
        // The password is read again from the field at success time, trimmed the same way as
        // during validation, and the host then uses it to log in.
        listener?.updateTitle(phoneNumber.toString(), loginPwdEdit?.text?.toString()?.trim()!!)
    }

    override fun onDetach() {
        super.onDetach()
        listener = null
    }

    override fun showToast(text: String?) {
        // Null text is ignored; otherwise a short toast is shown in the host activity.
        text?.let { Toast.makeText(activity, it, Toast.LENGTH_SHORT).show() }
    }


}
