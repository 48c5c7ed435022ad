/*
 * Shows one earnings row per MerchantsEarningsInfo: a date label, five money amounts parsed from
 * strings and formatted by MoneyFormatter.formatAmount, and the added-terminal count passed to
 * formatThousands. Taps on rlDetail go to the adapter's child-click listener.
 */
package com.talnevel.agents.adapter;

import kotlin.text.StringsKt;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talnevel.agents.R;
import com.talnevel.agents.entity.response.MerchantsEarningsInfo;
import com.talnevel.agents.util.MoneyFormatter;

import java.util.ArrayList;

public final class OrgIncomeAdapter extends BaseQuickAdapter {
    private final ArrayList<MerchantsEarningsInfo> dataList;

    public OrgIncomeAdapter(ArrayList<MerchantsEarningsInfo> arrayList) {
        super(R.layout.item_income_detail, arrayList);
        this.dataList = arrayList;
    }

    @Override // com.chad.library.adapter.base.BaseQuickAdapter
    public void convert(BaseViewHolder baseViewHolder, Object obj) {
        bindItem(baseViewHolder, (MerchantsEarningsInfo) obj);
    }

    protected void bindItem(BaseViewHolder baseViewHolder, MerchantsEarningsInfo merchantsEarningsInfo) {
        if (merchantsEarningsInfo != null) {
            if (baseViewHolder != null) {
                // The time gets a fixed label appended after a space; a null time is concatenated
                // as the text "null".
                baseViewHolder.setText((int) R.id.tvDate, (CharSequence) (merchantsEarningsInfo.getTime() + " 收益"));
            }
            if (baseViewHolder != null) {
                baseViewHolder.setText((int) R.id.tvTotalIncome, (CharSequence) MoneyFormatter.INSTANCE.formatAmount(StringsKt.toDoubleOrNull(merchantsEarningsInfo.getTotalAmount())));
            }
            if (baseViewHolder != null) {
                baseViewHolder.setText((int) R.id.tvTradingFenRun, (CharSequence) MoneyFormatter.INSTANCE.formatAmount(StringsKt.toDoubleOrNull(merchantsEarningsInfo.getProfitAmount())));
            }
            if (baseViewHolder != null) {
                baseViewHolder.setText((int) R.id.tvCashbackEarnings, (CharSequence) MoneyFormatter.INSTANCE.formatAmount(StringsKt.toDoubleOrNull(merchantsEarningsInfo.getCommissionAmount())));
            }
            if (baseViewHolder != null) {
                // Only this amount is null-checked before parsing, so a missing deposit profit
                // reaches formatAmount as null.
                String depositProfitAmount = merchantsEarningsInfo.getDepositProfitAmount();
                baseViewHolder.setText((int) R.id.tvDepositProfit, (CharSequence) MoneyFormatter.INSTANCE.formatAmount(depositProfitAmount != null ? StringsKt.toDoubleOrNull(depositProfitAmount) : null));
            }
            if (baseViewHolder != null) {
                baseViewHolder.setText((int) R.id.tvTurnover, (CharSequence) MoneyFormatter.INSTANCE.formatAmount(StringsKt.toDoubleOrNull(merchantsEarningsInfo.getTradeAmount())));
            }
            if (baseViewHolder != null) {
                // The terminal count goes to the formatter unparsed, straight from the response.
                baseViewHolder.setText((int) R.id.tvActivationVolume, (CharSequence) MoneyFormatter.INSTANCE.formatThousands(merchantsEarningsInfo.getAddTerminal()));
            }
            if (baseViewHolder != null) {
                // Registers rlDetail for child clicks, so the screen's OnItemChildClickListener
                // receives taps on it together with the row position.
                baseViewHolder.addOnClickListener(R.id.rlDetail);
            }
        }
    }
}
