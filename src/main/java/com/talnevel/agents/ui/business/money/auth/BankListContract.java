/*
 * Defines the contract for a paged bank list. The presenter loads one page by bank name and page
 * size, and the view receives either the response or a failure, each tagged with the page number
 * that was asked for.
 */
package com.talnevel.agents.ui.business.money.auth;

import android.support.annotation.NonNull;

import com.talnevel.agents.core.base.LoadingView;
import com.talnevel.agents.entity.common.CommonResponse;
import com.talnevel.agents.entity.request.ParentBankInfo;

import java.util.ArrayList;

public interface BankListContract {


    interface BankView extends LoadingView {
        void showBankList(@NonNull CommonResponse<? extends ArrayList<ParentBankInfo>> model, int pageNo);

        void onBankListFailed(int pageNo);
    }


    interface BankPresenter {
        void loadBankList(@NonNull String bankName, int pageNo, int pageSize);
    }


}
