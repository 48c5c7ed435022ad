/*
 * Builds a FrameLayout with one WebView filling it, once, in the constructor. AgentWeb takes the
 * frame from getLayout and the WebView from getWebView. Both fields are final, so the two getters
 * always return this same pair.
 */
package com.talnevel.agents.widget;

import android.app.Activity;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;

import com.just.agentweb.IWebLayout;

/**
 * The layout AgentWeb puts into its parent: a frame filled by the page's WebView.
 */
public class WebLayout implements IWebLayout {
    private final FrameLayout layout;
    private final WebView webView;

    public WebLayout(Activity activity) {
        layout = new FrameLayout(activity);
        webView = new WebView(activity);
        layout.addView(webView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    @Override
    public ViewGroup getLayout() {
        return layout;
    }

    @Override
    public WebView getWebView() {
        return webView;
    }
}
