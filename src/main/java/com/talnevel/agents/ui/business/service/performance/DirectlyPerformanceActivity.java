/*
 * Shows the direct performance dashboard for the signed-in user's organisation. initViews reads
 * orgId from UserSessionCache and asks a PerformancePresenter for trading, shop and terminal
 * figures (each with "0") and for direct cashback figures. The presenter is given this activity as
 * its View, and the tradingSuccess, shopSuccess, terminalSuccess and directlyReturnSuccess
 * callbacks write the results into TextViews. Amounts and counts go through MoneyFormatter, and
 * text fields that come back null show "---". The title-bar right text and four arrow images open
 * CommonWebActivity with a SHOP H5 URL built from orgId; partnerReturnSuccess does nothing, and no
 * partner cashback request is made.
 */
package com.talnevel.agents.ui.business.service.performance;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import kotlin.Pair;
import kotlin.TuplesKt;
import kotlin.Unit;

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
import com.talnevel.agents.ui.webview.CommonWebActivity;
import com.talnevel.agents.ui.webview.H5PageType;
import com.talnevel.agents.ui.webview.H5UrlProvider;
import com.talnevel.agents.util.MoneyFormatter;

/**
 * 直营业绩
 *
 */
public final class DirectlyPerformanceActivity extends com.talnevel.agents.ui.base.UenBaseActivity implements
        View.OnClickListener, PerformanceContract.View {

    /**
     * Assigned in initViews and used only there. The presenter receives this activity for both
     * constructor arguments, so results come back through the View callbacks below.
     */
    private PerformanceContract.Presenter presenter;


    @Override
    protected int getLayoutId() {
        // This layout must hold the title-bar ids and every view id looked up below. An id missing
        // from it makes findViewById return null, and each write is then skipped by its null
        // check.
        return R.layout.service_activity_directly_performance;
    }


    @Override
    public void parseIntent() {

    }

    @Override
    public void initViews() {

        TextView tvCenter = (TextView) findViewById(R.id.tvCenter);
        if (tvCenter != null) tvCenter.setText("直营业绩");

        TextView tvRight = (TextView) findViewById(R.id.tvRight);
        if (tvRight != null) tvRight.setText("返现统计");


        presenter = new PerformancePresenter(this, this);

        // The four requests run only when the cached response, its result and orgId are all
        // non-null. Otherwise nothing loads and the views keep their layout text.
        CommonResponse<UserInfo> userCommonResponse = UserSessionCache.instance.getUserInfo();

        if (userCommonResponse != null){
            UserInfo userInfo = userCommonResponse.getResult();
            if (userInfo != null){
                String orgId = userInfo.getOrgId();
                if (orgId != null) {
                    // The trading, shop and terminal loads here all pass "0", while
                    // PartnerPerformanceActivity passes "1" for the same three calls. Direct
                    // cashback is the fourth request and takes only orgId.
                    if (presenter != null) presenter.loadTradingData(orgId, "0");
                    if (presenter != null) presenter.loadShopData(orgId, "0");
                    if (presenter != null) presenter.loadTerminalData(orgId, "0");
                    if (presenter != null) presenter.loadDirectlyReturnData(orgId);
                }
            }
        }
    }

    @Override
    public void initData() {

        TextView tvRight = (TextView) findViewById(R.id.tvRight);
        // Registers this activity as the click handler for the five views that onClick tells
        // apart. A view missing from the layout is simply not wired.
        if (tvRight != null) tvRight.setOnClickListener(this);

        ImageView ivToTrading = (ImageView) findViewById(R.id.ivToTrading);
        if (ivToTrading != null) ivToTrading.setOnClickListener(this);

        ImageView ivToMerchant = (ImageView) findViewById(R.id.ivToMerchant);
        if (ivToMerchant != null) ivToMerchant.setOnClickListener(this);

        ImageView ivToTerminal = (ImageView) findViewById(R.id.ivToTerminal);
        if (ivToTerminal != null) ivToTerminal.setOnClickListener(this);

        ImageView ivToReturn = (ImageView) findViewById(R.id.ivToReturn);
        if (ivToReturn != null) ivToReturn.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {

        // orgId is read again from the session at click time rather than kept from initViews. If
        // any link in the chain is null, the click opens nothing.
        CommonResponse<UserInfo> commonResponse = UserSessionCache.instance.getUserInfo();

        if (commonResponse != null){

            UserInfo userInfo = commonResponse.getResult();

            if (userInfo != null){

                String orgId = userInfo.getOrgId();

                if (orgId != null){

                    // stays Unit when no known view was clicked
                    Object url = Unit.INSTANCE;

                    // Each branch compares the clicked view with the view found by id and appends
                    // a path and query to the SHOP base URL. With orgId "A1", the terminal arrow
                    // gives the base URL followed by "directInfo?type=2&orgId=A1". The merchant,
                    // terminal and cashback arrows share the directInfo path and differ only in
                    // type 0, 2 and 1.
                    if (v.equals((TextView) findViewById(R.id.tvRight))) {
                        url = H5UrlProvider.INSTANCE.resolveUrl(H5PageType.SHOP) +"statistics?orgId="+orgId;
                    } else if (v.equals((ImageView) findViewById(R.id.ivToTrading))) {
                        url = H5UrlProvider.INSTANCE.resolveUrl(H5PageType.SHOP) + "merchantTrade?orgId="+orgId;
                    } else if (v.equals((ImageView) findViewById(R.id.ivToMerchant))) {
                        url = H5UrlProvider.INSTANCE.resolveUrl(H5PageType.SHOP) + "directInfo?type=0&orgId="+orgId;
                    } else if (v.equals( (ImageView) findViewById(R.id.ivToTerminal))) {
                        url = H5UrlProvider.INSTANCE.resolveUrl(H5PageType.SHOP) + "directInfo?type=2&orgId="+orgId;
                    } else if (v.equals( (ImageView) findViewById(R.id.ivToReturn))) {
                        url = H5UrlProvider.INSTANCE.resolveUrl(H5PageType.SHOP) + "directInfo?type=1&orgId="+orgId;
                    }

                    // Passes one extra under the key "url". For any matched view its value is the
                    // built String.
                    AnkoInternals.internalStartActivity(this, CommonWebActivity.class, new Pair[]{TuplesKt.to("url", url)});
                }
            }
        }
    }

    @Override
    public void showLoading() {
        showLoadingDialog(null);
    }

    @Override
    public void closeLoading() {
        dismissLoadingDialog();
    }

    @Override
    public void showToast(String msg) {
        if (msg != null) {
            Toast toast = Toast.makeText(this, msg, Toast.LENGTH_SHORT);
            toast.show();
        }
    }


    @Override
    public void tradingSuccess(PerformanceTradingResponse response) {

        // A null response leaves the three amount views unchanged.
        if (response == null) return;

        //交易金额
        TextView tvDayTrade = (TextView) findViewById(R.id.tvDayTradeAmount);
        // Each trade field is a string parsed with Double.parseDouble before formatAmount. A null
        // field throws NullPointerException and a non-numeric one throws NumberFormatException,
        // and either one stops the later views in this callback from being set.
        if (tvDayTrade != null) tvDayTrade.setText(MoneyFormatter.INSTANCE.formatAmount(Double.parseDouble(response.getDayTrade())));

        TextView tvMonthTrade = (TextView) findViewById(R.id.tvMonthTradeAmount);
        if (tvMonthTrade != null) tvMonthTrade.setText(MoneyFormatter.INSTANCE.formatAmount(Double.parseDouble(response.getMonthTrade())));

        TextView tvCumulative = (TextView) findViewById(R.id.tvHistoryTradeAmount);
        if (tvCumulative != null) tvCumulative.setText(MoneyFormatter.INSTANCE.formatAmount(Double.parseDouble(response.getHistoryTrade())));

    }

    /**
     * Left empty because this screen requests no partner cashback data in initViews.
     */
    @Override
    public void partnerReturnSuccess(PerformancePartnerReturnResponse response) {

    }

    @SuppressLint("SetTextI18n")
    @Override
    public void shopSuccess(PerformanceShopResponse response) {

        if (response == null) return;

        TextView tvMerchantNum = (TextView) findViewById(R.id.tvMerchantCount);
        // Counts pass straight to formatThousands. The count/amount rows below substitute "---"
        // only for their text half.
        if (tvMerchantNum != null) tvMerchantNum.setText(MoneyFormatter.INSTANCE.formatThousands(response.getDirectlyMerchantNum()));

        //累积认证门店笔数
        TextView tvAuthSucCount = (TextView) findViewById(R.id.tvAuthSucCount);
        if (tvAuthSucCount != null) tvAuthSucCount.setText(MoneyFormatter.INSTANCE.formatThousands(response.getDirectlyCertificationNum()));

        //有押金激活/金额
        TextView tvDepositActivationOrAmount = (TextView) findViewById(R.id.tvDepositActivationOrAmount);
        if (tvDepositActivationOrAmount != null) {
            String directDeposit = response.getDirectDeposit();
            if (directDeposit == null) directDeposit = "---";
            // Joins the deposit text and the rounded cashback with a slash. A null directDeposit
            // gives "---/" followed by the formatted amount, so the amount half is shown whenever
            // the view exists.
            tvDepositActivationOrAmount.setText(directDeposit + "/" + MoneyFormatter.INSTANCE.formatRoundUp(response.getDepositCashBack()));
        }

        //绑定终端数
        TextView tvBindSucCount = (TextView) findViewById(R.id.tvBindSucCount);
        if (tvBindSucCount != null) tvBindSucCount.setText(MoneyFormatter.INSTANCE.formatThousands(response.getBindingTerminalDirectly()));

        //无押金达标/金额
        TextView tvNoneDepositStandardOrAmount = (TextView) findViewById(R.id.tvNoneDepositStandardOrAmount);
        if (tvNoneDepositStandardOrAmount != null) {
            String noDeposit = response.getNoDeposit();
            if (noDeposit == null) noDeposit = "---";
            // Same count/amount layout as the deposit row, built from the no-deposit fields.
            tvNoneDepositStandardOrAmount.setText(noDeposit + "/" + MoneyFormatter.INSTANCE.formatRoundUp(response.getNoDepositCashBack()));
        }

    }

    @Override
    public void terminalSuccess(PerformanceTerminalResponse response) {

        if (response == null) return;

        //累积终端设备数
        TextView tvTerminalCount = (TextView) findViewById(R.id.tvTerminalCount);
        if (tvTerminalCount != null) tvTerminalCount.setText(MoneyFormatter.INSTANCE.formatThousands(response.getDirectBindTerminalNum()));

        //押金终端设备数
        TextView tvDepositTerminalCount = (TextView) findViewById(R.id.tvDepositTerminalCount);
        if (tvDepositTerminalCount != null) tvDepositTerminalCount.setText(MoneyFormatter.INSTANCE.formatThousands(response.getDirectDepositTerminalsNum()));

        //有押金激活
        TextView tvDepositActivationCount = (TextView) findViewById(R.id.tvDepositActivationCount);
        if (tvDepositActivationCount != null) {
            // Text fields in this callback are shown as received, with "---" for null. The numeric
            // counts go through formatThousands.
            String activateTerminalNum = response.getActivateTerminalNum();
            if (activateTerminalNum == null) activateTerminalNum = ("---");
            tvDepositActivationCount.setText(activateTerminalNum);
        }

        //无押金待激活终端数
        TextView tvNoneDepositTerminalCount = (TextView) findViewById(R.id.tvNoneDepositTerminalCount);
        if (tvNoneDepositTerminalCount != null) tvNoneDepositTerminalCount.setText(MoneyFormatter.INSTANCE.formatThousands(response.getDirectNoDepositNum()));

        //无押金达标终端数
        TextView tvNoneDepositStandard = (TextView) findViewById(R.id.tvNoneDepositStandard);
        if (tvNoneDepositStandard != null) {
            String noDepositTerminalNum = response.getNoDepositTerminalNum();
            if (noDepositTerminalNum == null) noDepositTerminalNum = ("---");
            tvNoneDepositStandard.setText(noDepositTerminalNum);
        }

    }

    @SuppressLint("SetTextI18n")
    @Override
    public void directlyReturnSuccess(PerformanceDirectlyReturnResponse response) {
        // A null response leaves the three cashback rows unchanged.
        if (response == null) return;

        //总返现次数/总金额
        TextView tvReturnSumOrTotalAmount = (TextView) findViewById(R.id.tvReturnSumOrTotalAmount);
        if (tvReturnSumOrTotalAmount != null) {

            String totalCount = response.getTotalCount();

            if (totalCount == null) totalCount = "---";

            // Amounts go through formatRoundUp, while counts are shown as received, with "---" for
            // null. A total count of "5" gives "5/" followed by the formatted total amount.
            String totalAmount = MoneyFormatter.INSTANCE.formatRoundUp(response.getTotalAmount());

            tvReturnSumOrTotalAmount.setText(totalCount + "/" + totalAmount);
        }

        //采购返现次数/金额
        TextView tvProcurementReturnOrAmount = (TextView) findViewById(R.id.tvProcurementReturnOrAmount);
        if (tvProcurementReturnOrAmount != null) {
            String purchaseCount = response.getPurchaseCount();
            if (purchaseCount == null) purchaseCount = "---";

            String purchaseAmount = MoneyFormatter.INSTANCE.formatRoundUp(response.getPurchaseAmount());
            // The purchase row, and the allocation row after it, repeat the count/amount pattern
            // of the total row.
            tvProcurementReturnOrAmount.setText(purchaseCount + "/" + purchaseAmount);
        }

        //调拨返现次数/金额
        TextView tvTransfersReturnOrAmount = (TextView) findViewById(R.id.tvTransfersReturnOrAmount);
        if (tvTransfersReturnOrAmount != null) {
            String allocationCount = response.getAllocationCount();
            if (allocationCount == null) allocationCount = "---";

            String allocationAmount = MoneyFormatter.INSTANCE.formatRoundUp(response.getAllocationAmount());

            tvTransfersReturnOrAmount.setText(allocationCount + "/" + allocationAmount);
        }

    }

}
