/*
 * Shows the partner expansion performance screen for the signed-in user's organisation, with the
 * same layout flow as the direct screen but reading partner fields. initViews reads orgId from
 * UserSessionCache and asks a PerformancePresenter for trading, shop and terminal data (each with
 * "1") and for partner cashback data. The presenter is given this activity as its View, and the
 * tradingSuccess, shopSuccess, terminalSuccess and partnerReturnSuccess callbacks fill TextViews
 * through MoneyFormatter, using "---" for missing cashback counts. The right title text and four
 * arrow images open CommonWebActivity with a SHOP H5 URL; directlyReturnSuccess does nothing, and
 * no direct cashback request is made.
 */
package com.talnevel.agents.ui.business.service.performance;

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
 * 伙伴拓展业绩
 *
 */

public final class PartnerPerformanceActivity extends com.talnevel.agents.ui.base.UenBaseActivity implements
        View.OnClickListener, PerformanceContract.View {

    /**
     * Set in initViews and not read elsewhere. Results return through this activity's View
     * callbacks.
     */
    private PerformanceContract.Presenter presenter;

    @Override
    protected int getLayoutId() {
        // Every view id looked up in this class must exist in this layout. Missing ids return null
        // and are skipped by the null checks.
        return R.layout.service_activity_partner_performance;
    }

    @Override
    public void parseIntent() {

    }

    @Override
    public void initViews() {

        TextView tvCenter = (TextView) findViewById(R.id.tvCenter);
        if (tvCenter != null) tvCenter.setText("伙伴拓展业绩");

        TextView tvRight = (TextView) findViewById(R.id.tvRight);
        if (tvRight != null) tvRight.setText("伙伴排行");

        // Created before the session check, so the presenter exists even when no orgId is cached
        // and nothing is loaded.
        presenter = new PerformancePresenter(this, this);

        CommonResponse<UserInfo> userCommonResponse = UserSessionCache.instance.getUserInfo();

        if (userCommonResponse != null){
            UserInfo userInfo = userCommonResponse.getResult();
            if (userInfo != null){
                String orgId = userInfo.getOrgId();
                // Loads run only with a cached orgId. The three shared loads pass "1" where the
                // direct screen passes "0", and the fourth request is for partner cashback.
                if (orgId != null) {
                    if (presenter != null) presenter.loadTradingData(orgId, "1");
                    if (presenter != null) presenter.loadShopData(orgId, "1");
                    if (presenter != null) presenter.loadTerminalData(orgId, "1");
                    if (presenter != null) presenter.loadPartnerReturnData(orgId);
                }
            }
        }
    }

    @Override
    public void initData() {

        TextView tvRight = (TextView) findViewById(R.id.tvRight);
        // Wires the five views that onClick distinguishes. A view absent from the layout gets no
        // listener.
        if (tvRight != null) tvRight.setOnClickListener(this);

        ImageView ivPartnerToTrading = (ImageView) findViewById(R.id.ivPartnerToTrading);
        if (ivPartnerToTrading != null) ivPartnerToTrading.setOnClickListener(this);

        ImageView ivPartnerToMerchant = (ImageView) findViewById(R.id.ivPartnerToMerchant);
        if (ivPartnerToMerchant != null) ivPartnerToMerchant.setOnClickListener(this);

        ImageView ivPartnerToTerminal = (ImageView) findViewById(R.id.ivPartnerToTerminal);
        if (ivPartnerToTerminal != null) ivPartnerToTerminal.setOnClickListener(this);

        ImageView ivPartnerToReturn = (ImageView) findViewById(R.id.ivPartnerToReturn);
        if (ivPartnerToReturn != null) ivPartnerToReturn.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {

        // Here the session lookup does not gate navigation. orgId is resolved first, and every
        // click still reaches the startActivity call at the end.
        CommonResponse<UserInfo> commonResponse = UserSessionCache.instance.getUserInfo();
        String orgId = null;

        if (commonResponse != null){
            UserInfo userInfo = commonResponse.getResult();
            if (userInfo != null){
                orgId = userInfo.getOrgId();
            }
        }

        // stays Unit when no known view was clicked
        Object url = Unit.INSTANCE;

        // Branches compare the clicked view with each view found by id. With orgId "A1", the
        // ranking text yields the SHOP base URL followed by "rankList?orgId=A1".
        if (v.equals((TextView) findViewById(R.id.tvRight))) {
            url = H5UrlProvider.INSTANCE.resolveUrl(H5PageType.SHOP) + "rankList?orgId="+orgId;
        } else if (v.equals((ImageView) findViewById(R.id.ivPartnerToTrading))) {

            String userId = null;
            // Only the trading link also needs userId, so the session is read a second time here.
            // The query puts userId before orgId, as in "tradePartner?userId=U7&orgId=A1".
            CommonResponse<UserInfo> userCommonResponse = UserSessionCache.instance.getUserInfo();

            if (userCommonResponse != null) {
                UserInfo userInfo = userCommonResponse.getResult();
                if (userInfo != null) {
                    userId = userInfo.getUserId();
                }
            }

            url = H5UrlProvider.INSTANCE.resolveUrl(H5PageType.SHOP) + "tradePartner?userId="+userId+"&orgId="+orgId;

        } else if (v.equals((ImageView) findViewById(R.id.ivPartnerToMerchant))) {
            url = H5UrlProvider.INSTANCE.resolveUrl(H5PageType.SHOP) + "merchantPartner?orgId="+orgId;
        } else if (v.equals((ImageView) findViewById(R.id.ivPartnerToTerminal))) {
            url = H5UrlProvider.INSTANCE.resolveUrl(H5PageType.SHOP) + "terminalPartner?orgId="+orgId;
        } else if (v.equals((ImageView) findViewById(R.id.ivPartnerToReturn))) {
            url = H5UrlProvider.INSTANCE.resolveUrl(H5PageType.SHOP) + "cashbackPartner?orgId="+orgId;
        }

        // Opens the web page with the built value under the "url" extra.
        AnkoInternals.internalStartActivity(this, CommonWebActivity.class, new Pair[]{TuplesKt.to("url", url)});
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
        // A null response leaves the amounts unchanged. Otherwise each trade string is parsed as a
        // double, so a null or non-numeric field throws and stops the later views in this callback
        // from being set.
        if (response == null) return;

        //交易金额
        TextView tvMonthAmount = (TextView) findViewById(R.id.tvMonthAmount);
        if (tvMonthAmount != null) tvMonthAmount.setText(MoneyFormatter.INSTANCE.formatAmount(Double.parseDouble(response.getMonthTrade())));

        TextView tvDayAmount = (TextView) findViewById(R.id.tvDayAmount);
        if (tvDayAmount != null) tvDayAmount.setText(MoneyFormatter.INSTANCE.formatAmount(Double.parseDouble(response.getDayTrade())));

        TextView tvHistoryAmount = (TextView) findViewById(R.id.tvHistoryAmount);
        if (tvHistoryAmount != null) tvHistoryAmount.setText(MoneyFormatter.INSTANCE.formatAmount(Double.parseDouble(response.getHistoryTrade())));

    }

    /**
     * Left empty because this screen requests no direct cashback data.
     */
    @Override
    public void directlyReturnSuccess(PerformanceDirectlyReturnResponse response) {

    }

    @Override
    public void partnerReturnSuccess(PerformancePartnerReturnResponse response) {

        // A null response skips all five rows.
        if (response == null) return;

        //总返现次数
        TextView tvReturnSum = (TextView) findViewById(R.id.tvReturnSum);
        if (tvReturnSum != null) {
            // Each cashback row shows a single count as received, with "---" when the field is
            // null. No amounts are formatted in this callback.
            String totalCount = response.getTotalCount();
            if (totalCount == null) totalCount = "---";
            tvReturnSum.setText(totalCount);
        }

        //采购返现
        TextView tvProcurementReturn = (TextView) findViewById(R.id.tvProcurementReturn);
        if (tvProcurementReturn != null) {
            String purchaseCount = response.getPurchaseCount();
            if (purchaseCount == null) purchaseCount = "---";
            tvProcurementReturn.setText(purchaseCount);
        }

        //押金达标激活返现
        TextView tvDepositActivationReturn = (TextView) findViewById(R.id.tvDepositActivationReturn);
        if (tvDepositActivationReturn != null) {
            String depositCount = response.getDepositCount();
            if (depositCount == null) depositCount = "---";
            tvDepositActivationReturn.setText(depositCount);
        }

        //调拨返现
        TextView tvTransfersReturn = (TextView) findViewById(R.id.tvTransfersReturn);
        if (tvTransfersReturn != null) {
            String allocationCount = response.getAllocationCount();
            if (allocationCount == null) allocationCount = "---";
            tvTransfersReturn.setText(allocationCount);
        }

        //无押金机具待激活达标返现
        TextView tvNoneDepositStandardReturn = (TextView) findViewById(R.id.tvNoneDepositStandardReturn);
        if (tvNoneDepositStandardReturn != null) {
            // The fifth row uses the substance count field, which the direct screen's cashback
            // callback does not read.
            String substanceCount = response.getSubstanceCount();
            if (substanceCount == null) substanceCount = "---";
            tvNoneDepositStandardReturn.setText(substanceCount);
        }

    }

    @Override
    public void shopSuccess(PerformanceShopResponse response) {
        // Every shop field goes through formatThousands, including noDeposit, which the direct
        // screen shows as plain text beside an amount.
        if (response == null) return;

        //累积拓展门店笔数
        TextView tvMerchantCount = (TextView) findViewById(R.id.tvMerchantCount);
        if (tvMerchantCount != null) tvMerchantCount.setText(MoneyFormatter.INSTANCE.formatThousands(response.getNumMerchant()));

        TextView tvAuthSucCount = (TextView) findViewById(R.id.tvAuthSucCount);
        if (tvAuthSucCount != null) tvAuthSucCount.setText(MoneyFormatter.INSTANCE.formatThousands(response.getCertificationNum()));

        TextView tvDepositActivation = (TextView) findViewById(R.id.tvDepositActivation);
        if (tvDepositActivation != null) tvDepositActivation.setText(MoneyFormatter.INSTANCE.formatThousands(response.getActivation()));

        TextView tvBindSucCount = (TextView) findViewById(R.id.tvBindSucCount);
        if (tvBindSucCount != null) tvBindSucCount.setText(MoneyFormatter.INSTANCE.formatThousands(response.getBindingTerminal()));

        TextView tvNoneDepositStandard = (TextView) findViewById(R.id.tvNoneDepositStandard);
        if (tvNoneDepositStandard != null) tvNoneDepositStandard.setText(MoneyFormatter.INSTANCE.formatThousands(response.getNoDeposit()));

    }

    @Override
    public void terminalSuccess(PerformanceTerminalResponse response) {
        // All five terminal counts use the non-direct getters and formatThousands.
        // activateTerminalNum and noDepositTerminalNum are formatted here, whereas the direct
        // screen shows them as text.
        if (response == null) return;

        //累积终端设备数
        TextView tvTerminalCount = (TextView) findViewById(R.id.tvTerminalCount);
        if (tvTerminalCount != null) tvTerminalCount.setText(MoneyFormatter.INSTANCE.formatThousands(response.getBindTerminalNum()));

        TextView tvDepositTerminalCount = (TextView) findViewById(R.id.tvDepositTerminalCount);
        if (tvDepositTerminalCount != null) tvDepositTerminalCount.setText(MoneyFormatter.INSTANCE.formatThousands(response.getDepositTerminalsNum()));

        TextView tvDepositActivationCount = (TextView) findViewById(R.id.tvDepositActivationCount);
        if (tvDepositActivationCount != null) tvDepositActivationCount.setText(MoneyFormatter.INSTANCE.formatThousands(response.getActivateTerminalNum()));

        TextView tvNoneDepositTerminalCount = (TextView) findViewById(R.id.tvNoneDepositTerminalCount);
        if (tvNoneDepositTerminalCount != null) tvNoneDepositTerminalCount.setText(MoneyFormatter.INSTANCE.formatThousands(response.getNoDepositNum()));

        TextView tvNoneDepositStandardCount = (TextView) findViewById(R.id.tvNoneDepositStandardCount);
        if (tvNoneDepositStandardCount != null) tvNoneDepositStandardCount.setText(MoneyFormatter.INSTANCE.formatThousands(response.getNoDepositTerminalNum()));

    }

}
