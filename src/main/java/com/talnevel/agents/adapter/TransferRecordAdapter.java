/*
 * Binds transfer-history entries to rows of item_terminal_transfer_record. For each row, the base
 * adapter calls convert, which hands the item to fillItem to set the name, the date, a direction
 * icon and a signed count. The list passed to the constructor is given to the base adapter and is
 * also kept in a field.
 */
package com.talnevel.agents.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talnevel.agents.R;
import com.talnevel.agents.entity.response.TransferHistoryInfo;

import java.util.ArrayList;

/**
 * 划拨记录
 */
public final class TransferRecordAdapter extends BaseQuickAdapter<TransferHistoryInfo, BaseViewHolder> {

    private final ArrayList<TransferHistoryInfo> transferRecords;

    public TransferRecordAdapter(ArrayList<TransferHistoryInfo> transferRecords) {
        super(R.layout.item_terminal_transfer_record, transferRecords);
        this.transferRecords = transferRecords;
    }

    /**
     * A null item leaves the row untouched, so a recycled row keeps whatever the previous item
     * wrote into it.
     */
    protected void fillItem(BaseViewHolder baseViewHolder, TransferHistoryInfo transferHistoryInfo) {
        if (transferHistoryInfo != null) {
            if (baseViewHolder != null) {
                baseViewHolder.setText(R.id.tvPartnerRecordName, transferHistoryInfo.getTransferName());
            }
            if (baseViewHolder != null) {
                baseViewHolder.setText(R.id.tvPartnerRecordDate, transferHistoryInfo.getAllotDate());
            }
            // Sign "0" marks an outgoing transfer: the out icon is shown and the count gets a "-"
            // prefix, so 5 shows as "-5". Sign "1" marks an incoming one, with the in icon and
            // "+5". Any other value sets neither the icon nor the count view.
            switch (transferHistoryInfo.getTransferSign()) {
                case "0": {
                    // 转出
                    if (baseViewHolder != null) {
                        baseViewHolder.setImageResource(R.id.ivManagerStatus, R.drawable.ic_terminal_org_record_out);
                    }
                    if (baseViewHolder != null) {
                        baseViewHolder.setText(R.id.tvPartnerRecordNumber, "-" + transferHistoryInfo.getMigrationsNum());
                    }
                    break;
                }
                case "1": {
                    // 转入
                    if (baseViewHolder != null) {
                        baseViewHolder.setImageResource(R.id.ivManagerStatus, R.drawable.ic_terminal_org_record_in);
                    }
                    if (baseViewHolder != null) {
                        baseViewHolder.setText(R.id.tvPartnerRecordNumber, "+" + transferHistoryInfo.getMigrationsNum());
                    }
                    break;
                }
            }
        }
    }

    @Override
    public void convert(BaseViewHolder helper, TransferHistoryInfo item) {
        fillItem(helper, item);
    }
}
