/*
 * Shows the final agreement step of company authentication: a web page loaded into an AgentWeb
 * container above a commit button. Tapping commit posts a CODE_COMPANY_AUTH_COMMIT event on the
 * default EventBus. A CODE_COMPANY_AUTH_RESULT event, handled on the main thread, shows its
 * message. When its object is true, it also updates the cached user info, sets RESULT_OK on the
 * host activity and finishes it. The view is built lazily in onCreateViewLazy, which also
 * registers with EventBus; onDestroy unregisters. The web view is paused, resumed and destroyed
 * along with the fragment's own lifecycle callbacks.
 */
package com.talnevel.agents.ui.business.money.auth

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import android.net.http.SslError
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.webkit.SslErrorHandler
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.Button
import android.widget.LinearLayout
import android.widget.Toast
import com.just.agentweb.AgentWeb
import com.just.agentweb.DefaultWebClient
import com.talnevel.agents.R
import com.talnevel.agents.constant.EventCode
import com.talnevel.agents.entity.eventbus.CommonEvent
import com.talnevel.agents.service.cache.UserSessionCache
import com.talnevel.agents.ui.base.UenBaseFragment
import com.talnevel.agents.ui.business.money.register.register.RegisterNavigator
import com.talnevel.agents.ui.webview.H5PageType
import com.talnevel.agents.ui.webview.H5UrlProvider
import com.talnevel.agents.widget.WebLayout
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class CompanyProtocolFragment : UenBaseFragment(), View.OnClickListener {

    private var commitButton: Button? = null

    private var agentWeb: AgentWeb? = null

    /**
     * Set in onAttach from the host context.
     */
    private var pageListener: RegisterNavigator? = null

    /**
     * Both clients are created once per fragment and handed to the AgentWeb builder in initViews.
     */
    private val webViewClient = ProtocolWebViewClient()

    private val webChromeClient = ProtocolChromeClient()

    companion object {

        // Arguments start empty; the host's replaceFragment swaps in its own bundle when it passes
        // a non-null one.
        fun newInstance(): CompanyProtocolFragment {
            val fragment = CompanyProtocolFragment()
            val bundle = Bundle()
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun onCreateViewLazy(savedInstanceState: Bundle?) {
        super.onCreateViewLazy(savedInstanceState)
        val inflater = LayoutInflater.from(activity)
        // The content view must be set before initViews, which looks up the container and the
        // button inside it.
        setContentView(inflater.inflate(R.layout.money_fragment_company_auth_protocol, null))
        initViews()
        bindListeners()
        // The isRegistered check keeps a repeated lazy creation from registering the same
        // subscriber twice, which EventBus rejects with an exception.
        if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this)
    }

    override fun onAttach(context: Context?) {
        super.onAttach(context)
        // A host that does not implement RegisterNavigator fails here with a RuntimeException; a
        // null context throws at the !! instead.
        if (context is RegisterNavigator) {
            this.pageListener = context
        } else {
            throw RuntimeException(
                context!!.toString() + " must implement "
                        + "OnFragmentPageListener"
            )
        }
    }

    private fun bindListeners() {
        commitButton?.setOnClickListener(this)
    }

    private fun initViews() {
        val layout = contentView.findViewById<View>(R.id.company_auth_protocol_container) as LinearLayout
        commitButton = getContentView().findViewById(R.id.btnProtocolCommit)
        // Fills the container (-1 is MATCH_PARENT in both directions) and adds the default
        // progress indicator, the two clients and an error layout for main-frame failures. It
        // applies strict security checks, asks before opening other pages, intercepts unknown URLs
        // and loads getUrl() at once.
        agentWeb = AgentWeb.with(this)
                .setAgentWebParent(layout, LinearLayout.LayoutParams(-1, -1))
                .useDefaultIndicator()
                .setWebChromeClient(webChromeClient)
                .setWebViewClient(webViewClient)
                .setMainFrameErrorView(R.layout.agentweb_error_page, -1)
                .setSecurityType(AgentWeb.SecurityType.STRICT_CHECK)
                .setWebLayout(WebLayout(activity))
                .setOpenOtherPageWays(DefaultWebClient.OpenOtherPageWays.ASK)
                .interceptUnkownUrl()
                .createAgentWeb()
                .ready()
                .go(getUrl())
    }

    override fun onClick(v: View) {
        // Compares by reference with the stored button, so any other view using this listener does
        // nothing.
        if (v == commitButton) {
            EventBus.getDefault().post(CommonEvent(EventCode.CODE_COMPANY_AUTH_COMMIT))
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: CommonEvent) {
        when (event.code) {

            // The message is shown whatever the outcome.
            EventCode.CODE_COMPANY_AUTH_RESULT -> {
                val msg = event.msg
                if (msg != null) {
                    Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show()
                }
                // obj must hold a non-null Boolean; anything else throws at this cast.
                val success = event.obj as Boolean
                if (success) {
                    // 更新审核状态
                    val result = UserSessionCache.instance.getUserInfo()
                    // Changes agentCerStatus on the cached user info in place; nothing happens if
                    // there is no user info or result.
                    result?.result?.apply { agentCerStatus = "01" }
                    // 返回结果并关闭页面
                    activity?.setResult(Activity.RESULT_OK)
                    activity?.finish()
                }
            }
            else -> {}
        }
    }

    override fun onPause() {
        // The web view is paused before the fragment's own onPause and resumed before its
        // onResume.
        agentWeb?.webLifeCycle?.onPause()
        super.onPause()
    }

    override fun onResume() {
        agentWeb?.webLifeCycle?.onResume()
        super.onResume()
    }

    override fun onDestroyViewLazy() {
        super.onDestroyViewLazy()
        // The web view goes with the lazily created view, after the superclass cleanup.
        agentWeb?.webLifeCycle?.onDestroy()
    }

    override fun onDestroy() {
        // The guard mirrors the guarded register, so a fragment whose lazy view was never built
        // does not fail here.
        if (EventBus.getDefault().isRegistered(this)) EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    private fun getUrl(): String {
        // Reads "company_name" from the arguments. newInstance supplies an empty bundle, so unless
        // a caller adds the key, the username is left empty. The name is URL-encoded.
        val companyName = arguments?.get("company_name")?.toString().orEmpty()
        // For a company name "A B", the resolved agreement address gets ?username=A%20B appended.
        val url = StringBuilder()
        url.apply {
            append(H5UrlProvider.resolveUrl(H5PageType.AUTH_AGREEMENT))
            append("?username=").append(Uri.encode(companyName))
        }
        return url.toString()
    }

    /**
     * 用于辅助处理 Javascript 的对话框，网站图标，网站标题以及网页加载进度等。
     */
    class ProtocolChromeClient : WebChromeClient() {

        /**
         * Titles are passed on unchanged.
         */
        override fun onReceivedTitle(view: WebView, title: String) {
            super.onReceivedTitle(view, title)
        }

        /**
         * Progress updates are ignored here.
         */
        override fun onProgressChanged(view: WebView, progress: Int) {

        }
    }

    /**
     * 用于分发网页开始加载的事件，接受浏览器加载网页的各种通知事件。
     */
    class ProtocolWebViewClient : WebViewClient() {
        /**
         * Defers to the default decision, so the web view loads the request itself.
         */
        override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
            return super.shouldOverrideUrlLoading(view, request)
        }

        override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
        }

        override fun onReceivedSslError(view: WebView?, handler: SslErrorHandler?, error: SslError?) {
            // Cancelling on any SSL error stops that load instead of going on, so a page with a
            // certificate problem does not load.
            handler?.cancel()
        }
    }

}
