/*
 * Declares the view driven by SubOrgRatePresenter: loading feedback, a callback with one page of
 * sub-organisations and its page number, and a failure callback naming the page that failed.
 */
package com.talnevel.agents.ui.business.home.rate;

import com.talnevel.agents.core.base.LoadingView;
import com.talnevel.agents.entity.common.CommonResponse;
import com.talnevel.agents.entity.response.GetSubOrg;

import java.util.List;

public interface SubOrgRateContract {
   public interface SubOrgRateView extends LoadingView {
      void showSubOrgs(CommonResponse<? extends List<GetSubOrg>> response, int page);

      void onSubOrgQueryFailed(int page);
   }
}
