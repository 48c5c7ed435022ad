/*
 * Binds two home-page entries, the mall and the activity area. Each shows its Feature title and
 * top icon and opens CommonWebActivity with a URL built at tap time.
 */
package com.talnevel.agents.ui.main.home

import android.os.Bundle
import android.widget.TextView
import com.talnevel.agents.R
import com.talnevel.agents.entity.Feature
import com.talnevel.agents.service.cache.UserSessionCache
import com.talnevel.agents.ui.base.UenBaseFragment
import com.talnevel.agents.ui.webview.CommonWebActivity
import com.talnevel.agents.ui.webview.H5PageType
import com.talnevel.agents.ui.webview.H5UrlProvider
import org.jetbrains.anko.support.v4.startActivity

/**
 * 首页商城与活动专区入口，两者都打开H5页面
 */
class HomeShopAndActivityFragment : UenBaseFragment() {

    companion object {
        fun newInstance(): HomeShopAndActivityFragment = HomeShopAndActivityFragment()
    }

    override fun onCreateViewLazy(savedInstanceState: Bundle?) {
        super.onCreateViewLazy(savedInstanceState)
        setContentView(R.layout.main_fragment_home_shop_activity)
        bindEntry(R.id.tvHomeShop, Feature.SHOP) {
            // The ids are read from the cached session at tap time.
            val result = UserSessionCache.instance.getUserInfo()?.result
            "${H5UrlProvider.resolveUrl(H5PageType.SHOP)}?orgId=${result?.orgId}&agentRegisterUserId=${result?.userId}"
        }
        // The activity URL is the shop page URL with activity appended directly, with no
        // separator.
        bindEntry(R.id.tvHomeActivity, Feature.ACTIVITY_AREA) { H5UrlProvider.resolveUrl(H5PageType.SHOP) + "activity" }
    }

    private fun bindEntry(id: Int, feature: Feature, url: () -> String) {
        val entry = contentView.findViewById<TextView>(id)
        entry.text = feature.title
        entry.setCompoundDrawablesWithIntrinsicBounds(0, feature.icon, 0, 0)
        // url() runs on each click; when there is no cached user info, both query values render as
        // the text null.
        entry.setOnClickListener { startActivity<CommonWebActivity>("url" to url()) }
    }
}
