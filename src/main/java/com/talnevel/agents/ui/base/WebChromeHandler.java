/*
 * Chrome client for the web screens: titles get the default handling and progress updates are
 * ignored. Its package-private constructor limits creation to this package.
 */
package com.talnevel.agents.ui.base;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

public final class WebChromeHandler extends WebChromeClient {

    WebChromeHandler() {
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        super.onReceivedTitle(view, title);
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
    }
}
