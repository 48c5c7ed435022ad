/*
 * Defines the two sides of a paged merchant lookup: a presenter that queries by organisation,
 * agent, keyword and date range, and a view that receives each page's response.
 */
package com.talnevel.agents.ui.business.home.merchantRate;

import com.talnevel.agents.core.base.LoadingView;
import com.talnevel.agents.entity.common.CommonResponse;
import com.talnevel.agents.entity.response.Merchant;

import java.util.List;

public interface MerchantListContract {

    public interface Presenter {

        void queryMerchants(String orgId, String agentId, String keyword, String startDate, String endDate,
                int page, int pageSize);
    }

    public interface View extends LoadingView {

        void onMerchantsLoaded(CommonResponse<? extends List<Merchant>> response, int page);
    }
}
