/*
 * Defines how the merchant detail screen and its presenter talk to each other. The presenter runs
 * either a paged list query or a totals query, and results or failures come back through the view
 * callbacks. A static helper fills in showLoading for callers that leave it out.
 */
package com.talnevel.agents.ui.business.service.merchant;

import com.talnevel.agents.core.base.LoadingView;
import com.talnevel.agents.entity.common.CommonResponse;
import com.talnevel.agents.entity.response.MerchantsDetailsInfo;
import com.talnevel.agents.entity.response.MerchantsDetailsResponse;

import java.util.List;

public interface MerchantContract {
    interface MerchantDetailView extends LoadingView {
        void showMerchantDetail(CommonResponse<MerchantsDetailsResponse> response);

        /**
         * pageNo is handed back with the list so the view can tell which requested page this
         * result answers.
         */
        void showMerchantsList(CommonResponse<? extends List<MerchantsDetailsInfo>> response, int pageNo);

        /**
         * Receives the same pageNo as the list request that failed.
         */
        void showListError(int pageNo);
    }

    interface MerchantDetailPresenter {
        void merchantInfoList(String relationType, String orgId, String timeType, String begin, String end, int pageNo, int pageSize, boolean showLoading);

        void merchantInfoTotal(String relationType, String orgId, String timeType, String begin, String end, boolean showLoading);

        /**
         * Default-argument entry point: showLoading falls back to true when its mask bit is set.
         */
        final class DefaultImpls {
            public static void merchantInfoTotal$default(MerchantDetailPresenter presenter, String relationType, String orgId, String timeType, String begin, String end, boolean showLoading, int mask, Object handler) {
                if (handler != null) {
                    // A non-null handler is rejected with an exception, so only plain calls get
                    // through.
                    throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: merchantInfoTotal");
                }
                // Only bit 0x20 of the mask is checked. With mask 0x20 and showLoading false, the
                // call goes out with true; with mask 0, the given value is kept. All other
                // arguments pass through unchanged whatever the mask holds.
                presenter.merchantInfoTotal(relationType, orgId, timeType, begin, end, (mask & 0x20) != 0 ? true : showLoading);
            }
        }
    }
}
