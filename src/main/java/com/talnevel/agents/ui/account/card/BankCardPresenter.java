/*
 * Presents bank card lookups: queryBankInfo and recognizeCardNumber each give the lazily created
 * bank service a block that registers subscribe, success and error callbacks on a CallbackHolder.
 * The subscribe callback shows loading. The success and error callbacks both close loading first,
 * then show the bank info, the recognised card number or an error toast. getView may return null,
 * so every view call is null-checked, and both requests share one service object held in a single
 * Lazy.
 */
package com.talnevel.agents.ui.account.card;

import com.trello.rxlifecycle2.LifecycleProvider;
import com.talnevel.agents.core.base.BasePresenter;
import com.talnevel.agents.core.error.ApiError;
import com.talnevel.agents.core.net.CallbackHolder;
import com.talnevel.agents.entity.common.CommonResponse;
import com.talnevel.agents.entity.response.BankInfoResponse;
import com.talnevel.agents.entity.response.OcrBankCardNewInfo;
import com.talnevel.agents.entity.response.OcrBankCardNewResponse;
import com.talnevel.agents.service.finance.BankCardService;
import com.talnevel.agents.service.finance.BankService;
import com.talnevel.agents.ui.base.UenBaseActivity;

import io.reactivex.disposables.Disposable;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class BankCardPresenter extends BasePresenter<BankCardContract.View2, UenBaseActivity> implements BankCardContract.Presenter {

   /**
    * Holds the service, which getBankModel2 creates on first use; LazyKt.lazy uses Kotlin's
    * synchronized mode by default, so the factory runs at most once per presenter.
    */
   private final Lazy bankModelDelegate;


    public BankCardPresenter(BankCardContract.View2 view, UenBaseActivity activity) {
        super(view, activity);
        // Local Function0 whose invoke builds the service from the presenter's activity as a
        // LifecycleProvider; it reads getActivity only when the Lazy is first read, not during
        // construction.
        final class BankServiceFactory extends Lambda implements Function0 {

            public final BankService createBankModel() {
                return new BankService((LifecycleProvider) BankCardPresenter.this.getActivity());
            }

            public Object invoke() {
                return this.createBankModel();
            }

            BankServiceFactory() {
                // Arity 0 tells Kotlin's Lambda base class that this is a no-argument function.
                super(0);
            }
        }
        this.bankModelDelegate = LazyKt.lazy((Function0) (new BankServiceFactory()));
    }

    @Override
    public void queryBankInfo(String cardNum) {
        // Receives a CallbackHolder and registers the callbacks on it; the untyped invoke(Object)
        // bridge casts the argument and returns Unit.INSTANCE, as the raw Function1 type requires.
        final class QueryBankInfoBlock extends Lambda implements Function1 {

            public final void invoke(CallbackHolder holder) {
                final class ShowLoadingBlock extends Lambda implements Function1 {

                    /**
                     * Runs with the request's Disposable on subscribe; the disposable is not kept
                     * and only serves as the signal to show loading.
                     */
                    public final void invoke(Disposable disposable) {
                        BankCardContract.View2 it = (BankCardContract.View2) BankCardPresenter.this.getView();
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
                final class BankInfoSuccessBlock extends Lambda implements Function1 {

                    /**
                     * Loading is closed before the result is shown, and getView is read again
                     * before the second call so each call has its own null check; the result is
                     * cast to BankInfoResponse and is passed on even when it is null.
                     */
                    public final void invoke(CommonResponse it) {
                        BankCardContract.View2 view = (BankCardContract.View2) BankCardPresenter.this.getView();
                        if (view != null) {
                            view.closeLoading();
                        }

                        view = (BankCardContract.View2) BankCardPresenter.this.getView();
                        if (view != null) {
                            view.showBankInfo((BankInfoResponse) it.getResult());
                        }

                    }

                    public Object invoke(Object arg) {
                        this.invoke((CommonResponse) arg);
                        return Unit.INSTANCE;
                    }

                    BankInfoSuccessBlock() {
                        super(1);
                    }
                }
                holder.setOnSuccess((Function1) (new BankInfoSuccessBlock()));
                final class ErrorBlock extends Lambda implements Function1 {

                    /**
                     * A null error gives a null toast text; otherwise the text is
                     * error.toString().
                     */
                    public final void invoke(ApiError error) {
                        BankCardContract.View2 it = (BankCardContract.View2) BankCardPresenter.this.getView();
                        if (it != null) {
                            it.closeLoading();
                        }

                        it = (BankCardContract.View2) BankCardPresenter.this.getView();
                        if (it != null) {
                            it.showToast(error != null ? error.toString() : null);
                        }

                    }

                    public Object invoke(Object arg) {
                        this.invoke((ApiError) arg);
                        return Unit.INSTANCE;
                    }

                    ErrorBlock() {
                        super(1);
                    }
                }
                holder.setOnError((Function1) (new ErrorBlock()));
            }

            public Object invoke(Object arg) {
                this.invoke((CallbackHolder) arg);
                return Unit.INSTANCE;
            }

            QueryBankInfoBlock() {
                super(1);
            }
        }
        // The card number goes to the service unchanged, together with the callback block.
        this.getBankModel2().getBankInfo(cardNum, (Function1) (new QueryBankInfoBlock()));
    }

    @Override
    public void recognizeCardNumber(int type, String base64Str) {
        // Same callback shape as queryBankInfo, but the success path digs the card number out of
        // an OCR response.
        final class RecognizeCardBlock extends Lambda implements Function1 {

            public final void invoke(CallbackHolder holder) {
                final class ShowLoadingBlock extends Lambda implements Function1 {

                    public final void invoke(Disposable disposable) {
                        BankCardContract.View2 it = (BankCardContract.View2) BankCardPresenter.this.getView();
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
                final class CardNumberSuccessBlock extends Lambda implements Function1 {

                    public final void invoke(CommonResponse it) {
                        BankCardContract.View2 view = (BankCardContract.View2) BankCardPresenter.this.getView();
                        if (view != null) {
                            view.closeLoading();
                        }

                        view = (BankCardContract.View2) BankCardPresenter.this.getView();
                        if (view != null) {
                            // Unwraps result, then data, then cardNumber. A filled data shows its
                            // number and returns early; if result or its data is null the code
                            // falls through, so a response whose data is null ends in
                            // showCardNumber(null).
                            OcrBankCardNewResponse result = (OcrBankCardNewResponse) it.getResult();
                            OcrBankCardNewInfo data;
                            String cardNumber;
                            if (result != null) {
                                data = result.getData();
                                if (data != null) {
                                    cardNumber = data.getCardNumber();
                                    view.showCardNumber(cardNumber);
                                    return;
                                }
                            }

                            // Reached only when result or data was null, so showCardNumber is
                            // still called exactly once, with null.
                            cardNumber = null;
                            view.showCardNumber(cardNumber);
                        }

                    }

                    public Object invoke(Object arg) {
                        this.invoke((CommonResponse) arg);
                        return Unit.INSTANCE;
                    }

                    CardNumberSuccessBlock() {
                        super(1);
                    }
                }
                holder.setOnSuccess((Function1) (new CardNumberSuccessBlock()));
                final class ErrorBlock extends Lambda implements Function1 {

                    /**
                     * Same as the lookup error path: close loading, then toast the error text, or
                     * null when there is no error.
                     */
                    public final void invoke(ApiError error) {
                        BankCardContract.View2 it = (BankCardContract.View2) BankCardPresenter.this.getView();
                        if (it != null) {
                            it.closeLoading();
                        }

                        it = (BankCardContract.View2) BankCardPresenter.this.getView();
                        if (it != null) {
                            it.showToast(error != null ? error.toString() : null);
                        }

                    }

                    public Object invoke(Object arg) {
                        this.invoke((ApiError) arg);
                        return Unit.INSTANCE;
                    }

                    ErrorBlock() {
                        super(1);
                    }
                }
                holder.setOnError((Function1) (new ErrorBlock()));
            }

            public Object invoke(Object arg) {
                this.invoke((CallbackHolder) arg);
                return Unit.INSTANCE;
            }

            RecognizeCardBlock() {
                super(1);
            }
        }
        // type and base64Str are forwarded as given; neither is checked here.
        this.getBankModel2().recognizeBankCard(type, base64Str, (Function1) (new RecognizeCardBlock()));
    }

    /**
     * The first call runs the factory; later calls return the same instance.
     */
    private final BankCardService getBankModel2() {
        Lazy delegate = this.bankModelDelegate;
        return (BankCardService) delegate.getValue();
    }

}
