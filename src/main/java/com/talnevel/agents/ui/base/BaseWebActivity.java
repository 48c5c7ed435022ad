/*
 * Base for screens that show one web page, whose address comes from the subclass's getUrl(). The
 * base onCreate sequence calls parseIntent first, which reads whether a title bar is wanted.
 * initViews then builds an AgentWeb inside llContainer with the shared web clients, loads the URL
 * and, if requested, shows the top bar. Key events, pause, resume and destroy are passed to
 * AgentWeb whenever it exists.
 */
package com.talnevel.agents.ui.base;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.webkit.WebChromeClient;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.just.agentweb.AgentWeb;
import com.just.agentweb.DefaultWebClient;
import com.just.agentweb.WebLifeCycle;
import com.talnevel.agents.R;
import com.talnevel.agents.util.ui.ViewExtKt;
import com.talnevel.agents.widget.WebLayout;

public abstract class BaseWebActivity extends UenBaseActivity {

    public static final Companion Companion = new Companion();
    private boolean showTitleBar;
    private AgentWeb agentWeb;
    /**
     * One client instance per activity, built when the activity is constructed and handed to
     * AgentWeb in initViews.
     */
    private final WebViewClient webViewClient = new WebViewHandler();
    private final WebChromeClient webChromeClient = new WebChromeHandler();

    protected final AgentWeb getAgentWeb() {
        return this.agentWeb;
    }

    @Override
    public void parseIntent() {
        // The flag stays false when the intent is null or has no "show_title_bar" extra.
        if (this.getIntent() != null) {
            this.showTitleBar = this.getIntent().getBooleanExtra("show_title_bar", false);
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // This must happen before super.onCreate, because UenBaseActivity reads statusBarTinted
        // inside its onCreate; setting it afterwards would be too late. Below API 23 tinting stays
        // on.
        if (Build.VERSION.SDK_INT >= 23) {
            this.setStatusBarTinted(false);
        }

        super.onCreate(savedInstanceState);
    }

    @Override
    public void initViews() {
        // The -1, -1 layout params mean MATCH_PARENT in both directions. getUrl() is called here,
        // during the base onCreate, so a subclass's URL must not depend on state it sets after
        // super.onCreate.
        this.agentWeb = AgentWeb.with(this).setAgentWebParent((LinearLayout) this.findViewById(R.id.llContainer), new LinearLayout.LayoutParams(-1, -1)).useDefaultIndicator().setWebChromeClient(this.webChromeClient).setWebViewClient(this.webViewClient).setMainFrameErrorView(R.layout.agentweb_error_page, -1).setSecurityType(AgentWeb.SecurityType.STRICT_CHECK).setWebLayout(new WebLayout(this)).setOpenOtherPageWays(DefaultWebClient.OpenOtherPageWays.ASK).interceptUnkownUrl().createAgentWeb().ready().go(this.getUrl());
        // showTitleBar is already set here because parseIntent runs before initViews.
        if (this.showTitleBar) {
            RelativeLayout rlTopBar = (RelativeLayout) this.findViewById(R.id.rlTopBar);
            ViewExtKt.show(rlTopBar);
        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returns true when AgentWeb consumed the key; otherwise the normal activity handling
        // runs.
        return this.agentWeb != null && this.agentWeb.handleKeyEvent(keyCode, event) ? true : super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        // The null check covers a pause before initViews has created the AgentWeb.
        if (this.agentWeb != null) {
            WebLifeCycle webLifeCycle = this.agentWeb.getWebLifeCycle();
            if (webLifeCycle != null) {
                webLifeCycle.onPause();
            }
        }

        super.onPause();
    }

    @Override
    protected void onResume() {
        if (this.agentWeb != null) {
            WebLifeCycle webLifeCycle = this.agentWeb.getWebLifeCycle();
            if (webLifeCycle != null) {
                webLifeCycle.onResume();
            }
        }

        super.onResume();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        com.logging.core.Logger.i("BaseWebActivity", new StringBuilder().append("onResult:").append(requestCode).append(" onResult:").append(resultCode).toString());
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        // The base teardown runs first, and the web view's own destroy runs after it.
        super.onDestroy();
        if (this.agentWeb != null) {
            WebLifeCycle webLifeCycle = this.agentWeb.getWebLifeCycle();
            if (webLifeCycle != null) {
                webLifeCycle.onDestroy();
            }
        }

    }

    /**
     * Read once, in initViews, to choose the page to load.
     */
    public abstract String getUrl();

    @Override
    protected int getLayoutId() {
        return R.layout.webview_activity_base;
    }

    @Override
    public void initData() {
    }

    public static final class Companion {

        private Companion() {
        }
    }
}
