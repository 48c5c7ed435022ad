/*
 * Runs a withdrawal screen. It asks the presenter for the account's withdrawable balance, limits
 * and bank card. It checks the amount typed on the number pad against those values, then asks for
 * a pre-withdrawal quote. After the user enters a password in a dialog, it submits the payment.
 * Fields carry state between these steps: showWithdrawal fills the balance, limits and account
 * flags that the complete-listener reads, and showCashPre stores the appPayId that the confirm
 * button sends with pay; the result screen started with request code 0 triggers a reload when it
 * returns RESULT_OK.
 */
package com.talnevel.agents.ui.business.service.balance.withdraw

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.support.v7.app.AlertDialog
import android.support.v7.widget.AppCompatCheckBox
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import com.talnevel.agents.R
import com.talnevel.agents.constant.ServerConfig
import com.talnevel.agents.constant.UserSession
import com.talnevel.agents.entity.response.WithdrawCashPreResponse
import com.talnevel.agents.entity.response.WithdrawalResponse
import com.talnevel.agents.ui.account.password.WithdrawalPwdActivity
import com.talnevel.agents.ui.base.UenBaseActivity
import com.talnevel.agents.ui.business.wallet.daybook.DayBookActivity
import com.talnevel.agents.ui.webview.CommonWebActivity
import com.talnevel.agents.util.MoneyFormatter
import com.talnevel.agents.util.crypto.CipherHelper
import com.talnevel.agents.util.common.BankCardUtils
import com.talnevel.agents.util.ui.hide
import com.talnevel.agents.util.ui.inflateLayout
import com.talnevel.agents.util.ui.show
import com.talnevel.agents.util.ui.showNewBankCardImg
import com.talnevel.agents.widget.CircleImageView
import com.talnevel.agents.widget.MyNumPan
import org.jetbrains.anko.alert

/**
 * Acts as the View2 for WithdrawPresenter and as the single click listener for the header icon,
 * the text links and the dialog's close and confirm views; onClick tells them apart by comparing
 * the clicked view with each in turn.
 */
class WithdrawActivity : UenBaseActivity(), View.OnClickListener, WithdrawContract.View2 {

    companion object {

    }

    private var presenter: WithdrawPresenter? = null
    /**
     * Withdrawable amount as a string from the last showWithdrawal; while it is null or blank, the
     * amount checks treat the account as having nothing to withdraw.
     */
    private var balance: String? = null
    /**
     * pwdDialogView, dialogBuilder and dialog are built on the first showCashPre and then reused,
     * so the password dialog is inflated and bound only once.
     */
    private var pwdDialogView: View? = null
    private var dialogBuilder: AlertDialog.Builder? = null
    private var dialog: AlertDialog? = null
    private var tvDialogClose: TextView? = null
    private var tvDialogNetAmount: TextView? = null
    private var tvDialogWithdrawalAmount: TextView? = null
    private var tvDialogSingleHandlingCharge: TextView? = null
    private var rlDialogPointsDeducted: RelativeLayout? = null
    private var tvDialogPointsDeducted: TextView? = null
    private var rlDialogAmountDeducted: RelativeLayout? = null
    private var tvDialogAmountDeducted: TextView? = null
    private var tvDialogNetAmount2: TextView? = null
    private var etDialogWithdrawPwd: EditText? = null
    private var btnDialogConfirm: Button? = null
    /**
     * Per-withdrawal limits from showWithdrawal; while either is null or blank, the
     * complete-listener stops silently before the range check and the request.
     */
    private var maxWithdrawAmount: String? = null
    private var minWithdrawAmount: String? = null
    /**
     * Organisation fields start empty and are replaced in parseIntent; a missing extra also leaves
     * them empty.
     */
    private var orgId: String? = ""
    private var orgNo: String? = ""
    private var orgName: String? = ""
    private var relationType: String? = ""
    /**
     * Id from the latest pre-withdrawal response, sent with pay; it stays empty until a quote
     * arrives.
     */
    private var appPayId: String? = ""
    /**
     * Copied from showWithdrawal: accountType "0" shows the instructions link and drops the tax
     * lines, and together with invokeStatus "0" it blocks submission and shows invokeRemark.
     */
    private var accountType: String? = ""
    private var invokeRemark: String? = ""
    private var corpRemarks: String? = ""
    private var invokeStatus: String? = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            setStatusBarTinted(false)
        }
        super.onCreate(savedInstanceState)
        setStatusBarMode(false)
    }

    override fun getLayoutId() = R.layout.service_activity_withdraw

    override fun parseIntent() {
        intent?.apply {
            // Each extra falls back to an empty string, so later uses never get null from a
            // missing key.
            orgId = getStringExtra("orgId") ?: ""
            orgNo = getStringExtra("orgNo") ?: ""
            orgName = getStringExtra("orgName") ?: ""
            relationType = getStringExtra("relationType") ?: ""
        }
    }

    override fun initViews() {
        findViewById<TextView>(R.id.tvCenter)?.text = "提现"
        findViewById<ImageView>(R.id.ivRight)?.setImageResource(R.drawable.withdraw_account_details)
        // Ties the on-screen number pad to the amount field; the pad's complete key fires the
        // listener set in initData.
        findViewById<MyNumPan>(R.id.numWithdrawal)?.bindEditText(findViewById<EditText>(R.id.etWithdrawalAmount))
        presenter = WithdrawPresenter(this, this)
        // fetchWithdrawInfo sends orgId and relationType, so parseIntent needs to have filled them
        // before initViews for the query to carry them.
        fetchWithdrawInfo()
    }

    private fun fetchWithdrawInfo() {
        // Also called from onActivityResult to refresh the figures after a successful result
        // screen.
        presenter?.withdraw(orgId?: "", relationType?: "")
    }

    override fun initData() {
        findViewById<ImageView>(R.id.ivRight)?.setOnClickListener(this)
        findViewById<TextView>(R.id.tvWithdrawInstructions)?.setOnClickListener(this)
        findViewById<TextView>(R.id.tvAllWithdrawal)?.setOnClickListener(this)
        findViewById<TextView>(R.id.tvWithdrawalAgreement)?.setOnClickListener(this)
        // The complete key runs the checks in order and stops at the first failure: agreement
        // ticked, account not blocked, positive balance, positive amount, amount within balance,
        // limits loaded, then min and max. Example: with balance 500, min 10 and max 300, typing
        // 350 passes the balance check but fails the max check.
        findViewById<MyNumPan>(R.id.numWithdrawal)?.setOnCompleteListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                val cbWithdrawalAgreement = findViewById<AppCompatCheckBox>(R.id.cbWithdrawalAgreement)
                // If the layout has no agreement checkbox, this check is skipped.
                if (cbWithdrawalAgreement != null) {
                    if (!cbWithdrawalAgreement.isChecked) {
                        Toast.makeText(this@WithdrawActivity, "请先阅读并同意提现协议", Toast.LENGTH_SHORT).show()
                        return
                    }
                }
                // Blocks only when both flags are "0"; showNotice shows invokeRemark and shows
                // nothing if it is null.
                if (accountType == "0" && invokeStatus == "0") {
                    showNotice(invokeRemark)
                    return
                }
                if (balance.isNullOrBlank() || balance!!.toDouble() <= 0.0) {
                    Toast.makeText(this@WithdrawActivity, "可提金额不足", Toast.LENGTH_SHORT).show()
                    return
                }
                val amountStr = findViewById<EditText>(R.id.etWithdrawalAmount).text.toString().trim()
                if (amountStr.isNullOrBlank() || amountStr.toDouble() <= 0.0) {
                    Toast.makeText(this@WithdrawActivity, "请输入提现金额", Toast.LENGTH_SHORT).show()
                    return
                }
                // The values are compared as Double, so "100.00" against a balance of "100" counts
                // as equal and passes.
                if (amountStr.toDouble() > balance!!.toDouble()){
                    Toast.makeText(this@WithdrawActivity, "可提金额不足", Toast.LENGTH_SHORT).show()
                    return
                }
                if (minWithdrawAmount.isNullOrBlank() || maxWithdrawAmount.isNullOrBlank()) {
                    return
                }
                if (amountStr.toDouble() < minWithdrawAmount!!.toDouble()) {
                    Toast.makeText(this@WithdrawActivity, "提现金额小于单笔最低金额", Toast.LENGTH_SHORT).show()
                    return
                }
                if (amountStr.toDouble() > maxWithdrawAmount!!.toDouble()) {
                    Toast.makeText(this@WithdrawActivity, "提现金额大于单笔最高金额", Toast.LENGTH_SHORT).show()
                    return
                }
                // The pre-withdrawal request needs a withdraw password to be set ("1"); otherwise
                // an alert offers to open WithdrawalPwdActivity.
                if (UserSession.hasWithdrawPwd == "1") {
                    // Sends the trimmed text as typed, not a reformatted number.
                    presenter?.preWithdraw(orgId?: "", findViewById<EditText>(R.id.etWithdrawalAmount).text.toString().trim(), relationType?: "")
                } else {
                    this@WithdrawActivity.alert {
                        title = "提示"
                        message = "请先设置提现交易密码"
                        positiveButton("前往设置") {
                            it.dismiss()
                            org.jetbrains.anko.internals.AnkoInternals.internalStartActivity(this@WithdrawActivity, WithdrawalPwdActivity::class.java)
                        }
                        negativeButton("暂不设置") {
                            it.dismiss()
                        }
                    }.show()
                }
            }
        })
    }

    override fun showLoading() {
        showLoadingDialog()
    }

    override fun closeLoading() {
        dismissLoadingDialog()
    }

    @SuppressLint("SetTextI18n")
    override fun showWithdrawal(response: WithdrawalResponse?) {
        if (response == null) {
            return
        }
        // Stores the values that later checks and dialogs read; a null response leaves all of them
        // unchanged.
        balance = response.balance
        minWithdrawAmount = response.minWithdrawAmount
        maxWithdrawAmount = response.maxWithdrawAmount
        corpRemarks = response.corpRemarks
        accountType = response.accountType
        invokeRemark = response.invokeRemark
        invokeStatus = response.invokeStatus
        // 账户余额
        findViewById<TextView>(R.id.tvAmountAccount)?.text = "¥${MoneyFormatter.formatAmount(response.totalAmount.toDouble())}"
        // 可提现金额
        findViewById<TextView>(R.id.tvWithdrawalAmount)?.text = "¥${MoneyFormatter.formatAmount(response.balance.toDouble())}"
        // 银行名称
        findViewById<TextView>(R.id.tvBankName)?.text = response.bankName
        // 银行卡号
        findViewById<TextView>(R.id.tvBankCardNo)?.text = BankCardUtils.formatCardNumber(response.bankCardNo)
        // 银行图标
        findViewById<CircleImageView>(R.id.ivBankImage)?.showNewBankCardImg("WithdrawActivity", response.bankImage)
        // 卡类型（10 储蓄卡，11 贷记卡）
        response.cardType?.apply {
            // Card codes other than "10" and "11" clear the label; a null cardType leaves the
            // previous text.
            findViewById<TextView>(R.id.tvCardType)?.text = when(this) {
                "10" -> "储蓄卡"
                "11" -> "贷记卡"
                else -> ""
            }
        }
        // The instructions link is visible only for account type "0"; its dialog shows
        // corpRemarks.
        if (response.accountType == "0") {
            findViewById<TextView>(R.id.tvWithdrawInstructions)?.show()
        } else {
            findViewById<TextView>(R.id.tvWithdrawInstructions)?.hide()
        }
        // 提现说明
        findViewById<TextView>(R.id.tvExplainWithdraw)?.text = "" +
                "提现入账时间：T+1工作日到账\n" +
                "提现单笔手续费：${response.txFee}元\n" +
                "提现金额：单笔最低${response.minWithdrawAmount}元,最高${response.maxWithdrawAmount}元,每日最多提现${response.maxWithdrawCount}笔" +
                "${if (response.accountType == "0") "" else "\n提现时需以${response.taxRate}的扣税点进行扣税" }"
    }

    /**
     * Opens ResultsActivity with request code 0 and passes the amount still in the field, the
     * message and the result flag.
     */
    override fun showPayResult(result: Boolean, payId: String?, message: String?) {
        org.jetbrains.anko.internals.AnkoInternals.internalStartActivityForResult(
                this,
                ResultsActivity::class.java,
                0,
                "amount" to findViewById<EditText>(R.id.etWithdrawalAmount).text.toString().trim(),
                "context" to message,
                "results" to result
        )
    }

    override fun onResume() {
        super.onResume()
        // Clearing the field here empties the amount whenever the screen comes back, including
        // after the result screen closes.
        findViewById<EditText>(R.id.etWithdrawalAmount)?.setText("")
    }

    override fun onClick(v: View?) {
        when (v) {
            // The dialog views stay null until showCashPre first builds the dialog, so a real
            // clicked view cannot match these branches before then.
            tvDialogClose -> {
                // 关闭弹窗
                dialog?.dismiss()
            }
            findViewById<TextView>(R.id.tvWithdrawalAgreement) -> {
                // 提现协议
                org.jetbrains.anko.internals.AnkoInternals.internalStartActivity(this, CommonWebActivity::class.java, "url" to ServerConfig.hostUrl + "wfbs/common/agreement.html")
            }
            btnDialogConfirm -> {
                // 提现密码
                val withdrawPwd = etDialogWithdrawPwd!!.text.toString().trim()
                if (withdrawPwd.isBlank()) {
                    Toast.makeText(this, "请输入密码", Toast.LENGTH_SHORT).show()
                    return
                }
                // Passwords shorter than six characters are rejected; longer ones pass.
                if (withdrawPwd.length < 6) {
                    Toast.makeText(this, "密码输入不能小于6位数", Toast.LENGTH_SHORT).show()
                    return
                }
                // The dialog is dismissed before pay is sent; showing it again goes through
                // showCashPre, which clears the password field.
                dialog?.dismiss()
                val orgId = orgId
                if (orgId != null) {
                    // CipherHelper AES-encrypts the password with the key string given here, and
                    // only the encrypted value reaches the presenter.
                    val encryptedPwd = CipherHelper.encryptAes(withdrawPwd, "AaBbCcDdEeFfGgHhIiJjKg==")
                    // 提现金额
                    val cashAmount = findViewById<EditText>(R.id.etWithdrawalAmount).text.toString().trim()
                    // The amount is read again from the field at confirm time, and appPayId comes
                    // from the last showCashPre.
                    presenter?.pay(orgId, encryptedPwd, cashAmount, appPayId?: "", relationType?: "")
                }
            }
            // orgNo is passed under the key "orgNumber".
            findViewById<ImageView>(R.id.ivRight) -> {
                // 提现明细
                org.jetbrains.anko.internals.AnkoInternals.internalStartActivity(this, DayBookActivity::class.java,
                        "orgId" to orgId,
                        "orgName" to orgName,
                        "orgNumber" to orgNo,
                        "relationType" to relationType
                )
            }
            findViewById<TextView>(R.id.tvWithdrawInstructions)->{
                // 提现说明
                corpRemarks?.let {remarks->
                    alert {
                        title = "提现说明"
                        message = remarks
                        positiveButton("知道了") {
                            it.dismiss()
                        }
                    }.show()
                }
            }
            findViewById<TextView>(R.id.tvAllWithdrawal)->{
                // 全部提现
                if (balance.isNullOrBlank() || balance!!.toDouble() <= 0.0) {
                    Toast.makeText(this, "可提金额不足", Toast.LENGTH_SHORT).show()
                } else {
                    // Puts the raw balance string into the field, so the amount equals the balance
                    // exactly and passes the balance check.
                    findViewById<EditText>(R.id.etWithdrawalAmount)?.setText(balance)
                }

            }
        }
    }

    /**
     * Looks up the dialog's views and routes the close and confirm clicks to onClick; it runs once
     * for the inflated view, before any dialog field is used.
     */
    private fun bindDialogViews(dialogView: View?) {
        tvDialogClose = dialogView?.findViewById(R.id.tvDialogClose)
        tvDialogNetAmount = dialogView?.findViewById(R.id.tvDialogNetAmount)
        tvDialogWithdrawalAmount = dialogView?.findViewById(R.id.tvDialogWithdrawalAmount)
        tvDialogSingleHandlingCharge = dialogView?.findViewById(R.id.tvDialogSingleHandlingCharge)
        rlDialogPointsDeducted = dialogView?.findViewById(R.id.rlDialogPointsDeducted)
        tvDialogPointsDeducted = dialogView?.findViewById(R.id.tvDialogPointsDeducted)
        rlDialogAmountDeducted = dialogView?.findViewById(R.id.rlDialogAmountDeducted)
        tvDialogAmountDeducted = dialogView?.findViewById(R.id.tvDialogAmountDeducted)
        tvDialogNetAmount2 = dialogView?.findViewById(R.id.tvDialogNetAmount2)
        etDialogWithdrawPwd = dialogView?.findViewById(R.id.etDialogWithdrawPwd)
        btnDialogConfirm = dialogView?.findViewById(R.id.btnDialogConfirm)

        // 点击事件
        tvDialogClose?.setOnClickListener(this)
        btnDialogConfirm?.setOnClickListener(this)
    }

    @SuppressLint("SetTextI18n")
    override fun showCashPre(response: WithdrawCashPreResponse?) {
        if (response == null) {
            return
        }
        // The view and builder are created once; the dialog is created from the builder only the
        // first time, and later quotes reuse it.
        if (dialogBuilder == null) {
            pwdDialogView = inflateLayout(R.layout.widget_withdraw_pwd)
            bindDialogViews(pwdDialogView)
            dialogBuilder = AlertDialog.Builder(this, R.style.dialog_soft_input)
                    .setView(pwdDialogView)
        }
        if (dialog == null) {
            dialog = dialogBuilder?.create()
        }
        val dialog = dialog
        if (dialog == null) {
            this.dialog?.hide()
        } else {
            // Clears any password left from an earlier attempt before the dialog is shown.
            etDialogWithdrawPwd?.setText("")
            dialog.show()
        }
        // 实际提现金额
        tvDialogNetAmount?.text = "¥${MoneyFormatter.formatRoundUp(response.realWithdrawAmount)}"
        // 提现金额
        tvDialogWithdrawalAmount?.text = "¥${MoneyFormatter.formatRoundUp(response.withdrawAmount)}"
        // The same net amount appears in two places in the dialog.
        tvDialogNetAmount2?.text = "¥${MoneyFormatter.formatRoundUp(response.realWithdrawAmount)}"
        // 单笔手续费
        tvDialogSingleHandlingCharge?.text = "${response.txFee}元"
        // Account type "0" hides both tax rows, matching the tax sentence left out of the
        // instructions in showWithdrawal.
        if (response.accountType == "0") {
            rlDialogPointsDeducted?.hide()
            rlDialogAmountDeducted?.hide()
        } else {
            rlDialogPointsDeducted?.show()
            rlDialogAmountDeducted?.show()
            tvDialogPointsDeducted?.text = response.taxRate
            tvDialogAmountDeducted?.text = "¥${MoneyFormatter.formatRoundUp(response.taxFee)}"
        }
        // Saved for the confirm button's pay call; each new quote replaces it.
        appPayId = response.appPayId
    }

    /**
     * A null notice shows nothing.
     */
    fun showNotice(notice: String?) {
        notice?.also {
            alert {
                title = "注意"
                message = it
                positiveButton("确定") { t -> t.dismiss() }
            }.show()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Request code 0 matches the one used in showPayResult; only RESULT_OK reloads the
        // withdrawal info.
        if (requestCode == 0 && resultCode == Activity.RESULT_OK) {
            fetchWithdrawInfo()
        }
    }

    /**
     * Null messages are ignored.
     */
    override fun showToast(info: String?) {
        info?.also {
            Toast.makeText(this, it, Toast.LENGTH_SHORT).show()
        }
    }
}
