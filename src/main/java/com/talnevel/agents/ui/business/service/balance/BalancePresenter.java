/*
 * Fetches one page of balance records for an organisation and reports the result to the balance
 * view. The account service is built lazily through BalanceAccountModelProvider and is used
 * through the MerchantAccountService type. queryBalance registers callbacks that pass the
 * requested pageIndex back to the view on both success and failure. Subscribing does nothing.
 */
package com.talnevel.agents.ui.business.service.balance;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.internal.Intrinsics;

import com.talnevel.agents.core.base.BasePresenter;
import com.talnevel.agents.core.error.ApiError;
import com.talnevel.agents.core.net.CallbackHolder;
import com.talnevel.agents.entity.common.CommonResponse;
import com.talnevel.agents.entity.response.BalanceResponse;
import com.talnevel.agents.service.finance.MerchantAccountService;

import java.util.List;

public final class BalancePresenter extends BasePresenter<BalanceContract.BalanceView, BalanceActivity> {
    private final Lazy accountModel$delegate;

    private final MerchantAccountService getAccountModel() {
        return (MerchantAccountService)accountModel$delegate.getValue();
    }

    public void queryBalance(String orgId, String direction, String startTime, String endTime, int pageIndex, int pageSize) {
        // All four strings are checked for null before any request is made; a null one throws
        // here.
        Intrinsics.checkParameterIsNotNull((Object) orgId, "orgId");
        Intrinsics.checkParameterIsNotNull((Object) direction, "direction");
        Intrinsics.checkParameterIsNotNull((Object) startTime, "startTime");
        Intrinsics.checkParameterIsNotNull((Object) endTime, "endTime");
        getAccountModel().getBalanceList(orgId, direction, startTime, endTime, pageIndex, pageSize, (kotlin.jvm.functions.Function1) new kotlin.jvm.functions.Function1() {
            @Override
            public Object invoke(Object o) {
                invoke((CallbackHolder) o);
                return kotlin.Unit.INSTANCE;
            }

            public final void invoke(CallbackHolder<CommonResponse<List<BalanceResponse>>> receiver) {
                Intrinsics.checkParameterIsNotNull((Object) receiver, (String) "$receiver");
                // This is the shared no-op callback, so subscribing triggers no loading indicator
                // here.
                receiver.setOnSubscribe((kotlin.jvm.functions.Function1) EmptySubscribeCallback.INSTANCE);
                receiver.setOnSuccess((kotlin.jvm.functions.Function1)(new kotlin.jvm.functions.Function1() {
                    @Override
                    public Object invoke(Object o) {
                        invoke((CommonResponse) o);
                        return kotlin.Unit.INSTANCE;
                    }

                    public final void invoke(CommonResponse<? extends List<BalanceResponse>> it) {
                        Intrinsics.checkParameterIsNotNull((Object) it, (String) "it");
                        // The view may be gone by the time the reply arrives, so each call is
                        // skipped when getView returns null.
                        BalanceContract.BalanceView view = getView();
                        if(view != null) {
                            // pageIndex is the method parameter captured by the callback; for
                            // example, a request for page 3 reports its list with 3.
                            view.showBalanceList((CommonResponse) it, pageIndex);
                        }

                    }}));
                receiver.setOnError((kotlin.jvm.functions.Function1) (new kotlin.jvm.functions.Function1() {
                    @Override
                    public Object invoke(Object o) {
                        invoke((ApiError) o);
                        return kotlin.Unit.INSTANCE;
                    }

                    public final void invoke(ApiError it) {
                        BalanceContract.BalanceView view = getView();
                        if(view != null) {
                            // The error is shown as a toast of its toString before the failure is
                            // reported.
                            view.showToast(it != null?it.toString():null);
                        }
                        BalanceContract.BalanceView view2 = getView();
                        if(view2 != null) {
                            // The failed page index goes back too, so a failed page 3 is reported
                            // as onBalanceLoadFailed(3).
                            view2.onBalanceLoadFailed(pageIndex);
                        }

                    }}));
            };
        });
    }

    public BalancePresenter(BalanceContract.BalanceView view, BalanceActivity activity) {
        super(view, activity);
        // The provider holds the activity, so the account model is built for it only when
        // getAccountModel is first called.
        accountModel$delegate = LazyKt.lazy((kotlin.jvm.functions.Function0) new BalanceAccountModelProvider(activity));
    }
}
