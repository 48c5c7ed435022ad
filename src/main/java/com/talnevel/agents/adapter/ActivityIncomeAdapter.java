/*
 * BaseQuickAdapter inflates item_activity_income for each row and calls convert. convert copies
 * the row's statistics period and total cashback strings into two text views, as the server sent
 * them.
 */
package com.talnevel.agents.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talnevel.agents.R;
import com.talnevel.agents.entity.response.ActivityIncomeResponse;

import java.util.List;

/**
 * 活动收益列表: one row per statistics period with its total cashback.
 */
public final class ActivityIncomeAdapter extends BaseQuickAdapter<ActivityIncomeResponse, BaseViewHolder> {

    public ActivityIncomeAdapter(List<ActivityIncomeResponse> data) {
        super(R.layout.item_activity_income, data);
    }

    @Override
    public void convert(BaseViewHolder helper, ActivityIncomeResponse item) {
        // When an item is null, nothing is written, so a recycled row keeps the texts of whatever
        // row it showed before.
        if (item != null) {
            helper.setText(R.id.tvStatisticsTime, item.getStatisticsTime());
            helper.setText(R.id.tvCashbackAmountTotal, item.getCashbackAmountTotal());
        }
    }
}
