// Stand-in for AgentWeb (not served): the layout that supplies AgentWeb's WebView.
package com.just.agentweb;

import android.view.ViewGroup;
import android.webkit.WebView;

/** A layout that holds the WebView AgentWeb should use instead of creating one. */
public interface IWebLayout {

    /** The view placed into the AgentWeb parent; it contains {@link #getWebView()}. */
    ViewGroup getLayout();

    WebView getWebView();
}
