/*
 * Pairs the message center's presenter and view. The presenter receives the screen title. The
 * view, which also shows and hides loading, receives the latest message times.
 */
package com.talnevel.agents.ui.business.user.message;

import com.talnevel.agents.core.base.LoadingView;
import com.talnevel.agents.entity.response.LatestMessageTimeResponse;

/**
 * 消息接口类
 */
public interface MessageContract {

    interface MessageListPresenter {
        void applyTitle(String title);
    }

    interface MessageListView extends LoadingView {
        void showLatestMessageTime(LatestMessageTimeResponse response);
    }
}
