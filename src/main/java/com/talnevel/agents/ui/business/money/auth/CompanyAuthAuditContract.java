/*
 * Pairs the audit screen with its presenter: the presenter loads an authentication record for an
 * org id, and the view receives it through showAuthDetail alongside the LoadingView hooks.
 */
package com.talnevel.agents.ui.business.money.auth;

import com.talnevel.agents.core.base.LoadingView;
import com.talnevel.agents.entity.response.ServiceProviderAuthDetail;

public interface CompanyAuthAuditContract {
    public interface Presenter {

        void loadAuthDetail(String orgId);
    }

    public interface View2 extends LoadingView {

        void showAuthDetail(ServiceProviderAuthDetail authDetail);
    }
}
