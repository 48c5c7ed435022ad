/*
 * Shows a performance detail menu for one partner and opens each entry as a web page in
 * CommonWebActivity. Factory.newInstance packs user type, partner info, id and user id into the
 * arguments bundle, and onCreate unpacks them. onCreateView binds the four entries and hides three
 * of them unless the user type is 1. onClick then builds a URL from the clicked entry, the user
 * type, id and userId.
 */
package com.talnevel.agents.ui.business.service.partner;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import kotlin.Pair;
import kotlin.TuplesKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.anko.internals.AnkoInternals;

import com.talnevel.agents.R;
import com.talnevel.agents.core.base.BaseFragment;
import com.talnevel.agents.entity.response.PartnerDetailInfo;
import com.talnevel.agents.ui.webview.CommonWebActivity;
import com.talnevel.agents.ui.webview.H5PageType;
import com.talnevel.agents.ui.webview.H5UrlProvider;
import com.talnevel.agents.util.ui.ViewExtKt;

import java.util.HashMap;

/**
 * 业绩详情信息
 */
public final class PartnerPerformanceDetailFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Emptied when the view is destroyed, through _$_clearFindViewByIdCache.
     */
    private HashMap _$_findViewCache;

    /**
     * Shared factory that creates fragments with the argument bundle onCreate expects.
     */
    public static final PartnerPerformanceDetailFragment.Factory factory = new PartnerPerformanceDetailFragment.Factory(null);
    /**
     * These four keys are shared by newInstance and onCreate. Renaming one side alone would leave
     * the matching field at its default.
     */
    private static final String PARAM_USER_TYPE = "user_type";
    private static final String PARAM_PARTNER_INFO = "partner_info";
    private static final String ID = "id";
    private static final String USER_ID = "user_id";
    /**
     * These defaults stay when no arguments were set: type 0 and null for the rest.
     */
    private int userType = 0;
    private PartnerDetailInfo partnerInfo = null;
    private String id = null;
    private String userId = null;
    private RelativeLayout tradeAmountLayout;
    private RelativeLayout newMerchantLayout;
    private RelativeLayout newProductLayout;
    private RelativeLayout merchantsActivationLayout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments=getArguments();
        if (arguments != null) {
            // A missing user type reads as 0, which onCreateView treats like any value other than
            // 1.
            userType = arguments.getInt(PARAM_USER_TYPE,0);
            partnerInfo = arguments.getParcelable(PARAM_PARTNER_INFO);
            id = arguments.getString(ID);
            userId =arguments.getString(USER_ID);
        }
    }

    @Override
    protected void onCreateView(Bundle savedBundle) {
        super.onCreateView(savedBundle);
        //将需要展示的布局嵌入到 布局中
        setContentView(R.layout.service_fragment_partner_performance_detail);

        // These lookups go through getContentView, so they must run after setContentView above.
        tradeAmountLayout = (RelativeLayout) getContentView().findViewById(R.id.rlTradeAmount);
        newMerchantLayout = (RelativeLayout) getContentView().findViewById(R.id.rlNewMerchant);
        newProductLayout =  (RelativeLayout) getContentView().findViewById(R.id.rlNewProduct);
        merchantsActivationLayout =  (RelativeLayout) getContentView().findViewById(R.id.rlNewMerchantsOrActivation);

        if (tradeAmountLayout != null) {
            tradeAmountLayout.setOnClickListener(this);
        }
        if (newMerchantLayout != null) {
            newMerchantLayout.setOnClickListener(this);
        }
        if (newProductLayout != null) {
            newProductLayout.setOnClickListener(this);
        }
        if (merchantsActivationLayout != null) {
            merchantsActivationLayout.setOnClickListener(this);
        }
        // Any type other than 1, including the default 0, leaves only the trade amount entry
        // visible.
        if (userType != 1) {
            if (newMerchantLayout != null) {
                ViewExtKt.hide(newMerchantLayout);
            }
            if (newProductLayout != null){
                ViewExtKt.hide(newProductLayout);
            }
            if (merchantsActivationLayout != null) {
                ViewExtKt.hide(merchantsActivationLayout);
            }
        }
    }

    @Override
    public void onClick(View view) {
        // Trade amount is the only entry shown for every user type, so it picks the page by type.
        // Type 1 opens the service provider page with "1","0"; any other type opens the merchant
        // page with "2","0".
        if (Intrinsics.areEqual(view, tradeAmountLayout)) {
            if (userType == 1) {
                // A null id or userId is sent as an empty string.
                String url = H5UrlProvider.INSTANCE.resolveServiceUrl(H5PageType.SERVICE_PROVIDER_TRADE_AMOUNT, id != null ? id : "",userId != null ? userId : "", "1", "0");
                AnkoInternals.internalStartActivity(getActivity(), CommonWebActivity.class, new Pair[]{TuplesKt.to("url", url)});
            } else {
                String url = H5UrlProvider.INSTANCE.resolveServiceUrl(H5PageType.SERVICE_MERCHANT_TRADE_AMOUNT, id != null ? id : "", userId != null ? userId : "","2", "0");
                AnkoInternals.internalStartActivity(getActivity(), CommonWebActivity.class, new Pair[]{TuplesKt.to("url", url)});
            }
        } else if (Intrinsics.areEqual(view, newMerchantLayout)) {
            // The last two string arguments differ per entry: "1","1" here, "1","2" for products,
            // while the trade amount page ends with "0".
            String url = H5UrlProvider.INSTANCE.resolveServiceUrl(H5PageType.SERVICE_PROVIDER_NEW_MERCHANT, id != null ? id : "",userId != null ? userId : "", "1", "1");
            AnkoInternals.internalStartActivity(getActivity(), CommonWebActivity.class, new Pair[]{TuplesKt.to("url", url)});
        } else if (Intrinsics.areEqual(view, newProductLayout)) {
            String url = H5UrlProvider.INSTANCE.resolveServiceUrl(H5PageType.SERVICE_PROVIDER_PRODUCT_TOTAL, id != null ? id : "", userId != null ? userId : "","1", "2");
            AnkoInternals.internalStartActivity(getActivity(), CommonWebActivity.class, new Pair[]{TuplesKt.to("url", url)});
        } else if (Intrinsics.areEqual(view, merchantsActivationLayout)) {
            // Builds the URL by appending allCashback and the orgId and userId query parameters to
            // the SHOP base. With id "A1" and userId "U9" it ends in
            // allCashback?orgId=A1&userId=U9.
            String url = H5UrlProvider.INSTANCE.resolveUrl(H5PageType.SHOP)+"allCashback?orgId="+id+"&userId="+userId;
            AnkoInternals.internalStartActivity(getActivity(), CommonWebActivity.class, new Pair[]{TuplesKt.to("url", url)});
        }
    }

    public void _$_clearFindViewByIdCache() {
        if (_$_findViewCache != null) {
            _$_findViewCache.clear();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The cache is emptied after the superclass has handled the view teardown.
        _$_clearFindViewByIdCache();
    }

    /**
     * 静态工厂方法需要创建的实例
     */
    public static final class Factory {

        private Factory() {
        }

        /**
         * Forwards to the private constructor; the marker value is not used.
         */
        public Factory(DefaultConstructorMarker marker) {
            this();
        }

        /**
         * 创建实例
         */
        public final PartnerPerformanceDetailFragment newInstance(int userType,  PartnerDetailInfo partnerInfo, String id, String userId) {
            // The keys match those read in onCreate, so the new fragment gets these values when it
            // is created. partnerInfo is stored as a Parcelable.
            Bundle args = new Bundle();
            PartnerPerformanceDetailFragment fragment = new PartnerPerformanceDetailFragment();
            args.putInt(PARAM_USER_TYPE,userType);
            args.putParcelable(PARAM_PARTNER_INFO,partnerInfo);
            args.putString(ID, id);
            args.putString(USER_ID,userId);
            fragment.setArguments(args);
            return fragment;
        }
    }
}
