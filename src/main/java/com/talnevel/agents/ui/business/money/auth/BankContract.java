/*
 * Declares the empty presenter and view contracts that BankPresenter binds; the view side inherits
 * its loading hooks from LoadingView.
 */
package com.talnevel.agents.ui.business.money.auth;

import com.talnevel.agents.core.base.LoadingView;

public interface BankContract {
    public interface Presenter {

    }

    public interface View2 extends LoadingView {

    }
}
