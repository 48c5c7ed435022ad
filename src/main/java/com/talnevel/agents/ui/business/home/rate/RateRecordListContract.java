/*
 * Declares the view for the rate record list, which adds nothing to LoadingView.
 */
package com.talnevel.agents.ui.business.home.rate;

import com.talnevel.agents.core.base.LoadingView;

public interface RateRecordListContract {
    public static interface RateRecordListView extends LoadingView {
    }
}
