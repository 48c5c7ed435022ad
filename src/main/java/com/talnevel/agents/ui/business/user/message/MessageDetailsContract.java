/*
 * Pairs the message details presenter and view. The view calls loadTimelyMessageDetails or
 * loadOfficialMessageDetails depending on the message type, and the matching show method receives
 * the loaded details. For an unread official message, markAsRead is followed by onReadLogInserted,
 * which carries whether unread messages remain.
 */
package com.talnevel.agents.ui.business.user.message;

import com.talnevel.agents.core.base.LoadingView;
import com.talnevel.agents.entity.response.InsertReadLogResponse;
import com.talnevel.agents.entity.response.OfficialMessageDetailsResponse;
import com.talnevel.agents.entity.response.TimelyMessageDetailsResponse;

/**
 * 消息详情接口类
 */
public interface MessageDetailsContract {

    interface MessageDetailsPresenter {
        void loadTimelyMessageDetails(String id);
        void loadOfficialMessageDetails(String id);
        /**
         * Takes the message id and the current user id; the details screen passes an empty user id
         * when the session has none.
         */
        void markAsRead(String messageId, String userId);
    }

    interface MessageDetailsView extends LoadingView{
        void showTimelyMessageDetails(TimelyMessageDetailsResponse response);
        void showOfficialMessageDetails(OfficialMessageDetailsResponse response);
        void onReadLogInserted(InsertReadLogResponse response);
    }
}
