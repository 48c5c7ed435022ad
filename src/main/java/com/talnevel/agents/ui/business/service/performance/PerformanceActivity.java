/*
 * Shows performance figures in one of two modes, chosen by the integer "type" extra: 1 selects the
 * direct figures and any other value selects the partner-expansion figures. parseIntent must run
 * before initViews, because initViews reads type both to set the title and labels and to pick the
 * targetState it sends to the presenter. initViews asks the presenter for trading, shop and
 * terminal data. The presenter reports back through the PerformanceContract.View callbacks, and
 * each callback picks the direct or partner field of its response by the same type test. The title
 * bar's right-hand text opens a web page of details whose URL and query key also depend on type.
 */
package com.talnevel.agents.ui.business.service.performance;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import kotlin.Pair;
import kotlin.TuplesKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.anko.internals.AnkoInternals;

import com.talnevel.agents.R;
import com.talnevel.agents.entity.common.CommonResponse;
import com.talnevel.agents.entity.request.UserInfo;
import com.talnevel.agents.entity.response.PerformanceDirectlyReturnResponse;
import com.talnevel.agents.entity.response.PerformancePartnerReturnResponse;
import com.talnevel.agents.entity.response.PerformanceShopResponse;
import com.talnevel.agents.entity.response.PerformanceTerminalResponse;
import com.talnevel.agents.entity.response.PerformanceTradingResponse;
import com.talnevel.agents.service.cache.UserSessionCache;
import com.talnevel.agents.ui.base.UenBaseActivity;
import com.talnevel.agents.ui.webview.CommonWebActivity;
import com.talnevel.agents.ui.webview.H5PageType;
import com.talnevel.agents.ui.webview.H5UrlProvider;
import com.talnevel.agents.util.MoneyFormatter;

/**
 * 业绩
 */
public final class PerformanceActivity extends UenBaseActivity implements View.OnClickListener, PerformanceContract.View {

    /**
     * Static instance of the Companion class, which has no members, built through its marker
     * constructor.
     */
    public static final Companion Companion = new Companion(null);

    /**
     * Stays null until initViews creates it.
     */
    private PerformanceContract.Presenter presenter;

    private int type;           //1 直营，其他 伙伴拓展

    @Override
    public void parseIntent() {
        Intent intent = getIntent();
        if (intent != null) {
            // A missing extra yields -1, so every type == 1 check treats it as partner mode.
            type = intent.getIntExtra("type", -1);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.service_activity_performance;
    }

    @Override
    public void initViews() {
        ((TextView) findViewById(R.id.tvCenter)).setText(type == 1 ? "直营业绩" : "伙伴拓展业绩");
        ((TextView) findViewById(R.id.tvRight)).setText("业绩详情");
        ((TextView) findViewById(R.id.tvTradeLabel)).setText(type == 1 ? "直营商户今日交易总金额（元）" : "本月伙伴拓展交易总金额（元）");
        ((TextView) findViewById(R.id.tvDayOrMonthAmountLabel)).setText(type == 1 ? "本月交易额（元）" : "今日交易额（元）");
        ((TextView) findViewById(R.id.tvMerchantLabel)).setText(type == 1 ? "直营商户（人）" : "伙伴拓展商户（人）");

        // The presenter is created after the labels are set and before any load request, so its
        // callbacks find the views already laid out.
        presenter = new PerformancePresenter(this, this);

        // If there is no cached user, or its result or org id is null, the method returns after
        // setting the labels. No data is requested then, and the figure views keep their layout
        // values.
        CommonResponse<UserInfo> commonResponse = UserSessionCache.instance.getUserInfo();
        if (commonResponse == null || commonResponse.getResult() == null)
            return;

        UserInfo userInfo = commonResponse.getResult();
        String userId = userInfo.getOrgId();
        if (userId == null)
            return;

        // Direct mode sends targetState "0" and partner mode sends "1". All three requests use the
        // org id, even in partner mode, and each result arrives through its matching success
        // callback.
        if (presenter != null)
            presenter.loadTradingData(userId, type == 1 ? "0" : "1");
        if (presenter != null)
            presenter.loadShopData(userId, type == 1 ? "0" : "1");
        if (presenter != null)
            presenter.loadTerminalData(userId, type == 1 ? "0" : "1");
    }

    /**
     * Only the title bar's right-hand text gets this click listener.
     */
    @Override
    public void initData() {
        ((TextView) findViewById(R.id.tvRight)).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Compares the clicked view with a fresh lookup of tvRight, so clicks from any other view
        // do nothing.
        if (Intrinsics.areEqual(view, ((TextView) findViewById(R.id.tvRight)))) {
            // Direct mode opens the direct performance page keyed by orgId, and partner mode opens
            // the partner page keyed by the user id. For example, with org id "A1" the URL is the
            // resolved direct page address followed by "?orgId=A1".
            if (type == 1) {
                CommonResponse<UserInfo> commonResponse = UserSessionCache.instance.getUserInfo();
                String userId = commonResponse != null && commonResponse.getResult() != null ? commonResponse.getResult().getOrgId() : null;

                Pair[] params = new Pair[1];
                params[0] = TuplesKt.to("url", H5UrlProvider.INSTANCE.resolveUrl(H5PageType.SERVICE_DIRECTLY_PERFORMANCE) + "?orgId=" + userId);
                // Starts CommonWebActivity with the built URL as its single "url" extra.
                AnkoInternals.internalStartActivity(this, CommonWebActivity.class, params);
            } else {
                CommonResponse<UserInfo> commonResponse = UserSessionCache.instance.getUserInfo();
                String userId = commonResponse != null && commonResponse.getResult() != null ? commonResponse.getResult().getUserId() : null;

                Pair[] params = new Pair[1];
                params[0] = TuplesKt.to("url", H5UrlProvider.INSTANCE.resolveUrl(H5PageType.SERVICE_PARTNER_PERFORMANCE) + "?userId=" + userId);
                AnkoInternals.internalStartActivity(this, CommonWebActivity.class, params);
            }
        }
    }

    @Override
    public void showLoading() {
        // Shows the base class's loading dialog with its default message argument.
        UenBaseActivity.showLoadingDialog$default(this, null, 1, null);
    }


    @Override
    public void closeLoading() {
        dismissLoadingDialog();
    }

    @Override
    public void tradingSuccess(PerformanceTradingResponse response) {
        // A null response leaves every amount view unchanged.
        if (response != null) {
            TextView tvTradeAmount = findViewById(R.id.tvTradeAmount);
            if (tvTradeAmount != null ) {
                // The direct label here reads as today's total and the partner label as the
                // monthly total, so the amount shown follows type.
                tvTradeAmount.setText(MoneyFormatter.INSTANCE.formatAmount(Double.parseDouble(type == 1 ? response.getDayTrade() : response.getMonthTrade())));
            }
            TextView tvDayOrMonthAmount = findViewById(R.id.tvDayOrMonthAmount);
            if (tvDayOrMonthAmount != null ) {
                // This view shows the other period from tvTradeAmount: the monthly total in direct
                // mode and the daily total in partner mode, matching the label set in initViews.
                tvDayOrMonthAmount.setText(MoneyFormatter.INSTANCE.formatAmount(Double.parseDouble(type == 1 ? response.getMonthTrade() : response.getDayTrade())));
            }
            TextView tvHistoryAmount = findViewById(R.id.tvHistoryAmount);
            if (tvHistoryAmount != null ) {
                // Each amount arrives as a string, is parsed to a double and is formatted by
                // MoneyFormatter. The history total is the same field in both modes.
                tvHistoryAmount.setText(MoneyFormatter.INSTANCE.formatAmount(Double.parseDouble(response.getHistoryTrade())));
            }
        }
    }

    /**
     * Has an empty body, so a direct return response changes nothing on this screen.
     */
    @Override
    public void directlyReturnSuccess(PerformanceDirectlyReturnResponse response) {
    }

    @Override
    public void shopSuccess(PerformanceShopResponse response) {
        // Each merchant and terminal-binding count is shown as the response's text unchanged. The
        // direct field is used when type is 1 and the partner field otherwise.
        if (response != null) {
            TextView tvMerchantCount = findViewById(R.id.tvMerchantCount);
            if (tvMerchantCount != null ) {
                tvMerchantCount.setText(type == 1 ? response.getDirectlyMerchantNum() : response.getNumMerchant());
            }
            TextView tvAuthSucCount = findViewById(R.id.tvAuthSucCount);
            if (tvAuthSucCount != null ) {
                tvAuthSucCount.setText(type == 1 ? response.getDirectlyCertificationNum() : response.getCertificationNum());
            }
            TextView tvAuthNoneCount = findViewById(R.id.tvAuthNoneCount);
            if (tvAuthNoneCount != null ) {
                tvAuthNoneCount.setText(type == 1 ? response.getNotDirectlyCertified() : response.getNotCertified());
            }
            TextView tvBindSucCount = findViewById(R.id.tvBindSucCount);
            if (tvBindSucCount != null ) {
                tvBindSucCount.setText(type == 1 ? response.getBindingTerminalDirectly() : response.getBindingTerminal());
            }
            TextView tvUnbindSucCount = findViewById(R.id.tvUnbindSucCount);
            if (tvUnbindSucCount != null ) {
                tvUnbindSucCount.setText(type == 1 ? response.getUnboundTerminalDirectly() : response.getUnboundTerminal());
            }
        }
    }

    @Override
    public void terminalSuccess(PerformanceTerminalResponse response) {
        // Follows the same pattern for the bound, deposit and no-deposit terminal counts, taking
        // the direct or partner field by type.
        if (response != null) {
            TextView tvTerminalCount = findViewById(R.id.tvTerminalCount);
            if (tvTerminalCount != null ) {
                tvTerminalCount.setText(type == 1 ? response.getDirectBindTerminalNum() : response.getBindTerminalNum());
            }

            TextView tvDepositTerminalCount = findViewById(R.id.tvDepositTerminalCount);
            if (tvDepositTerminalCount != null ) {
                tvDepositTerminalCount.setText(type == 1 ? response.getDirectDepositTerminalsNum() : response.getDepositTerminalsNum());
            }

            TextView tvNoneDepositTerminalCount = findViewById(R.id.tvNoneDepositTerminalCount);
            if (tvNoneDepositTerminalCount != null ) {
                tvNoneDepositTerminalCount.setText(type == 1 ? response.getDirectNoDepositNum() : response.getNoDepositNum());
            }
        }
    }

    @Override
    public void showToast(String msg) {
        // A null message shows no toast.
        if (msg != null) {
            Toast toast = Toast.makeText(this, msg, Toast.LENGTH_SHORT);
            toast.show();
        }
    }

    /**
     * Has an empty body, so a partner return response changes nothing on this screen.
     */
    @Override
    public void partnerReturnSuccess(PerformancePartnerReturnResponse response) {
    }

    /**
     * Has no members; the public constructor that takes a DefaultConstructorMarker only delegates
     * to the private one.
     */
    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
