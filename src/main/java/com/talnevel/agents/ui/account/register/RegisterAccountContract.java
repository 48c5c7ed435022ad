/*
 * Declares the registration view callbacks: one after the SMS request succeeds, one that hands
 * back the phone number and password.
 */
package com.talnevel.agents.ui.account.register;

import com.talnevel.agents.core.base.LoadingView;

public interface RegisterAccountContract {

    interface RegisterAccountView extends LoadingView {

        void onRegisterValidated();

        void onRegisterInfoReady(String phoneNumber, String password);

    }

}
