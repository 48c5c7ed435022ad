/*
 * Each ActivityIncomeDetailResponse is bound into item_activity_income_detail by convert. The shop
 * name, reach time and cashback amount are copied straight into three text views with no
 * formatting.
 */
package com.talnevel.agents.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talnevel.agents.R;
import com.talnevel.agents.entity.response.ActivityIncomeDetailResponse;

import java.util.List;

/**
 * 活动收益详情列表: the shop, the time it reached the activity and its cashback.
 */
public final class ActivityIncomeDetailAdapter extends BaseQuickAdapter<ActivityIncomeDetailResponse, BaseViewHolder> {

    public ActivityIncomeDetailAdapter(List<ActivityIncomeDetailResponse> data) {
        super(R.layout.item_activity_income_detail, data);
    }

    @Override
    public void convert(BaseViewHolder helper, ActivityIncomeDetailResponse item) {
        // When an item is null, nothing is bound, so a reused row still shows the previous row's
        // shop, time and amount.
        if (item != null) {
            helper.setText(R.id.tvShopName, item.getShopName());
            helper.setText(R.id.tvReachTime, item.getReachTime());
            helper.setText(R.id.tvCashbackAmount, item.getCashbackAmount());
        }
    }
}
