/*
 * Resets a payment password. Tapping the obtain-code text shows a sent notice and starts a
 * 60-second countdown that keeps that text disabled, and the confirm button validates the code and
 * the two password fields. The countdown is an ObtainCodeTimer that reaches the activity only
 * through a weak reference and is cancelled in onDestroy. Validation reports the first problem it
 * finds through a toast.
 */
package com.talnevel.agents.ui.account.password;

import com.talnevel.agents.util.common.StringUtils;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.support.design.widget.Snackbar;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import com.talnevel.agents.R;
import com.talnevel.agents.ui.base.UenBaseActivity;
import com.talnevel.agents.util.common.BankCardUtils;

import java.lang.ref.WeakReference;

public final class ForgetPayPwdActivity extends UenBaseActivity implements View.OnClickListener {

    /**
     * Holds the most recently started countdown; it stays null until the first send, and onDestroy
     * cancels it.
     */
    private ObtainCodeTimer countDownTimer;

    @Override
    protected int getLayoutId() {
        return R.layout.account_act_forget_pay_pwd;
    }

    /**
     * Sets the title text in the shared header view when the layout provides one.
     */
    @Override
    public void parseIntent() {
        TextView tvCenter = (TextView) findViewById(R.id.tvCenter);
        if (tvCenter != null) {
            tvCenter.setText("忘记支付密码");
        }
    }

    @Override
    @SuppressLint("SetTextI18n")
    public void initViews() {
        String phone = "00000000000";
        TextView tvPhone = (TextView) findViewById(R.id.tvPhone);
        if (tvPhone != null) {
            tvPhone.setText("验证码已发送至" + StringUtils.maskPhone(phone));
        }
    }

    @Override
    public void initData() {
        TextView tvObtainCode = (TextView) findViewById(R.id.tvObtainCode);
        if (tvObtainCode != null) {
            tvObtainCode.setOnClickListener(this);
        }
        Button btnConfirm = (Button) findViewById(R.id.btnConfirm);
        if (btnConfirm != null) {
            btnConfirm.setOnClickListener(this);
        }
    }

    @Override
    protected void onDestroy() {
        // Cancelling stops further onTick and onFinish callbacks from this timer.
        super.onDestroy();
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    @Override
    public void onClick(View v) {
        if (Intrinsics.areEqual(v, (TextView) findViewById(R.id.tvObtainCode))) {
            sendVerificationCode();
        } else if (Intrinsics.areEqual(v, (Button) findViewById(R.id.btnConfirm))) {
            confirm();
        }
    }

    /**
     * Checks run in order and stop at the first failure: empty code, empty new password, empty
     * confirmation, then each password must be exactly 6 characters after trimming, and the two
     * must match. When all checks pass the method returns without doing anything more.
     */
    private void confirm() {
        // Each field is trimmed first, so leading or trailing spaces count toward neither
        // emptiness nor the 6-character length; for example, " 123456 " passes as 123456.
        String code = StringsKt.trim(((EditText) findViewById(R.id.etVerificationCode)).getText().toString()).toString();
        String newPwd = StringsKt.trim(((EditText) findViewById(R.id.etNewPwd)).getText().toString()).toString();
        String confirmPwd = StringsKt.trim(((EditText) findViewById(R.id.etConfirmPwd)).getText().toString()).toString();
        if (StringsKt.isBlank((CharSequence) code)) {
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
        // Length is counted in characters of the trimmed text, so "12345" and "1234567" both fail
        // here.
        if (newPwd.length() != 6) {
            Toast toast = Toast.makeText(this, "请输入6位新密码", Toast.LENGTH_SHORT);
            toast.show();
            return;
        }
        if (confirmPwd.length() != 6) {
            Toast toast = Toast.makeText(this, "请输入6位确认密码", Toast.LENGTH_SHORT);
            toast.show();
            return;
        }
        // Reached only when both are six characters, so a failure here means the same length but
        // different content.
        if (!newPwd.equals(confirmPwd)) {
            Toast toast = Toast.makeText(this, "新密码与确认密码不一致", Toast.LENGTH_SHORT);
            toast.show();
            return;
        }
    }

    private void sendVerificationCode() {
        // The snackbar anchors on the first child of the window content view. When that cannot be
        // found, no notice is shown, but the countdown still starts.
        View contentView = findViewById(android.R.id.content);
        ViewGroup contentGroup = contentView instanceof ViewGroup ? (ViewGroup) contentView : null;
        View rootView = contentGroup != null ? contentGroup.getChildAt(0) : null;
        if (rootView != null) {
            Snackbar snackbar = Snackbar.make(rootView, "验证码发送成功", Snackbar.LENGTH_SHORT);
            Intrinsics.checkExpressionValueIsNotNull(snackbar, "Snackbar.make(this, message, length)");
            // The message text is set to white on the snackbar's own text view.
            View view = snackbar.getView();
            ((TextView) view.findViewById(R.id.snackbar_text)).setTextColor(Color.WHITE);
            snackbar.show();
        }
        startCountDown();
    }

    private void startCountDown(){
        // Runs for 60000 ms with a tick every 1000 ms. The activity is passed weakly so a running
        // timer does not keep the screen in memory.
        countDownTimer = new ObtainCodeTimer(new WeakReference<Activity>(this), 60000, 1000);
        countDownTimer.start();
    }

    /**
     * Drives the countdown label. Each tick disables the obtain-code text and shows the seconds
     * left, and finish restores its accent color and makes it clickable again. If the activity has
     * been collected, the callbacks do nothing.
     */
    public static final class ObtainCodeTimer extends CountDownTimer {
        private final WeakReference<Activity> activityRef;

        @SuppressLint({"NewApi", "SetTextI18n"})
        @Override
        public void onTick(long millisUntilFinished) {
            Activity activity = activityRef.get();
            if (activity != null) {
                TextView tvObtainCode = (TextView) activity.findViewById(R.id.tvObtainCode);
                if (tvObtainCode != null) {
                    // Seconds come from integer division, so 59400 ms remaining shows 59.
                    tvObtainCode.setText(String.valueOf(millisUntilFinished / 1000) + "秒后重新获取");
                }
                tvObtainCode = (TextView) activity.findViewById(R.id.tvObtainCode);
                if (tvObtainCode != null) {
                    tvObtainCode.setTextColor(ContextCompat.getColor(activity, R.color.colorButtonDisable));
                }
                tvObtainCode = (TextView) activity.findViewById(R.id.tvObtainCode);
                if (tvObtainCode != null) {
                    // Clickability is switched off on every tick and back on only in onFinish,
                    // which blocks further sends while the countdown runs.
                    tvObtainCode.setClickable(false);
                }
            }
        }

        @Override
        public void onFinish() {
            Activity activity = activityRef.get();
            if (activity != null) {
                TextView tvObtainCode = (TextView) activity.findViewById(R.id.tvObtainCode);
                if (tvObtainCode != null) {
                    tvObtainCode.setText("重新获取");
                }
                tvObtainCode = (TextView) activity.findViewById(R.id.tvObtainCode);
                if (tvObtainCode != null) {
                    tvObtainCode.setTextColor(ContextCompat.getColor(activity, R.color.colorAccent));
                }
                tvObtainCode = (TextView) activity.findViewById(R.id.tvObtainCode);
                if (tvObtainCode != null) {
                    tvObtainCode.setClickable(true);
                }
            }
        }

        /**
         * weekTarget must not be null, and the countdown does not begin until start() is called.
         */
        public ObtainCodeTimer(WeakReference<Activity> weekTarget, long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
            Intrinsics.checkParameterIsNotNull(weekTarget, "activity");
            activityRef = weekTarget;
        }
    }
}
