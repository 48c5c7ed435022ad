/*
 * Pairs the profile presenter, which takes an avatar address and a nickname, with a view that can
 * show loading and receives the PersonalInfo from the update request.
 */
package com.talnevel.agents.ui.account.info;

import com.talnevel.agents.core.base.LoadingView;
import com.talnevel.agents.entity.response.PersonalInfo;

public interface PersonalInfoContract {
      public interface PersonalInfoPresenter {
            void updatePersonalInfo(String avatarAddress, String nickname);
      }

      public interface PersonalInfoView extends LoadingView {
            void onPersonalInfoLoaded(PersonalInfo info);
      }
}
