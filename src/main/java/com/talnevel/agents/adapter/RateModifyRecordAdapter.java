/*
 * Fills each rate-change record row with the agent name, agent number, a review-status label and
 * the update time, with convert handing every row to bindItem.
 */
package com.talnevel.agents.adapter;

import kotlin.jvm.internal.Intrinsics;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talnevel.agents.R;
import com.talnevel.agents.entity.response.SettlementRecordsResponse;

import java.util.List;

/**
 * Each row is one rate change record of a sub-org.
 */
public final class RateModifyRecordAdapter extends BaseQuickAdapter<SettlementRecordsResponse, BaseViewHolder> {


    public RateModifyRecordAdapter(List<SettlementRecordsResponse> data) {
        super(R.layout.item_rate_record, data);
        // Throws at once on a null list, after the list has already been handed to the base
        // adapter.
        Intrinsics.checkParameterIsNotNull(data, "data");
    }

    @Override
    public void convert(BaseViewHolder baseViewHolder, SettlementRecordsResponse s) {
        this.bindItem(baseViewHolder, s);
    }

    /**
     * Name, number, review status (as the record tabs name them) and date of the record.
     */
    protected void bindItem(BaseViewHolder helper, SettlementRecordsResponse data) {
        if (helper != null) {
            helper.setText(R.id.tvOrgName, data.getAgentName());
        }
        if (helper != null) {
            helper.setText(R.id.tvOrgNumber, data.getAgentNo());
        }
        if (helper != null) {
            // checkStatus "1" gives the passed label and "2" gives the under-review label. Any
            // other value, including null, gives the not-passed label.
            helper.setText(R.id.tvStatus, "1".equals(data.getCheckStatus()) ? "已通过" : "2".equals(data.getCheckStatus()) ? "审核中" : "未通过");
        }
        if (helper != null) {
            helper.setText(R.id.tvRecordDate, data.getUpdateTime());
        }
    }
}
