/*
 * Declares the main screen contract: the presenter loads institutions, fetches agent info,
 * refreshes push messages and sets an agent's status, while the view shows the list or an empty
 * state.
 */
package com.talnevel.agents.ui.main;

import com.talnevel.agents.core.base.LoadingView;
import com.talnevel.agents.entity.response.Institutions;

import java.util.List;

public interface MainContract {

    public interface Presenter {
        void loadInstitutions();

        void queryAgentInfo(String userId, String orgId);

        void refreshPushMessage();

        void updateAgentStatus(String agentId, boolean enabled);
    }

    public interface View extends LoadingView {
        void showEmptyState();

        void showInstitutions(List<Institutions> data);
    }
}
