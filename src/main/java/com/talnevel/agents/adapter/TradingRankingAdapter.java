package com.talnevel.agents.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talnevel.agents.R;
import com.talnevel.agents.entity.response.TransactionNumberResponse;

import java.util.List;

/**
 * 交易排名 from rank 4 on (the first three stand on the podium above the grid): rank, the first
 * character of the name in place of an avatar, and the name.
 */
public final class TradingRankingAdapter extends BaseQuickAdapter<TransactionNumberResponse, BaseViewHolder> {

    public TradingRankingAdapter(List<TransactionNumberResponse> data) {
        super(R.layout.item_trading_ranking, data);
    }

    @Override
    public void convert(BaseViewHolder helper, TransactionNumberResponse item) {
        // Position 0 shows rank 4 and position 6 shows rank 10.
        helper.setText(R.id.tvRank, String.valueOf(helper.getAdapterPosition() + 4));
        String name = item != null ? item.getOrgName() : null;
        // A null or empty name shows no initial. For example, "张三" gives "张".
        helper.setText(R.id.tvSurname, name != null && name.length() > 0 ? name.substring(0, 1) : "");
        helper.setText(R.id.tvName, name);
    }
}
