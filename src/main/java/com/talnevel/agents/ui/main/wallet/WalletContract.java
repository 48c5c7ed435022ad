/*
 * Declares what a withdrawal view must offer: loading feedback inherited from LoadingView, plus a
 * method that receives the withdrawal response.
 */
package com.talnevel.agents.ui.main.wallet;

import com.talnevel.agents.core.base.LoadingView;
import com.talnevel.agents.entity.response.WithdrawalResponse;

public interface WalletContract {

	interface WithdrawalView extends LoadingView {

		/**
		 * 设置提现结果
		 */
		void showWithdrawalResult(WithdrawalResponse it);
	}
}
