/*
 * Declares what the partner screen's view must do: show partner and shop statistics and a
 * transaction number list, plus the loading behaviour it inherits from LoadingView.
 */
package com.talnevel.agents.ui.main.partner;

import com.talnevel.agents.core.base.LoadingView;
import com.talnevel.agents.entity.response.PartnerStatisticalResp;
import com.talnevel.agents.entity.response.ShopStatisticalResp;
import com.talnevel.agents.entity.response.TransactionNumberResponse;

import java.util.List;

public interface PartnerContract {


	interface PartnerView extends LoadingView {
		void showPartnerStatistical(PartnerStatisticalResp data);
		void showShopStatistical(ShopStatisticalResp data);
		void showTransactionNumbers(List<TransactionNumberResponse> data);

		/**
		 * PartnerPresenter calls this after both the success and the error result of the shop
		 * statistics request.
		 */
		void finishRefresh();
	}


}
