/*
 * Pairs the presenter and view of the paged official message list. The page number is handed back
 * to the view, so each result or failure can be matched with the page it was requested for.
 */
package com.talnevel.agents.ui.business.user.message;

import com.talnevel.agents.core.base.LoadingView;
import com.talnevel.agents.entity.common.CommonResponse;
import com.talnevel.agents.entity.response.OfficialMessageResponse;

import java.util.ArrayList;

public interface OfficialMessageContract {
    public interface OfficialMessagePresenter {
        void loadOfficialMessages(String odName, String userId, int page, int pageSize);
    }

    public interface OfficialMessageView extends LoadingView {
        void onOfficialLoadFailed(int page);

        void showOfficialMessages(CommonResponse<? extends ArrayList<OfficialMessageResponse>> response, int page);
    }
}
