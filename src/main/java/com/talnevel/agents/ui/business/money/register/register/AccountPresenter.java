/*
 * Drives the account registration screen: sendMsgCode asks the account model to send a
 * verification code, and register submits the sign-up form. Both methods pass the model a
 * configuration function that registers three handlers on a CallbackHolder. The subscribe handler
 * shows loading; the success handler closes it and notifies the view; the error handler closes it
 * and shows the error as a toast. The model is created lazily from the fragment, so it only exists
 * once one of the two requests is made, and every handler rereads getView() and skips the view
 * call when it is null.
 */
package com.talnevel.agents.ui.business.money.register.register;

import com.talnevel.agents.core.base.BasePresenter;
import com.talnevel.agents.core.error.ApiError;
import com.talnevel.agents.core.net.CallbackHolder;
import com.talnevel.agents.entity.common.CommonResponse;
import com.talnevel.agents.entity.response.MerchantRegisterResponse;
import com.talnevel.agents.service.model.IAccountModel;
import com.logging.core.Logger;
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
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class AccountPresenter extends BasePresenter<AccountContract.AccountView, RegisterAccountFragment> {

    /**
     * Reflection handle for the lazily delegated accountModel property; index 0 is its only entry,
     * and getAccountModel reads that index.
     */
    static final KProperty[] delegatedProperties =
            {Reflection.property1(new PropertyReference1Impl(
                    Reflection.getOrCreateKotlinClass(AccountPresenter.class), "accountModel",
                    "getAccountModel()Lcom/talnevel/agents/service/model/IAccountModel;"))};

    /**
     * Log tag for every Logger call in this presenter, reached by the anonymous handlers through
     * getTag.
     */
    private final String tag = "RegisterAccountPresenter";

    /**
     * Lazy holder whose initializer is an AccountModelFactory; nothing but getAccountModel reads
     * it.
     */
    private final Lazy accountModel;

    public final String getTag() {
        return this.tag;
    }

    /**
     * Both arguments must be non-null, or checkParameterIsNotNull throws before any request is
     * made; validateRequest receives type first and phoneNumber second, the reverse of this
     * signature.
     */
    public void sendMsgCode(String phoneNumber, String type) {
        Intrinsics.checkParameterIsNotNull(phoneNumber, "phoneNumber");
        Intrinsics.checkParameterIsNotNull(type, "type");
        // The anonymous Function1 receives the CallbackHolder and fills in its handlers; the
        // bridging invoke casts the raw argument and returns Unit, as Function1 requires.
        this.getAccountModel().validateRequest(type, phoneNumber, new Function1() {
            @Override
            public Object invoke(Object arg) {
                this.invoke((CallbackHolder)arg);
                return Unit.INSTANCE;
            }

            public final void invoke(@NotNull CallbackHolder sendMsgValidator) {
                Intrinsics.checkParameterIsNotNull(sendMsgValidator, "$receiver");
                sendMsgValidator.setOnSubscribe((Function1)(new Function1() {
                    @Override
                    public Object invoke(Object arg) {
                        this.invoke((Disposable)arg);
                        return Unit.INSTANCE;
                    }

                    // Start of the request: show the loading indicator; the Disposable itself is
                    // not kept.
                    public final void invoke(Disposable disposable) {
                        AccountContract.AccountView view = (AccountContract.AccountView)getView();
                        if (view != null) {
                            view.showLoading();
                        }

                    }
                }));
                sendMsgValidator.setOnSuccess((Function1)(new Function1() {
                    @Override
                    public Object invoke(Object arg) {
                        this.invoke((CommonResponse)arg);
                        return Unit.INSTANCE;
                    }

                    // Success logs, closes loading, then tells the view the code was sent; the
                    // response body is not read.
                    public final void invoke(@NotNull CommonResponse  it) {
                        Intrinsics.checkParameterIsNotNull(it, "it");
                        Logger.info(AccountPresenter.this.getTag(), "[sendMsgValidator] send code success!");
                        AccountContract.AccountView view = (AccountContract.AccountView)getView();
                        if (view != null) {
                            view.closeLoading();
                        }

                        view = (AccountContract.AccountView)getView();
                        if (view != null) {
                            view.onCodeSent();
                        }

                    }
                }));
                sendMsgValidator.setOnError((Function1)(new Function1() {
                    @Override
                    public Object invoke(Object arg) {
                        this.invoke((ApiError)arg);
                        return Unit.INSTANCE;
                    }

                    // When the error is null, string concatenation logs "[sendMsgValidator] send
                    // code error: null", while the toast receives a null text.
                    public final void invoke(@Nullable ApiError it) {
                        String tag = AccountPresenter.this.getTag();
                        Object[] args = new Object[]{"[sendMsgValidator] send code error: " +
                                (it != null ? it.toString() : null)};
                        Logger.error(tag, args);
                        AccountContract.AccountView view = (AccountContract.AccountView)getView();
                        if (view != null) {
                            view.closeLoading();
                        }

                        view = (AccountContract.AccountView)getView();
                        if (view != null) {
                            view.showToast(it != null ? it.toString() : null);
                        }

                    }
                }));
            }
        });
    }

    /**
     * All five fields must be non-null; cPassword is forwarded unchanged and no comparison with
     * password is made here.
     */
    public void register(String phoneNumber, String msgCode, String password, String cPassword, String orgId) {
        Intrinsics.checkParameterIsNotNull(phoneNumber, "phoneNumber");
        Intrinsics.checkParameterIsNotNull(msgCode, "msgCode");
        Intrinsics.checkParameterIsNotNull(password, "password");
        Intrinsics.checkParameterIsNotNull(cPassword, "cPassword");
        Intrinsics.checkParameterIsNotNull(orgId, "orgId");
        // The model takes the fields in its own order: code, password, confirmation, phone number,
        // then orgId.
        this.getAccountModel().register(msgCode, password, cPassword, phoneNumber, orgId, new Function1() {
            @Override
            public Object invoke(Object arg) {
                this.invoke((CallbackHolder)arg);
                return Unit.INSTANCE;
            }

            public final void invoke(@NotNull CallbackHolder onRegisterRequest) {
                Intrinsics.checkParameterIsNotNull(onRegisterRequest, "$receiver");
                onRegisterRequest.setOnSubscribe((Function1)(new Function1() {
                    @Override
                    public Object invoke(Object arg) {
                        this.invoke((Disposable)arg);
                        return Unit.INSTANCE;
                    }

                    public final void invoke(Disposable disposable) {
                        AccountContract.AccountView view = (AccountContract.AccountView)getView();
                        if (view != null) {
                            view.showLoading();
                        }

                    }
                }));
                onRegisterRequest.setOnSuccess((Function1)(new Function1() {
                    @Override
                    public Object invoke(Object arg) {
                        this.invoke((CommonResponse)arg);
                        return Unit.INSTANCE;
                    }

                    public final void invoke(@NotNull CommonResponse t) {
                        Intrinsics.checkParameterIsNotNull(t, "t");
                        Logger.info(AccountPresenter.this.getTag(), "[register] success!");
                        AccountContract.AccountView view = (AccountContract.AccountView)getView();
                        if (view != null) {
                            view.closeLoading();
                        }
                        view = (AccountContract.AccountView)getView();
                        if (view != null) {
                            // The result must be a MerchantRegisterResponse or the cast throws;
                            // its shop id becomes the merchant id reported to the view, and a
                            // missing result reports null.
                            MerchantRegisterResponse merchantRegisterParams = (MerchantRegisterResponse) t.getResult();
                            view.onRegisterSuccess(merchantRegisterParams != null ? merchantRegisterParams.getShopId() : null);
                        }

                    }
                }));
                onRegisterRequest.setOnError((Function1)(new Function1() {
                    @Override
                    public Object invoke(Object arg) {
                        this.invoke((ApiError)arg);
                        return Unit.INSTANCE;
                    }

                    // Same shape as the code-sending error path, with the "[register] error: "
                    // prefix; a null error logs "null" and toasts a null text.
                    public final void invoke(@Nullable ApiError it) {
                        String tag = AccountPresenter.this.getTag();
                        Object[] args = new Object[]{"[register] error: " + (it != null ? it.toString() : null)};
                        Logger.error(tag, args);
                        AccountContract.AccountView view = (AccountContract.AccountView)getView();
                        if (view != null) {
                            view.closeLoading();
                        }

                        view = (AccountContract.AccountView)getView();
                        if (view != null) {
                            view.showToast(it != null ? it.toString() : null);
                        }

                    }
                }));
            }
        });
    }

    /**
     * Reads the lazy holder; the first call runs AccountModelFactory, and later calls return that
     * same model instance.
     */
    private final IAccountModel getAccountModel() {
        Lazy lazy = this.accountModel;

        KProperty property = delegatedProperties[0];
        return (IAccountModel)lazy.getValue();
    }

    /**
     * The fragment passed as activity is the lifecycle owner for the model created later; both
     * arguments are null-checked only after super has received them.
     */
    public AccountPresenter(AccountContract.AccountView view, RegisterAccountFragment activity) {
        super(view, activity);
        Intrinsics.checkParameterIsNotNull(view, "view");
        Intrinsics.checkParameterIsNotNull(activity, "activity");
        this.accountModel = LazyKt.lazy((Function0)(new AccountModelFactory(activity)));
    }
}
