/*
 * Opens web-backed screens from the money tab and checks what was loaded into their WebViews
 * through Robolectric's shadow. The first test calls the page's script bridge directly, as page
 * script would, and follows each call to its effect. These effects are the token and key it hands
 * out, a payment result sent back by evaluating JavaScript, a cache flag in preferences, a failed
 * encryption, an image picked from the album that returns as a base64 data URL, and a
 * partner-detail screen. The second test replays WebViewClient callbacks to show that the share
 * button is enabled only after a load finishes without an error. Each test signs out before the
 * server stops.
 */
package com.talnevel.agents.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import com.talnevel.agents.AppRunner;
import com.talnevel.agents.R;
import com.talnevel.agents.constant.AppConfig;
import com.talnevel.agents.message.MoneyTab;
import com.talnevel.agents.ui.business.user.PowerAttorneyActivity;
import com.talnevel.agents.ui.main.money.MoneyFragment;
import com.talnevel.agents.ui.business.service.partner.PartnerDetailActivity;
import com.talnevel.agents.ui.webview.CommonWebActivity;
import com.talnevel.agents.ui.webview.H5PageType;
import com.talnevel.agents.ui.webview.H5UrlProvider;
import com.talnevel.agents.ui.webview.JsBridge;
import com.talnevel.agents.util.UserPrefs;
import java.io.File;
import java.io.FileOutputStream;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowWebView;
import server.AgentServer;

/** Jobs 80 (power of attorney) and 82 (web pages and their JS bridge), from the 展业 tab. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w400dp-h900dp") // the 展业 tab is taller than the default screen
public class WebPageTest {

    private AgentServer server;

    @Before
    public void setUp() throws Exception {
        server = AppRunner.startServer();
    }

    @After
    public void tearDown() {
        // Signing out before the server stops keeps a session from one test out of the next.
        AppRunner.signOut();
        server.stop();
    }

    /** The WebView AgentWeb put on the screen. */
    static WebView webView(View root) {
        // A depth-first search in child order returns the first WebView found, or null when the
        // tree has none.
        if (root instanceof WebView) {
            return (WebView) root;
        }
        // For a view that is not a ViewGroup, the loop condition fails at once, so leaves return
        // null.
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            WebView found = webView(((ViewGroup) root).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void activityAreaPageAndTheCallsItsScriptMakes() throws Exception {
        MoneyFragment money = MoneyTab.open(server, "13800000001");
        Activity web = MoneyTab.feature(money, "活动专区");
        assertTrue(web instanceof CommonWebActivity);
        AppRunner.screenshot(web, "82-CommonWebActivity");
        ShadowWebView page = shadowOf(webView(web.getWindow().getDecorView()));
        // The activity page is the shop page's base URL with "activity" appended.
        String url = H5UrlProvider.resolveUrl(H5PageType.SHOP) + "activity";
        assertEquals(url, page.getLastLoadedUrl());
        // The bridge is the object registered under the script name "android".
        JsBridge bridge = (JsBridge) page.getJavascriptInterface("android");

        assertEquals(AppConfig.getAccessToken(), bridge.getAppToken());
        assertEquals(AppConfig.getAppKey(), bridge.getAppKey());
        bridge.goAliPay("app_id=1&biz_content={\"total_amount\":\"10.00\"}");
        AppRunner.settle(1500);
        // After the pay call settles, the bridge holds the result code, and then it calls the
        // page's getAndroidResults() to report it.
        assertEquals("6001", bridge.payResults());
        assertEquals("getAndroidResults()", page.getLastEvaluatedJavascript());
        bridge.clearCache(3);
        AppRunner.settle(200);
        // clearCache stores its argument as a string in UserPrefs, keyed by the page URL.
        assertEquals("3", UserPrefs.getValue(web, url));
        try {
            // The call must throw a RuntimeException; if it returns, the AssertionError below
            // fails the test.
            bridge.encryptHttpRequest("{\"orgId\":\"9001\"}");
            throw new AssertionError("encrypted with a placeholder key");
        } catch (RuntimeException e) {
            // Either the message text or a parse_error in the exception's string form is accepted.
            assertTrue(String.valueOf(e.getMessage()).contains("报文解析异常") || e.toString().contains("parse_error"));
        }

        bridge.chooseImage();
        // The negative button of the chooser dialog is the one that leads to the album; its
        // started intent is then taken as the album request.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        AppRunner.settle(300);
        Intent album = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        File photo = new File(web.getCacheDir(), "picked.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            // A 120 × 80 PNG is written to the cache so the picker result points to a real file.
            Bitmap.createBitmap(120, 80, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(web).receiveResult(album, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        AppRunner.settle(1500);
        // The picked PNG comes back as a JPEG data URL, and then the bridge calls the page's
        // getBase64().
        assertTrue(bridge.getImageStr().startsWith("data:image/jpeg;base64,"));
        assertEquals("getBase64()", page.getLastEvaluatedJavascript());

        bridge.goToPartnerDetail("9101", "u2001", 0, "Zhou Store");
        Activity partner = AppRunner.next(3000);
        assertTrue(partner instanceof PartnerDetailActivity);
        // The second argument of goToPartnerDetail arrives as the user_id extra.
        assertEquals("u2001", partner.getIntent().getStringExtra("user_id"));
        bridge.finishActivity();
        assertTrue(web.isFinishing());
    }

    @Test
    public void powerOfAttorneyPageOffersSharingOnceLoaded() throws Exception {
        MoneyFragment money = MoneyTab.open(server, "13800000001");
        Activity letter = MoneyTab.feature(money, "授权书");
        assertTrue(letter instanceof PowerAttorneyActivity);
        WebView view = webView(letter.findViewById(R.id.llPowerAttorneyWeb));
        ShadowWebView page = shadowOf(view);
        // The URL starts with the power-of-attorney base and the signed-in user's userId and
        // orgId, and more query parameters follow.
        assertTrue(page.getLastLoadedUrl().startsWith(H5UrlProvider.resolveUrl(H5PageType.POWER_ATTORNEY) + "?userId=u1001&orgId=9001&"));
        View share = letter.findViewById(R.id.btnPowerAttorney);
        // A main-frame host-lookup error marks the current load as failed.
        page.getWebViewClient().onReceivedError(view, new WebResourceRequest() {
            public android.net.Uri getUrl() { return android.net.Uri.parse(page.getLastLoadedUrl()); }
            public boolean isForMainFrame() { return true; }
            public boolean isRedirect() { return false; }
            public boolean hasGesture() { return false; }
            public String getMethod() { return "GET"; }
            public java.util.Map<String, String> getRequestHeaders() { return new java.util.HashMap<>(); }
        }, new WebResourceError() {
            public int getErrorCode() { return WebViewClient.ERROR_HOST_LOOKUP; }
            public CharSequence getDescription() { return "net::ERR_NAME_NOT_RESOLVED"; }
        });
        // The finish of the failed load leaves sharing disabled.
        page.getWebViewClient().onPageFinished(view, page.getLastLoadedUrl());
        assertFalse(share.isEnabled()); // the failed load has finished
        // A second finish with no new error counts as a clean load, so the error flag does not
        // last past one finish.
        page.getWebViewClient().onPageFinished(view, page.getLastLoadedUrl());
        assertTrue(share.isEnabled()); // a reload finished without error
        AppRunner.screenshot(letter, "80-PowerAttorneyActivity");
    }
}
