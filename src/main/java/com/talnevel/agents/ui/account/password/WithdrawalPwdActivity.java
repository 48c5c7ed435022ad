/*
 * Sets a first withdrawal password or changes an existing one. UserSession's hasWithdrawPwd flag
 * chooses the mode, with "0" meaning none is set yet. initViews creates the presenter and adapts
 * the title and rows to the flag, and initData routes the forget link and confirm button to
 * onClick. confirm() validates the three trimmed fields, encrypts them with
 * CipherHelper.encryptAes and calls modifyWithdrawPwd or setWithdrawPwd. The forget link requests
 * an SMS code. After that succeeds, WithdrawalForgetPwdActivity opens for a result, and this
 * screen closes when it returns RESULT_OK.
 */
package com.talnevel.agents.ui.account.password;

import android.content.Intent;
import android.text.Editable;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import kotlin.Pair;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import org.jetbrains.anko.internals.AnkoInternals;

import com.talnevel.agents.R;
import com.talnevel.agents.constant.UserSession;
import com.talnevel.agents.ui.base.UenBaseActivity;
import com.talnevel.agents.util.Validator;
import com.talnevel.agents.util.crypto.CipherHelper;

/**
 * 设置or修改提现密码
 */
public final class WithdrawalPwdActivity extends UenBaseActivity implements View.OnClickListener, WithdrawalPwdContract.View2 {

    /**
     * Holds no members; only its empty constructors are shown.
     */
    public static final Companion companion = new Companion(null);
    /**
     * Null until initViews runs. Every use is null-checked, so a missing presenter silently drops
     * the action.
     */
    private WithdrawalPwdContract.Presenter presenter;

    @Override
    protected int getLayoutId() {
        return R.layout.account_activity_withdrawal_pwd;
    }



    /**
     * No extras are read; the mode comes only from UserSession.
     */
    @Override
    public void parseIntent() {

    }

    @Override
    public void initViews() {
        // Passes this activity as both constructor arguments.
        this.presenter = new ForgetPwdPresenterImpl(this, this);
        TextView tvCenter = (TextView) findViewById(R.id.tvCenter);
        if (tvCenter != null) {
            // Exactly "0" gives the set title. Any other value, including null, gives the modify
            // title.
            tvCenter.setText(Intrinsics.areEqual(UserSession.INSTANCE.getHasWithdrawPwd(), "0") ? "设置提现密码" : "修改提现密码");
        }
        LinearLayout llWithdrawalCurrentPwd = (LinearLayout) findViewById(R.id.llWithdrawalCurrentPwd);
        if (llWithdrawalCurrentPwd != null) {
            // The current-password row and the forget row are hidden only when the flag is exactly
            // "0", because there is no existing password to enter or recover.
            llWithdrawalCurrentPwd.setVisibility(Intrinsics.areEqual(UserSession.INSTANCE.getHasWithdrawPwd(), "0") ? View.GONE : View.VISIBLE);
        }
        LinearLayout llWithdrawalForget = (LinearLayout) findViewById(R.id.llWithdrawalForget);
        if (llWithdrawalForget != null) {
            llWithdrawalForget.setVisibility(Intrinsics.areEqual(UserSession.INSTANCE.getHasWithdrawPwd(), "0") ? View.GONE : View.VISIBLE);
        }
    }

    @Override
    public void initData() {
        TextView tvWithdrawalForget = (TextView) findViewById(R.id.tvWithdrawalForget);
        if (tvWithdrawalForget != null) {
            tvWithdrawalForget.setOnClickListener(this);
        }
        Button btnWithdrawalConfirmPwd = (Button) findViewById(R.id.btnWithdrawalConfirmPwd);
        if (btnWithdrawalConfirmPwd != null) {
            btnWithdrawalConfirmPwd.setOnClickListener(this);
        }
    }



    @Override
    public void onClick(View v) {
        // The clicked view is compared with a fresh findViewById result for each button.
        if (Intrinsics.areEqual(v, (TextView) findViewById(R.id.tvWithdrawalForget))){
            // 发送验证码
            WithdrawalPwdContract.Presenter presenter = this.presenter;
            if ( presenter != null){
                // Sends the fixed type literal "100002" and the session's username2. The result
                // returns through onSendCodeSuccess.
                presenter.sendSmsCode("100002", UserSession.INSTANCE.getUsername2());
            }
        }
        else if (Intrinsics.areEqual(v,  (Button) findViewById(R.id.btnWithdrawalConfirmPwd))){
            // 确认
            confirm();
        }
    }

    /**
     * Reads and trims all three fields first. A field of only spaces becomes empty and fails the
     * blank checks.
     */
    private void confirm() {
        EditText etCurrentPwd = (EditText) findViewById(R.id.etWithdrawalCurrentPwd);
        Intrinsics.checkExpressionValueIsNotNull(etCurrentPwd, "etWithdrawalCurrentPwd");
        Editable text1 = etCurrentPwd.getText();
        Intrinsics.checkExpressionValueIsNotNull(text1, "text");
        String currentPwd = StringsKt.trim(text1).toString();
        EditText etNewPwd = (EditText) findViewById(R.id.etWithdrawalNewPwd);
        Intrinsics.checkExpressionValueIsNotNull(etNewPwd, "etWithdrawalNewPwd");
        Editable text2 = etNewPwd.getText();
        Intrinsics.checkExpressionValueIsNotNull(text2, "text");
        String newPwd = StringsKt.trim(text2).toString();
        EditText etConfirmPwd = (EditText) findViewById(R.id.etWithdrawalConfirmPwd);
        Intrinsics.checkExpressionValueIsNotNull(etConfirmPwd, "etWithdrawalConfirmPwd");
        Editable text3 = etConfirmPwd.getText();
        Intrinsics.checkExpressionValueIsNotNull(text3, "text");
        String confirmPwd = StringsKt.trim(text3).toString();
        // The current password is checked only in modify mode ("1"). For example, "12345" is
        // rejected for length, while "123456" or longer passes this step.
        if (Intrinsics.areEqual(UserSession.INSTANCE.getHasWithdrawPwd(), "1")) {
            if (StringsKt.isBlank(currentPwd) ){
                Toast toast = Toast.makeText(this, "当前密码不能为空", Toast.LENGTH_SHORT);
                toast.show();
                return;
            }
            else if ( currentPwd.length() < 6  ){
                Toast toast = Toast.makeText(this, "密码长度只能为6位", Toast.LENGTH_SHORT);
                toast.show();
                return;
            }
        }
        // Checks run in this order: new blank, confirm blank, new shorter than 6, then the
        // Validator patterns. The first failure shows its toast and nothing is sent.
        if (StringsKt.isBlank(newPwd)) {
            Toast toast = Toast.makeText(this, "新密码不能为空", Toast.LENGTH_SHORT);
            toast.show();
        } else if ( StringsKt.isBlank(confirmPwd)){
            Toast toast = Toast.makeText(this, "确认密码不能为空", Toast.LENGTH_SHORT);
            toast.show();
        }
        else if ( newPwd.length() < 6  ){
            Toast toast = Toast.makeText(this, "密码长度只能为6位", Toast.LENGTH_SHORT);
            toast.show();
        }
        else if (!Validator.INSTANCE.isSequentialDigits(newPwd) && !Validator.INSTANCE.isRepeatedSixDigits(newPwd)) {
            // The match check comes after the pattern check, so a weak new password reports "too
            // simple" even when the confirmation differs.
            if (!Intrinsics.areEqual(newPwd, confirmPwd)) {
                Toast toast = Toast.makeText(this, "新密码与确认密码不一致", Toast.LENGTH_SHORT);
                toast.show();
                return;
            }
            // Modify mode sends the encrypted current, new and confirm values. Set mode, below,
            // sends only new and confirm.
            if (Intrinsics.areEqual(UserSession.INSTANCE.getHasWithdrawPwd(), "1")) {
                WithdrawalPwdContract.Presenter modifyPresenter = this.presenter;
                if (modifyPresenter != null) {
                    String phone = UserSession.INSTANCE.getUsername2();
                    String userId = UserSession.INSTANCE.getUserId();
                    // A missing user id is sent as an empty string instead of null.
                    if (userId == null) {
                        userId = "";
                    }
                    // All values are encrypted with the same key literal before leaving the
                    // activity. The following check throws if encryptAes returns null.
                    String encryptedCurrent = CipherHelper.encryptAes(currentPwd, "AaBbCcDdEeFfGgHhIiJjKg==");
                    Intrinsics.checkExpressionValueIsNotNull(encryptedCurrent, "SymCiphers.encryptAES(currentPwd, SECRET_KEY)");
                    String encryptedNew = CipherHelper.encryptAes(newPwd, "AaBbCcDdEeFfGgHhIiJjKg==");
                    Intrinsics.checkExpressionValueIsNotNull(encryptedNew, "SymCiphers.encryptAES(newPwd, SECRET_KEY)");
                    String encryptedConfirm = CipherHelper.encryptAes(confirmPwd, "AaBbCcDdEeFfGgHhIiJjKg==");
                    Intrinsics.checkExpressionValueIsNotNull(encryptedConfirm, "SymCiphers.encryptAES(confirmPwd, SECRET_KEY)");
                    modifyPresenter.modifyWithdrawPwd(phone, userId, encryptedCurrent, encryptedNew, encryptedConfirm);
                    return;
                }
                // With no presenter the method ends without feedback.
                return;
            }
            // Reached when the flag is anything other than "1", including "0" and null.
            WithdrawalPwdContract.Presenter setPresenter = this.presenter;
            if (setPresenter != null) {
                String phone = UserSession.INSTANCE.getUsername2();
                String userId = UserSession.INSTANCE.getUserId();
                if (userId == null) {
                    userId = "";
                }
                String encryptedNew = CipherHelper.encryptAes(newPwd, "AaBbCcDdEeFfGgHhIiJjKg==");
                Intrinsics.checkExpressionValueIsNotNull(encryptedNew, "SymCiphers.encryptAES(newPwd, SECRET_KEY)");
                String encryptedConfirm = CipherHelper.encryptAes(confirmPwd, "AaBbCcDdEeFfGgHhIiJjKg==");
                Intrinsics.checkExpressionValueIsNotNull(encryptedConfirm, "SymCiphers.encryptAES(confirmPwd, SECRET_KEY)");
                setPresenter.setWithdrawPwd(phone, userId, encryptedNew, encryptedConfirm);
            }
        } else {
            showToast("密码设置过于简单,请重新设置");
        }
    }

    @Override
    public void showLoading() {
        // Passes null with flag 1 so the base helper's default is used for its first argument.
        UenBaseActivity.showLoadingDialog$default(this, null, 1, null);
    }

    @Override
    public void closeLoading() {
        dismissLoadingDialog();
    }

    /**
     * Null messages are dropped, so errors that arrive without text show no toast.
     */
    @Override
    public void showToast(String message) {
        if (message != null) {
            Toast toast = Toast.makeText(this, message, Toast.LENGTH_SHORT);
            toast.show();
        }
    }

    /**
     * Intentionally empty; retry needs no action on this screen.
     */
    @Override
    public void onRetry() {
    }

    @Override
    public void onSetPwdSuccess() {
        // Setting the flag to "1" makes the next visit open in modify mode and makes confirm take
        // the modify path.
        UserSession.INSTANCE.setHasWithdrawPwd("1");
        showToast("提现密码设置成功");
        finish();
    }

    @Override
    public void onModifyPwdSuccess() {
        // The flag stays "1" because a password already existed.
        showToast("提现密码修改成功");
        finish();
    }

    @Override
    public void onSendCodeSuccess() {
        Toast toast = Toast.makeText(this, "验证码发送成功", Toast.LENGTH_SHORT);
        toast.show();
        // Request code 0 must match the check in onActivityResult for this screen to close
        // afterwards.
        AnkoInternals.internalStartActivityForResult(this, WithdrawalForgetPwdActivity.class, 0, new Pair[0]);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK for request 0 closes this screen. Cancelling the reset screen leaves it
        // open.
        if (requestCode == 0 && resultCode == RESULT_OK) {
            finish();
        }
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
