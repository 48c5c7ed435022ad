/*
 * Declares the view callbacks for sending a verification code and finishing account registration.
 */
package com.talnevel.agents.ui.business.money.register.register;

import com.talnevel.agents.core.base.LoadingView;

public interface AccountContract {

    public interface AccountView extends LoadingView {

        void onCodeSent();

        void onRegisterSuccess(String merchantId);

    }

}
