/*
 * Pairs a presenter that starts a login from a phone number and password with a view that shows
 * loading, error dialogs and success.
 */
package com.talnevel.agents.ui.account.login;

import com.talnevel.agents.core.base.LoadingView;

public interface LoginContract {
   public interface LoginPresenter {
      void login(String phone, String pwd);
   }

   public interface LoginView extends LoadingView {
      void showErrorDialog(String message);

      void onLoginSuccess(String phone, String pwd);
   }
}
