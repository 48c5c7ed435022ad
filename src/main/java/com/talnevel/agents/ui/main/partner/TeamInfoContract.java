/*
 * Pairs the team info view, which shows one TeamInfoResponse, with the action that requests it for
 * an org id.
 */
package com.talnevel.agents.ui.main.partner;

import com.talnevel.agents.core.base.LoadingView;
import com.talnevel.agents.entity.response.TeamInfoResponse;

public interface TeamInfoContract {

	interface TeamInfoView extends LoadingView {
		void showTeamInfo(TeamInfoResponse data);
	}

	interface TeamInfoActions {
		void requestTeamInfo(String orgId);
	}
}
