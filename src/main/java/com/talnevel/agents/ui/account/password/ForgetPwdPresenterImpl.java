/*
 * Runs the four withdrawal-password operations for one screen (set a password, change it with the
 * old one, reset it with an SMS code, and request an SMS code) through an account model, and shows
 * each request's progress on the view. Every public method rejects null arguments, calls one
 * account-model method, and passes a block that puts three callbacks on the supplied
 * CallbackHolder. On subscribe the loading indicator is shown. On success it is closed and a view
 * method for that operation is called. On error it is closed and the error text is shown as a
 * toast. All four operations share one account model, built from the constructor's activity the
 * first time any of them runs.
 */
package com.talnevel.agents.ui.account.password;

import com.trello.rxlifecycle2.LifecycleProvider;
import com.talnevel.agents.core.base.BasePresenter;
import com.talnevel.agents.core.error.ApiError;
import com.talnevel.agents.core.net.CallbackHolder;
import com.talnevel.agents.entity.common.CommonResponse;
import com.talnevel.agents.entity.request.ValidatorReqAndResp;
import com.talnevel.agents.service.finance.AccountModel;
import com.talnevel.agents.service.model.IAccountModel;
import com.talnevel.agents.ui.base.UenBaseActivity;

import io.reactivex.disposables.Disposable;
import kotlin.Lazy;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * The view is the contract's View2 and the host is a UenBaseActivity. Both go to BasePresenter in
 * the constructor, and every callback below gets the view back through getView() from that base
 * class.
 */
public final class ForgetPwdPresenterImpl extends BasePresenter<WithdrawalPwdContract.View2, UenBaseActivity> implements WithdrawalPwdContract.Presenter {
    /**
     * Reflective reference to the accountModel property, at index 0, which the accessor below
     * reads next to its Lazy delegate. There is one entry because accountModel is the only
     * delegated property here.
     */
    static final KProperty[] $$delegatedProperties = new KProperty[]{(KProperty) Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(ForgetPwdPresenterImpl.class), "accountModel", "getAccountModel()Lcom/talnevel/agents/service/model/IAccountModel;"))};

    /**
     * Set once in the constructor and never replaced. Its value is the AccountModel made on the
     * first getValue() call, so no model exists until an operation is invoked.
     */
    private final Lazy accountModel$delegate;

    /**
     * Every operation goes through here. The first call runs the factory from the constructor, and
     * later calls return that same instance, so all requests share one model and its lifecycle
     * binding.
     */
    private final IAccountModel getAccountModel() {
        Lazy delegate = this.accountModel$delegate;
        KProperty property = $$delegatedProperties[0];
        return (IAccountModel) delegate.getValue();
    }

    @Override
    public void setWithdrawPwd(@NotNull String phoneNumber, @NotNull String userId, @NotNull String newWithdrawPwd, @NotNull String confirmWithdrawPwd) {
        // Each check throws before any request starts if the caller passed null, so a bad call
        // never shows a loading indicator.
        Intrinsics.checkParameterIsNotNull(phoneNumber, "phoneNumber");
        Intrinsics.checkParameterIsNotNull(userId, "userId");
        Intrinsics.checkParameterIsNotNull(newWithdrawPwd, "newWithdrawPwd");
        Intrinsics.checkParameterIsNotNull(confirmWithdrawPwd, "confirmWithdrawPwd");
        // Sends the phone number, user id, new password and its confirmation. The last argument is
        // a configuration block that the model calls with a CallbackHolder, and this presenter
        // sets only callbacks on it.
        this.getAccountModel().bindShop(phoneNumber, userId, newWithdrawPwd, confirmWithdrawPwd, (Function1) (new Function1() {
            // Generic entry point of Function1. It casts the raw argument to CallbackHolder, hands
            // it to the typed invoke below, and returns Unit as the interface requires.
            public Object invoke(Object value) {
                this.invoke((CallbackHolder) value);
                return Unit.INSTANCE;
            }

            public final void invoke(@NotNull CallbackHolder<CommonResponse<Object>> holder) {
                // Fails at once if the model calls the block with a null holder, before any
                // callback is registered.
                Intrinsics.checkParameterIsNotNull(holder, "$receiver");
                holder.setOnSubscribe((Function1) (new Function1() {
                    public Object invoke(Object value) {
                        this.invoke((Disposable) value);
                        return Unit.INSTANCE;
                    }

                    // The Disposable is not kept or used. The only effect is the loading
                    // indicator, and nothing happens if getView() returns null.
                    public final void invoke(@Nullable Disposable it) {
                        WithdrawalPwdContract.View2 view = (WithdrawalPwdContract.View2) ForgetPwdPresenterImpl.this.getView();
                        if (view != null) {
                            view.showLoading();
                        }

                    }
                }));
                holder.setOnSuccess((Function1) (new Function1() {
                    public Object invoke(Object value) {
                        this.invoke((CommonResponse) value);
                        return Unit.INSTANCE;
                    }

                    // Closing the loading indicator comes before the success notification, so the
                    // screen reacting to success no longer shows a spinner. The response body is
                    // not read.
                    public final void invoke(@NotNull CommonResponse<? extends Object> it) {
                        Intrinsics.checkParameterIsNotNull(it, "it");
                        WithdrawalPwdContract.View2 view = (WithdrawalPwdContract.View2) ForgetPwdPresenterImpl.this.getView();
                        if (view != null) {
                            view.closeLoading();
                        }

                        // The view is fetched again instead of reusing the earlier local. If
                        // getView() returns null at this point the success notice is skipped, even
                        // though loading was already closed.
                        view = (WithdrawalPwdContract.View2) ForgetPwdPresenterImpl.this.getView();
                        if (view != null) {
                            view.onSetPwdSuccess();
                        }

                    }
                }));
                holder.setOnError((Function1) (new Function1() {
                    public Object invoke(Object value) {
                        this.invoke((ApiError) value);
                        return Unit.INSTANCE;
                    }

                    // The error may be null, so a toast is still attempted with a null message in
                    // that case.
                    public final void invoke(@Nullable ApiError it) {
                        WithdrawalPwdContract.View2 view = (WithdrawalPwdContract.View2) ForgetPwdPresenterImpl.this.getView();
                        if (view != null) {
                            view.closeLoading();
                        }

                        view = (WithdrawalPwdContract.View2) ForgetPwdPresenterImpl.this.getView();
                        if (view != null) {
                            // The toast text is whatever ApiError.toString() returns, or null when
                            // there is no error object. No extra formatting is added here.
                            view.showToast(it != null ? it.toString() : null);
                        }

                    }
                }));
            }
        }));
    }

    @Override
    public void modifyWithdrawPwd(@NotNull String phoneNumber, @NotNull String userId, @NotNull String oldWithdrawPwd, @NotNull String newWithdrawPwd, @NotNull String confirmWithdrawPwd) {
        // Same null-check contract as setting a password, plus the old password, which is
        // forwarded as the third argument.
        Intrinsics.checkParameterIsNotNull(phoneNumber, "phoneNumber");
        Intrinsics.checkParameterIsNotNull(userId, "userId");
        Intrinsics.checkParameterIsNotNull(oldWithdrawPwd, "oldWithdrawPwd");
        Intrinsics.checkParameterIsNotNull(newWithdrawPwd, "newWithdrawPwd");
        Intrinsics.checkParameterIsNotNull(confirmWithdrawPwd, "confirmWithdrawPwd");
        // Same three-callback pattern as setting a password. Only the model method and the extra
        // old-password argument differ, and success reports through onModifyPwdSuccess.
        this.getAccountModel().removeShopItem(phoneNumber, userId, oldWithdrawPwd, newWithdrawPwd, confirmWithdrawPwd, (Function1) (new Function1() {
            public Object invoke(Object value) {
                this.invoke((CallbackHolder) value);
                return Unit.INSTANCE;
            }

            public final void invoke(@NotNull CallbackHolder<CommonResponse<Object>> holder) {
                Intrinsics.checkParameterIsNotNull(holder, "$receiver");
                holder.setOnSubscribe((Function1) (new Function1() {
                    public Object invoke(Object value) {
                        this.invoke((Disposable) value);
                        return Unit.INSTANCE;
                    }

                    public final void invoke(@Nullable Disposable it) {
                        WithdrawalPwdContract.View2 view = (WithdrawalPwdContract.View2) ForgetPwdPresenterImpl.this.getView();
                        if (view != null) {
                            view.showLoading();
                        }

                    }
                }));
                holder.setOnSuccess((Function1) (new Function1() {
                    public Object invoke(Object value) {
                        this.invoke((CommonResponse) value);
                        return Unit.INSTANCE;
                    }

                    // The response body is ignored here as well. A non-null response is required
                    // by the check, and a null one would throw inside the callback instead of
                    // reaching the view.
                    public final void invoke(@NotNull CommonResponse<? extends Object> it) {
                        Intrinsics.checkParameterIsNotNull(it, "it");
                        WithdrawalPwdContract.View2 view = (WithdrawalPwdContract.View2) ForgetPwdPresenterImpl.this.getView();
                        if (view != null) {
                            view.closeLoading();
                        }

                        view = (WithdrawalPwdContract.View2) ForgetPwdPresenterImpl.this.getView();
                        if (view != null) {
                            view.onModifyPwdSuccess();
                        }

                    }
                }));
                holder.setOnError((Function1) (new Function1() {
                    public Object invoke(Object value) {
                        this.invoke((ApiError) value);
                        return Unit.INSTANCE;
                    }

                    // Error handling is identical in all four operations: close loading, then
                    // toast the error text.
                    public final void invoke(@Nullable ApiError it) {
                        WithdrawalPwdContract.View2 view = (WithdrawalPwdContract.View2) ForgetPwdPresenterImpl.this.getView();
                        if (view != null) {
                            view.closeLoading();
                        }

                        view = (WithdrawalPwdContract.View2) ForgetPwdPresenterImpl.this.getView();
                        if (view != null) {
                            view.showToast(it != null ? it.toString() : null);
                        }

                    }
                }));
            }
        }));
    }

    @Override
    public void resetPassword(@NotNull String phoneNumber, @NotNull String userId, @NotNull String smsCode, @NotNull String newWithdrawPwd, @NotNull String confirmWithdrawPwd) {
        // The SMS code is checked like the other arguments. Nothing here checks that it was
        // obtained through sendSmsCode first.
        Intrinsics.checkParameterIsNotNull(phoneNumber, "phoneNumber");
        Intrinsics.checkParameterIsNotNull(userId, "userId");
        Intrinsics.checkParameterIsNotNull(smsCode, "smsCode");
        Intrinsics.checkParameterIsNotNull(newWithdrawPwd, "newWithdrawPwd");
        Intrinsics.checkParameterIsNotNull(confirmWithdrawPwd, "confirmWithdrawPwd");
        // Forwards phone number, user id, SMS code, new password and confirmation, in that order,
        // with the same callback pattern.
        this.getAccountModel().bindShopWithDetails(phoneNumber, userId, smsCode, newWithdrawPwd, confirmWithdrawPwd, (Function1) (new Function1() {
            public Object invoke(Object value) {
                this.invoke((CallbackHolder) value);
                return Unit.INSTANCE;
            }

            public final void invoke(@NotNull CallbackHolder<CommonResponse<Object>> holder) {
                Intrinsics.checkParameterIsNotNull(holder, "$receiver");
                holder.setOnSubscribe((Function1) (new Function1() {
                    public Object invoke(Object value) {
                        this.invoke((Disposable) value);
                        return Unit.INSTANCE;
                    }

                    public final void invoke(@Nullable Disposable it) {
                        WithdrawalPwdContract.View2 view = (WithdrawalPwdContract.View2) ForgetPwdPresenterImpl.this.getView();
                        if (view != null) {
                            view.showLoading();
                        }

                    }
                }));
                holder.setOnSuccess((Function1) (new Function1() {
                    public Object invoke(Object value) {
                        this.invoke((CommonResponse) value);
                        return Unit.INSTANCE;
                    }

                    // After loading is closed, success in this operation ends in onRetry rather
                    // than a method named for the operation, so a change to how the view handles
                    // onRetry also affects the result of a reset.
                    public final void invoke(@NotNull CommonResponse<? extends Object> it) {
                        Intrinsics.checkParameterIsNotNull(it, "it");
                        WithdrawalPwdContract.View2 view = (WithdrawalPwdContract.View2) ForgetPwdPresenterImpl.this.getView();
                        if (view != null) {
                            view.closeLoading();
                        }

                        view = (WithdrawalPwdContract.View2) ForgetPwdPresenterImpl.this.getView();
                        if (view != null) {
                            view.onRetry();
                        }

                    }
                }));
                holder.setOnError((Function1) (new Function1() {
                    public Object invoke(Object value) {
                        this.invoke((ApiError) value);
                        return Unit.INSTANCE;
                    }

                    // A failed reset leaves the view where it was except for the closed indicator
                    // and the toast. No retry or clear call is made here.
                    public final void invoke(@Nullable ApiError it) {
                        WithdrawalPwdContract.View2 view = (WithdrawalPwdContract.View2) ForgetPwdPresenterImpl.this.getView();
                        if (view != null) {
                            view.closeLoading();
                        }

                        view = (WithdrawalPwdContract.View2) ForgetPwdPresenterImpl.this.getView();
                        if (view != null) {
                            view.showToast(it != null ? it.toString() : null);
                        }

                    }
                }));
            }
        }));
    }

    @Override
    public void sendSmsCode(@NotNull String type, @NotNull String phoneNumber) {
        // Both strings are passed to the model unchanged. This class does not check or map the
        // allowed values of type.
        Intrinsics.checkParameterIsNotNull(type, "type");
        Intrinsics.checkParameterIsNotNull(phoneNumber, "phoneNumber");
        // Unlike the other three, this request's holder is typed to
        // CommonResponse<ValidatorReqAndResp>. The same show, close and notify pattern is applied
        // to it.
        this.getAccountModel().validateRequest(type, phoneNumber, (Function1) (new Function1() {
            public Object invoke(Object value) {
                this.invoke((CallbackHolder) value);
                return Unit.INSTANCE;
            }

            public final void invoke(@NotNull CallbackHolder<CommonResponse<ValidatorReqAndResp>> holder) {
                Intrinsics.checkParameterIsNotNull(holder, "$receiver");
                holder.setOnSubscribe((Function1) (new Function1() {
                    public Object invoke(Object value) {
                        this.invoke((Disposable) value);
                        return Unit.INSTANCE;
                    }

                    // Loading shows while the code request runs, which matches the other three
                    // operations.
                    public final void invoke(@Nullable Disposable it) {
                        WithdrawalPwdContract.View2 view = (WithdrawalPwdContract.View2) ForgetPwdPresenterImpl.this.getView();
                        if (view != null) {
                            view.showLoading();
                        }

                    }
                }));
                holder.setOnSuccess((Function1) (new Function1() {
                    public Object invoke(Object value) {
                        this.invoke((CommonResponse) value);
                        return Unit.INSTANCE;
                    }

                    // The ValidatorReqAndResp payload is not read. The view only learns that
                    // sending succeeded, through onSendCodeSuccess.
                    public final void invoke(@NotNull CommonResponse<ValidatorReqAndResp> it) {
                        Intrinsics.checkParameterIsNotNull(it, "it");
                        WithdrawalPwdContract.View2 view = (WithdrawalPwdContract.View2) ForgetPwdPresenterImpl.this.getView();
                        if (view != null) {
                            view.closeLoading();
                        }

                        view = (WithdrawalPwdContract.View2) ForgetPwdPresenterImpl.this.getView();
                        if (view != null) {
                            view.onSendCodeSuccess();
                        }

                    }
                }));
                holder.setOnError((Function1) (new Function1() {
                    public Object invoke(Object value) {
                        this.invoke((ApiError) value);
                        return Unit.INSTANCE;
                    }

                    // Same error path as the others. A failed send gives only a toast and no
                    // dedicated view callback.
                    public final void invoke(@Nullable ApiError it) {
                        WithdrawalPwdContract.View2 view = (WithdrawalPwdContract.View2) ForgetPwdPresenterImpl.this.getView();
                        if (view != null) {
                            view.closeLoading();
                        }

                        view = (WithdrawalPwdContract.View2) ForgetPwdPresenterImpl.this.getView();
                        if (view != null) {
                            view.showToast(it != null ? it.toString() : null);
                        }

                    }
                }));
            }
        }));
    }

    /**
     * The constructor only stores the view and activity through BasePresenter and sets up the lazy
     * factory. No network or model work happens until an operation is called.
     */
    public ForgetPwdPresenterImpl(@NotNull WithdrawalPwdContract.View2 view, @NotNull final UenBaseActivity activity) {
        super(view, activity);
        // The account model is created on first use, bound to the activity's lifecycle
        this.accountModel$delegate = kotlin.LazyKt.lazy((Function0) (new Function0<AccountModel>() {
            @NotNull
            public final AccountModel invoke() {
                // The activity is cast to LifecycleProvider inside the factory. If the cast fails,
                // it fails on the first operation rather than in this constructor.
                AccountModel model = new AccountModel((LifecycleProvider) activity);
                return model;
            }
        }));
    }
}
