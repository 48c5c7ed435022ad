/*
 * Loads merchant earnings for the view through an IncomeModel that is built lazily. Each load
 * method hands the model a block that registers subscribe, success and error callbacks on a
 * CallbackHolder. On subscribe the view shows loading; on success loading closes and the response
 * is forwarded; on error loading closes and a toast is shown. Every callback fetches the view
 * again with getView() and skips its step when that returns null. The list loader makes the
 * loading indicator optional and passes the page number back, so the view knows which page arrived
 * or failed.
 */
package com.talnevel.agents.ui.business.service.income;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;

import com.trello.rxlifecycle2.LifecycleProvider;
import com.talnevel.agents.core.base.BasePresenter;
import com.talnevel.agents.core.net.CallbackHolder;
import com.talnevel.agents.core.error.ApiError;
import com.talnevel.agents.entity.common.CommonResponse;
import com.talnevel.agents.entity.response.MerchantsEarningsInfo;
import com.talnevel.agents.entity.response.MerchantsEarningsResponse;
import com.talnevel.agents.service.finance.IncomeModel;
import com.talnevel.agents.service.finance.MerchantEarningsService;
import com.talnevel.agents.ui.base.UenBaseActivity;

import java.util.List;

public final class MerchantsEarningsPresenterImpl extends BasePresenter<MerchantsEarningsContract.MerchantsEarningsView, UenBaseActivity> implements MerchantsEarningsContract.MerchantsEarningsPresenter {
    /**
     * Kotlin delegate metadata for the incomeModel property. getIncomeModel reads its entry, but
     * the value itself comes only from the Lazy.
     */
    static final KProperty[] $$delegatedProperties = {(KProperty) Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(MerchantsEarningsPresenterImpl.class), "incomeModel", "getIncomeModel()Lcom/talnevel/agents/service/model/IIncomeModel;"))};
    /**
     * Created in the constructor. The model is built on the first getIncomeModel call and reused
     * afterwards, always with the activity given at construction.
     */
    private final kotlin.Lazy incomeModelLazy;

    public MerchantsEarningsPresenterImpl(MerchantsEarningsContract.MerchantsEarningsView merchantsEarningsView, UenBaseActivity uenBaseActivity) {
        // Java requires super to come first, so the arguments reach BasePresenter before the null
        // checks below run.
        super(merchantsEarningsView, uenBaseActivity);
        Intrinsics.checkParameterIsNotNull(merchantsEarningsView, "view");
        Intrinsics.checkParameterIsNotNull(uenBaseActivity, "activity");
        // IncomeModelFactory keeps the activity so the model can later be built with it as its
        // LifecycleProvider.
        this.incomeModelLazy = kotlin.LazyKt.lazy((kotlin.jvm.functions.Function0) new IncomeModelFactory(uenBaseActivity));
    }

    private final MerchantEarningsService getIncomeModel() {
        kotlin.Lazy lazy = this.incomeModelLazy;
        KProperty property = $$delegatedProperties[0];
        // The Lazy's value is an IncomeModel cast to MerchantEarningsService; a model of any other
        // type would fail here with ClassCastException.
        return (MerchantEarningsService) lazy.getValue();
    }

    /**
     * page and showProgress are final because the callbacks below capture them. For example, page
     * 3 with showProgress false opens no dialog and ends in either showEarningsList(response, 3)
     * or onLoadFailed(3).
     */
    @Override
    public void loadEarningsList(String orgId, String relationType, String timeType, String begin, String end, final int page, int size, final boolean showProgress) {
        // Each string argument throws if it is null, before any request is made.
        Intrinsics.checkParameterIsNotNull(orgId, "orgId");
        Intrinsics.checkParameterIsNotNull(relationType, "relationType");
        Intrinsics.checkParameterIsNotNull(timeType, "timeType");
        Intrinsics.checkParameterIsNotNull(begin, "begin");
        Intrinsics.checkParameterIsNotNull(end, "end");
        // This Function1 configures the CallbackHolder. Its Object overload casts the argument and
        // returns Unit, as every Kotlin lambda must.
        getIncomeModel().getMerchantsEarningsList(orgId, relationType, timeType, begin, end, page, size, new kotlin.jvm.functions.Function1() {
            @Override
            public Object invoke(Object obj) {
                invoke((CallbackHolder) obj);
                return kotlin.Unit.INSTANCE;
            }

            public final void invoke(CallbackHolder<CommonResponse<List<MerchantsEarningsInfo>>> callbackHolder) {
                Intrinsics.checkParameterIsNotNull(callbackHolder, "$receiver");
                callbackHolder.setOnSubscribe(new kotlin.jvm.functions.Function1() {
                    @Override
                    public Object invoke(Object obj) {
                        invoke((io.reactivex.disposables.Disposable) obj);
                        return kotlin.Unit.INSTANCE;
                    }

                    public final void invoke(io.reactivex.disposables.Disposable disposable) {
                        // When showProgress is false the request runs with no dialog, and the
                        // matching close calls below are skipped as well, so nothing is dismissed
                        // that this call did not open.
                        if (showProgress) {
                            MerchantsEarningsContract.MerchantsEarningsView view = MerchantsEarningsPresenterImpl.this.getView();
                            if (view != null) {
                                view.showLoading();
                            }
                        }
                    }
                });
                callbackHolder.setOnSuccess(new kotlin.jvm.functions.Function1() {
                    @Override
                    public Object invoke(Object obj) {
                        invoke((CommonResponse) obj);
                        return kotlin.Unit.INSTANCE;
                    }

                    public final void invoke(CommonResponse<? extends List<MerchantsEarningsInfo>> response) {
                        // A null response throws here instead of reaching the view.
                        Intrinsics.checkParameterIsNotNull(response, "it");
                        if (showProgress) {
                            MerchantsEarningsContract.MerchantsEarningsView view = MerchantsEarningsPresenterImpl.this.getView();
                            if (view != null) {
                                view.closeLoading();
                            }
                        }
                        MerchantsEarningsContract.MerchantsEarningsView view = MerchantsEarningsPresenterImpl.this.getView();
                        if (view != null) {
                            // The page this call was made with is passed back unchanged alongside
                            // the response.
                            view.showEarningsList(response, page);
                        }
                    }
                });
                callbackHolder.setOnError(new kotlin.jvm.functions.Function1() {
                    @Override
                    public Object invoke(Object obj) {
                        invoke((ApiError) obj);
                        return kotlin.Unit.INSTANCE;
                    }

                    public final void invoke(ApiError apiError) {
                        if (showProgress) {
                            MerchantsEarningsContract.MerchantsEarningsView view = MerchantsEarningsPresenterImpl.this.getView();
                            if (view != null) {
                                view.closeLoading();
                            }
                        }
                        MerchantsEarningsContract.MerchantsEarningsView view = MerchantsEarningsPresenterImpl.this.getView();
                        if (view != null) {
                            // If apiError is null, showToast receives null; otherwise it receives
                            // the error's toString text.
                            view.showToast(apiError != null ? apiError.toString() : null);
                        }
                        MerchantsEarningsContract.MerchantsEarningsView view1 = MerchantsEarningsPresenterImpl.this.getView();
                        if (view1 != null) {
                            // Runs after the toast, with the same page number, so the view learns
                            // which page failed.
                            view1.onLoadFailed(page);
                        }
                    }
                });
            }
        });
    }

    /**
     * Unlike the list loader, this always shows and closes the loading indicator, and on error it
     * only shows a toast; there is no failure callback.
     */
    @Override
    public void loadEarningsDetail(String orgId, String relationType, String timeType, String begin, String end) {
        Intrinsics.checkParameterIsNotNull(orgId, "orgId");
        Intrinsics.checkParameterIsNotNull(relationType, "relationType");
        Intrinsics.checkParameterIsNotNull(timeType, "timeType");
        Intrinsics.checkParameterIsNotNull(begin, "begin");
        Intrinsics.checkParameterIsNotNull(end, "end");
        getIncomeModel().getMerchantsEarnings(orgId, relationType, timeType, begin, end, new kotlin.jvm.functions.Function1() {
            @Override
            public Object invoke(Object obj) {
                invoke((CallbackHolder) obj);
                return kotlin.Unit.INSTANCE;
            }

            public final void invoke(CallbackHolder<CommonResponse<MerchantsEarningsResponse>> callbackHolder) {
                Intrinsics.checkParameterIsNotNull(callbackHolder, "$receiver");
                callbackHolder.setOnSubscribe(new kotlin.jvm.functions.Function1() {
                    @Override
                    public Object invoke(Object obj) {
                        invoke((io.reactivex.disposables.Disposable) obj);
                        return kotlin.Unit.INSTANCE;
                    }

                    public final void invoke(io.reactivex.disposables.Disposable disposable) {
                        MerchantsEarningsContract.MerchantsEarningsView view = MerchantsEarningsPresenterImpl.this.getView();
                        if (view != null) {
                            view.showLoading();
                        }
                    }
                });
                callbackHolder.setOnSuccess(new kotlin.jvm.functions.Function1() {
                    @Override
                    public Object invoke(Object obj) {
                        invoke((CommonResponse) obj);
                        return kotlin.Unit.INSTANCE;
                    }

                    public final void invoke(CommonResponse<MerchantsEarningsResponse> response) {
                        Intrinsics.checkParameterIsNotNull(response, "it");
                        MerchantsEarningsContract.MerchantsEarningsView view = MerchantsEarningsPresenterImpl.this.getView();
                        if (view != null) {
                            view.closeLoading();
                        }
                        MerchantsEarningsContract.MerchantsEarningsView view1 = MerchantsEarningsPresenterImpl.this.getView();
                        if (view1 != null) {
                            view1.showEarningsDetail(response);
                        }
                    }
                });
                callbackHolder.setOnError(new kotlin.jvm.functions.Function1() {
                    @Override
                    public Object invoke(Object obj) {
                        invoke((ApiError) obj);
                        return kotlin.Unit.INSTANCE;
                    }

                    public final void invoke(ApiError apiError) {
                        MerchantsEarningsContract.MerchantsEarningsView view = MerchantsEarningsPresenterImpl.this.getView();
                        if (view != null) {
                            view.closeLoading();
                        }
                        MerchantsEarningsContract.MerchantsEarningsView view1 = MerchantsEarningsPresenterImpl.this.getView();
                        if (view1 != null) {
                            view1.showToast(apiError != null ? apiError.toString() : null);
                        }
                    }
                });
            }
        });
    }

    /**
     * A Kotlin lambda with no arguments (arity 0 is passed to Lambda) that the Lazy calls once to
     * build the model.
     */
    static final class IncomeModelFactory extends Lambda implements kotlin.jvm.functions.Function0 {
        final UenBaseActivity activity;

        @Override
        public Object invoke() {
            return createModel();
        }

        public final IncomeModel createModel() {
            // The activity is cast to LifecycleProvider, so an activity that is not one would fail
            // here on first use.
            return new IncomeModel((LifecycleProvider) this.activity);
        }

        IncomeModelFactory(UenBaseActivity uenBaseActivity) {
            super(0);
            this.activity = uenBaseActivity;
        }
    }
}
