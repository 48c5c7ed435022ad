/*
 * One presenter call loads an earnings summary for an org, relation type, time type and date
 * range; the other loads one page of items. The view receives the summary, the page together with
 * its number, or onLoadFailed with the number of the page that failed.
 */
package com.talnevel.agents.ui.business.service.income;

import com.talnevel.agents.core.base.LoadingView;
import com.talnevel.agents.entity.common.CommonResponse;
import com.talnevel.agents.entity.response.MerchantsEarningsInfo;
import com.talnevel.agents.entity.response.MerchantsEarningsResponse;

import java.util.List;

public interface MerchantsEarningsContract {
    public interface MerchantsEarningsPresenter {
        void loadEarningsDetail(String orgId, String relationType, String timeType, String begin, String end);

        void loadEarningsList(String orgId, String relationType, String timeType, String begin, String end, int page, int size, boolean showProgress);
    }

    public interface MerchantsEarningsView extends LoadingView {
        void onLoadFailed(int page);

        void showEarningsDetail(CommonResponse<MerchantsEarningsResponse> response);

        void showEarningsList(CommonResponse<? extends List<MerchantsEarningsInfo>> response, int page);
    }
}
