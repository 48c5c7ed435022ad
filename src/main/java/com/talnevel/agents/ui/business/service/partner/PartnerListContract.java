/*
 * Defines the partner list screen's view and its presenter. The view receives each page's response
 * or failure, keyed by page number. The presenter loads a page with filters, a page size and a
 * flag for the loading indicator.
 */
package com.talnevel.agents.ui.business.service.partner;

import com.talnevel.agents.core.base.LoadingView;
import com.talnevel.agents.entity.common.CommonResponse;
import com.talnevel.agents.entity.response.PartnerListInfo;

import java.util.ArrayList;

public interface PartnerListContract {
   public interface View2 extends LoadingView {
      void showPartnerList(CommonResponse<? extends ArrayList<PartnerListInfo>> response, int page);

      void onPageLoadFailed(int page);
   }

   public interface Presenter {
      void loadPartnerList(boolean queryAll, String orgId, String bindState, String orgName, String userName, int page, int pageSize, boolean showLoading);
   }
}
