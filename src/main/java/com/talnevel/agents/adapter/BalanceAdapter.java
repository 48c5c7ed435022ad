/*
 * Binds each BalanceResponse into item_balance. convert fills four text views from the response
 * strings as they are, with no formatting or sign added.
 */
package com.talnevel.agents.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talnevel.agents.R;
import com.talnevel.agents.entity.response.BalanceResponse;

import java.util.List;

/**
 * 余额明细列表: type, time, amount and result of each balance change.
 */
public final class BalanceAdapter extends BaseQuickAdapter<BalanceResponse, BaseViewHolder> {

    public BalanceAdapter(List<BalanceResponse> data) {
        super(R.layout.item_balance, data);
    }

    @Override
    public void convert(BaseViewHolder helper, BalanceResponse item) {
        // When an item is null, nothing is written, and a reused row keeps the old values.
        if (item != null) {
            helper.setText(R.id.tvTypeName, item.getTypeName());
            helper.setText(R.id.tvCreateTime, item.getCreateTime());
            helper.setText(R.id.tvTradeAmount, item.getTradeAmount());
            // The result column shows getTradeResultName, the readable name, rather than a raw
            // result code.
            helper.setText(R.id.tvTradeResult, item.getTradeResultName());
        }
    }
}
