/*
 * Shows a performance detail screen with three tappable rows: trade amount, new merchants and new
 * products. Each tap opens CommonWebActivity with one "url" extra. The URL comes from
 * H5UrlProvider and is built from a page type plus fixed arguments. The row views are looked up
 * once in onCreateView and kept in fields. onClick compares the tapped view against those fields,
 * so the lookups must run before any click arrives.
 */
package com.talnevel.agents.ui.main.service;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.RelativeLayout;

import com.talnevel.agents.R;
import com.talnevel.agents.core.base.BaseFragment;
import com.talnevel.agents.ui.webview.CommonWebActivity;
import com.talnevel.agents.ui.webview.H5PageType;
import com.talnevel.agents.ui.webview.H5UrlProvider;

import java.util.HashMap;

import kotlin.Pair;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class PerformanceDetailFragment extends BaseFragment implements View.OnClickListener {
    public static final Companion Companion = new Companion(null);
    /**
     * Set in onCreateView and compared against in onClick; it stays null if the layout has no
     * rlTradeAmount view.
     */
    private RelativeLayout tradeAmountLayout;
    private RelativeLayout newMerchantLayout;
    private RelativeLayout newProductLayout;

    @Override
    protected void onCreateView(Bundle savedInstanceState) {
        super.onCreateView(savedInstanceState);

        // The layout must be set before the findViewById calls below, or getContentView has
        // nothing to search.
        setContentView(R.layout.service_fragment_partner_performance_detail);
        tradeAmountLayout = getContentView().findViewById(R.id.rlTradeAmount);
        newMerchantLayout = getContentView().findViewById(R.id.rlNewMerchant);
        newProductLayout = getContentView().findViewById(R.id.rlNewProduct);

        // Each row gets a listener only if it was found, so a layout without one of these ids does
        // not crash here.
        if (tradeAmountLayout != null) {
            tradeAmountLayout.setOnClickListener(this);
        }
        if (newMerchantLayout != null) {
            newMerchantLayout.setOnClickListener(this);
        }
        if (newProductLayout != null) {
            newProductLayout.setOnClickListener(this);
        }
    }

    /**
     * The fragment is the single listener for all three rows, so the tapped view decides which
     * page opens, and any other view does nothing.
     */
    @Override
    public void onClick(View v) {
        // 每个入口打开对应的 H5 详情页
        if (Intrinsics.areEqual(v, tradeAmountLayout)) {
            // The arguments differ between the three rows only in the page type and the last value
            // ("0", "1", "2"); the two empty strings and "1" are the same each time.
            Pair[] pairs = new Pair[]{new Pair("url",
                    H5UrlProvider.INSTANCE.resolveServiceUrl(H5PageType.SERVICE_DETAIL_TRADE_AMOUNT, "", "", "1", "0"))};
            FragmentActivity activity = getActivity();
            // The Pair array becomes the intent extras, so the web activity reads the page address
            // under the key "url".
            org.jetbrains.anko.internals.AnkoInternals.internalStartActivity(activity, CommonWebActivity.class, pairs);
        } else if (Intrinsics.areEqual(v, newMerchantLayout)) {
            Pair[] pairs = new Pair[]{new Pair("url",
                    H5UrlProvider.INSTANCE.resolveServiceUrl(H5PageType.SERVICE_DETAIL_NEW_MERCHANT, "", "", "1", "1"))};
            FragmentActivity activity = getActivity();
            org.jetbrains.anko.internals.AnkoInternals.internalStartActivity(activity, CommonWebActivity.class, pairs);
        } else if (Intrinsics.areEqual(v, newProductLayout)) {
            Pair[] pairs = new Pair[]{new Pair("url",
                    H5UrlProvider.INSTANCE.resolveServiceUrl(H5PageType.SERVICE_DETAIL_NEW_PRODUCT, "", "", "1", "2"))};
            FragmentActivity activity = getActivity();
            org.jetbrains.anko.internals.AnkoInternals.internalStartActivity(activity, CommonWebActivity.class, pairs);
        }
    }

    /**
     * The companion has no members; it exists only so the static Companion field has an instance.
     */
    public static final class Companion {
        private Companion() {

        }

        /**
         * The marker argument is ignored and only lets the outer class reach the private
         * constructor; the Companion field passes null for it.
         */
        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }

    /**
     * Clears the cached view map only if it was ever created, so calling it on a fresh fragment is
     * harmless.
     */
    public void _$_clearFindViewByIdCache() {
        if (_$_findViewCache != null)
            _$_findViewCache.clear();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        _$_clearFindViewByIdCache();
    }

    private HashMap _$_findViewCache;
}
