/*
 * Declares the sub-organization auth screen contract: a presenter that requests merchant or
 * sub-organization auth info, and a LoadingView that shows each kind.
 */
package com.talnevel.agents.ui.business.home.merchant.list;

import com.talnevel.agents.core.base.LoadingView;
import com.talnevel.agents.entity.response.MerchantsInfo;
import com.talnevel.agents.entity.response.SubOrgAuthInfo;

public interface SubOrgAuthContract {

    public interface View2 extends LoadingView {

        public void showMerchantsInfo(MerchantsInfo info);

        public void showSubOrgAuthInfo(SubOrgAuthInfo info);

    }

    public interface Presenter {

        public void requestMerchantAuthInfo( final String agentId, String merchantNo);

        public void requestSubOrgAuthInfo(String orgId, String subVersion);

    }

}
