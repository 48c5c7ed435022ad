package com.talnevel.agents.ui.account.register;

import com.trello.rxlifecycle2.LifecycleProvider;
import com.talnevel.agents.core.base.BasePresenter;
import com.talnevel.agents.core.http.RequestCallback;
import com.talnevel.agents.core.error.ApiError;
import com.talnevel.agents.entity.common.CommonResponse;
import com.talnevel.agents.service.finance.AccountModel;
import com.talnevel.agents.service.model.IAccountModel;

import b.c.b.j;
import b.c.b.k;
import b.c.b.n;
import b.c.b.p;

/**
 * Handles identity verification and the submission of ID details and photos for the second
 * authentication step.
 */
public final class AuthSecondPresenter extends BasePresenter<AuthSecondContract.AuthSecondView, AuthSecondNewFragment> implements AuthSecondContract.AuthSecondActions {

    static final /* synthetic */ b.e.e[] delegatedProperties = {(b.e.e) p.a(new n(p.D(AuthSecondPresenter.class), "accountModel", "getAccountModel()Lcom/talnevel/agents/service/model/IAccountModel;"))};
    private final b.c_2 accountModel;

    public AuthSecondPresenter(AuthSecondContract.AuthSecondView view, AuthSecondNewFragment activity) {
        super(view, activity);
        j.c(view, "view");
        j.c(activity, "activity");
        // The model is built on first use and is tied to the fragment's lifecycle.
        accountModel = b.d_2.a(new AccountModelInitializer(activity));
    }

    private IAccountModel getAccountModel() {
        b.c_2 delegate = this.accountModel;
        b.e.e property = delegatedProperties[0];
        return (IAccountModel) delegate.getValue();
    }

    /**
     * Verifies the name and ID number through the model's resetPassword call; the response body is
     * not read, only success or failure.
     */
    @Override
    public void verifyIdentity(String idName, String idNo) {
        j.c((Object) idName, "idName");
        j.c((Object) idNo, "idNo");
        final class VerifyIdentityRequest extends k implements b.c.a.b_2 {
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
                        AuthSecondContract.AuthSecondView view = AuthSecondPresenter.this.getView();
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
                        AuthSecondContract.AuthSecondView view = AuthSecondPresenter.this.getView();
                        if (view != null) {
                            // Loading is closed before the view is told, unlike the first step's
                            // presenter, which reports first.
                            view.closeLoading();
                        }
                        AuthSecondContract.AuthSecondView view1 = AuthSecondPresenter.this.getView();
                        if (view1 != null) {
                            view1.onIdVerified();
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
                        AuthSecondContract.AuthSecondView view = AuthSecondPresenter.this.getView();
                        if (view != null) {
                            view.closeLoading();
                        }
                        AuthSecondContract.AuthSecondView view1 = AuthSecondPresenter.this.getView();
                        if (view1 != null) {
                            // Failure shows a toast with the error's string form and does not call
                            // onIdVerified.
                            view1.showToast(error != null ? error.toString() : null);
                        }
                    }

                    OnFailure() {
                        super(1);
                    }
                }
                callback.onFailure(new OnFailure());
            }

            VerifyIdentityRequest() {
                super(1);
            }
        }
        getAccountModel().resetPassword(idName, idNo, new VerifyIdentityRequest());
    }

    /**
     * Submits the real name, ID number, the three photos and the user id through updateShopItem;
     * success reports the account as created.
     */
    @Override
    public void submitAuthInfo(String userRealName, String identityNo, String frontPhoto, String reversePhoto, String handsetPhoto, String userId) {
        j.c((Object) userRealName, "userRealName");
        j.c((Object) identityNo, "identityNo");
        j.c((Object) frontPhoto, "frontPhoto");
        j.c((Object) reversePhoto, "reversePhoto");
        j.c((Object) handsetPhoto, "handsetPhoto");
        j.c((Object) userId, "userId");
        final class SubmitAuthInfoRequest extends k implements b.c.a.b_2 {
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
                        AuthSecondContract.AuthSecondView view = AuthSecondPresenter.this.getView();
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
                        AuthSecondContract.AuthSecondView view = AuthSecondPresenter.this.getView();
                        if (view != null) {
                            view.closeLoading();
                        }
                        AuthSecondContract.AuthSecondView view1 = AuthSecondPresenter.this.getView();
                        if (view1 != null) {
                            view1.onAccountCreated();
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
                        AuthSecondContract.AuthSecondView view = AuthSecondPresenter.this.getView();
                        if (view != null) {
                            view.closeLoading();
                        }
                        AuthSecondContract.AuthSecondView view1 = AuthSecondPresenter.this.getView();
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

            SubmitAuthInfoRequest() {
                super(1);
            }
        }
        // Arguments pass in the same order as this method's parameters.
        getAccountModel().updateShopItem(userRealName, identityNo, frontPhoto, reversePhoto, handsetPhoto, userId, new SubmitAuthInfoRequest());
    }

    // Lazily creates the account model bound to the fragment's lifecycle
    private static final class AccountModelInitializer extends k implements b.c.a.a_2 {
        private final AuthSecondNewFragment fragment;

        AccountModelInitializer(AuthSecondNewFragment fragment) {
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
