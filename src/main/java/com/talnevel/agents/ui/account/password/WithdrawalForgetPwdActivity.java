/*
 * Resets the withdrawal password using an SMS code sent to the session phone from
 * UserSession.getUsername2. initViews creates ForgetPwdPresenterImpl and starts a 60-second
 * VerifyCodeTimer right away. The code button asks the presenter to send an SMS, and
 * onSendCodeSuccess restarts the timer. Submit checks the trimmed inputs locally, AES-encrypts
 * both password entries and calls resetPassword. The presenter reports success through onRetry,
 * which returns RESULT_OK. The timer reaches the activity only through a WeakReference, and
 * onDestroy cancels it.
 */
package com.talnevel.agents.ui.account.password;

import com.talnevel.agents.util.common.StringUtils;
import android.annotation.SuppressLint;
import android.os.CountDownTimer;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import com.talnevel.agents.R;
import com.talnevel.agents.constant.UserSession;
import com.talnevel.agents.ui.base.UenBaseActivity;
import com.talnevel.agents.util.Validator;
import com.talnevel.agents.util.common.BankCardUtils;
import com.talnevel.agents.util.crypto.CipherHelper;

import java.lang.ref.WeakReference;

/**
 * 忘记提现密码
 */
public final class WithdrawalForgetPwdActivity extends UenBaseActivity implements View.OnClickListener, WithdrawalPwdContract.View2 {
    /**
     * Created in initViews, so clicks before that see null and do nothing.
     */
    private WithdrawalPwdContract.Presenter presenter;
    /**
     * One timer is reused for the first countdown and for every resend.
     */
    private VerifyCodeTimer countDownTimer;

    @Override
    public void parseIntent() {
    }

    @Override
    @SuppressLint("SetTextI18n")
    public void initViews() {
        TextView titleText = findViewById(R.id.tvCenter);
        if (titleText != null) {
            titleText.setText("忘记密码");
        }
        presenter = new ForgetPwdPresenterImpl(this, this);

        TextView tvVerificationCodePhone = findViewById(R.id.tvVerificationCodePhone);
        if (tvVerificationCodePhone != null) {
            // Shows the masked session phone as the destination of the code.
            tvVerificationCodePhone.setText("验证码已发送至" + StringUtils.maskPhone(UserSession.INSTANCE.getUsername2()));
        }
        // Runs 60 000 ms in total and ticks every 1 000 ms. The countdown starts as soon as the
        // screen opens, on the assumption that a code has already been sent.
        countDownTimer = new VerifyCodeTimer(new WeakReference<>(this), 60 * 1000, 1000);
        if (countDownTimer != null) {
            countDownTimer.start();
        }
    }

    @Override
    public void initData() {
        Button btnGetVerificationCode = findViewById(R.id.btnVerificationCode);
        if (btnGetVerificationCode != null) {
            btnGetVerificationCode.setOnClickListener(this);
        }

        Button btnSubmit = findViewById(R.id.btnWithdrawalConfirmPwd);
        if (btnSubmit != null) {
            btnSubmit.setOnClickListener(this);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_withdrawal_forget_pwd;
    }

    @Override
    public void onClick(View v) {
        // Clicks are told apart by comparing the view with a fresh lookup of each button; for
        // Views, equals is identity.
        if (Intrinsics.areEqual(v, (Button) findViewById(R.id.btnVerificationCode))) {
            if (presenter != null) {
                presenter.sendSmsCode("100002", UserSession.INSTANCE.getUsername2());
            }
        } else if (Intrinsics.areEqual(v, (Button) findViewById(R.id.btnWithdrawalConfirmPwd))) {
            submitNewPassword();
        }
    }

    private void submitNewPassword() {
        String verifyCode = null;
        String newPwd = null;
        String confirmPwd = null;

        EditText verifyCodeEdit = findViewById(R.id.etVerificationCode);
        if (verifyCodeEdit != null) {
            verifyCode = StringsKt.trim(verifyCodeEdit.getText()).toString();
        }

        EditText newPwdEdit = findViewById(R.id.etWithdrawalNewPwd);
        if (newPwdEdit != null) {
            newPwd = StringsKt.trim(newPwdEdit.getText()).toString();
        }

        EditText confirmPwdEdit = findViewById(R.id.etWithdrawalConfirmPwd);
        if (confirmPwdEdit != null) {
            confirmPwd = StringsKt.trim(confirmPwdEdit.getText()).toString();
        }

        // Checks run in order and stop at the first failure: code, new password, confirmation,
        // length, weakness, then match.
        if (StringsKt.isBlank((CharSequence) verifyCode)) {
            Toast toast = Toast.makeText(this, "验证码不能为空", Toast.LENGTH_SHORT);
            toast.show();
            return;
        }
        if (StringsKt.isBlank((CharSequence) newPwd)) {
            Toast toast = Toast.makeText(this, "新密码不能为空", Toast.LENGTH_SHORT);
            toast.show();
            return;
        }
        if (StringsKt.isBlank((CharSequence) confirmPwd)) {
            Toast toast = Toast.makeText(this, "确认密码不能为空", Toast.LENGTH_SHORT);
            toast.show();
            return;
        }

        // Only too-short input is rejected here. For example, "12345" stops at this check, while a
        // longer input goes on.
        if (newPwd.length() < 6) {
            Toast toast = Toast.makeText(this, "密码长度只能为6位", Toast.LENGTH_SHORT);
            toast.show();
            return;
        }
        // Validator rejects repeated and sequential digit patterns, so a weak password is reported
        // before any mismatch with the confirmation.
        if (Validator.INSTANCE.isRepeatedSixDigits(newPwd) || Validator.INSTANCE.isSequentialDigits(newPwd)) {
            showToast("密码设置过于简单,请重新设置");
            return;
        }
        if (Intrinsics.areEqual(newPwd, confirmPwd)) {
            if (presenter != null) {
                String phoneNumber = UserSession.INSTANCE.getUsername2();
                String userId = UserSession.INSTANCE.getUserId();
                // A missing session user id is sent as an empty string instead of null.
                if (userId == null) {
                    userId = "";
                }
                // Both entries are encrypted separately, so the presenter receives two ciphertexts
                // as well as the plain code.
                String encryptPen = CipherHelper.encryptAes(newPwd, "REPLACE_WITH_AES_KEY");
                String encryptPen2 = CipherHelper.encryptAes(confirmPwd, "REPLACE_WITH_AES_KEY");
                presenter.resetPassword(phoneNumber, userId, verifyCode, encryptPen, encryptPen2);
            }
        } else {
            Toast toast = Toast.makeText(this, "新密码与确认密码不一致", Toast.LENGTH_SHORT);
            toast.show();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the timer so that no further ticks update the views of the destroyed activity.
        VerifyCodeTimer timer = countDownTimer;
        if (timer != null) {
            timer.cancel();
        }
    }

    @Override
    public void onModifyPwdSuccess() {
    }

    /**
     * This callback is the success path of resetPassword: it confirms with a toast, sets RESULT_OK
     * and closes the screen.
     */
    @Override
    public void onRetry() {
        showToast("忘现密码设置成功");
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void onSendCodeSuccess() {
        Toast toast = Toast.makeText(this, "验证码发送成功", Toast.LENGTH_SHORT);
        toast.show();
        if (countDownTimer != null) {
            // CountDownTimer.start measures the end time from now, so each successful send gives a
            // full 60 seconds again.
            countDownTimer.start();
        }
    }

    @Override
    public void onSetPwdSuccess() {

    }

    @Override
    public void showLoading() {
        UenBaseActivity.showLoadingDialog$default(this, null, 1, null);
    }

    @Override
    public void closeLoading() {
        dismissLoadingDialog();
    }

    @Override
    public void showToast(String str) {
        if (str != null) {
            Toast.makeText(this, str, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Drives the code button: it stays unclickable with a seconds label while counting, and
     * becomes clickable again afterwards.
     */
    public final class VerifyCodeTimer extends CountDownTimer {
        private final WeakReference<WithdrawalForgetPwdActivity> activityRef;

        public VerifyCodeTimer(WeakReference<WithdrawalForgetPwdActivity> activity, long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
            activityRef = activity;
        }

        @Override
        public void onFinish() {
            // Once the activity has been collected, the reference is empty and the button is not
            // touched.
            WithdrawalForgetPwdActivity it = activityRef.get();
            if (it != null) {
                Button btnVerificationCode = it.findViewById(R.id.btnVerificationCode);
                if (btnVerificationCode != null) {
                    btnVerificationCode.setClickable(true);
                }
                Button btnVerificationCode2 = it.findViewById(R.id.btnVerificationCode);
                if (btnVerificationCode2 != null) {
                    // Changes the label to a re-send prompt in the accent colour once the
                    // countdown ends.
                    btnVerificationCode2.setText("重新获取");
                }
                Button btnVerificationCode3 = it.findViewById(R.id.btnVerificationCode);
                if (btnVerificationCode3 != null) {
                    btnVerificationCode3.setTextColor(ContextCompat.getColor(it, R.color.colorAccent));
                }
            }
        }

        @SuppressLint("SetTextI18n")
        @Override
        public void onTick(long millisUntilFinished) {
            WithdrawalForgetPwdActivity it = activityRef.get();
            if (it != null) {
                Button btnVerificationCode = it.findViewById(R.id.btnVerificationCode);
                if (btnVerificationCode != null) {
                    // Disables the button on every tick, so taps during the countdown send no new
                    // code.
                    btnVerificationCode.setClickable(false);
                }
                Button btnVerificationCode2 = it.findViewById(R.id.btnVerificationCode);
                if (btnVerificationCode2 != null) {
                    // Shows whole seconds by integer division; for example, 45 300 ms left shows
                    // "45秒".
                    btnVerificationCode2.setText((millisUntilFinished / 1000) + "秒");
                }
                Button btnVerificationCode3 = it.findViewById(R.id.btnVerificationCode);
                if (btnVerificationCode3 != null) {
                    // An ARGB colour with full opacity, making the button grey while it counts.
                    btnVerificationCode3.setTextColor(0xFFC5C5CB);
                }
            }
        }
    }
}
