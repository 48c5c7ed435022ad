/*
 * Binds the item_merchant_trade_amount row layout to a list of untyped items through
 * BaseQuickAdapter, but convert writes nothing into the row, so each row shows the layout exactly
 * as inflated.
 */
package com.talnevel.agents.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talnevel.agents.R;

import java.util.ArrayList;

public final class MerchantTradeAmountListAdapter extends BaseQuickAdapter<Object, BaseViewHolder> {
    private final ArrayList<Object> dataList;

    public MerchantTradeAmountListAdapter(ArrayList<Object> arrayList) {
        super(R.layout.item_merchant_trade_amount, arrayList);
        this.dataList = arrayList;
    }

    @Override // com.chad.library.adapter.base.BaseQuickAdapter
    protected void convert(BaseViewHolder baseViewHolder, Object obj) {
    }
}
