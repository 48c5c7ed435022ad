/*
 * Registers an account: the screen takes a phone number, an SMS code and a password entered twice,
 * checks them locally, and hands them to AccountPresenter, whose results come back through the
 * AccountContract.AccountView callbacks. The host activity must implement RegisterNavigator, and
 * onAttach throws if it does not. That navigator is told which step to show on resume, and after a
 * successful registration it gets the phone number and the returned data for the next step.
 * initView creates a 60-second countdown that onCodeSent starts and onDestroyViewLazy cancels.
 */
package com.talnevel.agents.ui.business.money.register.register;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.talnevel.agents.R;
import com.talnevel.agents.service.cache.UserSessionCache;
import com.talnevel.agents.ui.base.UenBaseFragment;
import com.talnevel.agents.ui.webview.CommonWebActivity;
import com.talnevel.agents.ui.webview.H5PageType;
import com.talnevel.agents.ui.webview.H5UrlProvider;
import com.talnevel.agents.util.InputFormatter;
import com.talnevel.agents.util.Validator;
import com.talnevel.agents.util.common.ToastUtils;

public class RegisterAccountFragment extends UenBaseFragment implements View.OnClickListener,
        AccountContract.AccountView {

    EditText etPhone;

    EditText etCode;

    Button btnSendCode;

    EditText etPwd;

    EditText etPwdConfirm;

    Button btnCommit;

    Button btnUserProtocol;

    RelativeLayout rlContent;

    private AccountPresenter presenter;
    /**
     * Set in onAttach and again in onCreateViewLazy; cleared in onDetach and onDestroyViewLazy, so
     * callers check it for null.
     */
    private RegisterNavigator listener;

    /**
     * Created in initView; onCodeSent and onDestroyViewLazy call it without a null check, so
     * initView must run first.
     */
    private CodeCountDownTimer codeTimer = null;

    /**
     * Kept as fields because onRegisterSuccess reads the phone number and password submitted
     * earlier, when the server answers.
     */
    private String phoneNumber;
    private String password;

    public static RegisterAccountFragment newInstance() {
        return new RegisterAccountFragment();
    }

    @Override
    protected void onCreateViewLazy(Bundle savedInstanceState) {
        super.onCreateViewLazy(savedInstanceState);
        setContentView(R.layout.money_fragment_merchant_register);
        presenter = new AccountPresenter(this, this);
        // onDestroyViewLazy sets listener to null, so it is looked up again here when the view is
        // rebuilt.
        if (getActivity() instanceof RegisterNavigator) {
            listener = (RegisterNavigator) getActivity();
        }
        initView();
        initListeners();
    }

    private void initListeners() {
        btnSendCode.setOnClickListener(this);
        btnCommit.setOnClickListener(this);
        btnUserProtocol.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_send_code:
                sendVerifyCode();
                break;
            case R.id.btn_commit:
                submitRegister();
                break;
            case R.id.btn_user_protocol:
                Intent intent = new Intent(getActivity(), CommonWebActivity.class);
                // The agreement page address comes from H5UrlProvider and reaches
                // CommonWebActivity in the "url" extra.
                intent.putExtra("url", H5UrlProvider.INSTANCE.resolveUrl(H5PageType.REGISTRATION_AGREEMENT));
                startActivity(intent);
                break;
        }
    }

    @Override
    public void showLoading() {
        showLoadingDialog("");
    }

    @Override
    public void closeLoading() {
        dismissLoadingDialog();
    }

    @Override
    public void showToast(String msg) {
        ToastUtils.show(msg);
    }

    /**
     * Inner (non-static) class so it can reach btnSendCode; it locks the send button while
     * counting down and unlocks it at the end.
     */
    public class CodeCountDownTimer extends CountDownTimer {

        public CodeCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            btnSendCode.setText("重新获取");
            btnSendCode.setTextColor(getResources().getColor(R.color.colorAccent));
            btnSendCode.setClickable(true);
        }

        @Override
        @SuppressLint("NewApi")
        public void onTick(long millisUntilFinished) {
            // The button stays unclickable on every tick, so no second code can be requested
            // during the countdown.
            btnSendCode.setClickable(false);
            btnSendCode.setTextColor(0xffc5c5cb);
            // Integer division drops the remainder: 59999 ms left shows 59, and 999 ms left shows
            // 0.
            btnSendCode.setText(millisUntilFinished / 1000 + "秒后重新获取");
        }
    }

    /**
     * 提交注册
     */
    private void submitRegister() {
        // All spaces are removed, so an entry shown as "123 4567 8901" is checked and sent as
        // "12345678901"; sendVerifyCode does the same.
        phoneNumber = etPhone.getText().toString().trim().replace(" ", "");
        String sms = etCode.getText().toString().trim();
        password = etPwd.getText().toString().trim();
        String rePwd = etPwdConfirm.getText().toString().trim();
        // Checks run in order, and the first failure shows a toast and stops the submission.
        if (TextUtils.isEmpty(phoneNumber)) {
            ToastUtils.show("账号不能为空，请输入手机号码");
            return;
        }

        if ("".equals(sms)) {
            ToastUtils.show("请输入验证码");
            return;
        } else if (sms.length() != 6) {
            ToastUtils.show("请输入正确的验证码");
            return;
        }

        // The trimmed length must be between 6 and 10 inclusive; "abc12" (5) is rejected.
        if (password.length() < 6 || password.length() > 10) {
            ToastUtils.show("密码长度只能为6~10位");
            return;
        }
        if (!Validator.INSTANCE.isPassword(password)) {
            ToastUtils.show("密码不能含有特殊字符");
            return;
        }

        if (!password.equals(rePwd)) {
            ToastUtils.show("登录密码和确认密码不一致");
            return;
        }

        // A password for which Validator.isDigitsOrLetters returns true is rejected as too simple.
        boolean isTooSimple = Validator.INSTANCE.isDigitsOrLetters(password);
        if (isTooSimple) {
            ToastUtils.show("密码过于简单，请重新设置");
            return;
        }

        // Each link of the cached user info is checked for null before orgId is read; if any is
        // missing, nothing is sent.
        if (UserSessionCache.instance.getUserInfo() != null
                && UserSessionCache.instance.getUserInfo().getResult() != null
                && UserSessionCache.instance.getUserInfo().getResult().getOrgId() != null) {

            String orgId = UserSessionCache.instance.getUserInfo().getResult().getOrgId();
            // password is passed as both the password and its confirmation; the check above has
            // already shown rePwd is equal to it.
            presenter.register(phoneNumber, sms, password, password, orgId);

        } else {
            ToastUtils.show("orgId 不能为空");
        }
    }

    /**
     * 发送验证码
     */
    private void sendVerifyCode() {
        phoneNumber = etPhone.getText().toString().trim().replace(" ", "");
        if ("".equals(phoneNumber)) {
            ToastUtils.show("账号不能为空，请输入手机号码");
            return;
        }
        if (!Validator.INSTANCE.isMobileNumber(phoneNumber)) {
            ToastUtils.show("请输入正确的手机号码");
            return;
        }

        // The second argument is passed to the presenter unchanged.
        presenter.sendMsgCode(phoneNumber, "100003");
    }


    /**
     * 更新页面
     */
    @Override
    protected void onResumeLazy() {
        super.onResumeLazy();
        if (listener != null) {
            listener.showStep(MerchantRegisterActivity.Companion.getAccountPage());
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The host activity must implement RegisterNavigator; any other host fails at once with
        // this exception.
        if (activity instanceof RegisterNavigator) {
            listener = (RegisterNavigator) activity;
        } else {
            throw new RuntimeException(activity.toString()
                    + " must implement OnFragmentPageListener");
        }
    }


    @Override
    public void onCodeSent() {
        showToast("验证码发送成功");
        // Starting the timer locks the send button for 60 seconds, one tick per second.
        codeTimer.start();
    }

    @Override
    public void onRegisterSuccess(String data) {
        com.logging.core.Logger.d("RegisterAccountFragment", "onSuccess: " + data);
        ToastUtils.show("恭喜您，注册成功!");
        Bundle bundle = new Bundle();
        // ShopInfoFirstFragment.initView reads the "phone" and "shop_id" keys from its arguments;
        // the data returned by registration is stored under "shop_id".
        bundle.putString("phone", phoneNumber);
        bundle.putString("shop_id", data);
        // The navigator receives the phone number and password for its title before it moves to
        // the next step.
        listener.updateTitle(phoneNumber, password);
        listener.goToStep(MerchantRegisterActivity.Companion.getAccountNextPage(), bundle);
    }


    private void initView() {
        etPhone = (EditText) findViewById(R.id.et_phone);
        etCode = (EditText) findViewById(R.id.et_code);
        btnSendCode = (Button) findViewById(R.id.btn_send_code);
        etPwd = (EditText) findViewById(R.id.et_pwd);
        etPwdConfirm = (EditText) findViewById(R.id.et_pwd_confirm);
        btnCommit = (Button) findViewById(R.id.btn_commit);
        btnUserProtocol = (Button) findViewById(R.id.btn_user_protocol);
        rlContent = (RelativeLayout) findViewById(R.id.rl_content);
        InputFormatter.INSTANCE.bindPhoneFormat(etPhone);
        // 60000 ms in total with a 1000 ms tick interval gives the 60-second resend lock.
        codeTimer = new CodeCountDownTimer(60000, 1000);
    }


    @Override
    protected void onDestroyViewLazy() {
        super.onDestroyViewLazy();
        // Cancelling stops onTick and onFinish from touching btnSendCode once the view is gone.
        codeTimer.cancel();
        listener = null;
    }
}
