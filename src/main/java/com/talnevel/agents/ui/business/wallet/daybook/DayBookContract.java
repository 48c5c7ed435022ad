/*
 * Declares what the day-book presenter calls on its screen: loading control, enabling load-more, a
 * page of header and entry items with paging info, a failed page, and month-summary readiness.
 */
package com.talnevel.agents.ui.business.wallet.daybook;

import com.talnevel.agents.core.base.LoadingView;
import com.talnevel.agents.entity.common.ResponsePage;
import com.talnevel.agents.ui.business.wallet.daybook.items.DayBookMultiItem;

import java.util.List;

public interface DayBookContract {

    public interface DayBookView extends LoadingView {
        void setLoadMoreEnabled(boolean enabled);

        void showDayBooks(List<? extends DayBookMultiItem> dayBooks, ResponsePage page);
        void onLoadMoreFailed(int pageNo);
        void initMonth();
    }
}
