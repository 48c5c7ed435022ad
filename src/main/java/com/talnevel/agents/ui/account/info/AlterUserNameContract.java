/*
 * Pairs the user-name presenter, which takes an organisation id and the new name, with a view that
 * can show loading and is told when the update succeeded.
 */
package com.talnevel.agents.ui.account.info;

import com.talnevel.agents.core.base.LoadingView;

public interface AlterUserNameContract {
      public interface AlterUserNamePresenter {
            void updateUserName(String orgId, String orgName);
      }

      public interface AlterUserNameView extends LoadingView {
            void onUserNameUpdated();
      }
}
