/*
 * Declares the view and presenter pair for editing lower-level merchant rates: the presenter loads
 * rates and saves one or many, and the view receives save success or failure and organization
 * info, with loading shown through LoadingView.
 */
package com.talnevel.agents.ui.business.home.merchantRate;

import com.talnevel.agents.core.base.LoadingView;
import com.talnevel.agents.entity.request.ChildEditMerchantRate;
import com.talnevel.agents.entity.request.ChildRate;
import com.talnevel.agents.entity.response.SubOrgCommonInfoResponse;

import java.util.List;

/**
 * @description 下级商户费率编辑业务MVP类
 */
 public interface ChildRateContract {

    /**
     * 费率编辑-view
     */
    interface ChildRateView extends LoadingView {
        void showSaveSuccess();
        void showSaveFailure();
        void showSubOrgInfo(SubOrgCommonInfoResponse orgInfo);
    }

    /**
     * 费率编辑-presenter
     */
    interface ChildRatePresenter {
        void queryChildRates(String shopId,String orgId);
        void saveChildRate(String shopId,String orgId, ChildEditMerchantRate data);
        /**
         * Batch form of saveChildRate, which takes a list of rates; orgId comes last here, unlike
         * the other two methods.
         */
        void saveChildRates(String shopId, List<ChildRate> data,String orgId);
    }
}
