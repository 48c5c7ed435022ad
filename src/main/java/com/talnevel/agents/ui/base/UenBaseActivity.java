/*
 * Base activity that styles the status bar, registers with the app's activity list and EventBus,
 * and runs the subclass hooks in a fixed order. onCreate locks portrait below API 26, makes the
 * status bar translucent with dark icons and tints it unless tinting is off. It then calls
 * parseIntent, initViews and initData, and registers for events. If ServerConfig's timeout value
 * differs from its normal status, the splash activity resets it and any other activity restarts at
 * the splash screen. It also owns one reusable loading dialog.
 */
package com.talnevel.agents.ui.base;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.talnevel.agents.App;
import com.talnevel.agents.R;
import com.talnevel.agents.constant.AppConfig;
import com.talnevel.agents.constant.EventCode;
import com.talnevel.agents.constant.ServerConfig;
import com.talnevel.agents.core.base.BaseActivity;
import com.talnevel.agents.entity.eventbus.ServerErrorEvent;
import com.talnevel.agents.ui.account.login.LoginActivity;
import com.talnevel.agents.ui.account.splash.SplashScreenActivity;
import com.talnevel.agents.util.common.LeakUtils;
import com.talnevel.agents.util.common.StatusBarHelper;
import com.talnevel.agents.util.ui.ActivityExtKt;
import com.talnevel.agents.widget.dialog.LoadingDialog;

import java.lang.ref.WeakReference;

import kotlin.Pair;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.jetbrains.anko.internals.AnkoInternals;

public abstract class UenBaseActivity extends BaseActivity {
    /**
     * Read by setStatusBarMode during onCreate, so a subclass must set it before calling
     * super.onCreate.
     */
    private boolean fullScreen;
    /**
     * Read during onCreate, so changes made after super.onCreate have no effect on tinting.
     */
    private boolean statusBarTinted = true;
    /**
     * The same reference object is passed to addActivity and removeActivity, so App sees a
     * matching pair.
     */
    private WeakReference<Activity> activityRef;
    private LoadingDialog mLoadingDialog;

    protected final void setFullScreen(boolean fullScreen) {
        this.fullScreen = fullScreen;
    }

    protected final void setStatusBarTinted(boolean statusBarTinted) {
        this.statusBarTinted = statusBarTinted;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 1 is SCREEN_ORIENTATION_PORTRAIT; from API 26 the orientation is not forced here.
        if (Build.VERSION.SDK_INT < 26) {
            this.setRequestedOrientation(1);
        }

        this.activityRef = new WeakReference<>(this);
        // This always asks for dark status bar icons.
        this.setStatusBarMode(true);
        if (this.statusBarTinted) {
            // API 23 and up uses colorPrimaryDark, API 19–22 uses colorAccent, and older versions
            // get no tint.
            if (Build.VERSION.SDK_INT >= 23) {
                this.setStatusBarColor(ActivityExtKt.takeColor(this, R.color.colorPrimaryDark));
            } else if (Build.VERSION.SDK_INT >= 19) {
                this.setStatusBarColor(ActivityExtKt.takeColor(this, R.color.colorAccent));
            }
        }

        App.Companion.addActivity(this.activityRef);
        this.parseIntent();
        this.initViews();
        this.initData();
        // Registration comes after the three init hooks and is undone in onDestroy, keeping
        // register and unregister paired.
        EventBus.getDefault().register(this);
        if (ServerConfig.getTimeoutSeconds() != ServerConfig.getStatusNormal()) {
            // Classes are compared by simple name only. The splash screen clears the flag to
            // normal, while every other activity leaves it set and redirects.
            if (this.getClass().getSimpleName().equals(SplashScreenActivity.class.getSimpleName())) {
                ServerConfig.setTimeoutSeconds(ServerConfig.getStatusNormal());
            } else {
                this.redirectToSplash();
            }
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Teardown clears the input method leak, leaves the app list and EventBus, then hands the
        // activity to the app's ref watcher.
        LeakUtils.clearInputMethodLeak(this);
        App.Companion.removeActivity(this.activityRef);
        EventBus.getDefault().unregister(this);
        App.Companion.getRefWatcher().watch(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void onMessageEvent(ServerErrorEvent event) {
        EventCode code = event.getCode();
        switch (code) {
            case CODE_TOKEN_INVALID:
            case CODE_TERMINAL_INVALID:
                // Every registered activity receives this event. Setting the flag to true makes
                // only the first receiver act, until something sets the flag back to false.
                if (!AppConfig.INSTANCE.isLoggedIn()) {
                    AppConfig.INSTANCE.setLoggedIn(true);
                    com.logging.core.Logger.e("sam", "token invalid = " + this.getLocalClassName());
                    App.Companion.releaseResources();
                    App.Companion.clearServiceCache();
                    // All tracked activities are removed before login is opened, so login is left
                    // as the visible screen.
                    App.Companion.removeAll();
                    // The empty Pair array starts login with no extras.
                    AnkoInternals.internalStartActivity(this, LoginActivity.class, new Pair[0]);
                }
                break;
            default:
                break;
        }
    }

    // Makes the status bar translucent and switches its icons between dark and light
    protected final void setStatusBarMode(boolean isDark) {
        // Full-screen activities keep their window flags untouched.
        if (!this.fullScreen) {
            if (Build.VERSION.SDK_INT >= 19) {
                Window window = this.getWindow();
                WindowManager.LayoutParams attributes = window.getAttributes();
                // 67108864 is FLAG_TRANSLUCENT_STATUS, which lets content draw under the status
                // bar.
                attributes.flags |= 67108864;
                window.setAttributes(attributes);
                // On exactly API 23, the MIUI and then the Flyme helper are tried first; the
                // standard flag is used only if both return false. Above API 23 the standard flag
                // is applied directly.
                if (Build.VERSION.SDK_INT == 23) {
                    if (!StatusBarHelper.setMiuiDarkMode(window, isDark) && !StatusBarHelper.setFlymeDarkMode(window, isDark)) {
                        if (isDark) {
                            View decorView = window.getDecorView();
                            int visibility = decorView.getSystemUiVisibility();
                            // 8192 is SYSTEM_UI_FLAG_LIGHT_STATUS_BAR; setting it gives dark
                            // icons.
                            visibility |= 8192;
                            decorView = window.getDecorView();
                            decorView.setSystemUiVisibility(visibility);
                        } else {
                            View decorView = window.getDecorView();
                            int visibility = decorView.getSystemUiVisibility();
                            // -8193 is the bitwise complement of 8192, so only the
                            // light-status-bar bit is cleared and other visibility flags are kept.
                            visibility &= -8193;
                            decorView = window.getDecorView();
                            decorView.setSystemUiVisibility(visibility);
                        }
                    }
                } else if (Build.VERSION.SDK_INT > 23) {
                    if (isDark) {
                        View decorView = window.getDecorView();
                        int visibility = decorView.getSystemUiVisibility();
                        visibility |= 8192;
                        decorView = window.getDecorView();
                        decorView.setSystemUiVisibility(visibility);
                    } else {
                        View decorView = window.getDecorView();
                        int visibility = decorView.getSystemUiVisibility();
                        visibility &= -8193;
                        decorView = window.getDecorView();
                        decorView.setSystemUiVisibility(visibility);
                    }
                }
            }
        }
    }

    private final void setStatusBarColor(int color) {
        // A new tint manager is created on each call and is not kept.
        com.readystatesoftware.systembartint.SystemBarTintManager tintManager = new com.readystatesoftware.systembartint.SystemBarTintManager(this);
        tintManager.setStatusBarTintEnabled(true);
        tintManager.setStatusBarTintColor(color);
    }

    private final void redirectToSplash() {
        Intent intent = new Intent(this, SplashScreenActivity.class);
        // 268468224 is FLAG_ACTIVITY_NEW_TASK | FLAG_ACTIVITY_CLEAR_TASK, so the splash screen
        // starts a fresh task with nothing beneath it.
        intent.setFlags(268468224);
        this.startActivity(intent);
    }

    /**
     * Takes a View so that a layout can bind it as a click handler.
     */
    public void back(View view) {
        this.finish();
    }

    /**
     * Bit 1 of mask means the text was omitted. For example, mask 1 with text "x" shows "", while
     * mask 0 shows "x". A non-null handler always throws.
     */
    public static void showLoadingDialog$default(UenBaseActivity activity, String text, int mask, Object handler) {
        if (handler != null) {
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: showLoadingDialog");
        } else {
            if ((mask & 1) != 0) {
                text = "";
            }

            activity.showLoadingDialog(text);
        }
    }

    // The same bridge under the names some callers use.
    public static void showLoadingDialogDefault(UenBaseActivity activity, String text, int mask, Object handler) {
        showLoadingDialog$default(activity, text, mask, handler);
    }

    /**
     * A third alias that forwards to the same default-argument bridge.
     */
    public static void showLoading$default(UenBaseActivity activity, String text, int mask, Object handler) {
        showLoadingDialog$default(activity, text, mask, handler);
    }

    // Kotlin callers leave out the text, which then defaults to "".
    protected final void showLoadingDialog() {
        this.showLoadingDialog("");
    }

    /**
     * The dialog is built once with the first message. Later calls reuse it, and the msg they pass
     * is not applied.
     */
    protected final void showLoadingDialog(String msg) {
        // Nothing is shown while the activity is finishing.
        if (!this.isFinishing()) {
            if (this.mLoadingDialog == null) {
                this.mLoadingDialog = new LoadingDialog(this, msg, R.drawable.anim_loading_dialog, false);
            }

            LoadingDialog loadingDialog = this.mLoadingDialog;
            // show() is called only when the dialog is not already showing, so repeated calls do
            // not stack.
            if (loadingDialog == null || !loadingDialog.isShowing()) {
                loadingDialog = this.mLoadingDialog;
                if (loadingDialog != null) {
                    loadingDialog.show();
                }
            }

        }
    }

    /**
     * The dialog is dismissed only if it is showing, and it is kept for reuse rather than cleared.
     */
    protected final void dismissLoadingDialog() {
        if (this.mLoadingDialog != null) {
            LoadingDialog loadingDialog = this.mLoadingDialog;
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog = this.mLoadingDialog;
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                }
            }
        }

    }

    /**
     * onCreate calls these hooks in the order parseIntent, initViews, initData.
     */
    public abstract void parseIntent();

    public abstract void initData();

    public abstract void initViews();
}
