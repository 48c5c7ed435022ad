/*
 * Loads a terminal's details and pages of its transfer history for the transfer-history view. Each
 * method builds a local Function1 that registers subscribe, success and error handlers when the
 * lazily created terminal model calls it with a CallbackHolder. Terminal details honour a loading
 * flag and only toast on failure. History pages show no loading indicator and report failures with
 * both a toast and onPageFailed. Every view call is skipped when getView returns null.
 */
package com.talnevel.agents.ui.business.money.terminal;

import com.trello.rxlifecycle2.LifecycleProvider;
import com.talnevel.agents.core.base.BasePresenter;
import com.talnevel.agents.core.error.ApiError;
import com.talnevel.agents.core.net.CallbackHolder;
import com.talnevel.agents.entity.common.CommonResponse;
import com.talnevel.agents.entity.response.TerminalInfoResponse;
import com.talnevel.agents.service.model.ITerminalModel;
import com.talnevel.agents.service.finance.TerminalServiceImpl;
import com.talnevel.agents.ui.base.UenBaseActivity;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;

public final class TransferHistoryPresenter extends BasePresenter<TransferHistoryContract.View2, UenBaseActivity> implements TransferHistoryContract.Presenter {

    /**
     * Lazy holder for the terminal model, filled by TransferModelFactory on the first
     * getTerminalService call.
     */
    private final Lazy terminalModel$delegate;

    public TransferHistoryPresenter(TransferHistoryContract.View2 view, UenBaseActivity activity) {
        super(view, activity);
        // Only the factory is stored, so no model exists until a request runs.
        this.terminalModel$delegate = LazyKt.lazy((Function0) (new TransferHistoryPresenter.TransferModelFactory(activity)));
    }

    @Override
    public void terminalInfo(String orgId, final boolean loading) {
        Intrinsics.checkParameterIsNotNull(orgId, "orgId");

        // Local class that captures loading and the enclosing presenter; each call builds a fresh
        // instance.
        final class TerminalInfoRequest extends Lambda implements Function1 {

            TerminalInfoRequest() {
                super(1);
            }

            public Object invoke(Object arg) {
                this.invoke((CallbackHolder) arg);
                return Unit.INSTANCE;
            }

            public final void invoke(CallbackHolder $receiver) {
                Intrinsics.checkParameterIsNotNull($receiver, "$receiver");
                $receiver.setOnSubscribe(new Function1() {

                    public Object invoke(Object arg) {
                        this.invoke((io.reactivex.disposables.Disposable) arg);
                        return Unit.INSTANCE;
                    }

                    public final void invoke(io.reactivex.disposables.Disposable it) {
                        if (loading) {
                            TransferHistoryContract.View2 view = TransferHistoryPresenter.this.getView();
                            if (view != null) {
                                view.showLoading();
                            }
                        }

                    }
                });
                $receiver.setOnSuccess(new Function1() {

                    public Object invoke(Object arg) {
                        this.invoke((CommonResponse) arg);
                        return Unit.INSTANCE;
                    }

                    public final void invoke(CommonResponse it) {
                        Intrinsics.checkParameterIsNotNull(it, "it");
                        if (loading) {
                            TransferHistoryContract.View2 view = TransferHistoryPresenter.this.getView();
                            if (view != null) {
                                view.closeLoading();
                            }
                        }

                        TransferHistoryContract.View2 view = TransferHistoryPresenter.this.getView();
                        if (view != null) {
                            // The result is cast and passed on without a null check, so a response
                            // with no result reaches showTerminalInfo as null.
                            view.showTerminalInfo((TerminalInfoResponse) it.getResult());
                        }

                    }
                });
                $receiver.setOnError(new Function1() {

                    public Object invoke(Object arg) {
                        this.invoke((ApiError) arg);
                        return Unit.INSTANCE;
                    }

                    // On error the indicator closes when loading is true, then the error text, or
                    // null, is toasted; unlike loadTransferHistory, onPageFailed is not called.
                    public final void invoke(ApiError it) {
                        if (loading) {
                            TransferHistoryContract.View2 view = TransferHistoryPresenter.this.getView();
                            if (view != null) {
                                view.closeLoading();
                            }
                        }

                        TransferHistoryContract.View2 currentView = TransferHistoryPresenter.this.getView();
                        if (currentView != null) {
                            currentView.showToast(it != null ? it.toString() : null);
                        }

                    }
                });
            }


        }

        final TerminalInfoRequest request = new TerminalInfoRequest();

        // The second argument is the terminal number, which this presenter always passes as null.
        this.getTerminalService().getTerminalInfo(orgId, null, request);
    }

    @Override
    public void loadTransferHistory(String orgId, String limit, String devNo, String isAll, final int page, int pageSize) {
        Intrinsics.checkParameterIsNotNull(orgId, "orgId");
        Intrinsics.checkParameterIsNotNull(devNo, "devNo");
        Intrinsics.checkParameterIsNotNull(isAll, "isAll");
        final class TransferHistoryRequest extends Lambda implements Function1 {

            TransferHistoryRequest() {
                super(1);
            }

            public Object invoke(Object arg) {
                this.invoke((CallbackHolder) arg);
                return Unit.INSTANCE;
            }

            public final void invoke(CallbackHolder $receiver) {
                Intrinsics.checkParameterIsNotNull($receiver, "$receiver");
                // Shared no-op handler, so subscribing causes no view change.
                $receiver.setOnSubscribe(TransferHistoryPresenter.EmptyLoadingAction.INSTANCE);
                $receiver.setOnSuccess(new Function1() {

                    public Object invoke(Object arg) {
                        this.invoke((CommonResponse) arg);
                        return Unit.INSTANCE;
                    }

                    public final void invoke(CommonResponse it) {
                        Intrinsics.checkParameterIsNotNull(it, "it");
                        TransferHistoryContract.View2 view = TransferHistoryPresenter.this.getView();
                        if (view != null) {
                            // page is captured from the method call so the view can pair the
                            // response with the page it requested.
                            view.showTransferHistory(it, page);
                        }

                    }
                });
                $receiver.setOnError(new Function1() {

                    public Object invoke(Object arg) {
                        this.invoke((ApiError) arg);
                        return Unit.INSTANCE;
                    }

                    // Failure toasts the error text, or null for a null error, then calls
                    // onPageFailed with the requested page.
                    public final void invoke(ApiError it) {

                        TransferHistoryContract.View2 view = TransferHistoryPresenter.this.getView();
                        if (view != null) {
                            view.showToast(it != null ? it.toString() : null);
                        }

                        // The view is read again, so onPageFailed runs only if it is still present
                        // after the toast.
                        view = TransferHistoryPresenter.this.getView();
                        if (view != null) {
                            view.onPageFailed(page);
                        }

                    }
                });
            }


        }

        final TransferHistoryRequest request = new TransferHistoryRequest();

        // Here page comes before pageSize, matching this method's parameters.
        this.getTerminalService().getTransferHistory(orgId, limit, devNo, isAll, page, pageSize, request);
    }

    /**
     * Returns the one model this presenter builds on first use and reuses for every later request.
     */
    private final ITerminalModel getTerminalService() {
        Lazy delegate = this.terminalModel$delegate;
        KProperty property = $$delegatedProperties[0];
        return (ITerminalModel) delegate.getValue();
    }

    static final KProperty[] $$delegatedProperties = new KProperty[]{(KProperty) Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(TransferHistoryPresenter.class), "terminalModel", "getTerminalModel()Lcom/talnevel/agents/service/model/ITerminalModel;"))};

    /**
     * Lazy initializer that builds the model from the activity, which must be a LifecycleProvider
     * for the cast in createTerminalModel to succeed.
     */
    static final class TransferModelFactory extends Lambda implements Function0 {
        final UenBaseActivity activity;

        public Object invoke() {
            return this.createTerminalModel();
        }

        public final TerminalServiceImpl createTerminalModel() {
            return new TerminalServiceImpl((LifecycleProvider) this.activity);
        }

        TransferModelFactory(UenBaseActivity activity) {
            super(0);
            this.activity = activity;
        }
    }

    /**
     * Stateless subscribe handler that ignores its Disposable; the static block creates the single
     * INSTANCE, which every history request reuses.
     */
    static final class EmptyLoadingAction extends Lambda implements Function1 {
        public static final TransferHistoryPresenter.EmptyLoadingAction INSTANCE;

        public Object invoke(Object arg) {
            this.invoke((io.reactivex.disposables.Disposable) arg);
            return Unit.INSTANCE;
        }

        public final void invoke(io.reactivex.disposables.Disposable it) {
        }

        EmptyLoadingAction() {
            super(1);
        }

        static {
            TransferHistoryPresenter.EmptyLoadingAction instance = new TransferHistoryPresenter.EmptyLoadingAction();
            INSTANCE = instance;
        }
    }
}
