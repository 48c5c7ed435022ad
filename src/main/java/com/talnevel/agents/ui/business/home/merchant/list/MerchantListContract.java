/*
 * Presenter and view contract for paged merchant and sub-organization lists. The presenter takes
 * an organization, filters and page parameters. It answers through View2 with the response plus
 * the page number it was asked for, and View2 also takes loading callbacks from LoadingView.
 */
package com.talnevel.agents.ui.business.home.merchant.list;

import com.talnevel.agents.core.base.LoadingView;
import com.talnevel.agents.entity.common.CommonResponse;
import com.talnevel.agents.entity.response.GetSubOrg;
import com.talnevel.agents.entity.response.Merchant;

import java.util.List;

public interface MerchantListContract {
    interface Presenter {
        void querySubOrgs(String orgId, String relationType, String keywords, String authStatus, int page, int pageSize);

        void queryMerchants(String orgId, String relationType, String custName, String orgNo, String keywords, int page, int pageSize);
    }

    interface View2 extends LoadingView {
        void onMerchantList(CommonResponse<? extends List<Merchant>> response, int page);

        void onSubOrgList(CommonResponse<? extends List<GetSubOrg>> response, int page);
    }
}
