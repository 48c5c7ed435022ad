/*
 * Binds terminal entries to rows of item_terminal_transfer_record_detail. convert hands each item
 * to fillItem, which shows the device number and a deposit label taken from the preferential mark.
 */
package com.talnevel.agents.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talnevel.agents.R;
import com.talnevel.agents.entity.response.TerminalInfo;

import java.util.ArrayList;

/**
 * 划拨记录详情
 */
public final class TransferRecordDetailAdapter
        extends BaseQuickAdapter<TerminalInfo, BaseViewHolder> {

    private final ArrayList<TerminalInfo> terminals;

    public TransferRecordDetailAdapter(ArrayList<TerminalInfo> terminals) {
        super(R.layout.item_terminal_transfer_record_detail, terminals);
        this.terminals = terminals;
    }

    protected void fillItem(BaseViewHolder baseViewHolder, TerminalInfo terminalInfo) {
        if (baseViewHolder != null) {
            baseViewHolder.setText(R.id.tvTerminalNumber,
                    terminalInfo != null ? terminalInfo.getDevNo() : null);
            // Mark "0" shows the no-deposit label and "1" the has-deposit label. A null item, a
            // null mark or any other value leaves the deposit view as it was, which on a recycled
            // row is the previous item's text.
            String preferentiaMark = terminalInfo != null ? terminalInfo.getPreferentiaMark() : null;
            if (preferentiaMark != null) {
                switch (preferentiaMark) {
                    case "0": {
                        baseViewHolder.setText(R.id.tvTerminalDeposit, "无押金");
                        break;
                    }
                    case "1": {
                        baseViewHolder.setText(R.id.tvTerminalDeposit, "有押金");
                        break;
                    }
                }
            }
        }
    }

    @Override
    public void convert(BaseViewHolder helper, TerminalInfo item) {
        fillItem(helper, item);
    }
}
