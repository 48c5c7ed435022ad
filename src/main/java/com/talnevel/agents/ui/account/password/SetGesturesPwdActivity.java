/*
 * Runs a two-step gesture password setup. The first accepted pattern is stored in firstPattern and
 * drawn in the LockIndicator. The next accepted pattern must equal it: a match is saved with
 * UserPrefs.setSecretForPhone and the screen finishes with RESULT_OK, while a mismatch shows a
 * shaking tip and waits for another try. The GestureContentView listener moves between these steps
 * through the shared isSettingNew and firstPattern fields, and the reset text view puts the screen
 * back into the first-draw step. The header back, the hardware back key and the skip button all
 * finish with RESULT_CANCELED.
 */
package com.talnevel.agents.ui.account.password;

import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.Html;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import kotlin.jvm.internal.Intrinsics;

import com.talnevel.agents.R;
import com.talnevel.agents.ui.base.UenBaseActivity;
import com.talnevel.agents.util.UserPrefs;
import com.talnevel.agents.widget.gestrue.GestureContentContract;
import com.talnevel.agents.widget.gestrue.GestureContentView;
import com.talnevel.agents.widget.gestrue.LockIndicator;

/**
 * 手势图案密码初始化界面.
 */
public final class SetGesturesPwdActivity extends UenBaseActivity implements View.OnClickListener {

    /**
     * Receives the intent's "from" extra in parseIntent, so it is null when the extra is absent.
     */
    private String fromSource = "";

    /**
     * 解锁界面容器
     */
    private GestureContentView gestureView;

    /**
     * 是否需要初始化设置手势密码
     */
    private boolean isSettingNew = true;

    /**
     * Pattern from the first accepted draw; each later draw is compared against it until a reset
     * click makes the next draw replace it.
     */
    private String firstPattern = "";

    /**
     * These static accessors take the activity as an argument; the gesture listener uses the
     * setting-new, first-pattern and lock-path ones to change this activity's state.
     */
    public static final GestureContentView getGestureView(SetGesturesPwdActivity activity) {
        return activity.gestureView;
    }

    public static final void setFirstPattern(SetGesturesPwdActivity activity, String firstPattern) {
        activity.firstPattern = firstPattern;
    }

    public static final void setSettingNew(SetGesturesPwdActivity activity, boolean isSettingNew) {
        activity.isSettingNew = isSettingNew;
    }

    public static final void updateLockPath(SetGesturesPwdActivity activity, String path) {
        activity.setLockPath(path);
    }

    public static final boolean isSettingNew(SetGesturesPwdActivity activity) {
        return activity.isSettingNew;
    }

    public static final String getFirstPattern(SetGesturesPwdActivity activity) {
        return activity.firstPattern;
    }


    @Override
    protected int getLayoutId() {
        return R.layout.account_activity_set_gestures_pwd;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The tint flag is set only on API 23 (M) and above, before super.onCreate runs; the
        // status bar mode is set afterwards on every version.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            setStatusBarTinted(false);
        }
        super.onCreate(savedInstanceState);
        setStatusBarMode(false);
    }

    @Override
    public void parseIntent() {
        TextView tvCenter = (TextView) findViewById(R.id.tvCenter);
        if (tvCenter != null) {
            tvCenter.setText("添加手势");
        }
        TextView tvLeft = (TextView) findViewById(R.id.tvLeft);
        if (tvLeft != null) {
            tvLeft.setTextColor(ContextCompat.getColor(this, R.color.white));
        }
        // Puts the white back icon at the start of the left title text, sized to the drawable's
        // intrinsic bounds.
        Drawable back = ContextCompat.getDrawable(this, R.drawable.ic_back_white);
        TextView tvLeft2 = (TextView) findViewById(R.id.tvLeft);
        if (tvLeft2 != null) {
            tvLeft2.setCompoundDrawablesWithIntrinsicBounds(back, null, null, null);
        }
        // Unlike the earlier lookups, these two calls are not null-checked, so the layout must
        // contain both views.
        findViewById(R.id.titleSetGesturesPwd).setBackgroundColor(ContextCompat.getColor(this, R.color.colorAccent));
        ((TextView) findViewById(R.id.tvCenter)).setTextColor(ContextCompat.getColor(this, R.color.white));
        String from = getIntent().getStringExtra("from");
        this.fromSource = from;
    }

    @Override
    public void initViews() {
        TextView gestureReset = (TextView) findViewById(R.id.gesture_reset);
        // Reset stays disabled until a first pattern has been accepted; the first-draw branch
        // below enables it.
        gestureReset.setClickable(false);
        this.gestureView = new GestureContentView(this, false, "", new GestureContentContract.GestureListener() {
            @Override
            public void onPatternComplete(String psd) {

                // A null, empty or short pattern is rejected before any state changes. For
                // example, "123" has length 3, so the toast shows, the view clears at once (0 ms)
                // and isSettingNew keeps its value, because the update at the end is inside the
                // else branch.
                if (TextUtils.isEmpty(psd) || psd.length() < 4) {
                    Toast toast = Toast
                            .makeText(SetGesturesPwdActivity.this, "最少设置四个点,请重新绘制", Toast.LENGTH_SHORT);
                    toast.show();
                    if (gestureView != null) {
                        gestureView.resetView(0L);
                    }
                } else {
                    // First draw: keep the pattern, show it in the indicator, clear the drawing
                    // area, then enable the reset text view and change its label.
                    if (SetGesturesPwdActivity.isSettingNew(SetGesturesPwdActivity.this)) {
                        SetGesturesPwdActivity.setFirstPattern(SetGesturesPwdActivity.this, psd);
                        SetGesturesPwdActivity.updateLockPath(SetGesturesPwdActivity.this, psd);

                        if (gestureView != null) {
                            gestureView.resetView(0L);
                        }

                        TextView gestureReset1 = (TextView) findViewById(R.id.gesture_reset);
                        gestureReset1.setClickable(true);
                        TextView gestureReset2 = (TextView) findViewById(R.id.gesture_reset);
                        gestureReset2.setText("确认手势密码");
                    } else if (Intrinsics.areEqual(psd, SetGesturesPwdActivity.getFirstPattern(SetGesturesPwdActivity.this))) {

                        // Second draw matches the first: persist it, clear the view, return
                        // RESULT_OK and close.
                        UserPrefs.setSecretForPhone(getApplicationContext(), psd);
                        Toast toast = Toast
                                .makeText(SetGesturesPwdActivity.this, "设置成功", Toast.LENGTH_SHORT);
                        toast.show();

                        if (gestureView != null) {
                            gestureView.resetView(0L);
                        }

                        setResult(RESULT_OK);
                        finish();
                    } else {
                        // Mismatch: the tip becomes white HTML text and shakes, and the drawn
                        // pattern stays visible for 1300 ms before it clears. firstPattern is
                        // kept, so the next draw is compared with the same pattern.
                        TextView lockTip = (TextView) findViewById(R.id.lock_indicator_tip_txt);
                        lockTip.setText(Html.fromHtml("<font color='#ffffff'>与上一次绘制不一致，请重新绘制</font>"));

                        Animation shake = AnimationUtils
                                .loadAnimation(SetGesturesPwdActivity.this, R.anim.shake);
                        ((TextView) findViewById(R.id.lock_indicator_tip_txt)).startAnimation(shake);
                        if (gestureView != null) {
                            gestureView.resetView(1300L);
                        }
                    }
                    // Runs after every accepted pattern, so once a first pattern is stored, later
                    // draws are treated as confirmations until a reset click sets the flag back to
                    // true.
                    SetGesturesPwdActivity.setSettingNew(SetGesturesPwdActivity.this, false);
                }
            }

            @Override
            public void onPatternStart() {
            }

            @Override
            public void onPatternCancel() {
            }
        });

        // Attaches the gesture view to the container in the layout.
        if (this.gestureView != null) {
            this.gestureView.setParentView((FrameLayout) findViewById(R.id.gesture_container));
        }
        // The indicator starts with an empty path; a reset click sets it back to the same empty
        // path.
        this.setLockPath("");
    }

    @Override
    public void initData() {
        // Both the reset text view and the skip button are handled by onClick below.
        findViewById(R.id.gesture_reset).setOnClickListener(this);
        findViewById(R.id.btnNotGesturePwd).setOnClickListener(this);
    }

    /**
     * Passes the pattern string to the LockIndicator so it draws that path.
     */
    private final void setLockPath(String path) {
        ((LockIndicator) findViewById(R.id.lock_indicator)).setPath(path);
    }


    @Override
    public void onClick(View v) {
        // Matches the clicked view against each looked-up view; Intrinsics.areEqual is a null-safe
        // equals.
        if (Intrinsics.areEqual(v, (Button) findViewById(R.id.btnNotGesturePwd))) {
            this.setResult(RESULT_CANCELED);
            this.finish();
        } else if (Intrinsics.areEqual(v, (TextView) findViewById(R.id.gesture_reset))) {
            // Back to the first-draw step: the next accepted pattern overwrites firstPattern, and
            // the indicator and tip text are reset.
            this.isSettingNew = true;
            this.setLockPath("");
            TextView lockTip = (TextView) findViewById(R.id.lock_indicator_tip_txt);
            lockTip.setText("绘制解锁图案");
        }

    }

    /**
     * The header back action cancels the same way as the skip button.
     */
    @Override
    public void back(View view) {
        this.setResult(RESULT_CANCELED);
        this.finish();
    }

    /**
     * The first press of key code 4 (back) sets result 0, finishes and consumes the event;
     * repeats and other keys go to the base class.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean returnValue;
        // A null event also falls through to the base class.
        if (keyCode == 4 && event != null && event.getRepeatCount() == 0) {
            this.setResult(RESULT_CANCELED);
            this.finish();
            returnValue = true;
        } else {
            returnValue = super.onKeyDown(keyCode, event);
        }
        return returnValue;
    }

}
