/*
 * Pairs a presenter for authenticating and binding a bank card with a loading view that is told of
 * each success.
 */
package com.talnevel.agents.ui.account.card;

import com.talnevel.agents.core.base.LoadingView;
import com.talnevel.agents.entity.request.AuthBankRequest;
import com.talnevel.agents.entity.request.BindCardRequest;

public interface BindCardContract {

    public interface Presenter {

        void authBank(AuthBankRequest request);

        void bindCard(BindCardRequest request);
    }

    public interface View2 extends LoadingView {

        void showAuthSuccess();

        void showBindSuccess();
    }
}
