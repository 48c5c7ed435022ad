/*
 * Shows one balance record passed in through the intent, choosing between a withdrawal layout and
 * a deduction layout by the record's type. parseIntent stores the record in balanceInfo and
 * initViews reads it. When no record arrived, initViews leaves every view as laid out. For type
 * "80" the title, the visible section and the filled fields are the withdrawal ones. Any other
 * type gets the tax-deduction title and the deduction fields. initData has no work, and the
 * companion holds no members.
 */
package com.talnevel.agents.ui.business.service.balance;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import com.talnevel.agents.R;
import com.talnevel.agents.entity.response.BalanceResponse;
import com.talnevel.agents.ui.base.UenBaseActivity;
import com.talnevel.agents.util.MoneyFormatter;

public final class BalanceDetailsActivity extends UenBaseActivity {
    @Override
    public void parseIntent() {
        Intent intent = this.getIntent();
        if(intent != null) {
            // The record arrives as the Parcelable extra "info"; it stays null when that extra is
            // absent.
            this.balanceInfo = (BalanceResponse)intent.getParcelableExtra("info");
            // Logs the record's string form under this activity's tag.
            com.logging.core.Logger.d("BalanceDetailsActivity", "initBundleData info = " + this.balanceInfo);
        }

    }

    @Override
    @SuppressLint({"SetTextI18n"})
    public void initViews() {
        BalanceResponse response = this.balanceInfo;
        if(response != null) {
            TextView titleView = (TextView) this.findViewById(R.id.tvCenter);
            if(titleView != null) {
                // Type "80" gets the withdrawal-details title; every other type, "86" or not, gets
                // the tax-deduction-details title.
                titleView.setText((CharSequence)(Intrinsics.areEqual((Object) response.getType(), (Object) "80")?"提现明细详情":"税点扣款详情"));
            }

            LinearLayout withdrawalLayout = (LinearLayout) this.findViewById(R.id.llWithdrawalDetails);
            if(withdrawalLayout != null) {
                // The two sections are decided separately: "80" shows only the withdrawal section,
                // "86" shows only the deduction section, and any other type hides both.
                withdrawalLayout.setVisibility(Intrinsics.areEqual((Object) response.getType(), (Object) "80")? View.VISIBLE : View.GONE);
            }

            LinearLayout taxDeductionsLayout = (LinearLayout) this.findViewById(R.id.llTaxDeductionsDetails);
            if(taxDeductionsLayout != null) {
                taxDeductionsLayout.setVisibility(Intrinsics.areEqual((Object) response.getType(), (Object) "86")? View.VISIBLE : View.GONE);
            }

            // The fields follow the title's split: "80" fills the withdrawal fields, and anything
            // else fills the deduction fields.
            if(Intrinsics.areEqual((Object) response.getType(), (Object) "80")) {
                TextView withdrawalAmountView = (TextView) this.findViewById(R.id.tvWithdrawalAmount);
                if(withdrawalAmountView != null) {
                    StringBuilder builder = new StringBuilder();
                    // Money amounts are shown as "¥" followed by MoneyFormatter.formatRoundUp of
                    // the value.
                    withdrawalAmountView.setText((CharSequence)builder.append("¥").append(MoneyFormatter.INSTANCE.formatRoundUp(response.getTradeAmount())).toString());
                }

                TextView withdrawalWayView = (TextView) this.findViewById(R.id.tvWithdrawalWay);
                if(withdrawalWayView != null) {
                    withdrawalWayView.setText((CharSequence)response.getWithdrawType());
                }

                TextView amountDeductedView = (TextView) this.findViewById(R.id.tvAmountDeducted);
                if(amountDeductedView != null) {
                    StringBuilder builder = new StringBuilder();
                    // The deducted amount here comes from the record's tax fee.
                    amountDeductedView.setText((CharSequence)builder.append("¥").append(MoneyFormatter.INSTANCE.formatRoundUp(response.getTaxFee())).toString());
                }

                TextView handlingChargeView = (TextView) this.findViewById(R.id.tvSingleHandlingCharge);
                if(handlingChargeView != null) {
                    StringBuilder builder = new StringBuilder();
                    // The handling charge is appended as the raw value, without formatRoundUp.
                    handlingChargeView.setText((CharSequence)builder.append("¥").append(response.getTxFee()).toString());
                }

                TextView recordedAmountView = (TextView) this.findViewById(R.id.tvRecordedAmount);
                if(recordedAmountView != null) {
                    StringBuilder builder = new StringBuilder();
                    // The credited amount is the record's real withdrawal amount.
                    recordedAmountView.setText((CharSequence)builder.append("¥").append(MoneyFormatter.INSTANCE.formatRoundUp(response.getRealWithdrawAmount())).toString());
                }

                TextView withdrawalTimeView = (TextView) this.findViewById(R.id.tvWithdrawalTime);
                if(withdrawalTimeView != null) {
                    withdrawalTimeView.setText((CharSequence)response.getCreateTime());
                }

                TextView currentNumberView = (TextView) this.findViewById(R.id.tvWithdrawCurrentNumber);
                if(currentNumberView != null) {
                    // The current number shown is the record's app pay id.
                    currentNumberView.setText((CharSequence)response.getAppPayId());
                }
            } else {
                TextView deductionsAmountView = (TextView) this.findViewById(R.id.tvDeductionsAmount);
                if(deductionsAmountView != null) {
                    StringBuilder builder = new StringBuilder();
                    // For deductions, the trade amount is the figure shown.
                    deductionsAmountView.setText((CharSequence)builder.append("¥").append(MoneyFormatter.INSTANCE.formatRoundUp(response.getTradeAmount())).toString());
                }

                TextView deductionsTimeView = (TextView) this.findViewById(R.id.tvDeductionsTime);
                if(deductionsTimeView != null) {
                    // Times and the remark are shown as given, with no formatting.
                    deductionsTimeView.setText((CharSequence)response.getCreateTime());
                }

                TextView remarkView = (TextView) this.findViewById(R.id.tvRemark);
                if(remarkView != null) {
                    remarkView.setText((CharSequence)response.getRemark());
                }
            }
        }

    }

    @Override
    public void initData() {
    }

    @Override
    protected int getLayoutId() {
        return R.layout.service_activity_balance_details;
    }

    private BalanceResponse balanceInfo;
    /**
     * Companion is a singleton holder with no members; its public constructor only delegates to
     * the private one.
     */
    public static final BalanceDetailsActivity.Companion Companion = new BalanceDetailsActivity.Companion((DefaultConstructorMarker)null);

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker $constructor_marker) {
            this();
        }

    }
}
