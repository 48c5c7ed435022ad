/*
 * Shows the account settings screen: switches for the gesture lock and its trail, entries to the
 * password screens, logout, and a hidden device-environment switch. Gesture state is stored in
 * UserPrefs and mirrored in gesturePwdEnabled. Turning the lock on or off goes through a child
 * activity, and onActivityResult commits or reverts the change by request code: 0 sets a gesture,
 * 1 verifies before turning it off. Five taps on the version label within one second report the
 * cached device type. They also open a selector that stores the new type and tells Bugly's crash
 * reporter. initViews sets switch states from the prefs, and initData attaches the listeners.
 */
package com.talnevel.agents.ui.account.settings;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import kotlin.jvm.functions.Function2;

import com.tencent.bugly.crashreport.CrashReport;
import com.talnevel.agents.App;
import com.talnevel.agents.R;
import com.talnevel.agents.constant.AppConfig;
import com.talnevel.agents.constant.CacheConfig;
import com.talnevel.agents.ui.account.login.LoginActivity;
import com.talnevel.agents.ui.account.password.ModifyLoginPasswordActivity;
import com.talnevel.agents.ui.account.password.SetGesturesPwdActivity;
import com.talnevel.agents.ui.account.password.SetPayPasswordActivity;
import com.talnevel.agents.ui.account.password.VerifyGesturesPwdActivity;
import com.talnevel.agents.ui.account.password.WithdrawalPwdActivity;
import com.talnevel.agents.ui.base.UenBaseActivity;
import com.talnevel.agents.util.UserPrefs;
import com.talnevel.agents.util.common.CacheUtils;
import com.talnevel.agents.util.ui.ViewExtKt;
import com.talnevel.agents.widget.IosSwitchView;

import kotlin.Pair;
import kotlin.TuplesKt;
import kotlin.Unit;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import org.jetbrains.anko.internals.AnkoInternals;

public final class SettingsActivity extends UenBaseActivity implements View.OnClickListener {
    public static final Companion Companion = new Companion(null);
    /**
     * Window in milliseconds for the version-tap gesture. It is set to 1000 in the constructor.
     */
    private final int DURATION;
    /**
     * Number of taps needed; it also sizes clickTimes.
     */
    private final int clickCount;
    /**
     * Uptime stamps of the last clickCount taps, oldest first. It starts as all zeros.
     */
    private long[] clickTimes;
    /**
     * Mirrors the stored gesture-lock flag. The trail switch's listener acts only while it is
     * true.
     */
    private boolean gesturePwdEnabled;
    /**
     * Read only in initViews, to set the trail switch's starting state.
     */
    private boolean showGesturePwdEnabled;

    @Override
    protected int getLayoutId() {
        return R.layout.account_activity_settings;
    }

    @Override
    @SuppressLint("")
    public void parseIntent() {
        TextView tvCenter = (TextView) findViewById(R.id.tvCenter);
        // The title is cleared, and the version label shows AppConfig's client version as text.
        tvCenter.setText("");
        TextView tvVersion = (TextView) findViewById(R.id.tvVersion);
        tvVersion.setText("" + AppConfig.INSTANCE.getClientVersion());
    }

    @Override
    public void initViews() {
        this.gesturePwdEnabled = UserPrefs.isGestureLockOn(getApplicationContext());
        this.showGesturePwdEnabled = UserPrefs.isGestureTrailOn(getApplicationContext());
        IosSwitchView gesturePwd = (IosSwitchView) findViewById(R.id.gesturePwd);
        Context context = this;
        gesturePwd.setColors(ContextCompat.getColor(context, R.color.colorButtonNormal), ContextCompat.getColor(context, R.color.colorButtonPressed));
        ((IosSwitchView) findViewById(R.id.showGesturePwd)).setColors(ContextCompat.getColor(context, R.color.colorButtonNormal), ContextCompat.getColor(context, R.color.colorButtonPressed));
        IosSwitchView iosSwitchView2 = (IosSwitchView) findViewById(R.id.gesturePwd);
        iosSwitchView2.setOpened(this.gesturePwdEnabled);
        IosSwitchView showGesturePwd = (IosSwitchView) findViewById(R.id.showGesturePwd);
        showGesturePwd.setOpened(this.showGesturePwdEnabled);
        // The modify-gesture row is visible only while the lock is on; the early return keeps the
        // hide branch from running.
        if (this.gesturePwdEnabled) {
            RelativeLayout rlModifyGesturePwd = (RelativeLayout) findViewById(R.id.rlModifyGesturePwd);
            ViewExtKt.show(rlModifyGesturePwd);
            return;
        }
        RelativeLayout relativeLayout2 = (RelativeLayout) findViewById(R.id.rlModifyGesturePwd);
        ViewExtKt.hide(relativeLayout2);
    }

    @Override
    public void initData() {
        ((RelativeLayout) findViewById(R.id.rlModifyGesturePwd)).setOnClickListener(this);
        ((RelativeLayout) findViewById(R.id.rlModifyLoginPwd)).setOnClickListener(this);
        ((LinearLayout) findViewById(R.id.llPayPwd)).setOnClickListener(this);
        ((Button) findViewById(R.id.btnExitLogin)).setOnClickListener(this);
        ((TextView) findViewById(R.id.tvVersion)).setOnClickListener(this);
        RelativeLayout rlWithdrawalPwd = (RelativeLayout) findViewById(R.id.rlWithdrawalPwd);
        // findViewById returns null when the layout has no such view, so the listener is attached
        // only if the row exists.
        if (rlWithdrawalPwd != null) {
            rlWithdrawalPwd.setOnClickListener(this);
        }
        ((IosSwitchView) findViewById(R.id.gesturePwd)).setOnStateChangedListener(new IosSwitchView.StateListener() {
            @Override
            public void onStateOpened(IosSwitchView iosSwitchView) {
                // Both prefs and the UI are switched on before the user has set a gesture. If
                // SetGesturesPwdActivity returns RESULT_CANCELED (request 0), onActivityResult
                // turns them all back off. gesturePwdEnabled itself becomes true only on
                // RESULT_OK.
                UserPrefs.setGestureLockOn(SettingsActivity.this.getApplicationContext(), true);
                UserPrefs.setGestureTrailOn(SettingsActivity.this.getApplicationContext(), true);
                RelativeLayout relativeLayout2 = (RelativeLayout) SettingsActivity.this.findViewById(R.id.rlModifyGesturePwd);
                ViewExtKt.show(relativeLayout2);
                IosSwitchView iosSwitchView2 = (IosSwitchView) SettingsActivity.this.findViewById(R.id.showGesturePwd);
                iosSwitchView2.setOpened(true);
                ((IosSwitchView) SettingsActivity.this.findViewById(R.id.gesturePwd)).setCheckedAnimated(true);
                AnkoInternals.internalStartActivityForResult(SettingsActivity.this, SetGesturesPwdActivity.class, 0, new Pair[0]);
            }

            @Override
            public void onStateClosed(IosSwitchView iosSwitchView) {
                // Nothing is cleared yet. The verify screen runs with request code 1 and
                // from=shutGesture; RESULT_OK then calls disableGesturesPwd, and RESULT_CANCELED
                // turns the switch back on.
                AnkoInternals.internalStartActivityForResult(SettingsActivity.this, VerifyGesturesPwdActivity.class, 1, new Pair[]{TuplesKt.to("from", "shutGesture")});
            }
        });
        ((IosSwitchView) findViewById(R.id.showGesturePwd)).setOnStateChangedListener(new IosSwitchView.StateListener() {
            @Override
            public void onStateOpened(IosSwitchView iosSwitchView) {
                // When the lock is off, toggling the trail switch leaves the stored trail flag
                // unchanged.
                if (SettingsActivity.this.gesturePwdEnabled) {
                    UserPrefs.setGestureTrailOn(SettingsActivity.this.getApplicationContext(), true);
                    ((IosSwitchView) SettingsActivity.this.findViewById(R.id.showGesturePwd)).setCheckedAnimated(true);
                }
            }

            @Override
            public void onStateClosed(IosSwitchView iosSwitchView) {
                if (SettingsActivity.this.gesturePwdEnabled) {
                    UserPrefs.setGestureTrailOn(SettingsActivity.this.getApplicationContext(), false);
                    ((IosSwitchView) SettingsActivity.this.findViewById(R.id.showGesturePwd)).setCheckedAnimated(false);
                }
            }
        });
    }

    @Override
    public void onClick(View view) {
        // The clicked view is matched against each view looked up by id, in turn; the first match
        // decides the action.
        if (Intrinsics.areEqual(view, (RelativeLayout) findViewById(R.id.rlModifyGesturePwd))) {
            AnkoInternals.internalStartActivity(this, VerifyGesturesPwdActivity.class, new Pair[]{TuplesKt.to("from", "changeGesture")});
        } else if (Intrinsics.areEqual(view, (RelativeLayout) findViewById(R.id.rlModifyLoginPwd))) {
            AnkoInternals.internalStartActivity(this, ModifyLoginPasswordActivity.class, new Pair[0]);
        } else if (Intrinsics.areEqual(view, (LinearLayout) findViewById(R.id.llPayPwd))) {
            AnkoInternals.internalStartActivity(this, SetPayPasswordActivity.class, new Pair[0]);
        } else if (Intrinsics.areEqual(view, (Button) findViewById(R.id.btnExitLogin))) {
            // Resources and service caches are released and App's removeAll runs before the login
            // screen is started.
            App.Companion.releaseResources();
            App.Companion.clearServiceCache();
            App.Companion.removeAll();
            AnkoInternals.internalStartActivity(this, LoginActivity.class, new Pair[0]);
        } else if (Intrinsics.areEqual(view, (TextView) findViewById(R.id.tvVersion))) {
            // Tapping the version clickCount times within DURATION ms opens the device selector
            System.arraycopy(this.clickTimes, 1, this.clickTimes, 0, this.clickTimes.length - 1);
            // After shifting left, the oldest of the last five taps sits at index 0. For example,
            // with taps at 0, 200, 400, 600 and 800 ms, index 0 holds 0 and 0 ≥ 800 − 1000, so the
            // dialog opens. Until five taps have been made, the zero entries fail this test
            // whenever uptime exceeds 1000 ms.
            this.clickTimes[this.clickTimes.length - 1] = SystemClock.uptimeMillis();
            // The array is not cleared after a match, so a sixth tap still inside the window opens
            // the dialog again.
            if (this.clickTimes[0] >= SystemClock.uptimeMillis() - this.DURATION) {
                // The cached value "1" marks a development device and anything else a production
                // one. SelectEnvironmentAction writes the same key.
                if (Intrinsics.areEqual(CacheUtils.get(this).getAsString(CacheConfig.INSTANCE.getDevDeviceKey()), "1")) {
                    Toast makeText = Toast.makeText(this, "当前为开发设备", Toast.LENGTH_SHORT);
                    makeText.show();
                } else {
                    Toast makeText2 = Toast.makeText(this, "当前为正式设备", Toast.LENGTH_SHORT);
                    makeText2.show();
                }
                showEnvironmentDialog();
            }
        } else if (Intrinsics.areEqual(view, (RelativeLayout) findViewById(R.id.rlWithdrawalPwd))) {
            AnkoInternals.internalStartActivity(this, WithdrawalPwdActivity.class, new Pair[0]);
        }
    }

    private final void showEnvironmentDialog() {
        // The selector has two options. Index 0 chooses the development device and the other index
        // chooses production; see SelectEnvironmentAction.
        org.jetbrains.anko.AndroidSelectorsKt.selector(this, "", kotlin.collections.CollectionsKt.arrayListOf(new String[]{"", ""}), new SelectEnvironmentAction());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Request 0 is setting a gesture after the switch was opened. On cancel, everything
        // onStateOpened turned on is undone, both the prefs and the switches.
        if (requestCode == 0 && resultCode == RESULT_CANCELED) {
            UserPrefs.setGestureLockOn(getApplicationContext(), false);
            UserPrefs.setGestureTrailOn(getApplicationContext(), false);
            IosSwitchView iosSwitchView = (IosSwitchView) findViewById(R.id.gesturePwd);
            iosSwitchView.setOpened(false);
            IosSwitchView iosSwitchView2 = (IosSwitchView) findViewById(R.id.showGesturePwd);
            iosSwitchView2.setOpened(false);
            this.gesturePwdEnabled = false;
            RelativeLayout relativeLayout = (RelativeLayout) findViewById(R.id.rlModifyGesturePwd);
            ViewExtKt.hide(relativeLayout);
        } else if (requestCode == 0 && resultCode == RESULT_OK) {
            // The prefs were already written in onStateOpened; only the local flag still needs
            // updating.
            this.gesturePwdEnabled = true;
        } else if (requestCode == 1 && resultCode == RESULT_OK) {
            disableGesturesPwd();
        } else if (requestCode == 1 && resultCode == RESULT_CANCELED) {
            ((IosSwitchView) findViewById(R.id.gesturePwd)).setCheckedAnimated(true);
        }
    }

    @Override
    protected void onCreate(Bundle bundle) {
        // On API 23 and above, the tint flag is set before the base onCreate runs; the status bar
        // mode is set after it.
        if (Build.VERSION.SDK_INT >= 23) {
            setStatusBarTinted(false);
        }
        super.onCreate(bundle);
        setStatusBarMode(false);
    }

    /**
     * Clears both stored flags and resets the row, both switches and the local flag together, so
     * that UI and prefs stay in step.
     */
    private final void disableGesturesPwd() {
        UserPrefs.setGestureLockOn(getApplicationContext(), false);
        UserPrefs.setGestureTrailOn(getApplicationContext(), false);
        RelativeLayout relativeLayout = (RelativeLayout) findViewById(R.id.rlModifyGesturePwd);
        ViewExtKt.hide(relativeLayout);
        IosSwitchView iosSwitchView = (IosSwitchView) findViewById(R.id.gesturePwd);
        iosSwitchView.setOpened(false);
        IosSwitchView iosSwitchView2 = (IosSwitchView) findViewById(R.id.showGesturePwd);
        iosSwitchView2.setOpened(false);
        this.gesturePwdEnabled = false;
    }

    /**
     * Static accessor that runs the private disableGesturesPwd on the given activity.
     */
    public static final void access$disableGesturesPwd(SettingsActivity settingsActivity) {
        settingsActivity.disableGesturesPwd();
    }

    /**
     * Static accessor returning the given activity's gesturePwdEnabled flag.
     */
    public static final boolean access$isGesturePwdEnabled$p(SettingsActivity settingsActivity) {
        return settingsActivity.gesturePwdEnabled;
    }

    // Stores the chosen device environment and reports it to Bugly
    private final class SelectEnvironmentAction extends Lambda implements Function2 {
        SelectEnvironmentAction() {
            super(2);
        }

        @Override
        public Object invoke(Object dialogInterface, Object which) {
            // Bridges Function2's untyped signature to the typed overload. The selector's index
            // arrives boxed as a Number.
            invoke((DialogInterface) dialogInterface, ((Number) which).intValue());
            return Unit.INSTANCE;
        }

        public final void invoke(DialogInterface dialogInterface, int i) {
            // Index 0 stores "1" (development) and any other index stores "0". The version-tap
            // check reads this value back, and the Bugly flag below uses the same i == 0 test.
            CacheUtils.get(SettingsActivity.this).put(CacheConfig.INSTANCE.getDevDeviceKey(), i == 0 ? "1" : "0");
            if (i == 0) {
                Toast makeText = Toast.makeText(SettingsActivity.this, "已切换至开发设备", Toast.LENGTH_SHORT);
                makeText.show();
            } else {
                Toast makeText2 = Toast.makeText(SettingsActivity.this, "已切换至正式设备", Toast.LENGTH_SHORT);
                makeText2.show();
            }
            CrashReport.setIsDevelopmentDevice(App.Companion.getInstance(), i == 0);
        }
    }

    /**
     * Holds no members; the constructor taking a DefaultConstructorMarker only delegates to the
     * private one.
     */
    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }

    public SettingsActivity() {
        // clickCount must be assigned before clickTimes is allocated. Otherwise the array would
        // have length zero, and the arraycopy in onClick would be given a length of −1 and throw.
        this.clickCount = 5;
        this.DURATION = 1000;
        this.clickTimes = new long[this.clickCount];
    }
}
