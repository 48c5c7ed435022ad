/*
 * Pairs the second step's two actions with their view callbacks: an identity check, and a
 * submission of name, ID number, three photos and user id.
 */
package com.talnevel.agents.ui.account.register;

import com.talnevel.agents.core.base.LoadingView;

public interface AuthSecondContract {

    interface AuthSecondActions {

        void verifyIdentity(String idName, String idNo);

        void submitAuthInfo(String userRealName, String identityNo, String frontPhoto, String reversePhoto, String handsetPhoto, String userId);

    }

    interface AuthSecondView extends LoadingView {

        void onIdVerified();

        void onAccountCreated();

    }

}
