/*
 * Declares what the invitation presenter can drive on its view: the loading state from
 * LoadingView, the invited-join list and the share URL.
 */
package com.talnevel.agents.ui.account.invitation;

import com.talnevel.agents.core.base.LoadingView;
import com.talnevel.agents.entity.response.InvitedJoinResponse;

import java.util.List;

public interface InvitationJoinContract {

    public interface View2 extends LoadingView {
        void showInvitedJoins(List<InvitedJoinResponse> invitedJoins);

        void showShareUrl(String shareUrl);
    }
}
