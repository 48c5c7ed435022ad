/*
 * Pairs the login action the user screen triggers with the view that shows the nickname and ends a
 * refresh.
 */
package com.talnevel.agents.ui.main.user;

import com.talnevel.agents.core.base.LoadingView;

public interface UserContract {
    interface LoginAction {
        void login(String phoneNumber, String userId);
    }

    interface UserView extends LoadingView {

        void showNickname(String name);

        void finishRefresh();
    }
}
