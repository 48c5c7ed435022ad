/*
 * Sends three withdrawal requests through an IWithdrawalModel and reports each outcome to a
 * WithdrawContract.View2: an account info query, a cash-out pre-check and the password-confirmed
 * payment. Each public method checks its arguments, then hands the model a block that sets three
 * callbacks on the request's CallbackHolder. The subscribe callback shows loading. The success and
 * error callbacks close loading, then pass the result or the error text to the view. The model is
 * built only on the first request, through a lazy value whose factory is ServiceFactory, and every
 * callback re-reads getView and skips its view calls when it returns null.
 */
package com.talnevel.agents.ui.business.service.balance.withdraw;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;

import com.talnevel.agents.core.base.BasePresenter;
import com.talnevel.agents.core.base.LoadingView;
import com.talnevel.agents.core.error.ApiError;
import com.talnevel.agents.core.net.CallbackHolder;
import com.talnevel.agents.entity.common.CommonResponse;
import com.talnevel.agents.entity.response.WithdrawCashPreResponse;
import com.talnevel.agents.entity.response.WithdrawalResponse;
import com.talnevel.agents.service.model.IWithdrawalModel;

/**
 * The first type argument is the view contract the callbacks report to; the second is the activity
 * the model is built from.
 */
public final class WithdrawPresenter extends BasePresenter<WithdrawContract.View2, WithdrawActivity> {

    /**
     * 初始化Model
     */
    private final Lazy withdrawalModel;


    /**
     * Stores the view and activity in the base presenter; no request is sent here.
     */
    public WithdrawPresenter(WithdrawContract.View2 view, WithdrawActivity activity) {
        super(view, activity);
        // The lazy value holds the factory until first use; getWithdrawalModel runs it once and
        // reuses the result afterwards.
        withdrawalModel = LazyKt.lazy(new ServiceFactory(activity));
    }

    /**
     * 提现接口
     * @param orgId String
     * @param relationType String
     */
    public void withdraw(final String orgId, final String relationType) {
        // A null argument fails here, before any request is made or loading is shown.
        Intrinsics.checkParameterIsNotNull(orgId, "orgId");
        Intrinsics.checkParameterIsNotNull(relationType, "relationType");

        // The block passed here receives the CallbackHolder for this request and fills in its
        // callbacks.
        getWithdrawalModel().queryOrgAccountInfo(orgId, relationType, new Function1() {
            @Override
            public Object invoke(Object o) {
                // The untyped invoke casts its argument, forwards it to the typed overload and
                // returns Unit, so the holder can call it as a Function1.
                invoke((CallbackHolder) o);
                return Unit.INSTANCE;
            }

            public final void invoke(CallbackHolder<CommonResponse<WithdrawalResponse>> $receiver) {
                Intrinsics.checkParameterIsNotNull($receiver, "$receiver");
                // The subscribe callback runs as the request starts and receives its Disposable,
                // which is not kept; it only turns on the loading state.
                $receiver.setOnSubscribe(new Function1() {
                    @Override
                    public Object invoke(Object o) {
                        invoke((io.reactivex.disposables.Disposable) o);
                        return Unit.INSTANCE;
                    }

                    public final void invoke(io.reactivex.disposables.Disposable disposable) {
                        // getView can return null, for example once no view is attached, so each
                        // view call is guarded.
                        LoadingView view = getView();
                        if (view != null) {
                            view.showLoading();
                        }
                    }
                });
                $receiver.setOnSuccess(new Function1() {
                    @Override
                    public Object invoke(Object o) {
                        invoke((CommonResponse) o);
                        return Unit.INSTANCE;
                    }

                    public final void invoke(CommonResponse<WithdrawalResponse> it) {
                        // The response wrapper must not be null; its result may be, and it is
                        // passed to showWithdrawal unchanged.
                        Intrinsics.checkParameterIsNotNull(it, "it");
                        LoadingView view = getView();
                        if (view != null) {
                            view.closeLoading();
                        }
                        // The view is fetched again as View2, because showWithdrawal is not part
                        // of LoadingView.
                        WithdrawContract.View2 view2 = getView();
                        if (view2 != null) {
                            view2.showWithdrawal(it.getResult());
                        }
                    }
                });
                $receiver.setOnError(new Function1() {
                    @Override
                    public Object invoke(Object o) {
                        invoke((ApiError) o);
                        return Unit.INSTANCE;
                    }

                    public final void invoke(ApiError error) {
                        LoadingView view = getView();
                        if (view != null) {
                            view.closeLoading();
                        }
                        LoadingView view2 = getView();
                        if (view2 != null) {
                            // The error is shown by its toString text; a null error gives a null
                            // toast message.
                            view2.showToast(error != null ? error.toString() : null);
                        }
                    }
                });
            }
        });
    }

    /**
     * 支付接口
     * @param orgId String
     * @param password String
     * @param payAmount String
     * @param appPayId String
     * @param relationType String
     */
    public void pay(final String orgId,
                    final String password, final String payAmount, final String appPayId,
                    final String relationType) {
        Intrinsics.checkParameterIsNotNull(orgId, "orgId");
        Intrinsics.checkParameterIsNotNull(password, "password");
        Intrinsics.checkParameterIsNotNull(payAmount, "payAmount");
        Intrinsics.checkParameterIsNotNull(appPayId, "appPayId");
        Intrinsics.checkParameterIsNotNull(relationType, "relationType");

        // Sends the password together with the amount and the appPayId that identifies the
        // payment; the request's response type is CommonResponse<Object>.
        getWithdrawalModel().withdrawCash(orgId, password, payAmount, appPayId, relationType, new Function1() {
            @Override
            public Object invoke(Object o) {
                invoke((CallbackHolder) o);
                return Unit.INSTANCE;
            }

            public final void invoke(CallbackHolder<CommonResponse<Object>> $receiver) {
                Intrinsics.checkParameterIsNotNull($receiver, "$receiver");
                $receiver.setOnSubscribe(new Function1() {
                    @Override
                    public Object invoke(Object o) {
                        invoke((io.reactivex.disposables.Disposable) o);
                        return Unit.INSTANCE;
                    }

                    public final void invoke(io.reactivex.disposables.Disposable disposable) {
                        LoadingView view = getView();
                        if (view != null) {
                            view.showLoading();
                        }
                    }
                });
                $receiver.setOnSuccess(new Function1() {
                    @Override
                    public Object invoke(Object o) {
                        invoke((CommonResponse) o);
                        return Unit.INSTANCE;
                    }

                    // The response body is ignored: any success counts as paid and is reported
                    // with null category and description.
                    public final void invoke(CommonResponse<? extends Object> it) {
                        Intrinsics.checkParameterIsNotNull(it, "it");
                        LoadingView view = getView();
                        if (view != null) {
                            view.closeLoading();
                        }
                        WithdrawContract.View2 view2 = getView();
                        if (view2 != null) {
                            // The View2 decides what follows a successful payment, with only the
                            // true flag to go on.
                            view2.showPayResult(true, null, null);
                        }
                    }
                });
                $receiver.setOnError(new Function1() {
                    @Override
                    public Object invoke(Object o) {
                        invoke((ApiError) o);
                        return Unit.INSTANCE;
                    }

                    public final void invoke(ApiError error) {
                        LoadingView view = getView();
                        if (view != null) {
                            view.closeLoading();
                        }
                        WithdrawContract.View2 view2 = getView();
                        if (view2 != null) {
                            // On failure the error text travels as the description and the
                            // category stays null, unlike the toast used by the other two
                            // requests.
                            view2.showPayResult(false, null, error != null ? error.toString() : null);
                        }
                    }
                });
            }
        });
    }

    /**
     * 请求提现信息
     * @param orgId String
     * @param payAmount String
     * @param relationType String
     */
    public void preWithdraw(final String orgId, final String payAmount,
                            final String relationType) {
        Intrinsics.checkParameterIsNotNull(orgId, "orgId");
        Intrinsics.checkParameterIsNotNull(payAmount, "payAmount");
        Intrinsics.checkParameterIsNotNull(relationType, "relationType");

        // The pre-check needs the amount but no password; its response fills the view through
        // showCashPre.
        getWithdrawalModel().withdrawCashPre(orgId, payAmount, relationType, new Function1() {
            @Override
            public Object invoke(Object o) {
                invoke((CallbackHolder) o);
                return Unit.INSTANCE;
            }

            public final void invoke(CallbackHolder<CommonResponse<WithdrawCashPreResponse>> $receiver) {
                Intrinsics.checkParameterIsNotNull($receiver, "$receiver");
                $receiver.setOnSubscribe(new Function1() {
                    @Override
                    public Object invoke(Object o) {
                        invoke((io.reactivex.disposables.Disposable) o);
                        return Unit.INSTANCE;
                    }

                    public final void invoke(io.reactivex.disposables.Disposable disposable) {
                        LoadingView view = getView();
                        if (view != null) {
                            view.showLoading();
                        }
                    }
                });
                $receiver.setOnSuccess(new Function1() {
                    @Override
                    public Object invoke(Object o) {
                        invoke((CommonResponse) o);
                        return Unit.INSTANCE;
                    }

                    public final void invoke(CommonResponse<WithdrawCashPreResponse> it) {
                        Intrinsics.checkParameterIsNotNull(it, "it");
                        LoadingView view = getView();
                        if (view != null) {
                            view.closeLoading();
                        }
                        WithdrawContract.View2 view2 = getView();
                        if (view2 != null) {
                            // The WithdrawCashPreResponse result goes to the view as is, and may
                            // be null.
                            view2.showCashPre(it.getResult());
                        }
                    }
                });
                $receiver.setOnError(new Function1() {
                    @Override
                    public Object invoke(Object o) {
                        invoke((ApiError) o);
                        return Unit.INSTANCE;
                    }

                    public final void invoke(ApiError error) {
                        LoadingView view = getView();
                        if (view != null) {
                            view.closeLoading();
                        }
                        LoadingView view2 = getView();
                        if (view2 != null) {
                            // Like the account query, a failed pre-check only shows a toast; the
                            // view gets no separate failure callback.
                            view2.showToast(error != null ? error.toString() : null);
                        }
                    }
                });
            }
        });
    }

    /**
     * 获取提现Model
     * @return IWithdrawalModel
     */
    private IWithdrawalModel getWithdrawalModel() {
        // The first call runs ServiceFactory and builds the WithdrawalApi; later calls return the
        // same instance. The cast requires that instance to be an IWithdrawalModel.
        return (IWithdrawalModel) this.withdrawalModel.getValue();
    }

    /**
     * Holds one property reference that names withdrawalModel and the signature of its getter, so
     * the lazy property can be described through Kotlin reflection.
     */
    static final KProperty[] $$delegatedProperties = new KProperty[]{(KProperty) Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(WithdrawPresenter.class), "withdrawalModel", "getWithdrawalModel()Lcom/talnevel/agents/service/model/IWithdrawalModel;"))};
}
