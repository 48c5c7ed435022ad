package com.talnevel.agents.ui.business.partner.ranking;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;

/**
 * Handles grid item clicks by passing only a tag and the clicked position to com.logging.core.Logger.d. It
 * does not navigate.
 */
final class PositionClickListener implements BaseQuickAdapter.OnItemClickListener {

    public static final PositionClickListener INSTANCE = new PositionClickListener();

    @Override
    public final void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        com.logging.core.Logger.d("TradingRankingActivity", "position " + position);
    }
}
