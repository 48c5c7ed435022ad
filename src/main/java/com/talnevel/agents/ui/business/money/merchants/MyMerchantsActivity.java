/*
 * Shows the current user's merchant summary: the current month's trade total, yesterday's
 * turnover, and rows that lead to further pages. initViews sets the labels, creates a
 * MerchantsPresenter with this activity as both view and lifecycle owner, and requests data using
 * the org id from the session cache. The presenter calls back into showLoading, closeLoading,
 * showToast and showMerchantData. initData wires the two rows to onClick, and only the
 * trade-amount row starts a new screen.
 */
package com.talnevel.agents.ui.business.money.merchants;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import kotlin.Pair;
import kotlin.TuplesKt;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.anko.internals.AnkoInternals;

import com.talnevel.agents.R;
import com.talnevel.agents.entity.common.CommonResponse;
import com.talnevel.agents.entity.request.UserInfo;
import com.talnevel.agents.entity.response.MyMerchantRes;
import com.talnevel.agents.service.cache.UserSessionCache;
import com.talnevel.agents.ui.base.UenBaseActivity;
import com.talnevel.agents.ui.webview.CommonWebActivity;
import com.talnevel.agents.ui.webview.H5PageType;
import com.talnevel.agents.ui.webview.H5UrlProvider;
import com.talnevel.agents.util.CalendarUtil;
import com.talnevel.agents.util.MoneyFormatter;
import com.talnevel.agents.util.ui.ViewUtilsKt;

public final class MyMerchantsActivity extends UenBaseActivity implements MerchantsContract.View, View.OnClickListener {
    private MerchantsContract.Presenter presenter;

    @Override
    protected int getLayoutId() {
        return R.layout.money_activity_merchants;
    }

    @Override
    public void parseIntent() {
    }

    @Override
    @SuppressLint({"SetTextI18n"})
    public void initViews() {
        TextView tvCenter = (TextView)this.findViewById(R.id.tvCenter);
        tvCenter.setText(ViewUtilsKt.getContextString(this, R.string.title_merchants));
        TextView tvDuringMonth = (TextView)this.findViewById(R.id.tvDuringMonth);
        if(tvDuringMonth != null) {
            // Prefixes the month number returned by CalendarUtil to the label text for that
            // month's merchant trade amount.
            tvDuringMonth.setText(CalendarUtil.INSTANCE.getMonth() + "月商户交易额(元)");
        }

        this.presenter = new MerchantsPresenter(this, this);
        // Merchants are requested only when the cached user info, its result, and its org id are
        // all non-null; otherwise no request is made and the amount fields keep their layout
        // values.
        CommonResponse<UserInfo> userInfo = UserSessionCache.instance.getUserInfo();
        if(userInfo != null) {
            UserInfo result = userInfo.getResult();
            if(result != null) {
                String orgId = result.getOrgId();
                if(orgId != null) {
                    MerchantsContract.Presenter merchantsPresenter = this.presenter;
                    if(merchantsPresenter != null) {
                        merchantsPresenter.loadMerchants(orgId);
                    }
                }
            }
        }

    }

    @Override
    public void initData() {
        View.OnClickListener listener = this;
        ((RelativeLayout)this.findViewById(R.id.rlMerchantMaintain)).setOnClickListener(listener);
        ((RelativeLayout)this.findViewById(R.id.rlTradeAmount)).setOnClickListener(listener);
    }

    @Override
    public void onClick(View v) {
        // The clicked view is compared with a fresh lookup of the trade-amount row, so clicks on
        // any other view, including the maintain row, do nothing here.
        if(Intrinsics.areEqual(v, (RelativeLayout)this.findViewById(R.id.rlTradeAmount))) {
            // Opens CommonWebActivity with a "url" extra resolved for the trade-amount H5 page
            // from the fixed arguments shown.
            AnkoInternals.internalStartActivity(this, CommonWebActivity.class,
                    new Pair[]{TuplesKt.to("url", H5UrlProvider.INSTANCE.resolveServiceUrl(H5PageType.MONEY_TRADE_AMOUNT, "", "", "2", "0"))});
        }

    }

    @Override
    public void showLoading() {
        // loading dialog with its default message
        UenBaseActivity.showLoadingDialog$default(this, null, 1, null);
    }

    @Override
    public void closeLoading() {
        this.dismissLoadingDialog();
    }

    @Override
    public void showToast(String message) {
        // Null messages, such as those from a null ApiError, are dropped silently.
        if(message != null) {
            Toast toast = Toast.makeText(this, message, Toast.LENGTH_SHORT);
            toast.show();
        }

    }

    @Override
    @SuppressLint({"SetTextI18n"})
    public void showMerchantData(MyMerchantRes merchantRes) {
        // A null result leaves both amount fields unchanged.
        if(merchantRes != null) {
            TextView tvDuringMonthTrading = (TextView)this.findViewById(R.id.tvDuringMonthTrading);
            if(tvDuringMonthTrading != null) {
                // The value shown in the field for this month's trading comes from
                // getLastMonthTrading, and it is formatted with MoneyFormatter's round-up format.
                tvDuringMonthTrading.setText(MoneyFormatter.INSTANCE.formatRoundUp(merchantRes.getLastMonthTrading()));
            }

            TextView tvYesterdayTurnover = (TextView)this.findViewById(R.id.tvYesterdayTurnover);
            if(tvYesterdayTurnover != null) {
                // Yesterday's turnover is shown with a fixed "yesterday +" prefix in front of the
                // formatted amount.
                tvYesterdayTurnover.setText("昨日+" + MoneyFormatter.INSTANCE.formatRoundUp(merchantRes.getTradingYesterday()));
            }
        }

    }
}
