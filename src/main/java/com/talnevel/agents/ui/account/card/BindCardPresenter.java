/*
 * Presents bank card authentication and binding: authBank and bindCard each give the lazily built
 * bank service a block that registers subscribe, success and error callbacks on a CallbackHolder.
 * Subscribe shows loading, and success and error both close it. A binding success calls
 * showBindSuccess, while an authentication success still checks the response code and then shows
 * either showAuthSuccess or the response message. The service comes from one Lazy over
 * BankModelProvider shared by both requests, and every view call is null-checked.
 */
package com.talnevel.agents.ui.account.card;

import com.talnevel.agents.core.base.BasePresenter;
import com.talnevel.agents.core.error.ApiError;
import com.talnevel.agents.core.net.CallbackHolder;
import com.talnevel.agents.entity.common.CommonResponse;
import com.talnevel.agents.entity.request.AuthBankRequest;
import com.talnevel.agents.entity.request.BindCardRequest;
import com.talnevel.agents.entity.response.AuthBankResponse;
import com.talnevel.agents.service.finance.BankCardService;
import com.talnevel.agents.ui.base.UenBaseActivity;

import io.reactivex.disposables.Disposable;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class BindCardPresenter extends BasePresenter<BindCardContract.View2, UenBaseActivity> implements BindCardContract.Presenter {

   /**
    * Lazy over a BankModelProvider built from the constructor's activity argument rather than from
    * getActivity; it is read only through getBankModel3, so the service is created on the first
    * request.
    */
   private final Lazy bankModelDelegate;


    public BindCardPresenter(BindCardContract.View2 view, UenBaseActivity activity) {
        super(view, activity);
        this.bankModelDelegate = LazyKt.lazy((Function0) (new BankModelProvider(activity)));
    }

    @Override
    public void bindCard(BindCardRequest data) {
        // Receives a CallbackHolder and registers loading, success and error callbacks on it;
        // invoke(Object) is the bridge that the raw Function1 type calls.
        final class BindCardBlock extends Lambda implements Function1 {

            public final void invoke(CallbackHolder holder) {
                final class ShowLoadingBlock extends Lambda implements Function1 {

                    /**
                     * Shows loading on subscribe; the Disposable itself is not used.
                     */
                    public final void invoke(Disposable disposable) {
                        BindCardContract.View2 it = (BindCardContract.View2) BindCardPresenter.this.getView();
                        if (it != null) {
                            it.showLoading();
                        }

                    }

                    public Object invoke(Object arg) {
                        this.invoke((Disposable) arg);
                        return Unit.INSTANCE;
                    }

                    ShowLoadingBlock() {
                        // Arity 1 matches Function1's single argument for Kotlin's Lambda base
                        // class.
                        super(1);
                    }
                }
                holder.setOnSubscribe((Function1) (new ShowLoadingBlock()));
                final class BindSuccessBlock extends Lambda implements Function1 {

                    /**
                     * The response body is ignored: any success closes loading and then reports
                     * the bind as done, with getView read again before the second call.
                     */
                    public final void invoke(CommonResponse it) {
                        BindCardContract.View2 it2 = (BindCardContract.View2) BindCardPresenter.this.getView();
                        if (it2 != null) {
                            it2.closeLoading();
                        }

                        it2 = (BindCardContract.View2) BindCardPresenter.this.getView();
                        if (it2 != null) {
                            it2.showBindSuccess();
                        }

                    }

                    public Object invoke(Object arg) {
                        this.invoke((CommonResponse) arg);
                        return Unit.INSTANCE;
                    }

                    BindSuccessBlock() {
                        super(1);
                    }
                }
                holder.setOnSuccess((Function1) (new BindSuccessBlock()));
                final class BindErrorBlock extends Lambda implements Function1 {

                    /**
                     * Errors close loading and toast error.toString(), or null when error is null.
                     */
                    public final void invoke(ApiError error) {
                        BindCardContract.View2 it = (BindCardContract.View2) BindCardPresenter.this.getView();
                        if (it != null) {
                            it.closeLoading();
                        }

                        it = (BindCardContract.View2) BindCardPresenter.this.getView();
                        if (it != null) {
                            it.showToast(error != null ? error.toString() : null);
                        }

                    }

                    public Object invoke(Object arg) {
                        this.invoke((ApiError) arg);
                        return Unit.INSTANCE;
                    }

                    BindErrorBlock() {
                        super(1);
                    }
                }
                holder.setOnError((Function1) (new BindErrorBlock()));
            }

            public Object invoke(Object arg) {
                this.invoke((CallbackHolder) arg);
                return Unit.INSTANCE;
            }

            BindCardBlock() {
                super(1);
            }
        }
        // The request object goes to the service unchanged, together with the callback block.
        this.getBankModel3().bindCard(data, (Function1) (new BindCardBlock()));
    }

    @Override
    public void authBank(AuthBankRequest data) {
        // Like bindCard, but the success callback inspects an AuthBankResponse before reporting.
        final class AuthBlock extends Lambda implements Function1 {

            public final void invoke(CallbackHolder holder) {
                final class ShowLoadingBlock extends Lambda implements Function1 {

                    public final void invoke(Disposable disposable) {
                        BindCardContract.View2 it = (BindCardContract.View2) BindCardPresenter.this.getView();
                        if (it != null) {
                            it.showLoading();
                        }

                    }

                    public Object invoke(Object arg) {
                        this.invoke((Disposable) arg);
                        return Unit.INSTANCE;
                    }

                    ShowLoadingBlock() {
                        super(1);
                    }
                }
                holder.setOnSubscribe((Function1) (new ShowLoadingBlock()));
                final class AuthSuccessBlock extends Lambda implements Function1 {

                    /**
                     * Loading closes first in every outcome, but a successful call is not yet an
                     * authentication success: only rspCod equal to "00" calls showAuthSuccess, and
                     * any other code, such as "01", toasts rspMsg instead.
                     */
                    public final void invoke(CommonResponse it) {
                        BindCardContract.View2 view = (BindCardContract.View2) BindCardPresenter.this.getView();
                        if (view != null) {
                            view.closeLoading();
                        }

                        // A null result skips both branches, so the view is left with loading
                        // closed and no message.
                        AuthBankResponse result = (AuthBankResponse) it.getResult();
                        if (result != null) {
                            // Intrinsics.areEqual accepts a null rspCod and returns false for it,
                            // so a null code falls to the toast branch.
                            if (Intrinsics.areEqual(result.getRspCod(), "00")) {
                                view = (BindCardContract.View2) BindCardPresenter.this.getView();
                                if (view != null) {
                                    view.showAuthSuccess();
                                }
                            } else {
                                view = (BindCardContract.View2) BindCardPresenter.this.getView();
                                if (view != null) {
                                    view.showToast(result.getRspMsg());
                                }
                            }
                        }

                    }

                    public Object invoke(Object arg) {
                        this.invoke((CommonResponse) arg);
                        return Unit.INSTANCE;
                    }

                    AuthSuccessBlock() {
                        super(1);
                    }
                }
                holder.setOnSuccess((Function1) (new AuthSuccessBlock()));
                final class AuthErrorBlock extends Lambda implements Function1 {

                    /**
                     * Failures delivered as ApiError end here, apart from rejections carried by
                     * rspCod in the success path.
                     */
                    public final void invoke(ApiError error) {
                        BindCardContract.View2 it = (BindCardContract.View2) BindCardPresenter.this.getView();
                        if (it != null) {
                            it.closeLoading();
                        }

                        it = (BindCardContract.View2) BindCardPresenter.this.getView();
                        if (it != null) {
                            it.showToast(error != null ? error.toString() : null);
                        }

                    }

                    public Object invoke(Object arg) {
                        this.invoke((ApiError) arg);
                        return Unit.INSTANCE;
                    }

                    AuthErrorBlock() {
                        super(1);
                    }
                }
                holder.setOnError((Function1) (new AuthErrorBlock()));
            }

            public Object invoke(Object arg) {
                this.invoke((CallbackHolder) arg);
                return Unit.INSTANCE;
            }

            AuthBlock() {
                super(1);
            }
        }
        // Only the request and the block go to the service; nothing is returned to the caller.
        this.getBankModel3().authBank(data, (Function1) (new AuthBlock()));
    }

    /**
     * Reading the Lazy runs BankModelProvider once, on first use, and returns the same object on
     * later calls.
     */
    private final BankCardService getBankModel3() {
        Lazy delegate = this.bankModelDelegate;
        return (BankCardService) delegate.getValue();
    }

}
