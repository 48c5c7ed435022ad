package com.talnevel.agents.ui.business.home.rate;

import com.talnevel.agents.core.base.BasePresenter;
import com.talnevel.agents.ui.base.UenBaseActivity;

/**
 * Presenter for the rate record list; it has no requests of its own and only binds the view to the
 * activity.
 */
public final class RateRecordListPresenter extends BasePresenter<RateRecordListContract.RateRecordListView, UenBaseActivity> {
    public RateRecordListPresenter(RateRecordListContract.RateRecordListView rateRecordListView, UenBaseActivity uenBaseActivity) {
        super(rateRecordListView, uenBaseActivity);
    }
}
