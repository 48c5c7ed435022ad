/*
 * Loads one page of parent banks through a lazily built bank service and passes the outcome to the
 * view. loadBankList hands the service a callback that puts three handlers on a CallbackHolder. On
 * subscribe the view shows loading. On success it closes loading and receives the response with
 * the requested page number. On error it closes loading, reports the failed page and shows the
 * error text as a toast. Each handler reads getView() again and skips the view call when it is
 * null, so a detached view receives nothing.
 */
package com.talnevel.agents.ui.business.money.auth;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.trello.rxlifecycle2.LifecycleProvider;
import com.talnevel.agents.core.base.BasePresenter;
import com.talnevel.agents.core.error.ApiError;
import com.talnevel.agents.core.net.CallbackHolder;
import com.talnevel.agents.entity.common.CommonResponse;
import com.talnevel.agents.entity.request.ParentBankInfo;
import com.talnevel.agents.service.finance.BankService;
import com.talnevel.agents.service.model.IBankModel;
import com.talnevel.agents.ui.base.UenBaseActivity;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.disposables.Disposable;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;

public final class BankListPresenter extends BasePresenter<BankListContract.BankView, UenBaseActivity> implements BankListContract.BankPresenter {


    /**
     * Holds the lazy delegate that creates the BankService on first access and returns that same
     * instance afterwards; read it only through getBankModel.
     */
    @NonNull
    private final Lazy bankModelDelegate;
    @NonNull
    private final IBankModel getBankModel() {
        Lazy delegate = this.bankModelDelegate;
        KProperty delegatedProperties = $$delegatedProperties[0];
        return (IBankModel) delegate.getValue();
    }

    static final /* synthetic */ KProperty[] $$delegatedProperties = new KProperty[]{(KProperty) Reflection.property1(
            new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(BankListPresenter.class), "bankModel", "getBankModel()Lcom/talnevel/agents/service/model/IBankModel;"))};


    public BankListPresenter(@NonNull BankListContract.BankView view, @NonNull UenBaseActivity activity) {
        super(view, activity);
        // Throws if the view or the activity is null.
        Intrinsics.checkParameterIsNotNull(view, "view");
        Intrinsics.checkParameterIsNotNull(activity, "activity");
        // The service is not built here; the first getBankModel call creates it with the activity,
        // cast to LifecycleProvider.
        bankModelDelegate = LazyKt.lazy(  new Function0<IBankModel>() {

            @NonNull
            public final BankService createBankModel() {
                return new BankService((LifecycleProvider) activity);
            }

            public IBankModel invoke() {
                return createBankModel();
            }
        });
    }

    @Override
    public void loadBankList(@NonNull String bankName, int pageNo, int pageSize) {
        Intrinsics.checkParameterIsNotNull(bankName, "bankName");
        // Each loadBankList call creates its own callback, so this call's pageNo stays fixed in
        // the handlers even when several requests overlap.
        final class BankListCallback implements Function1 {

            final void onInvoke(@NonNull CallbackHolder<CommonResponse<List<ParentBankInfo>>> receiver) {
                Intrinsics.checkParameterIsNotNull(receiver, "$receiver");

                final class BankListLoadingHandler implements Function1 {

                    /**
                     * Ignores the Disposable and only switches the view into its loading state.
                     */
                    final void onInvoke(Disposable it) {
                        BankListContract.BankView bankView =getView();
                        if (bankView != null) {
                            bankView.showLoading();
                        }
                    }


                    BankListLoadingHandler() {
                    }

                    /**
                     * This generic Function1 entry point casts the argument to the handler's type
                     * and returns Unit.INSTANCE; an argument of any other type throws
                     * ClassCastException.
                     */
                    public Object invoke(Object value) {
                        this.onInvoke((Disposable) value);
                        return Unit.INSTANCE;
                    }
                }

                receiver.setOnSubscribe(new BankListLoadingHandler());

                final class BankListSuccessHandler implements Function1 {

                    /**
                     * Closes loading before handing over the list. pageNo is the argument captured
                     * from loadBankList, not a value read from the response; for example, a call
                     * with page 3 reports page 3.
                     */
                    final void onInvoke(@NonNull CommonResponse<? extends List<ParentBankInfo>> it) {
                        Intrinsics.checkParameterIsNotNull(it, "it");
                        BankListContract.BankView bankView =getView();
                        if (bankView != null) {
                            bankView.closeLoading();
                        }
                        BankListContract.BankView bankView2 =getView();
                        if (bankView2 != null) {
                            bankView2.showBankList((CommonResponse<? extends ArrayList<ParentBankInfo>>) it, pageNo);
                        }
                    }


                    BankListSuccessHandler() {
                    }

                    public Object invoke(Object value) {
                        this.onInvoke((CommonResponse) value);
                        return Unit.INSTANCE;
                    }
                }

                receiver.setOnSuccess(new BankListSuccessHandler());

                final class BankListErrorHandler implements Function1 {

                    /**
                     * Error handling closes loading, then reports the failed page, then shows a
                     * toast; error may be null, and then showToast receives null.
                     */
                    final void onInvoke(@Nullable ApiError error) {
                        BankListContract.BankView bankView =getView();
                        if (bankView != null) {
                            bankView.closeLoading();
                        }
                        BankListContract.BankView bankView2 =getView();
                        if (bankView2 != null) {
                            bankView2.onBankListFailed(pageNo);
                        }
                        BankListContract.BankView bankView3 =getView();
                        if (bankView3 != null) {
                            // The toast text here comes from error.toString(), not from a message
                            // field.
                            bankView3.showToast(error!=null?error.toString():null);
                        }
                    }


                    BankListErrorHandler() {
                    }

                    public Object invoke(Object value) {
                        this.onInvoke((ApiError) value);
                        return Unit.INSTANCE;
                    }
                }

                receiver.setOnError(new BankListErrorHandler());
            }


            public Object invoke(Object value) {
                this.onInvoke((CallbackHolder) value);
                return Unit.INSTANCE;
            }
        }

        // pageNo and pageSize go to the service unchanged.
        this.getBankModel().getParentBankList(bankName, pageNo, pageSize, new BankListCallback());
    }


}
