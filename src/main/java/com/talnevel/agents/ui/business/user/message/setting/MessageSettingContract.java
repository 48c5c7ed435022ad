/*
 * Declares the view callbacks the message-setting presenter drives: loading control from
 * LoadingView, the outcome of a push-status update, and success or failure of one page of push
 * messages.
 */
package com.talnevel.agents.ui.business.user.message.setting;

import com.talnevel.agents.core.base.LoadingView;
import com.talnevel.agents.entity.common.CommonResponse;
import com.talnevel.agents.entity.response.PushQueryResponse;

import java.util.ArrayList;

public interface MessageSettingContract {

    public interface MessageSettingView extends LoadingView {
        void onUpdateStatus(boolean status);
        void onLoadPushFailed(int pageNo);
        void onPushListLoaded(CommonResponse<? extends ArrayList<PushQueryResponse>> pushList, int pageNo);
    }
}
