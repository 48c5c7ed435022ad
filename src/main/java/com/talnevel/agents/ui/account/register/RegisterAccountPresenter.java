package com.talnevel.agents.ui.account.register;

import com.trello.rxlifecycle2.LifecycleProvider;
import com.talnevel.agents.core.base.BasePresenter;
import com.talnevel.agents.core.http.RequestCallback;
import com.talnevel.agents.core.error.ApiError;
import com.talnevel.agents.entity.common.CommonResponse;
import com.talnevel.agents.entity.request.ValidatorReqAndResp;
import com.talnevel.agents.service.finance.AccountModel;
import com.talnevel.agents.service.model.IAccountModel;

import b.c.b.j;
import b.c.b.k;
import b.c.b.n;
import b.c.b.p;

/**
 * Requests SMS codes and registers the account for the registration step.
 */
public final class RegisterAccountPresenter extends BasePresenter<RegisterAccountContract.RegisterAccountView, RegisterAccountNewFragment> {

    static final /* synthetic */ b.e.e[] delegatedProperties = {(b.e.e) p.a(new n(p.D(RegisterAccountPresenter.class), "accountModel", "getAccountModel()Lcom/talnevel/agents/service/model/IAccountModel;"))};
    private final b.c_2 accountModel;

    public RegisterAccountPresenter(RegisterAccountContract.RegisterAccountView view, RegisterAccountNewFragment activity) {
        super(view, activity);
        j.c(view, "view");
        j.c(activity, "activity");
        // The model is built on first use and is tied to the fragment's lifecycle.
        accountModel = b.d_2.a(new AccountModelInitializer(activity));
    }

    private final IAccountModel getAccountModel() {
        b.c_2 delegate = this.accountModel;
        b.e.e property = delegatedProperties[0];
        return (IAccountModel) delegate.getValue();
    }

    /**
     * Requests an SMS code for the given type and phone number; the returned body is not read and
     * success only calls onRegisterValidated.
     */
    public void requestSmsCode(String type, String phoneNumber) {
        j.c((Object) type, "type");
        j.c((Object) phoneNumber, "phoneNumber");
        final class SmsCodeRequest extends k implements b.c.a.b_2 {
            @Override
            public Object invoke(Object o) {
                invoke((RequestCallback) o);
                return b.n.aCZ;
            }

            public final void invoke(RequestCallback<CommonResponse<ValidatorReqAndResp>> callback) {
                j.c(callback, "$receiver");
                final class OnStart extends k implements b.c.a.b_2 {
                    @Override
                    public Object invoke(Object o) {
                        invoke((a.a.b.b_2) o);
                        return b.n.aCZ;
                    }

                    public final void invoke(a.a.b.b_2 disposable) {
                        RegisterAccountContract.RegisterAccountView view = RegisterAccountPresenter.this.getView();
                        if (view != null) {
                            view.showLoading();
                        }
                    }

                    OnStart() {
                        super(1);
                    }
                }
                callback.onStart(new OnStart());
                final class OnSuccess extends k implements b.c.a.b_2 {
                    @Override
                    public Object invoke(Object o) {
                        invoke((CommonResponse) o);
                        return b.n.aCZ;
                    }

                    public final void invoke(CommonResponse<ValidatorReqAndResp> it) {
                        j.c(it, "it");
                        RegisterAccountContract.RegisterAccountView view = RegisterAccountPresenter.this.getView();
                        if (view != null) {
                            view.closeLoading();
                        }
                        RegisterAccountContract.RegisterAccountView view1 = RegisterAccountPresenter.this.getView();
                        if (view1 != null) {
                            view1.onRegisterValidated();
                        }
                    }

                    OnSuccess() {
                        super(1);
                    }
                }
                callback.onSuccess(new OnSuccess());
                final class OnFailure extends k implements b.c.a.b_2 {
                    @Override
                    public Object invoke(Object o) {
                        invoke((ApiError) o);
                        return b.n.aCZ;
                    }

                    public final void invoke(ApiError error) {
                        RegisterAccountContract.RegisterAccountView view = RegisterAccountPresenter.this.getView();
                        if (view != null) {
                            view.closeLoading();
                        }
                        RegisterAccountContract.RegisterAccountView view1 = RegisterAccountPresenter.this.getView();
                        if (view1 != null) {
                            // Failure closes loading first, then shows a toast with the error's
                            // string form.
                            view1.showToast(error != null ? error.toString() : null);
                        }
                    }

                    OnFailure() {
                        super(1);
                    }
                }
                callback.onFailure(new OnFailure());
            }

            SmsCodeRequest() {
                super(1);
            }
        }
        getAccountModel().validateRequest(type, phoneNumber, new SmsCodeRequest());
    }

    /**
     * Registers through updateShopInfo; both password fields are sent as given, with no comparison
     * here.
     */
    public void register(String smsCode, String password, String confirmPassword, String phoneNumber) {
        j.c((Object) smsCode, "smsCode");
        j.c((Object) password, "password");
        j.c((Object) confirmPassword, "confirmPassword");
        j.c((Object) phoneNumber, "phoneNumber");
        final class RegisterRequest extends k implements b.c.a.b_2 {
            @Override
            public Object invoke(Object o) {
                invoke((RequestCallback) o);
                return b.n.aCZ;
            }

            public final void invoke(RequestCallback<CommonResponse<Object>> callback) {
                j.c(callback, "$receiver");
                final class OnStart extends k implements b.c.a.b_2 {
                    @Override
                    public Object invoke(Object o) {
                        invoke((a.a.b.b_2) o);
                        return b.n.aCZ;
                    }

                    public final void invoke(a.a.b.b_2 disposable) {
                        RegisterAccountContract.RegisterAccountView view = RegisterAccountPresenter.this.getView();
                        if (view != null) {
                            view.showLoading();
                        }
                    }

                    OnStart() {
                        super(1);
                    }
                }
                callback.onStart(new OnStart());
                final class OnSuccess extends k implements b.c.a.b_2 {
                    @Override
                    public Object invoke(Object o) {
                        invoke((CommonResponse) o);
                        return b.n.aCZ;
                    }

                    public final void invoke(CommonResponse<? extends Object> it) {
                        j.c(it, "it");
                        RegisterAccountContract.RegisterAccountView view = RegisterAccountPresenter.this.getView();
                        if (view != null) {
                            // Passes back the caller's own phone number and password, not values
                            // from the response.
                            view.onRegisterInfoReady(phoneNumber, password);
                        }
                        RegisterAccountContract.RegisterAccountView view1 = RegisterAccountPresenter.this.getView();
                        if (view1 != null) {
                            // Loading closes after the view is handed the credentials.
                            view1.closeLoading();
                        }
                    }

                    OnSuccess() {
                        super(1);
                    }
                }
                callback.onSuccess(new OnSuccess());
                final class OnFailure extends k implements b.c.a.b_2 {
                    @Override
                    public Object invoke(Object o) {
                        invoke((ApiError) o);
                        return b.n.aCZ;
                    }

                    public final void invoke(ApiError error) {
                        RegisterAccountContract.RegisterAccountView view = RegisterAccountPresenter.this.getView();
                        if (view != null) {
                            view.closeLoading();
                        }
                        RegisterAccountContract.RegisterAccountView view1 = RegisterAccountPresenter.this.getView();
                        if (view1 != null) {
                            view1.showToast(error != null ? error.toString() : null);
                        }
                    }

                    OnFailure() {
                        super(1);
                    }
                }
                callback.onFailure(new OnFailure());
            }

            RegisterRequest() {
                super(1);
            }
        }
        getAccountModel().updateShopInfo(smsCode, password, confirmPassword, phoneNumber, new RegisterRequest());
    }

    // Lazily creates the account model bound to the fragment's lifecycle
    private static final class AccountModelInitializer extends k implements b.c.a.a_2 {
        private final RegisterAccountNewFragment fragment;

        AccountModelInitializer(RegisterAccountNewFragment fragment) {
            super(0);
            this.fragment = fragment;
        }

        @Override
        public Object invoke() {
            return createAccountModel();
        }

        public final AccountModel createAccountModel() {
            return new AccountModel((LifecycleProvider) fragment);
        }
    }

}
