/*
 * Second screen of an account registration flow. It fills the name and ID fields from the fragment
 * arguments and validates them on submit before asking the presenter to verify the identity. The
 * presenter answers through the view callbacks. onIdVerified then either sends all collected
 * values back to the navigator's step 1 or submits them with the cached user id, depending on the
 * auth argument. The host activity must implement RegisterNavigator, and the fragment holds it
 * only between attach and detach.
 */
package com.talnevel.agents.ui.account.register

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.Toast
import com.logging.core.Logger
import com.talnevel.agents.R
import com.talnevel.agents.constant.EventCode
import com.talnevel.agents.constant.UserSession
import com.talnevel.agents.entity.eventbus.CommonEvent
import com.talnevel.agents.service.cache.UserSessionCache
import com.talnevel.agents.ui.base.UenBaseFragment
import com.talnevel.agents.ui.business.money.register.register.RegisterNavigator
import com.talnevel.agents.util.InputFormatter
import com.talnevel.agents.util.common.CacheUtils
import org.greenrobot.eventbus.EventBus

class AuthSecondNewFragment : UenBaseFragment(), View.OnClickListener, AuthSecondContract.AuthSecondView {

    private var nameInput: EditText? = null
    private var identityInput: EditText? = null
    private var submitButton: Button? = null
    private var presenter: AuthSecondContract.AuthSecondActions? = null
    private var listener: RegisterNavigator? = null

    /**
     * Filled from the arguments in initView. getString can set any of them to null when a key is
     * missing.
     */
    private var recommendCode: String? = ""
    private var phoneNumber: String? = ""
    private var registerEmail: String? = ""
    private var frontPhoto: String? = ""
    private var reversePhoto: String? = ""
    private var handsetPhoto: String? = ""

    private var userRealName: String? = ""
    private var identityNo: String? = ""
    /**
     * Chooses the branch in onIdVerified: null or empty goes back to step 1, and any other value
     * submits directly.
     */
    private var auth: String? = ""

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Any other host makes attach throw, so listener is set for the whole attached lifetime.
        if (context is RegisterNavigator) {
            listener = context
        } else {
            throw RuntimeException("$context must implement OnFragmentPageListener")
        }
    }

    @SuppressLint("InflateParams")
    override fun onCreateViewLazy(savedInstanceState: Bundle?) {
        super.onCreateViewLazy(savedInstanceState)
        val view = LayoutInflater.from(activity).inflate(R.layout.account_fragment_merchant_auth_second, null)
        setContentView(view)
        // The presenter is created before the click listener is wired, so submitAuth always finds
        // it.
        presenter = AuthSecondPresenter(this, this)
        initView()
        fx()
    }

    private fun initView() {
        // With no arguments at all, every value keeps its empty-string default.
        arguments?.apply {
            recommendCode = getString("recommendCode")
            phoneNumber = getString("phoneNumber")
            registerEmail = getString("registerEmail")
            frontPhoto = getString("frontPhoto")
            reversePhoto = getString("reversePhoto")
            handsetPhoto = getString("handsetPhoto")
            userRealName = getString("userRealName")
            identityNo = getString("identityNo")
            auth = getString("auth")
        }
        Logger.debug("AuthSecondNewFragment", "initView==$phoneNumber==$frontPhoto==$identityNo")
        contentView.apply {
            nameInput = findViewById<View>(R.id.etAuthName) as EditText
            identityInput = findViewById<View>(R.id.etAuthIdentity) as EditText
            submitButton = findViewById<View>(R.id.btnAuthSubmit) as Button
        }
        InputFormatter.INSTANCE.bindLongCardFormat(identityInput!!)
        // An 18-digit ID number is shown grouped as 6-4-4-4
        identityNo?.takeIf { it.length == 18 }?.let {
            StringBuffer().apply {
                append(it)
                // Inserts run from the highest index down so earlier positions do not shift. For
                // example, 123456789012345678 becomes 123456 7890 1234 5678.
                insert(14, " ")
                insert(10, " ")
                insert(6, " ")
            }.let { identityInput?.setText(it.toString()) }
        } ?: run {
            // Null or any length other than 18 is shown as passed in, without grouping.
            identityInput?.setText(identityNo)
        }
        nameInput?.setText(userRealName)
    }

    private fun fx() {
        submitButton?.setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        when (v) {
            nameInput -> {
                val isSelected = nameInput?.isSelected
                Logger.info("AuthSecondNewFragment", "isSelected:$isSelected")
                nameInput?.isSelected = isSelected?.not()!!
                setEditable(nameInput!!, isSelected!!.not())
            }
            identityInput -> {
                val isSelected = identityInput?.isSelected
                Logger.info("AuthSecondNewFragment", "isSelected:$isSelected")
                identityInput?.isSelected = isSelected?.not()!!
                setEditable(identityInput!!, isSelected!!.not())
            }
            submitButton -> {
                submitAuth()
            }
        }
    }

    private fun submitAuth() {
        val name = nameInput?.text?.toString()?.trim()
        // Spaces from the grouped display are stripped, so the length check below counts only the
        // typed characters.
        val identity = identityInput?.text?.toString()?.trim()?.replace(" ", "")
        if (name.isNullOrEmpty()) {
            Toast.makeText(activity, "姓名不能为空", Toast.LENGTH_SHORT).show()
            return
        }
        if (identity.isNullOrEmpty()) {
            Toast.makeText(activity, "身份证不能为空", Toast.LENGTH_SHORT).show()
            return
        }
        // Only an 18-character value reaches the presenter. Shorter or longer input falls through
        // to the error toast.
        if (identity.length == 18) {
            presenter?.verifyIdentity(name, identity)
            return
        }
        Toast.makeText(activity, "身份证输入有误", Toast.LENGTH_SHORT).show()
    }

    override fun onResumeLazy() {
        super.onResumeLazy()
        // Reports this screen as step 3 each time it becomes visible.
        listener?.showStep(3)
    }

    override fun showLoading() {
        showLoadingDialog()
    }

    override fun closeLoading() {
        dismissLoadingDialog()
    }

    override fun onIdVerified() {
        if (auth.isNullOrEmpty()) {
            val data = Bundle().apply {
                putString("recommendCode", recommendCode)
                putString("phoneNumber", phoneNumber)
                putString("registerEmail", registerEmail)
                putString("frontPhoto", frontPhoto)
                putString("reversePhoto", reversePhoto)
                putString("handsetPhoto", handsetPhoto)
                // Name and ID are read again from the fields, not the arguments, so edits made on
                // this screen are what gets forwarded.
                putString("userRealName", nameInput?.text?.toString()?.trim())
                putString("identityNo", identityInput?.text?.toString()?.trim()?.replace(" ", ""))
            }
            listener?.goToStep(1, data)
        } else {
            // Requires both fields and a cached user id. A null in any of them throws through the
            // non-null assertions.
            presenter?.submitAuthInfo(nameInput?.text?.toString()?.trim()!!,
                    identityInput?.text?.toString()?.trim()?.replace(" ", "")!!,
                    frontPhoto.toString(), reversePhoto.toString(), handsetPhoto.toString(),
                    UserSessionCache.instance.getUserInfo()?.result?.userId!!)
        }
    }

    override fun onDetach() {
        super.onDetach()
        // Cleared so the fragment keeps no reference to the activity. Later presenter callbacks
        // then skip navigation through the safe calls.
        listener = null
    }

    /**
     * Making a field editable also focuses it and empties its text. Making it read-only leaves the
     * text as it is.
     */
    private fun setEditable(editText: EditText, editable: Boolean) {
        editText.isFocusableInTouchMode = editable
        editText.isFocusable = editable
        if (editable) {
            editText.requestFocus()
            editText.setText("")
        }
    }

    override fun onAccountCreated() {
        // The username is cached under itself as the key. A personal-information query event is
        // then posted before the navigator ends the flow.
        CacheUtils.get(activity).put(UserSession.INSTANCE.username2, UserSession.INSTANCE.username2)
        EventBus.getDefault().post(CommonEvent(EventCode.CODE_QUERY_PERSONAL_INFORMATION))
        listener?.finishFlow()
    }

    override fun showToast(msg: String?) {
        // Null messages produce no toast.
        msg?.let { Toast.makeText(activity, it, Toast.LENGTH_SHORT).show() }
    }

    companion object {
        /**
         * Sets no arguments, so a caller that adds none leaves every field empty in initView.
         */
        fun newInstance(): AuthSecondNewFragment {
            return AuthSecondNewFragment()
        }
    }
}
