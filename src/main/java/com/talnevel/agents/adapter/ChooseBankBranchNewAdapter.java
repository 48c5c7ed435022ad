/*
 * Binds each BankBranchResponse into item_bank_branch, with one text view per row.
 */
package com.talnevel.agents.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talnevel.agents.R;
import com.talnevel.agents.entity.response.BankBranchResponse;

import java.util.List;

/**
 * Lists bank branches by name.
 */
public final class ChooseBankBranchNewAdapter extends BaseQuickAdapter<BankBranchResponse, BaseViewHolder> {

    public ChooseBankBranchNewAdapter(List<BankBranchResponse> data) {
        super(R.layout.item_bank_branch, data);
    }

    @Override
    public void convert(BaseViewHolder helper, BankBranchResponse item) {
        // The name shown comes from getBankName. A null item sets null text, which TextView shows
        // as empty, so stale text from a recycled row is cleared.
        helper.setText(R.id.tvBankBranchName, item != null ? item.getBankName() : null);
    }
}
