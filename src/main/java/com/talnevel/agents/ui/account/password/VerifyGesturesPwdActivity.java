/*
 * Checks a drawn gesture pattern for the stored user, then acts on the "from" intent extra:
 * "changeGesture" opens SetGesturesPwdActivity, "shutGesture" returns RESULT_OK to the caller, and
 * "login" logs in through the presenter with the stored phone and the AES-encrypted stored
 * password. parseIntent loads userId, phone and password from UserPrefs and creates the presenter.
 * initViews and the gesture listener rely on those values. Failed attempts are counted in
 * errorCount, and the third failure clears app state and opens LoginActivity. A successful login
 * comes back through onLoginSuccess, which saves the credentials and opens MainActivity.
 */
package com.talnevel.agents.ui.account.password;

import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Process;
import android.support.v4.content.ContextCompat;
import android.text.Html;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import kotlin.Pair;
import kotlin.TuplesKt;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.anko.internals.AnkoInternals;

import com.talnevel.agents.App;
import com.talnevel.agents.R;
import com.talnevel.agents.constant.UserSession;
import com.talnevel.agents.ui.account.login.LoginActivity;
import com.talnevel.agents.ui.account.login.LoginContract;
import com.talnevel.agents.ui.account.login.LoginPresenter;
import com.talnevel.agents.ui.base.UenBaseActivity;
import com.talnevel.agents.ui.main.MainActivity;
import com.talnevel.agents.util.UserPrefs;
import com.talnevel.agents.util.crypto.CipherHelper;
import com.talnevel.agents.util.ui.ViewExtKt;
import com.talnevel.agents.widget.gestrue.GestureContentContract;
import com.talnevel.agents.widget.gestrue.GestureContentView;

/**
 * Acts as the presenter's LoginView, so loading, error and success callbacks from LoginPresenter
 * land in the methods at the end of the class.
 */
public final class VerifyGesturesPwdActivity extends UenBaseActivity implements LoginContract.LoginView {
    private GestureContentView gestureContentView;
    /**
     * Handed to GestureContentView as the identity whose saved gesture is checked.
     */
    private String userId = "";
    private String phoneNum = "";
    private String loginPassword = "";
    private String source = "";
    private LoginContract.LoginPresenter presenter;
    /**
     * Failed gesture attempts so far; it starts at 0 and is raised only on a failure that is not
     * the third.
     */
    private int errorCount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) setStatusBarTinted(false);
        super.onCreate(savedInstanceState);
        setStatusBarMode(false);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.account_activity_verify_gestures_pwd;
    }

    @Override
    public void parseIntent() {
        // userId comes from getSecretForPhone, not from the session.
        userId = UserPrefs.getSecretForPhone(getApplicationContext());
        phoneNum = UserPrefs.getPhone(getApplicationContext());
        loginPassword = UserPrefs.getPassWord(getApplicationContext());
        // Stays null when the extra is missing; then initViews changes no views and onCheckSuccess
        // does nothing.
        source = getIntent().getStringExtra("from");
        presenter = new LoginPresenter(this, this);
    }

    @Override
    public void initViews() {
        // A switch on a null String throws NullPointerException, so the null case is filtered out
        // first.
        if (source != null) {
            switch (source) {
                // Change mode shows a coloured title bar with a white back icon and hides the
                // phone-login link.
                case "changeGesture": {
                    View titleView = findViewById(R.id.titleVerifyGesturesPwd);
                    if (titleView != null) {
                        ViewExtKt.show(titleView);
                    }
                    View titleBackground = findViewById(R.id.titleVerifyGesturesPwd);
                    if (titleBackground != null) {
                        titleBackground.setBackgroundColor(ContextCompat.getColor(this, R.color.colorAccent));
                    }
                    TextView centerText = (TextView) findViewById(R.id.tvCenter);
                    if (centerText != null) {
                        centerText.setText("修改手势");
                    }
                    TextView centerTextColor = (TextView) findViewById(R.id.tvCenter);
                    if (centerTextColor != null) {
                        centerTextColor.setTextColor(ContextCompat.getColor(this, R.color.white));
                    }
                    TextView leftText = (TextView) findViewById(R.id.tvLeft);
                    if (leftText != null) {
                        leftText.setTextColor(ContextCompat.getColor(this, R.color.white));
                    }
                    Drawable leftDrawable = ContextCompat.getDrawable(this, R.drawable.ic_back_white);
                    TextView leftTextIcon = (TextView) findViewById(R.id.tvLeft);
                    if (leftTextIcon != null) {
                        leftTextIcon.setCompoundDrawablesWithIntrinsicBounds(leftDrawable, null, null, null);
                    }
                    TextView phoneLogin = (TextView) findViewById(R.id.tvPhoneLogin);
                    if (phoneLogin != null) {
                        ViewExtKt.hide(phoneLogin);
                    }
                    break;
                }
                // Close mode hides both the title bar and the phone-login link.
                case "shutGesture": {
                    View titleView = findViewById(R.id.titleVerifyGesturesPwd);
                    if (titleView != null) {
                        ViewExtKt.hide(titleView);
                    }
                    TextView phoneLogin = (TextView) findViewById(R.id.tvPhoneLogin);
                    if (phoneLogin != null) {
                        ViewExtKt.hide(phoneLogin);
                    }
                    break;
                }
                // Login mode hides the title and offers the phone-login link as a way out.
                case "login": {
                    View titleView = findViewById(R.id.titleVerifyGesturesPwd);
                    if (titleView != null) {
                        ViewExtKt.hide(titleView);
                    }
                    TextView phoneLogin = (TextView) findViewById(R.id.tvPhoneLogin);
                    if (phoneLogin != null) {
                        ViewExtKt.show(phoneLogin);
                    }
                    break;
                }
            }
        }
        // The listener below decides everything after a check. onGestureInput is left empty
        // because this screen only verifies a pattern and never records one.
        gestureContentView = new GestureContentView(this, true, userId, new GestureContentContract.GestureListener() {
            @Override
            public void onGestureInput(String password) {
            }

            @Override
            public void onCheckSuccess() {
                // 校验成功
                gestureContentView.clearDrawLine(0L);
                if (source != null) {
                    switch (source) {
                        case "changeGesture":
                            // Starts the set-gesture screen with the extra "from" set to the value
                            // "from", and finishes this screen so the user cannot come back here.
                            AnkoInternals.internalStartActivity(VerifyGesturesPwdActivity.this, SetGesturesPwdActivity.class, new Pair[]{TuplesKt.to("from", "from")});
                            errorCount = 0;
                            finish();
                            break;
                        case "shutGesture":
                            setResult(RESULT_OK);
                            finish();
                            break;
                        case "login":
                            if (presenter != null) {
                                // Only sends the request. This screen stays open until
                                // onLoginSuccess finishes it, or until showErrorDialog or
                                // showToast reports the failure.
                                presenter.login(phoneNum, CipherHelper.encryptAes(loginPassword, "REPLACE_WITH_AES_KEY"));
                            }
                            break;
                    }
                }
            }

            @Override
            public void onCheckFail() {
                // 校验错误,三次错误退回到登录界面
                if (errorCount == 2) {
                    Toast.makeText(VerifyGesturesPwdActivity.this, "对不起，您的错误次数超限，请重新登录", Toast.LENGTH_SHORT).show();
                    // Releases resources, removes entries through App.Companion and clears the
                    // service cache before LoginActivity starts, so the new login begins from a
                    // reset state.
                    App.Companion.releaseResources();
                    App.Companion.removeAll();
                    App.Companion.clearServiceCache();
                    AnkoInternals.internalStartActivity(VerifyGesturesPwdActivity.this, LoginActivity.class, new Pair[0]);
                } else {
                    gestureContentView.clearDrawLine(1300L);
                    TextView tvGestureHint = (TextView) findViewById(R.id.tvGestureHint);
                    ViewExtKt.show(tvGestureHint);
                    // Html.fromHtml is used so the hint shows in white through a font tag.
                    tvGestureHint.setText(Html.fromHtml("<font color='#ffffff'>手势密码输入错误</font>"));
                    Animation shakeAnimation = AnimationUtils.loadAnimation(VerifyGesturesPwdActivity.this, R.anim.shake);
                    tvGestureHint.startAnimation(shakeAnimation);
                    errorCount = errorCount + 1;
                }
            }
        });
        // 设置手势解锁显示到哪个布局里面
        gestureContentView.setParentView((FrameLayout) findViewById(R.id.gesture_container));
    }

    @Override
    public void initData() {
        ((TextView) findViewById(R.id.tvPhoneLogin)).setOnClickListener(v -> {
            AnkoInternals.internalStartActivity(VerifyGesturesPwdActivity.this, LoginActivity.class, new Pair[0]);
            finish();
        });

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Intrinsics.areEqual tolerates a null source, which matches neither mode and falls
        // through to the default handling.
        if (Intrinsics.areEqual(source, "login")) {
            // In login mode the first back press, with a repeat count of 0, kills the whole
            // process, so there is no screen to fall back to behind the gesture lock.
            if ((keyCode == KeyEvent.KEYCODE_BACK) && (event != null) && (event.getRepeatCount() == 0)) {
                Process.killProcess(Process.myPid());
            }
        } else if (Intrinsics.areEqual(source, "shutGesture")) {
            // Sets RESULT_CANCELED before the default back handling finishes the activity, so the
            // caller can tell that the close was abandoned.
            setResult(RESULT_CANCELED);
        }
        return super.onKeyDown(keyCode, event);
    }


    /**
     * Saves the phone and password that were loaded in parseIntent, sets the session username, and
     * replaces this screen with MainActivity.
     */
    private void navigateToMain() {
        UserPrefs.setPhone(getApplicationContext(), phoneNum);
        UserPrefs.setPassWord(getApplicationContext(), loginPassword);
        UserSession.INSTANCE.setUsername(String.valueOf(phoneNum));
        AnkoInternals.internalStartActivity(this, MainActivity.class, new Pair[0]);
        finish();
    }


    @Override
    public void showLoading() {
        // Calls the Kotlin default-argument bridge; the mask 1 marks the first parameter as
        // defaulted, so the dialog uses its default message.
        UenBaseActivity.showLoadingDialog$default(this, null, 1, null);
    }

    @Override
    public void closeLoading() {
        dismissLoadingDialog();
    }

    @Override
    public void onLoginSuccess(String phone, String pwd) {
        // The phone and pwd arguments are ignored; navigateToMain saves the fields loaded in
        // parseIntent.
        navigateToMain();
    }

    @Override
    public void showErrorDialog(String str) {
        // A null message shows nothing.
        if (str != null) {
            Toast.makeText(this, str, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void showToast(String str) {
        if (str != null) {
            Toast.makeText(this, str, Toast.LENGTH_SHORT).show();
        }
    }
}
