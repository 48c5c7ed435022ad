/*
 * Pairs the presenter and view of the paged timely message list. The page number travels back to
 * the view with every result or failure, so replies can be matched to the page that asked for
 * them.
 */
package com.talnevel.agents.ui.business.user.message;

import com.talnevel.agents.core.base.LoadingView;
import com.talnevel.agents.entity.common.CommonResponse;
import com.talnevel.agents.entity.response.TimelyMessageResponse;

import java.util.ArrayList;

public interface TimelyMessageContract {
    public interface TimelyMessagePresenter {
        void loadTimelyMessages(String odSign, int page, int pageSize);
    }

    public interface TimelyMessageView extends LoadingView {
        void onTimelyLoadFailed(int page);

        void showTimelyMessages(CommonResponse<? extends ArrayList<TimelyMessageResponse>> response, int page);
    }
}
