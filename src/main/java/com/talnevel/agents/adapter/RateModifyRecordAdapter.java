package com.talnevel.agents.adapter;

import kotlin.jvm.internal.Intrinsics;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talnevel.agents.R;

import java.util.List;

/**
 * Each row is a single String.
 */
public final class RateModifyRecordAdapter extends BaseQuickAdapter<String, BaseViewHolder> {


    public RateModifyRecordAdapter(List<String> data) {
        super(R.layout.item_rate_record, data);
        Intrinsics.checkParameterIsNotNull(data, "data");
    }

    @Override
    public void convert(BaseViewHolder baseViewHolder, String s) {
        this.bindItem(baseViewHolder, s);
    }

    /**
     * The same string fills all four text views of the row.
     */
    protected void bindItem(BaseViewHolder helper, String data) {
        if (helper != null) {
            helper.setText(R.id.tvOrgName, data);
        }
        if (helper != null) {
            helper.setText(R.id.tvOrgNumber, data);
        }
        if (helper != null) {
            helper.setText(R.id.tvStatus, data);
        }
        if (helper != null) {
            helper.setText(R.id.tvRecordDate, data);
        }
    }
}
