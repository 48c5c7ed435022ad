/*
 * Declares the callbacks a ranking screen implements: onRankingLoaded receives the wrapped list of
 * transaction ranking entries, and showEmpty signals no data, besides the inherited loading
 * callbacks.
 */
package com.talnevel.agents.ui.business.partner.ranking;

import com.talnevel.agents.core.base.LoadingView;
import com.talnevel.agents.entity.common.CommonResponse;
import com.talnevel.agents.entity.response.TransactionNumberResponse;

import java.util.ArrayList;

public interface RankingContract {
    interface RankingView extends LoadingView {
        void onRankingLoaded(CommonResponse<? extends ArrayList<TransactionNumberResponse>> commonResponse);
        void showEmpty();
    }
}
