/*
 * Defines the detail screen's view, which renders one PartnerDetailInfo, and the presenter that
 * loads it by id, user id and user type.
 */
package com.talnevel.agents.ui.business.service.partner;

import com.talnevel.agents.core.base.LoadingView;
import com.talnevel.agents.entity.response.PartnerDetailInfo;

public interface PartnerDetailContract {
   public interface View2 extends LoadingView {
      void showPartnerDetail(PartnerDetailInfo info);
   }

   public interface Presenter {
      void loadPartnerDetail(String id, String userId, String userType);
   }
}
