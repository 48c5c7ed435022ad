/*
 * Pairs the points-summary presenter, which loads by organisation id, with a view that adds the
 * summary display to LoadingView's calls.
 */
package com.talnevel.agents.ui.account.integral;

import com.talnevel.agents.core.base.LoadingView;
import com.talnevel.agents.entity.response.MyIntegralResponse;

public interface MyIntegralContract {
    public interface MyIntegralPresenter {
        void loadMyIntegral(String orgId);
    }

    public interface MyIntegralView extends LoadingView {
        void showIntegralInfo(MyIntegralResponse myIntegralResponse);
    }
}
