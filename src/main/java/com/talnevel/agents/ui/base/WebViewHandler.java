/*
 * Web view client for the web screens: it keeps the default URL handling, logs each page start,
 * and cancels every SSL error so that page does not load.
 */
package com.talnevel.agents.ui.base;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public final class WebViewHandler extends WebViewClient {

    WebViewHandler() {
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        return super.shouldOverrideUrlLoading(view, request);
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        // Only logs; the superclass method is not called.
        com.logging.core.Logger.d("BaseWebActivity", "BaseWebActivity onPageStarted: " + url + " ");
    }

    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        // Cancelling rejects the connection; proceed is never called, so certificate errors always
        // block the page.
        if (handler != null) {
            handler.cancel();
        }
    }
}
