/*
 * Binds trade amount records to the item_mer_or_sub_org_trade_amount layout, one row per
 * TradeAmountResponse. Each row shows the record's trade time and amount as the strings it holds,
 * with no formatting.
 */
package com.talnevel.agents.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talnevel.agents.R;
import com.talnevel.agents.entity.response.TradeAmountResponse;

import java.util.ArrayList;
import java.util.List;

public final class MerOrSubOrgTradeAmountAdapter extends BaseQuickAdapter {

    private final ArrayList<TradeAmountResponse> items;

    /**
     * A null item sets both text fields to null; a null holder makes the method do nothing.
     */
    protected void convertItem(final BaseViewHolder holder, final TradeAmountResponse item) {
        if (holder != null) {
            holder.setText(R.id.tvTradeTime, item != null ? item.getTradeTime() : null);
        }
        if (holder != null) {
            holder.setText(R.id.tvTradeAmount, item != null ? item.getTradeAmount() : null);
        }
    }

    @Override
    public void convert(BaseViewHolder holder, Object item) {
        this.convertItem(holder, (TradeAmountResponse) item);
    }

    public MerOrSubOrgTradeAmountAdapter(final ArrayList<TradeAmountResponse> data) {
        super(R.layout.item_mer_or_sub_org_trade_amount, (List) data);
        this.items = data;
    }
}
