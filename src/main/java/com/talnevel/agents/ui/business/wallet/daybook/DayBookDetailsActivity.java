/*
 * Shows the details of one day-book entry passed in through the launching Intent. parseIntent
 * reads the ItemData parcelable, and initViews then fills the layout from it. Bill type "80" gets
 * the withdrawal title and section, filled with amounts, method, time and payment id. Any other
 * type fills the general amount, time, type and remark fields. Every view lookup is null-checked,
 * and nothing is filled when no entry was passed.
 */
package com.talnevel.agents.ui.business.wallet.daybook;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import com.talnevel.agents.R;
import com.talnevel.agents.ui.base.UenBaseActivity;
import com.talnevel.agents.ui.business.wallet.daybook.items.ItemData;
import com.talnevel.agents.util.MoneyFormatter;

public final class DayBookDetailsActivity extends UenBaseActivity {

    public static final Companion companion = new Companion(null);
    /**
     * Entry read from the Intent extra "info"; it stays null when the Intent or the extra is
     * missing, and initViews then does nothing.
     */
    private ItemData billInfo;

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker gVar) {
            this();
        }
    }

    @Override
    public void initData() {
    }

    @Override
    @SuppressLint("SetTextI18n")
    public void initViews() {
        // Relies on billInfo set in parseIntent; Intrinsics.areEqual treats a null bill type as
        // unequal to both "80" and "86".
        ItemData itemData = this.billInfo;
        if (itemData != null) {
            TextView tvCenter = (TextView) findViewById(R.id.tvCenter);
            if (tvCenter != null) {
                // Bill type picks the title and sections: "80" shows the withdrawal section, "86"
                // shows the tax-deduction section, and any other type hides both.
                tvCenter.setText(Intrinsics.areEqual(itemData.getBillType(), "80") ? "提现明细详情" : "详情");
            }
            LinearLayout llWithdrawalDetails = (LinearLayout) findViewById(R.id.llWithdrawalDetails);
            if (llWithdrawalDetails != null) {
                llWithdrawalDetails.setVisibility(Intrinsics.areEqual(itemData.getBillType(), "80") ? View.VISIBLE : View.GONE);
            }
            LinearLayout llTaxDeductionsDetails = (LinearLayout) findViewById(R.id.llTaxDeductionsDetails);
            if (llTaxDeductionsDetails != null) {
                llTaxDeductionsDetails.setVisibility(Intrinsics.areEqual(itemData.getBillType(), "86") ? View.VISIBLE : View.GONE);
            }
            // For bill type "80" only the withdrawal fields are filled, and the method returns
            // early, so the general day-book fields stay unset.
            if (Intrinsics.areEqual(itemData.getBillType(), "80")) {
                TextView tvWithdrawalAmount = (TextView) findViewById(R.id.tvWithdrawalAmount);
                if (tvWithdrawalAmount != null) {
                    // Amounts get a ¥ prefix and go through MoneyFormatter.formatRoundUp; the
                    // single handling charge below is shown as received, without that formatting.
                    tvWithdrawalAmount.setText("\u00a5" + MoneyFormatter.INSTANCE.formatRoundUp(itemData.getTradeAmount()));
                }
                TextView tvWithdrawalWay = (TextView) findViewById(R.id.tvWithdrawalWay);
                if (tvWithdrawalWay != null) {
                    tvWithdrawalWay.setText(itemData.getWithdrawType());
                }
                TextView tvAmountDeducted = (TextView) findViewById(R.id.tvAmountDeducted);
                if (tvAmountDeducted != null) {
                    tvAmountDeducted.setText("\u00a5" + MoneyFormatter.INSTANCE.formatRoundUp(itemData.getTaxFee()));
                }
                TextView tvSingleHandlingCharge = (TextView) findViewById(R.id.tvSingleHandlingCharge);
                if (tvSingleHandlingCharge != null) {
                    tvSingleHandlingCharge.setText("\u00a5" + itemData.getTxFee());
                }
                TextView tvRecordedAmount = (TextView) findViewById(R.id.tvRecordedAmount);
                if (tvRecordedAmount != null) {
                    tvRecordedAmount.setText("\u00a5" + MoneyFormatter.INSTANCE.formatRoundUp(itemData.getRealWithdrawAmount()));
                }
                TextView tvWithdrawalTime = (TextView) findViewById(R.id.tvWithdrawalTime);
                if (tvWithdrawalTime != null) {
                    tvWithdrawalTime.setText(itemData.getBillTime());
                }
                TextView tvWithdrawCurrentNumber = (TextView) findViewById(R.id.tvWithdrawCurrentNumber);
                if (tvWithdrawCurrentNumber != null) {
                    tvWithdrawCurrentNumber.setText(itemData.getAppPayId());
                    return;
                }
                return;
            }
            // For other entries the type field shows the entry's remark and the remark field shows
            // its detailRemark.
            TextView tvDayBookAmount = (TextView) findViewById(R.id.tvDayBookAmount);
            if (tvDayBookAmount != null) {
                tvDayBookAmount.setText("\u00a5" + MoneyFormatter.INSTANCE.formatRoundUp(itemData.getTradeAmount()));
            }
            TextView tvDayBookTime = (TextView) findViewById(R.id.tvDayBookTime);
            if (tvDayBookTime != null) {
                tvDayBookTime.setText(itemData.getBillTime());
            }
            TextView tvDayBookType = (TextView) findViewById(R.id.tvDayBookType);
            if (tvDayBookType != null) {
                tvDayBookType.setText(itemData.getRemark());
            }
            TextView tvDayBookRemark = (TextView) findViewById(R.id.tvDayBookRemark);
            if (tvDayBookRemark != null) {
                tvDayBookRemark.setText(itemData.getDetailRemark());
            }
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.wallet_activity_daybook_details;
    }

    @Override
    public void parseIntent() {
        Intent intent = getIntent();
        // With no Intent, billInfo stays null.
        if (intent != null) {
            // getParcelableExtra returns null when "info" is absent; the result is logged through
            // its toString.
            this.billInfo = (ItemData) intent.getParcelableExtra("info");
            com.logging.core.Logger.d("BalanceDetailsActivity", "initBundleData info = " + this.billInfo);
        }
    }
}
