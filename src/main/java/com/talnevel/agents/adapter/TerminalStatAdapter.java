/*
 * Shows one row per terminal type with its name and count, with convert handing every row to
 * bindItem.
 */
package com.talnevel.agents.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talnevel.agents.R;
import com.talnevel.agents.entity.MyTerminalTypeStat;

import java.util.ArrayList;

/**
 * @Description:终端类型统计列表adapter
 */
public final class TerminalStatAdapter extends BaseQuickAdapter<MyTerminalTypeStat, BaseViewHolder> {

    public TerminalStatAdapter(ArrayList<MyTerminalTypeStat> typeStats) {
        // The list goes straight to the base adapter without a null check.
        super(R.layout.item_terminal_stat, typeStats);
    }

    @Override
    public void convert(BaseViewHolder baseViewHolder, MyTerminalTypeStat myTerminalTypeStat) {
        this.bindItem(baseViewHolder, myTerminalTypeStat);
    }

    protected void bindItem(BaseViewHolder helper, MyTerminalTypeStat data) {
        if (helper != null) {
            // A null item sets null text, which a TextView displays as empty.
            helper.setText(R.id.tvTerminalStatTypeName, data != null ? data.getTypeName() : null);
        }
        if (helper != null) {
            // The count is set as text as returned, with no formatting.
            helper.setText(R.id.tvTerminalStatTypeCount, data != null ? data.getTypeCount() : null);
        }
    }


}
