/*
 * Pairs the splash screen's view with its presenter. The presenter checks for a new version,
 * downloads the package or cancels the download. It reports back through View2 with the version
 * info, download progress, the finished file to install, or the end of the check.
 */
package com.talnevel.agents.ui.account.splash;

import com.talnevel.agents.core.base.LoadingView;
import com.talnevel.agents.entity.response.VersionInfo;

import java.io.File;

public abstract interface SplashContract
{
  public abstract interface View2 extends LoadingView {
    public abstract void showVersionInfo(VersionInfo paramVersionInfo);

    public abstract void showDownloadProgress(int paramInt1, int paramInt2);

    public abstract void dismissProgressDialog();

    public abstract void installApk(File paramFile);

    public abstract void onUpdateCheckComplete();
  }

  public abstract interface Presenter {
    public abstract void checkVersion();

    public abstract void downloadApk(String paramString1, String paramString2);

    public abstract void cancelDownload();
  }
}
