/*
 * Shows a registration step where the user reviews the name, ID card number and expiry date passed
 * in through fragment arguments, and checks the edited values before moving on. loadArguments
 * copies the arguments into fields, initView puts them into the edit fields, and validateAndSubmit
 * reads them back and checks them when the next-step button is tapped. The hosting activity must
 * implement RegisterNavigator: onAttach enforces this, and onResumeLazy reports this page to it as
 * step 2.
 */
package com.talnevel.agents.ui.main.home.register

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast
import com.talnevel.agents.R
import com.talnevel.agents.ui.base.UenBaseFragment
import com.talnevel.agents.ui.business.money.register.register.RegisterNavigator
import com.talnevel.agents.util.common.StringUtils
import com.talnevel.agents.util.Validator

class ShopAuthVerifyInfoFragment: UenBaseFragment(), View.OnClickListener, ShopInfoContract.ShopInfoView {
    /**
     * These hold the values from the arguments bundle; validateAndSubmit replaces the first three
     * with the trimmed text from the edit fields.
     */
    private var realName: String? = null
    private var idCardNumber: String? = null
    private var authPic1: String? = null
    private var authPic2: String? = null
    private var authPic3: String? = null
    private var expiryDate: String? = null

    private var verifyPresenter: ShopInfoPresenter? = null
    /**
     * Set in onAttach from the hosting context; the re-upload click does nothing while this is
     * null.
     */
    private var pageListener: RegisterNavigator? = null

    override fun onCreateViewLazy(savedInstanceState: Bundle?) {
        super.onCreateViewLazy(savedInstanceState)
        setContentView(
            inflater.inflate(
                com.talnevel.agents.R.layout.fragment_shop_auth_verify_info,
                null
            )
        )
        loadArguments()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        initView()
    }

    private fun initView() {
        // Both views use this fragment as their listener, and onClick tells them apart by
        // comparing against fresh lookups of the same ids.
        view?.findViewById<Button>(R.id.btnAuthVerifyNextStep)?.setOnClickListener(this)
        view?.findViewById<TextView>(R.id.tvAuthOcrAgain)?.setOnClickListener(this)

        verifyPresenter = ShopInfoPresenter(this, this)

        // A null field leaves the edit text empty, since setText treats null as empty.
        view?.findViewById<EditText>(R.id.etAuthSecondRealName)?.setText(this.realName)
        view?.findViewById<EditText>(R.id.etAuthSecondCardNum)?.setText(this.idCardNumber)
        view?.findViewById<EditText>(R.id.etAuthSecondExpiryDate)?.setText(this.expiryDate)
    }

    private fun loadArguments() {
        val bundle = arguments
        // With no arguments bundle every field stays null; newInstance sets none, so the caller
        // must add arguments for the fields to be prefilled.
        bundle?.let {
            realName = it.getString("name")
            idCardNumber = it.getString("id_card")
            expiryDate = it.getString("expiry_date")
            authPic1 = it.getString("auth_pic_1")
            authPic2 = it.getString("auth_pic_2")
            authPic3 = it.getString("auth_pic_3")
        }
    }

    override fun onClick(v: View?) {
        if (v == view?.findViewById<Button>(R.id.btnAuthVerifyNextStep)) {
            // 提交
            validateAndSubmit()
        } else if (v == view?.findViewById<TextView>(R.id.tvAuthOcrAgain)) {
            // 重新上传
            if (pageListener == null)
                return

            // Goes back through the activity's back handling, leaving this page for the previous
            // one.
            activity?.onBackPressed()
        }
    }

    /**
     * 校验输入的身份信息
     */
    private fun validateAndSubmit() {
        val realNameView = view?.findViewById<EditText>(R.id.etAuthSecondRealName)
        realName = realNameView?.text?.toString()?.trim()

        val idCardView = view?.findViewById<EditText>(R.id.etAuthSecondCardNum)
        // Every space is removed, not only those at the ends, so a number typed in groups
        // separated by spaces is measured without them.
        idCardNumber = idCardView?.text?.toString()?.trim()?.replace(" ", "")

        val expiryView = view?.findViewById<EditText>(R.id.etAuthSecondExpiryDate)
        expiryDate = expiryView?.text?.toString()?.trim()

        if (realName.isNullOrEmpty()) {
            Toast.makeText(activity, "姓名不能为空", Toast.LENGTH_SHORT).show()
            return
        }

        if (idCardNumber.isNullOrEmpty()) {
            Toast.makeText(activity, "身份证不能为空", Toast.LENGTH_SHORT).show()
            return
        }

        // Only the length is checked: any 18 characters pass, while 17 or 19 are rejected.
        if (idCardNumber?.length != 18) {
            Toast.makeText(activity, "身份证输入有误", Toast.LENGTH_SHORT).show()
            return
        }

        if (StringUtils.isEmpty(expiryDate)) {
            showToast("请填写身份证有效期！")
            return
        }

        if (!StringUtils.isEmpty(expiryDate)) {
            // A value that is not in date-range form is rejected at once, and a long-term value
            // skips the remaining checks; otherwise a checkLicenseDates result of 0, 1 or 2 stops
            // with its own toast, and any other result passes.
            if (Validator.isDateRange(expiryDate!!)) {
                if (!Validator.isLongTermDate(expiryDate!!)) {
                    if (Validator.checkLicenseDates(expiryDate!!) == 0) {
                        showToast("身份证有效期有误,请核实！")
                        return
                    } else if (Validator.checkLicenseDates(expiryDate!!) == 1) {
                        showToast("身份证已过期,请核实！")
                        return
                    } else if (Validator.checkLicenseDates(expiryDate!!) == 2) {
                        showToast("身份证有效期区间有误,请核实！")
                        return
                    }
                }
            } else {
                showToast("请填写正确的身份证有效期！")
                return
            }
        }
    }

    override fun showToast(msg: String?) {
        msg?.let {
            Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show()
        }
    }

    override fun showLoading() {
        showLoadingDialog()
    }

    override fun closeLoading() {
        dismissLoadingDialog()
    }

    /**
     * Any context that is not a RegisterNavigator makes the attach fail, and a null context throws
     * from the !! before the message is built.
     */
    override fun onAttach(context: Context?) {
        super.onAttach(context)
        if (context is RegisterNavigator) {
            this.pageListener = context
        } else {
            throw RuntimeException("${context!!} must implement OnFragmentPageListener")
        }
    }

    override fun onResumeLazy() {
        super.onResumeLazy()
        // Runs on each lazy resume, so the navigator's step indicator matches this page when the
        // user returns to it.
        this.pageListener?.showStep(2)
    }

    companion object {
        fun newInstance(): ShopAuthVerifyInfoFragment {
            val fragment: ShopAuthVerifyInfoFragment = ShopAuthVerifyInfoFragment()
            return fragment
        }
    }

}
