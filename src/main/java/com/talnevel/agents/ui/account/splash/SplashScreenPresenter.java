/*
 * Drives the splash screen's version check and APK download. Each request goes to a version model
 * that is built on first use, and the model's callbacks are turned into calls on the view. A
 * failed version check shows a toast and then tells the view the check is complete. A successful
 * download dismisses the progress dialog and, one second later, asks the view to install the file.
 * Before each view call the code reads getView() again and skips the call when it returns null, so
 * callbacks that arrive after the view is gone do nothing.
 */
package com.talnevel.agents.ui.account.splash;

import android.os.Handler;

import com.talnevel.agents.core.base.BasePresenter;
import com.talnevel.agents.core.error.ApiError;
import com.talnevel.agents.core.net.CallbackHolder;
import com.talnevel.agents.entity.common.CommonResponse;
import com.talnevel.agents.entity.response.VersionInfo;
import com.talnevel.agents.service.model.IVersionModel;
import com.talnevel.agents.service.finance.VersionModel;
import com.talnevel.agents.ui.base.UenBaseActivity;

import java.io.File;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;

public final class SplashScreenPresenter extends BasePresenter<SplashContract.View2, UenBaseActivity>
    implements SplashContract.Presenter {

    private final String tag = "SplashScreenPresenter";
    /**
     * Created by the first getVersionModel() call using the constructor's activity; every later
     * call reuses that same VersionModel.
     */
    private final Lazy<IVersionModel> versionModelDelegate;

    public SplashScreenPresenter(SplashContract.View2 view, UenBaseActivity activity) {
        super(view, activity);
        versionModelDelegate = LazyKt.lazy(() -> new VersionModel(activity));
    }

    @Override
    public void checkVersion() {
        // The lambda only registers handlers on the callback holder, and the model invokes them
        // later; each handler returns Unit.INSTANCE because they are Kotlin function types.
        getVersionModel().requestVersionInfo((CallbackHolder<CommonResponse<VersionInfo>> callback) -> {
            // The subscription handle is ignored, so this presenter keeps nothing it could later
            // use to cancel the request.
            callback.setOnSubscribe(disposable -> Unit.INSTANCE);
            callback.setOnSuccess((CommonResponse<VersionInfo> versionInfo) -> {
                SplashContract.View2 view = getView();
                if (view != null) {
                    // Only the result payload is passed on. This path does not call
                    // onUpdateCheckComplete, so the view decides what follows after showing the
                    // version info.
                    view.showVersionInfo(versionInfo.getResult());
                }
                return Unit.INSTANCE;
            });
            callback.setOnError((ApiError error) -> {
                SplashContract.View2 view = getView();
                if (view != null) {
                    // A null error gives the toast null rather than the text "null".
                    view.showToast(error != null ? error.toString() : null);
                }
                // The view is read again after the toast, so completion is reported only if a view
                // is still attached.
                SplashContract.View2 currentView = getView();
                if (currentView != null) {
                    currentView.onUpdateCheckComplete();
                }
                return Unit.INSTANCE;
            });
            return Unit.INSTANCE;
        });
    }

    @Override
    public void downloadApk(String url, String fileName) {
        getVersionModel().downloadApk(url, fileName, new IVersionModel.DownloadCallback() {

            @Override
            public void onDownloadStart(int progress) {
                SplashContract.View2 view = SplashScreenPresenter.this.getView();
                if (view != null) {
                    // The start callback reuses showDownloadProgress with a current length of 0.
                    view.showDownloadProgress(progress, 0);
                }
            }

            @Override
            public void onDownloadSuccess(final File file) {
                // The progress dialog is dismissed at once, and installation is posted 1000 ms
                // later. new Handler() binds to the calling thread's Looper, so this callback must
                // arrive on a thread that has one.
                SplashContract.View2 view = SplashScreenPresenter.this.getView();
                if (view != null) {
                    view.dismissProgressDialog();
                }
                // Install the downloaded apk after a short delay
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public final void run() {
                        // The view is fetched after the delay because it may have detached during
                        // the wait.
                        SplashContract.View2 currentView = SplashScreenPresenter.this.getView();
                        if (currentView != null) {
                            currentView.installApk(file);
                        }
                    }
                }, 1000L);
            }

            @Override
            public void onDownloadProgress(int progress, int currentLength) {
                // Progress and the current length are forwarded to the view unchanged.
                SplashContract.View2 view = SplashScreenPresenter.this.getView();
                if (view != null) {
                    view.showDownloadProgress(progress, currentLength);
                }
            }

            @Override
            public void onError(Throwable e) {
                // On failure the dialog is closed first, then a fixed failure message is shown if
                // a view is still attached.
                SplashContract.View2 view = SplashScreenPresenter.this.getView();
                if (view != null) {
                    view.dismissProgressDialog();
                }
                SplashContract.View2 currentView = SplashScreenPresenter.this.getView();
                if (currentView != null) {
                    currentView.showToast("下载文件失败，请稍后再试！");
                }
            }
        });
    }

    @Override
    public void cancelDownload() {
        com.logging.core.Logger.d(tag, "cancelDownloadApk");
        // Cancellation is delegated entirely to the model; this presenter keeps no download state
        // of its own.
        getVersionModel().cancelDownloadApk();
    }

    private final IVersionModel getVersionModel() {
        return versionModelDelegate.getValue();
    }
}
