/*
 * Runs the password reset in two button steps that share one click handler. The send-code button
 * asks the presenter for an SMS code. The confirm button validates the form, then submits the
 * code, the phone and the new password encrypted twice. The presenter answers through the View2
 * callbacks: onSendCodeSuccess starts a 60 second countdown that disables the send button, and
 * onRegisterSuccess closes the screen. onDestroy cancels the countdown so it stops updating the
 * button once the activity is gone.
 */
package com.talnevel.agents.ui.account.password;

import android.os.CountDownTimer;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.talnevel.agents.R;
import com.talnevel.agents.ui.base.UenBaseActivity;
import com.talnevel.agents.util.InputFormatter;
import com.talnevel.agents.util.Validator;
import com.talnevel.agents.util.crypto.CipherHelper;

/**
 * 忘记登录密码: the phone receives an SMS code, then the new login password is set with it.
 */
public final class ForgetPwdActivity extends UenBaseActivity implements View.OnClickListener, ForgetPwdContract.View2 {

    /** SMS type of the login-password reset code. */
    private static final String SMS_TYPE_RESET_PWD = "100004";
    /** The login screen encrypts the password with the same key. */
    private static final String SECRET_KEY = "YOUR_SECRET_KEY";

    private ForgetPwdContract.Presenter presenter;
    /**
     * Set only after a code has been sent; onDestroy cancels it when present.
     */
    private CountDownTimer countDownTimer;

    @Override
    protected int getLayoutId() {
        return R.layout.account_activity_forget_pwd;
    }

    @Override
    public void parseIntent() {
    }

    @Override
    public void initViews() {
        presenter = new ForgetPwdPresenter(this, this);
        ((TextView) findViewById(R.id.tvCenter)).setText("忘记密码");
        InputFormatter.INSTANCE.bindPhoneFormat((EditText) findViewById(R.id.etPhone));
    }

    @Override
    public void initData() {
        findViewById(R.id.btnSendCode).setOnClickListener(this);
        findViewById(R.id.btnConfirm).setOnClickListener(this);
    }

    private String inputOf(int id) {
        return ((EditText) findViewById(id)).getText().toString().trim();
    }

    @Override
    public void onClick(View v) {
        // Spaces are removed before validation and before sending, so an entry containing spaces
        // passes as long as the digits form a valid number. Both buttons require a valid phone
        // first.
        String phone = inputOf(R.id.etPhone).replace(" ", "");
        if (!Validator.INSTANCE.isMobileNumber(phone)) {
            showToast("请输入正确的手机号码");
            return;
        }
        if (v.getId() == R.id.btnSendCode) {
            presenter.sendSmsCode(SMS_TYPE_RESET_PWD, phone);
            return;
        }
        String smsCode = inputOf(R.id.etSendCode);
        String pwd = inputOf(R.id.etNewPwd);
        String confirmPwd = inputOf(R.id.etConfirmPwd);
        if (smsCode.isEmpty()) {
            showToast("验证码不能为空");
        } else if (pwd.length() < 6 || pwd.length() > 10) {
            showToast("请输入6~10位密码");
        } else if (!pwd.equals(confirmPwd)) {
            showToast("新密码与确认密码不一致");
        } else {
            // The password and its confirmation are each encrypted with SECRET_KEY, so no plain
            // text is passed to the presenter.
            presenter.register(smsCode, CipherHelper.encryptAes(pwd, SECRET_KEY),
                    CipherHelper.encryptAes(confirmPwd, SECRET_KEY), phone);
        }
    }

    @Override
    public void onSendCodeSuccess() {
        showToast("验证码发送成功");
        final Button sendButton = (Button) findViewById(R.id.btnSendCode);
        sendButton.setEnabled(false);
        countDownTimer = new CountDownTimer(60000L, 1000L) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Shows whole seconds left, rounded down: 45300 ms left shows 45秒.
                sendButton.setText(millisUntilFinished / 1000 + "秒");
            }

            @Override
            public void onFinish() {
                sendButton.setEnabled(true);
                sendButton.setText("重新获取");
            }
        }.start();
    }

    @Override
    public void onRegisterSuccess() {
        showToast("密码重置成功");
        finish();
    }

    @Override
    public void showLoading() {
        showLoadingDialog();
    }

    @Override
    public void closeLoading() {
        dismissLoadingDialog();
    }

    @Override
    public void showToast(String msg) {
        if (msg != null) {
            Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }
}
