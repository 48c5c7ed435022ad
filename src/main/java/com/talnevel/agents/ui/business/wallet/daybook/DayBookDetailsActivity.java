package com.talnevel.agents.ui.business.wallet.daybook;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.widget.LinearLayout;
import android.widget.TextView;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import com.talnevel.agents.R;
import com.talnevel.agents.ui.base.UenBaseActivity;
import com.talnevel.agents.ui.business.wallet.daybook.items.ItemData;
import com.talnevel.agents.util.MoneyFormatter;

/**
 * Shows one bill entry passed in the intent extra "info". Bill type "80" gets the withdrawal
 * layout; every other type gets the generic layout, and "86" also shows the tax-deduction section.
 */
public final class DayBookDetailsActivity extends UenBaseActivity {

    public static final Companion companion = new Companion(null);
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
        // With no parcelable extra, billInfo stays null and the screen keeps the layout defaults.
        ItemData itemData = this.billInfo;
        if (itemData != null) {
            TextView textView = (TextView) findViewById(R.id.tvCenter);
            if (textView != null) {
                textView.setText(Intrinsics.areEqual(itemData.getBillType(), "80") ? "提现明细详情" : "详情");
            }
            LinearLayout linearLayout = (LinearLayout) findViewById(R.id.llWithdrawalDetails);
            if (linearLayout != null) {
                // 0 and 8 are View.VISIBLE and View.GONE.
                linearLayout.setVisibility(Intrinsics.areEqual(itemData.getBillType(), "80") ? 0 : 8);
            }
            LinearLayout linearLayout2 = (LinearLayout) findViewById(R.id.llTaxDeductionsDetails);
            if (linearLayout2 != null) {
                linearLayout2.setVisibility(Intrinsics.areEqual(itemData.getBillType(), "86") ? 0 : 8);
            }
            // Withdrawal rows are filled only for type "80"; the method returns at the end of that
            // branch, so the generic rows are never set for this type.
            if (Intrinsics.areEqual(itemData.getBillType(), "80")) {
                TextView textView2 = (TextView) findViewById(R.id.tvWithdrawalAmount);
                if (textView2 != null) {
                    // Amounts go through formatRoundUp. The handling charge at 342 is shown as
                    // received, unformatted.
                    textView2.setText("\u00a5" + MoneyFormatter.INSTANCE.formatRoundUp(itemData.getTradeAmount()));
                }
                TextView textView3 = (TextView) findViewById(R.id.tvWithdrawalWay);
                if (textView3 != null) {
                    textView3.setText(itemData.getWithdrawType());
                }
                TextView textView4 = (TextView) findViewById(R.id.tvAmountDeducted);
                if (textView4 != null) {
                    textView4.setText("\u00a5" + MoneyFormatter.INSTANCE.formatRoundUp(itemData.getTaxFee()));
                }
                TextView textView5 = (TextView) findViewById(R.id.tvSingleHandlingCharge);
                if (textView5 != null) {
                    textView5.setText("\u00a5" + itemData.getTxFee());
                }
                TextView textView6 = (TextView) findViewById(R.id.tvRecordedAmount);
                if (textView6 != null) {
                    textView6.setText("\u00a5" + MoneyFormatter.INSTANCE.formatRoundUp(itemData.getRealWithdrawAmount()));
                }
                TextView textView7 = (TextView) findViewById(R.id.tvWithdrawalTime);
                if (textView7 != null) {
                    textView7.setText(itemData.getBillTime());
                }
                TextView textView8 = (TextView) findViewById(R.id.tvWithdrawCurrentNumber);
                if (textView8 != null) {
                    textView8.setText(itemData.getAppPayId());
                    return;
                }
                return;
            }
            // Generic rows for every non-"80" type, including "86".
            TextView textView9 = (TextView) findViewById(R.id.tvDayBookAmount);
            if (textView9 != null) {
                textView9.setText("\u00a5" + MoneyFormatter.INSTANCE.formatRoundUp(itemData.getTradeAmount()));
            }
            TextView textView10 = (TextView) findViewById(R.id.tvDayBookTime);
            if (textView10 != null) {
                textView10.setText(itemData.getBillTime());
            }
            TextView textView11 = (TextView) findViewById(R.id.tvDayBookType);
            if (textView11 != null) {
                textView11.setText(itemData.getRemark());
            }
            TextView textView12 = (TextView) findViewById(R.id.tvDayBookRemark);
            if (textView12 != null) {
                textView12.setText(itemData.getDetailRemark());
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
        if (intent != null) {
            // Parsing the intent runs separately from building the views; initViews expects
            // billInfo to already be set.
            this.billInfo = (ItemData) intent.getParcelableExtra("info");
            com.logging.core.Logger.d("BalanceDetailsActivity", "initBundleData info = " + this.billInfo);
        }
    }
}
