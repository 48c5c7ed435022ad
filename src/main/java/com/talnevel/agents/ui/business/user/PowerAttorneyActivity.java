/*
 * Shows a power-of-attorney web page built from the cached user session and lets the user share a
 * full-page screenshot of it. parseIntent builds the page URL. initViews loads it through AgentWeb
 * with a client that enables the share button only after an error-free load. initData wires that
 * button to the permission check in SharePermissionKt. Once permission is held, showShare renders
 * the whole web view into a bitmap, saves it as a JPEG in the cache and opens a share dialog whose
 * album entry leads to showSaveImageDialog. The sharing fields (shareBitmap, imagePath,
 * shareDialog) are later read by the save dialog, activity results and onDestroy.
 */
package com.talnevel.agents.ui.business.user;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.just.agentweb.AgentWeb;
import com.just.agentweb.DefaultWebClient;
import com.just.agentweb.WebLifeCycle;
import com.talnevel.agents.App;
import com.talnevel.agents.R;
import com.talnevel.agents.constant.AppConfig;
import com.talnevel.agents.entity.common.CommonResponse;
import com.talnevel.agents.entity.request.UserInfo;
import com.talnevel.agents.service.cache.UserSessionCache;
import com.talnevel.agents.ui.base.UenBaseActivity;
import com.talnevel.agents.ui.webview.H5PageType;
import com.talnevel.agents.ui.webview.H5UrlProvider;
import com.talnevel.agents.widget.WebLayout;
import com.talnevel.sharelib.SharePlatform;
import com.talnevel.sharelib.ShareListener;
import com.talnevel.sharelib.ShareType;
import com.talnevel.sharelib.ui.ShareDialog;
import com.talnevel.sharelib.ui.ShareItem;
import com.talnevel.utilslib.utils.BitmapUtils;
import com.talnevel.utilslib.utils.DeviceUtils;
import com.talnevel.utilslib.utils.FileUtils;
import com.talnevel.utilslib.utils.MD5Utils;

import com.logging.core.Logger;

import permissions.dispatcher.PermissionRequest;

import org.jetbrains.anko.AlertBuilder;
import org.jetbrains.anko.AndroidDialogsKt;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class PowerAttorneyActivity extends UenBaseActivity {

    /**
     * Holds no members and only exists as a static singleton instance.
     */
    public static final Companion Companion = new Companion();

    @Override
    protected int getLayoutId() {
        return R.layout.user_activity_power_attorney;
    }

    /**
     * Created in initViews and null before that, which is why every lifecycle override checks it
     * first.
     */
    private AgentWeb agentWeb;
    /**
     * Built in parseIntent and left null when no session is cached. It is also the input for the
     * share image file name.
     */
    private String url;
    private UserInfo userInfo;
    /**
     * Kept so captureLongImage can reach the web view that AgentWeb places inside this layout.
     */
    private WebLayout webLayout;
    /**
     * Set by showShare and read by the album save dialog, so saving depends on an earlier
     * showShare having written the file.
     */
    private String imagePath;
    /**
     * Set by onReceivedError during a load and cleared at the end of onPageFinished, so each load
     * is judged only on its own errors.
     */
    private boolean loadError;
    /**
     * Tracks the same state as the share button's enabled flag: true after a clean finish, false
     * after any load error.
     */
    private boolean buttonReady;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        if (Build.VERSION.SDK_INT >= 23) {
            setStatusBarTinted(false);
        }
        // This must run before any WebView exists in the process, so it comes before
        // super.onCreate. It makes the web view draw its whole document rather than only the
        // visible part, which the full-page capture relies on.
        if (Build.VERSION.SDK_INT >= 21) {
            WebView.enableSlowWholeDocumentDraw();
        }
        super.onCreate(savedInstanceState);
        setStatusBarMode(false);
    }

    @Override
    public void parseIntent() {
        // With no cached session, url stays null and nothing is logged.
        if (UserSessionCache.instance.getUserInfo() != null) {
            CommonResponse<UserInfo> userInfo = UserSessionCache.instance.getUserInfo();
            this.userInfo = userInfo != null ? userInfo.getResult() : null;
            // Example: userId 42, orgId 7 and userType 1 give
            // base?userId=42&orgId=7&userType=1&accessToken=… and a response without a result puts
            // the text null in all three values. The token is appended last in this same
            // statement, so indexOf always finds it and the logged substring stops just before it.
            url = H5UrlProvider.INSTANCE.resolveUrl(H5PageType.POWER_ATTORNEY)
                    + "?userId=" + (this.userInfo != null ? this.userInfo.getUserId():null)
                    + "&orgId=" + (this.userInfo != null ? this.userInfo.getOrgId(): null)
                    + "&userType=" + (this.userInfo != null ? this.userInfo.getUserType(): null)
                    + "&accessToken=" + AppConfig.INSTANCE.getAccessToken();
            // The access token is kept out of the log.
            Logger.d("PowerAttorneyActivity", url.substring(0, url.indexOf("&accessToken=")));
        }
    }

    @Override
    public void initViews() {
        TextView tvCenter = (TextView) findViewById(R.id.tvCenter);
        if (tvCenter != null) tvCenter.setText("授权书");

        // Kept in a field so the share capture can get the web view that AgentWeb inserts through
        // this layout.
        webLayout = new WebLayout(this);
        // AgentWeb inserts its web view into llPowerAttorneyWeb at full size and installs the two
        // clients below. It shows agentweb_error_page on main-frame errors, asks before opening
        // other page handlers and intercepts unknown URL schemes. It starts loading url right
        // away.
        agentWeb = AgentWeb.with(this)
                .setAgentWebParent((LinearLayout) findViewById(R.id.llPowerAttorneyWeb),
                        new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT))
                .useDefaultIndicator()
                .setWebChromeClient(webChromeClient)
                .setWebViewClient(webViewClient)
                .setMainFrameErrorView(R.layout.agentweb_error_page, -1)
                .setSecurityType(AgentWeb.SecurityType.STRICT_CHECK)
                .setWebLayout(webLayout)
                .setOpenOtherPageWays(DefaultWebClient.OpenOtherPageWays.ASK)
                .interceptUnkownUrl()
                .createAgentWeb()
                .ready()
                .go(url);
    }

    @Override
    public void initData() {
        // The click never shares directly. It first goes through the storage permission check,
        // which calls showShare only once permission is held.
        Button btnPowerAttorney = (Button) findViewById(R.id.btnPowerAttorney);
        if (btnPowerAttorney != null)
            btnPowerAttorney.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SharePermissionKt.showShareWithPermissionCheck(PowerAttorneyActivity.this);
                }
            });
    }

    /**
     * Turns the outcome of each page load into the share button's enabled state.
     */
    private final WebViewClient webViewClient = new WebViewClient() {
        @Override
        public void onPageStarted(WebView webView, String url, Bitmap bitmap) {
            Logger.d("PowerAttorneyActivity", "onPageStarted");
        }

        @Override
        public void onPageFinished(WebView webView, String s) {
            super.onPageFinished(webView, s);
            Logger.d("PowerAttorneyActivity", "onPageFinished");
            // The share button is only enabled after a load without errors.
            if (!loadError) {
                buttonReady = true;
                Button btnPowerAttorney = (Button) findViewById(R.id.btnPowerAttorney);
                if (btnPowerAttorney != null)
                    btnPowerAttorney.setEnabled(true);
            }
            // Reset after every finish, so an error in one load does not keep the button disabled
            // after a later clean load.
            loadError = false;
        }

        @Override
        public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
            // Cancelling stops the load instead of continuing past the certificate error.
            if (sslErrorHandler != null) {
                sslErrorHandler.cancel();
            }
            Logger.d("PowerAttorneyActivity", "onReceivedSslError");
        }

        @Override
        public void onReceivedError(WebView webView, WebResourceRequest webResourceRequest, WebResourceError webResourceError) {
            // This callback reports failures for any resource, not only the main page. So one
            // failed image or frame disables the button until a later load finishes without error.
            super.onReceivedError(webView, webResourceRequest, webResourceError);
            Logger.d("PowerAttorneyActivity", "onReceivedError");
            loadError = true;
            buttonReady = false;
            Button btnPowerAttorney = (Button) findViewById(R.id.btnPowerAttorney);
            if (btnPowerAttorney != null)
                btnPowerAttorney.setEnabled(false);
        }
    };

    private final WebChromeClient webChromeClient = new ChromeClient();

    @Override
    protected void onPause() {
        // The web view is paused before the activity itself. The null checks cover an activity
        // whose agentWeb was never created.
        if (agentWeb != null) {
            WebLifeCycle webLifeCycle = agentWeb.getWebLifeCycle();
            if (webLifeCycle != null) webLifeCycle.onPause();
        }
        super.onPause();
    }


    @Override
    protected void onResume() {
        if (agentWeb != null) {
            WebLifeCycle webLifeCycle = agentWeb.getWebLifeCycle();
            if (webLifeCycle != null) webLifeCycle.onResume();
        }
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        // Web view teardown and bitmap cleanup run after super.onDestroy. The captured bitmap is
        // recycled and dropped so its pixel memory is freed without waiting for garbage
        // collection.
        super.onDestroy();
        if (agentWeb != null) {
            WebLifeCycle webLifeCycle = agentWeb.getWebLifeCycle();
            if (webLifeCycle != null) webLifeCycle.onDestroy();
        }
        if (shareBitmap != null) {
            if (!shareBitmap.isRecycled()) {
                if (shareBitmap != null) {
                    shareBitmap.recycle();
                }
                shareBitmap = null;
            }
        }
    }

    private Bitmap shareBitmap;
    private ShareDialog shareDialog;
    /**
     * A fixed list of five targets, with the album first, handed to every share dialog that
     * showShare builds.
     */
    private List<ShareItem> shareTargets = new ShareTargetList();


    // Renders the whole measured page of the web view into a single bitmap.
    private Bitmap captureLongImage(final WebView webView) {
        // UNSPECIFIED in both directions lets the web view report its full content size rather
        // than the screen size, so the bitmap covers the whole page.
        webView.measure(
                View.MeasureSpec.makeMeasureSpec(0,
                        View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0,
                        View.MeasureSpec.UNSPECIFIED));

        webView.setDrawingCacheEnabled(true);

        webView.buildDrawingCache();

        // ARGB_8888 uses 4 bytes per pixel, so a 1080 by 5000 page takes 1080 × 5000 × 4 =
        // 21,600,000 bytes. Long pages cost a lot of memory here.
        Bitmap longImage = Bitmap.createBitmap(webView.getMeasuredWidth(),
                webView.getMeasuredHeight(),
                Bitmap.Config.ARGB_8888);

        Canvas canvas = new Canvas(longImage);
        Paint paint = new Paint();
        canvas.drawBitmap(longImage,
                0,
                webView.getMeasuredHeight(),
                paint);
        // The web view paints itself onto the canvas, which fills the bitmap with the page
        // content.
        webView.draw(canvas);
        return longImage;
    }

    public void showShare() {
        // The capture is taken at click time, so it reflects whatever the web view shows at that
        // moment.
        shareBitmap = captureLongImage(webLayout != null ? webLayout.getWebView() : null);
        // Images go to a share folder inside the app cache, which is created the first time it is
        // needed.
        String shareDir = FileUtils.getCacheDirPath(getApplicationContext()) + File.separator + "share";
        if (FileUtils.notExists(shareDir)) {
            FileUtils.createDir(shareDir);
        }
        // The name depends only on url and the device, so sharing the same page again overwrites
        // the earlier file.
        String fileName = buildImageFileName(url);
        imagePath = shareDir + File.separator + fileName;
        Logger.d("PowerAttorneyActivity", "showShare imagePath = " + imagePath);
        // The dialog is only built if the JPEG was written. A failed save leaves the click with no
        // visible result.
        if (BitmapUtils.saveBitmap(shareBitmap, imagePath, Bitmap.CompressFormat.JPEG)) {
            shareDialog = (new ShareDialog.Builder(this))
                    .setImage(imagePath, null)
                    .setShareType(ShareType.IMAGE_FILE)
                    .setWxAppId(getString(R.string.wx_app_id))
                    .setQqAppId(getString(R.string.qq_app_id))
                    .setColumnCount(5)
                    .setShareItems(shareTargets)
                    .setShareListener(new ShareListener() {
                        @Override
                        public final void onItemClick(ShareItem it) {
                            // Only the album entry is handled here: it offers to copy the already
                            // written JPEG into the gallery.
                            if (it.getPlatform() == SharePlatform.ALBUM) {
                                PowerAttorneyActivity.this.showSaveImageDialog();
                            }
                        }
                    })
                    .build();
            if (shareDialog != null) shareDialog.showDialog();
        }
    }

    public final void showSaveImageDialog() {
        // Anko's alert takes the builder setup as a Function1. Each anonymous Function1 here
        // returns Unit to satisfy the Kotlin function type, and the dialog is shown from inside
        // its own setup.
        AndroidDialogsKt.alert(this,
                (Function1) (new Function1() {

                    @Override
                    public Object invoke(Object builder) {
                        init((AlertBuilder) builder);
                        return Unit.INSTANCE;
                    }

                    public final void init(AlertBuilder receiver) {
                        receiver.setTitle("提示");
                        receiver.setMessage("保存图片到本地相册");
                        receiver.positiveButton("确定", (Function1) (new Function1() {

                            @Override
                            public Object invoke(Object dialog) {
                                onConfirm((DialogInterface) dialog);
                                return Unit.INSTANCE;
                            }

                            public final void onConfirm(DialogInterface it) {
                                Logger.d("PowerAttorneyActivity", "path=" + PowerAttorneyActivity.this.imagePath);
                                // imagePath is the JPEG written by the most recent showShare.
                                String name = PowerAttorneyActivity.this.imagePath;
                                File file = new File(name);
                                name = file.getAbsolutePath();

                                try {
                                    // insertImage copies the file into the system image store
                                    // under its file name. On FileNotFoundException the stack
                                    // trace is printed, and the scan broadcast and toast still
                                    // follow.
                                    String logStr = "newpath=" + MediaStore.Images.Media.insertImage(App.Companion.getInstance().getContentResolver(), name, file.getName(), null);
                                    Logger.d("PowerAttorneyActivity", logStr);
                                } catch (FileNotFoundException e) {
                                    e.printStackTrace();
                                }
                                // The media-scanner broadcast asks the system to index the cache
                                // file itself.
                                Intent intent = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE");
                                intent.setData(Uri.fromFile(file));
                                App.Companion.getInstance().sendBroadcast(intent);
                                Toast toast = Toast.makeText(PowerAttorneyActivity.this, "图片已保存至相册中", Toast.LENGTH_SHORT);
                                toast.show();
                            }
                        }));
                        // Cancel uses the shared action that does nothing, so the dialog simply
                        // closes.
                        receiver.negativeButton("取消", (Function1) DismissDialogAction.INSTANCE);
                        receiver.show();
                    }
                }));
    }

    public void showPermissionRationale(final PermissionRequest request)
    {
        // Here the builder returned by alert is shown after setup, rather than from inside the
        // setup as in showSaveImageDialog.
        AndroidDialogsKt.alert(this, (Function1) (new Function1() {

            @Override
            public Object invoke(Object builder) {
                init((AlertBuilder) builder);
                return Unit.INSTANCE;
            }

            public final void init(AlertBuilder receiver) {
                receiver.setTitle("温馨提示");
                receiver.setMessage("请提供文件读写权限以便我们进行图片分享");
                receiver.positiveButton("我知道了", (Function1) (new Function1() {

                    @Override
                    public Object invoke(Object dialog) {
                        onConfirm((DialogInterface) dialog);
                        return Unit.INSTANCE;
                    }

                    public final void onConfirm(DialogInterface it) {
                        // proceed re-issues the system permission request through the activity
                        // that WeakPermissionRequest holds weakly.
                        request.proceed();
                    }
                }));
                // Not cancelable, so the button is the only way out, and it always leads to the
                // system permission prompt.
                receiver.setCancelable(false);
            }
        })).show();
    }

    public void showPermissionDeniedToast()
    {
        // Shown by handlePermissionResult when the storage permission was not granted.
        Toast toast = Toast.makeText(this, "拒绝权限将无法进行图片分享", Toast.LENGTH_SHORT);
        toast.show();
    }

    @Override
    public void onRequestPermissionsResult(
            int requestCode, String[] permissions, int[] grantResults) {
        // Delegates so that results for request code 17 lead to showShare or the denial toast,
        // while other codes are ignored.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        SharePermissionKt
                .handlePermissionResult(this, requestCode, grantResults);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarded so share platforms that report back through activity results can finish.
        // Nothing happens before a dialog has been built.
        if (shareDialog != null) {
            if (shareDialog != null) shareDialog.onActivityResult(requestCode, resultCode, data);
        }
    }

    private String buildImageFileName(String encryptStr) {
        // Example: a url U and device id D produce the MD5 string of U_D, and the result carries
        // no file extension.
        StringBuilder builder = (new StringBuilder()).append(encryptStr).append("_");
        String deviceId = DeviceUtils.getDeviceId(getApplicationContext());
        String encryptFileName = MD5Utils.encryptMD5ToString(builder.append(deviceId).toString());
        return encryptFileName;
    }

    public static final class Companion {
        private Companion() {
        }
    }
}
