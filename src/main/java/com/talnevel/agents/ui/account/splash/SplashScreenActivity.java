/*
 * Runs the launch screen: it creates the presenter and starts a version check, which leads either
 * to an update flow or, after a delay, to AdActivity. Version states 0 and 1 pass through the
 * storage-permission check in UpdatePermissionKt before the non-cancelable update dialog appears.
 * The dialog's download button hands the URL to the presenter, which reports progress and the
 * finished file back through the View2 methods. Every route to the ad screen posts message 1 to a
 * lazily built MyHandler, which opens AdActivity and finishes this one, and onDestroy clears that
 * handler.
 */
package com.talnevel.agents.ui.account.splash;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AlertDialog;
import android.widget.Toast;

import com.talnevel.agents.R;
import com.talnevel.agents.entity.response.VersionInfo;
import com.talnevel.agents.ui.base.UenBaseActivity;
import com.talnevel.agents.util.ui.ViewUtilsKt;

import java.io.File;
import java.lang.ref.WeakReference;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;
import kotlin.text.StringsKt;

public final class SplashScreenActivity extends UenBaseActivity
  implements SplashContract.View2
{
  static final KProperty[] $$delegatedProperties;
  /**
   * Log tag used when the download dialog is cancelled.
   */
  private final String tag;
  /**
   * Lazy holder of the single MyHandler used for every delayed move to the ad screen.
   */
  private final Lazy handler$delegate;
  /**
   * Set in initViews and null before that, so the null checks skip any call made earlier.
   */
  private SplashContract.Presenter presenter;
  /**
   * Download dialog, built on the first progress report and cleared by dismissProgressDialog.
   */
  private ProgressDialog progressDialog;

  @Override
  protected int getLayoutId() { return R.layout.account_activity_splash_screen; }

  /**
   * Opens AdActivity for any message whatever its code, holding the activity only weakly.
   */
  private static final class MyHandler extends Handler
  {
    private final WeakReference<SplashScreenActivity> activityRef;

    @Override
    public void handleMessage(Message msg) {
      Intrinsics.checkParameterIsNotNull(msg, "msg");
      openAdActivity();
    }

    private final void openAdActivity()
    {
      // Dropping any other queued message 1 stops two routes, such as a later-click plus a delayed
      // post, from opening the ad screen twice.
      removeMessages(1);
      // If the activity has been collected, nothing is started or finished.
      SplashScreenActivity it = (SplashScreenActivity)this.activityRef.get();
      if (it != null) {
        org.jetbrains.anko.internals.AnkoInternals.internalStartActivity((Context)it, AdActivity.class, new Pair[0]);
      }
      SplashScreenActivity it2 = (SplashScreenActivity)this.activityRef.get();
      if (it2 != null)
        it2.finish();
    }

    public MyHandler(WeakReference<SplashScreenActivity> activity)
    {
      super();
      this.activityRef = activity;
    }
  }

  @Override
  public void initData()
  {
  }

  private final SplashScreenActivity.MyHandler getHandler() {
    Lazy handler$delegate = this.handler$delegate;KProperty localKProperty1 = $$delegatedProperties[0];return (SplashScreenActivity.MyHandler)handler$delegate.getValue();
  }

  public SplashScreenActivity()
  {
    this.tag = "SplashScreenActivity";final class HandlerFactory extends Lambda implements Function0 {
      HandlerFactory() { super(0); }

      @Override
      public Object invoke() { return createHandler(); }

      public final SplashScreenActivity.MyHandler createHandler() { return new SplashScreenActivity.MyHandler(new WeakReference(SplashScreenActivity.this)); }
    }
    Function0 localFunction01 = (Function0)new HandlerFactory();
    this.handler$delegate = LazyKt.lazy(localFunction01);
  }

  public static final SplashContract.Presenter access$getPresenter$p(SplashScreenActivity activity) {
    return activity.presenter;
  }

  public static final SplashScreenActivity.MyHandler access$getHandler$p(SplashScreenActivity activity) {
    return activity.getHandler();
  }

  public static final String access$getTag$p(SplashScreenActivity activity) {
    return activity.tag;
  }

  @Override
  public void initViews()
  {
    // The presenter gets this activity both as its view and as its base activity; the results of
    // checkVersion come back through the View2 methods.
    SplashScreenPresenter localSplashScreenPresenter = new SplashScreenPresenter((SplashContract.View2)this, (UenBaseActivity)this);this.presenter = ((SplashContract.Presenter)localSplashScreenPresenter);
    SplashContract.Presenter presenter = this.presenter;
    if (presenter != null)
      presenter.checkVersion();
  }

  @Override
  public void parseIntent() {}

  @Override
  public void showLoading()
  {
    UenBaseActivity.showLoadingDialog$default(this, null, 1, null);
  }

  @Override
  public void closeLoading()
  {
    dismissLoadingDialog();
  }

  @Override
  public void showToast(String it) {
    if (it != null) {
      Toast localToast = Toast.makeText(this, (CharSequence)it, 0);localToast.show();Intrinsics.checkExpressionValueIsNotNull(localToast, "Toast\n        .makeText(\u2026         show()\n        }");
    }
  }

  // States "0" and "1" show the update dialog, "2" moves on to the ad screen.
  @Override
  public void showVersionInfo(VersionInfo info)
  {
    // A null info or state, or any other value, schedules nothing from here.
    String state = info != null ? info.getState() : null;
    if (state != null) {
      switch (state) {
        case "0":
        case "1":
          // Goes through the permission check first; the dialog opens at once if storage write is
          // already granted.
          UpdatePermissionKt.checkUpdatePermission(this, info);
          break;
        case "2":
          // Two-second pause before the ad screen.
          getHandler().sendEmptyMessageDelayed(1, 2000L);
          break;
        default:
          break;
      }
    }
  }

  static
  {
    $$delegatedProperties = new KProperty[] { (KProperty) Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(SplashScreenActivity.class), "handler", "getHandler()Lcom/talnevel/agents/ui/account/splash/SplashScreenActivity$MyHandler;")) };
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    setFullScreen(true);
    getWindow().addFlags(256);
    getWindow().addFlags(512);
    // Full-screen mode and the window flags are applied before super.onCreate.
    super.onCreate(savedInstanceState);
  }

  /**
   * The Anko appcompat dialog shows the version description as its message with a download button,
   * and adds a later button only when the state is "0"; it cannot be cancelled, so with state "1"
   * downloading is the only choice.
   */
  public final void showUpdateDialog(final VersionInfo info) {
    Intrinsics.checkParameterIsNotNull(info, "info");
    String desc = info.getVersionDetail();
    String desc2 = desc != null ? StringsKt.replace(desc, "", "\n", false) : null;

    final class UpdateDialogInit extends Lambda implements Function1 {
      UpdateDialogInit() { super(1); }

      @Override
      public Object invoke(Object o) {
        buildDialog((org.jetbrains.anko.AlertBuilder) o);
        return Unit.INSTANCE;
      }

      public final void buildDialog(org.jetbrains.anko.AlertBuilder<? extends AlertDialog> receiver) {
        Intrinsics.checkParameterIsNotNull(receiver, "$receiver");
        final class DownloadClick extends Lambda implements Function1 {
          DownloadClick() { super(1); }

          @Override
          public Object invoke(Object o) {
            onClick((DialogInterface) o);
            return Unit.INSTANCE;
          }

          public final void onClick(DialogInterface it) {
            Intrinsics.checkParameterIsNotNull(it, "");
            // The file name joins the app name, the phone version and .apk; app name X with
            // version 2.0 gives X2.0.apk. Without a download URL the click does nothing.
            String fileName = ViewUtilsKt.getContextString(SplashScreenActivity.this, R.string.app_name) + info.getPhoneVersion() + ".apk";
            if (info.getDownLoadUrl() != null) {
              SplashContract.Presenter presenter = SplashScreenActivity.this.presenter;
              if (presenter != null)
                presenter.downloadApk(info.getDownLoadUrl(), fileName);
            }
          }
        }
        receiver.positiveButton("", (Function1) new DownloadClick());
        if (Intrinsics.areEqual(info.getState(), "0")) {
          final class LaterClick extends Lambda implements Function1 {
            LaterClick() { super(1); }

            @Override
            public Object invoke(Object o) {
              onClick((DialogInterface) o);
              return Unit.INSTANCE;
            }

            public final void onClick(DialogInterface it) {
              Intrinsics.checkParameterIsNotNull(it, "");
              // Later moves on to the ad screen at once, with no delay.
              SplashScreenActivity.this.getHandler().sendEmptyMessage(1);
            }
          }
          receiver.negativeButton("", (Function1) new LaterClick());
        }
      }
    }

    AlertDialog dialog = (AlertDialog)org.jetbrains.anko.DialogsKt.alert(this, org.jetbrains.anko.appcompat.v7.SupportAlertBuilderKt.getAppcompat(), desc2 != null ? desc2 : "", "", (Function1)new UpdateDialogInit()).build();
    dialog.setCancelable(false);
    dialog.show();
  }

  /**
   * Shown when a permission rationale is due; the dialog cannot be dismissed, and its single
   * button goes on to the permission request.
   */
  public final void showPermissionRationale(permissions.dispatcher.PermissionRequest request) {
    Intrinsics.checkParameterIsNotNull(request, "request");
    android.app.AlertDialog dialog = (android.app.AlertDialog)org.jetbrains.anko.AndroidDialogsKt.alert((Context)this, "请确认提供文件读写权限以便我们进行应用更新", "", (Function1)new PermissionRationale(request)).build();
    dialog.setCancelable(false);
    dialog.show();
  }

  /**
   * After a denial the toast appears, and the ad screen opens one second later without the update.
   */
  public final void onPermissionDenied() {
    Toast localToast = Toast.makeText(this, "拒绝权限将无法进行软件更新！", 0);localToast.show();Intrinsics.checkExpressionValueIsNotNull(localToast, "Toast\n        .makeText(\u2026         show()\n        }");
    getHandler().sendEmptyMessageDelayed(1, 1000L);
  }

  /**
   * The dialog is built only on the first call, so only that call's total becomes the maximum;
   * every call, the first one included, then sets the current progress.
   */
  @Override
  public void showDownloadProgress(int total, int progress)
  {
    if (this.progressDialog == null) {
      ProgressDialog localProgressDialog = this.progressDialog;
      this.progressDialog = new ProgressDialog((Context)this, R.style.ProgressAlertDialogStyle);
      localProgressDialog = this.progressDialog;
      if (localProgressDialog != null)
        localProgressDialog.setProgressStyle(1);
      localProgressDialog = this.progressDialog;
      if (localProgressDialog != null)
        localProgressDialog.setMax(total);
      localProgressDialog = this.progressDialog;
      if (localProgressDialog != null)
        localProgressDialog.setCancelable(false);
      localProgressDialog = this.progressDialog;
      if (localProgressDialog != null)
        localProgressDialog.setMessage("正在下载更新");
      localProgressDialog = this.progressDialog;
      if (localProgressDialog != null)
        localProgressDialog.setOnCancelListener(new DialogInterface.OnCancelListener()
        {
          @Override
          public final void onCancel(DialogInterface dialogInterface)
          {
            com.logging.core.Logger.d(SplashScreenActivity.this.tag, "onCancel");
            // Cancelling stops the presenter's download and shows a toast.
            SplashContract.Presenter presenter = SplashScreenActivity.this.presenter;
            if (presenter != null)
              presenter.cancelDownload();
            Toast localToast = Toast.makeText(SplashScreenActivity.this, "已为您取消下载APK", 0);localToast.show();Intrinsics.checkExpressionValueIsNotNull(localToast, "Toast\n        .makeText(\u2026         show()\n        }");
          }
        });
      localProgressDialog = this.progressDialog;
      if (localProgressDialog != null)
        localProgressDialog.setCancelable(false);
      localProgressDialog = this.progressDialog;
      if (localProgressDialog != null) {
        localProgressDialog.show();
      }
    }
    ProgressDialog localProgressDialog = this.progressDialog;
    if (localProgressDialog != null)
      localProgressDialog.setProgress(progress);
  }

  /**
   * The reference is cleared only if the dialog was showing; once it is cleared, the next progress
   * report builds a new dialog.
   */
  @Override
  public void dismissProgressDialog()
  {
    if (this.progressDialog != null)
    {
      ProgressDialog localProgressDialog = this.progressDialog;
      if (localProgressDialog == null) Intrinsics.throwNpe(); if (localProgressDialog.isShowing()) {
        localProgressDialog = this.progressDialog;
        if (localProgressDialog != null)
          localProgressDialog.dismiss();
        this.progressDialog = ((ProgressDialog)null);
      }
    }
  }

  @Override
  public void installApk(File apk)
  {
    // A null file is ignored.
    if (apk != null) {
      Intent intent;
      // From API 24 the package is shared through a FileProvider content Uri, whose authority must
      // match a provider declared for the app; older versions pass the plain file Uri.
      if (Build.VERSION.SDK_INT >= 24) {
        Uri data = null;

        intent = new Intent();
        intent.setAction("android.intent.action.VIEW");

        data = FileProvider.getUriForFile((Context)this, "com.talnevel.agents.provider", apk);

        intent.addFlags(1);
        intent.setDataAndType(data, "application/vnd.android.package-archive");

        startActivity(intent);
      } else {
        intent = new Intent("android.intent.action.VIEW");
        intent.setDataAndType(Uri.fromFile(apk), "application/vnd.android.package-archive");

        intent.setFlags(268435456);

        startActivity(intent);
      }
    }
  }

  @Override
  public void onUpdateCheckComplete() {
    // After the check completes, the ad screen follows two seconds later.
    getHandler().sendEmptyMessageDelayed(1, 2000L);
  }

  @Override
  public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    Intrinsics.checkParameterIsNotNull(permissions, "permissions");

    Intrinsics.checkParameterIsNotNull(grantResults, "grantResults");
    super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    // The result goes to UpdatePermissionKt, which ignores other request codes.
    UpdatePermissionKt.handlePermissionResult(this, requestCode, grantResults);
  }

  @Override
  protected void onDestroy()
  {
    // Clearing the handler stops a delayed move to the ad screen once this activity is destroyed.
    getHandler().removeCallbacksAndMessages(null);
    super.onDestroy();
  }
}
