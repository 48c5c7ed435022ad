/*
 * Declares the view and presenter contract for the merchants screen: the presenter loads by
 * organisation id, and the view shows the resulting MyMerchantRes alongside the loading and toast
 * calls from LoadingView.
 */
package com.talnevel.agents.ui.business.money.merchants;

import com.talnevel.agents.core.base.LoadingView;
import com.talnevel.agents.entity.response.MyMerchantRes;

public interface MerchantsContract {

    interface View extends LoadingView {
        void showMerchantData(MyMerchantRes merchantRes);
    }

    interface Presenter {

        void loadMerchants(String orgId);

    }

}
