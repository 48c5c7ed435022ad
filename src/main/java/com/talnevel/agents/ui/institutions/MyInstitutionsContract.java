/*
 * Pairs the my-institutions presenter, which queries the list and deletes an entry by id, with a
 * view that receives the loaded list and a signal to remove the chosen row.
 */
package com.talnevel.agents.ui.institutions;

import com.talnevel.agents.core.base.LoadingView;
import com.talnevel.agents.entity.response.Institutions;

import java.util.List;

/**
 * 我的机构页面
 */
public interface MyInstitutionsContract {

    interface MyInstitutionsPresenter {
        void queryInstitutions();

        void deleteInstitution(String orgId);
    }

    interface MyInstitutionsView extends LoadingView {

        void showInstitutions(List<Institutions> institutions);
        void removeInstitution();
    }
}
