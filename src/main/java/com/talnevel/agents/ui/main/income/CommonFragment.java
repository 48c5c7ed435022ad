/*
 * Shows a web page inside a fragment. newInstance stores the URL in the arguments bundle, and
 * onCreate reads it back. onCreateView then builds an AgentWeb view inside the llWeb container and
 * starts loading that URL. The pause, resume and destroy-view callbacks forward to AgentWeb's web
 * lifecycle so the page follows the fragment's state. loadUrl can navigate the same WebView later,
 * but it does nothing until onCreateView has created agentWeb. Certificate errors cancel the load
 * instead of continuing it.
 */
package com.talnevel.agents.ui.main.income;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import com.logging.core.Logger;
import com.just.agentweb.AgentWeb;
import com.just.agentweb.DefaultWebClient;
import com.just.agentweb.WebCreator;
import com.talnevel.agents.R;
import com.talnevel.agents.widget.WebLayout;

/**
 * Describe:通用的Fragment
 */
public final class CommonFragment extends Fragment {

    public static final String TAG = "CommonFragment";
    public static final String KEY_URL = "url";
    public static final Companion Companion = new Companion();

    private AgentWeb agentWeb;
    /**
     * URL read from the arguments; it stays null when there are no arguments or no KEY_URL entry,
     * and is handed as-is to go().
     */
    private String getUrl;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        if (arguments != null) {
            getUrl = arguments.getString(KEY_URL);
            Logger.log(TAG, "onCreate getUrl = " + getUrl);
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.main_fragment_common, container, false);
        LinearLayout llWeb = view == null ? null :view.findViewById(R.id.llWeb);

        // -1 is MATCH_PARENT, so the web view fills llWeb. The two client fields are already set
        // here because field initializers run when the fragment is constructed, even though they
        // are declared further down.
        agentWeb = AgentWeb.with(this)
                .setAgentWebParent(llWeb, new LinearLayout.LayoutParams(-1, -1))
                .closeIndicator()
                .setWebChromeClient(webChromeClient)
                .setWebViewClient(webViewClient)
                .setMainFrameErrorView(R.layout.agentweb_error_page, -1)//参数1是错误显示的布局，参数2点击刷新控件ID -1表示点击整个布局都刷新
                .setSecurityType(AgentWeb.SecurityType.STRICT_CHECK)
                .setWebLayout(new WebLayout(getActivity()))
                .setOpenOtherPageWays(DefaultWebClient.OpenOtherPageWays.ASK)
                .interceptUnkownUrl()
                .createAgentWeb()
                .ready()
                .go(getUrl);
        return view;
    }

    /**
     * 创建前往的链接
     * @param url 链接地址
     * @return CommonFragment实例
     */
    public static final CommonFragment newInstance(String url) {
        return Companion.newInstance(url);
    }


    @Override
    public void onPause() {
        // agentWeb is null until onCreateView runs, so each lifecycle forward checks it and its
        // lifecycle object first.
        if (agentWeb != null && agentWeb.getWebLifeCycle() != null) {
            agentWeb.getWebLifeCycle().onPause();
        }
        // The web content is paused before the fragment's own pause, and resumed before the
        // fragment's own resume.
        super.onPause();
    }

    @Override
    public void onResume() {
        if (agentWeb != null && agentWeb.getWebLifeCycle() != null) {
            agentWeb.getWebLifeCycle().onResume();
        }
        super.onResume();
    }

    @Override
    public void onDestroyView() {
        // The web lifecycle is destroyed together with the view, not the fragment, because
        // onCreateView builds a new AgentWeb for each view.
        super.onDestroyView();
        if (agentWeb != null && agentWeb.getWebLifeCycle() != null) {
            agentWeb.getWebLifeCycle().onDestroy();
        }
    }

    @SuppressWarnings({"unused", "WeakerAccess"})
    public final void loadUrl(String url) {
        // Walks agentWeb, then its WebCreator, then the WebView, and stops silently at the first
        // null link.
        WebCreator webCreator;
        WebView webView;
        if (agentWeb != null) {
            webCreator = agentWeb.getWebCreator();
            if (webCreator != null) {
                webView = webCreator.getWebView();
                if (webView != null) {
                    webView.loadUrl(url);
                }
            }
        }

    }

    private final WebViewClient webViewClient = new WebViewClient() {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            // Defers to the default handling, so no URL is intercepted here.
            return super.shouldOverrideUrlLoading(view, request);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
        }

        // 证书校验失败时取消加载
        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            if (handler != null) {
                handler.cancel();
            }
        }
    };

    private final WebChromeClient webChromeClient = new WebChromeClient() {

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
        }
    };

    /**
     * Holds the factory. The private constructor leaves the static Companion field as its only
     * instance.
     */
    public static final class Companion {
        private Companion() {
        }

        public final CommonFragment newInstance(String url) {
            CommonFragment instance = new CommonFragment();
            Bundle bundle  = new Bundle();
            bundle.putString(KEY_URL, url);
            instance.setArguments(bundle);
            return instance;
        }
    }
}
