/*
 * Declares a load-only institutions contract: the presenter loads the list, and the view, which
 * extends LoadingView, displays it.
 */
package com.talnevel.agents.ui.institutions;

import com.talnevel.agents.core.base.LoadingView;
import com.talnevel.agents.entity.response.Institutions;

import java.util.List;

public interface QueryInstitutionsContract {

    public interface Presenter {
        void loadInstitutions();
    }

    public interface View extends LoadingView {
        void showInstitutions(List<Institutions> data);
    }
}
