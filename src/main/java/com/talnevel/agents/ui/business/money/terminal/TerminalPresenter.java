/*
 * Turns terminal queries into view updates. Each public method asks the lazily built terminal
 * model for data and passes it a block that registers subscribe, success and error handlers on the
 * supplied CallbackHolder. On subscribe the loading indicator opens, on success it closes and the
 * data goes to View2, and on error it closes and the failure is reported. The two list loaders
 * differ only in the service call and the order of their page arguments. The single-terminal
 * loader always shows loading, and every view call is skipped while getView returns null.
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

/**
 * BasePresenter supplies getView for View2 and UenBaseActivity; no request state is kept here, so
 * overlapping calls each drive the view on their own.
 */
public final class TerminalPresenter extends BasePresenter<TerminalContract.View2, UenBaseActivity> implements TerminalContract.Marker {

    /**
     * Deferred holder for the terminal model, filled by TerminalModelFactory the first time
     * getTerminalService reads it.
     */
    private final Lazy terminalModel$delegate;


    public TerminalPresenter(TerminalContract.View2 view, UenBaseActivity activity) {
        super(view, activity);
        // Only the factory is stored here, so no service object exists until the first load call.
        this.terminalModel$delegate = LazyKt.lazy((Function0) (new TerminalPresenter.TerminalModelFactory(activity)));
    }

    /**
     * Fetches one page of terminals filtered by status and keyword. The callbacks capture page so
     * the view learns which page each response or failure belongs to, and loading decides whether
     * the indicator is shown and closed. A null orgId or devNo raises an exception before any
     * request starts, while keyword is not checked.
     */
    public void loadTerminals(String orgId, String devNo, final int status, final String keyword, final int page, int pageSize, final boolean loading) {
        Intrinsics.checkParameterIsNotNull(orgId, "orgId");
        Intrinsics.checkParameterIsNotNull(devNo, "devNo");
        // The model calls this block with a CallbackHolder, and the handlers set on it carry the
        // result back to the view.
        this.getTerminalService().getTerminalList(orgId, devNo, status, keyword, page, pageSize, (Function1) (new Function1() {
            // Generic Function1 entry: casts the argument to the typed overload and returns Unit.
            public Object invoke(Object arg) {
                this.invoke((CallbackHolder) arg);
                return Unit.INSTANCE;
            }

            public final void invoke(CallbackHolder $receiver) {
                Intrinsics.checkParameterIsNotNull($receiver, "$receiver");
                $receiver.setOnSubscribe((Function1) (new Function1() {
                    public Object invoke(Object arg) {
                        this.invoke((io.reactivex.disposables.Disposable) arg);
                        return Unit.INSTANCE;
                    }

                    public final void invoke(io.reactivex.disposables.Disposable it) {
                        // With loading true the indicator opens on subscribe; with false nothing
                        // is shown, and the success and error handlers also skip closing it, so
                        // opening and closing stay paired.
                        if (loading) {
                            TerminalContract.View2 view = TerminalPresenter.this.getView();
                            if (view != null) {
                                view.showLoading();
                            }
                        }

                    }
                }));
                $receiver.setOnSuccess((Function1) (new Function1() {
                    public Object invoke(Object arg) {
                        this.invoke((CommonResponse) arg);
                        return Unit.INSTANCE;
                    }

                    public final void invoke(CommonResponse it) {
                        Intrinsics.checkParameterIsNotNull(it, "it");
                        if (loading) {
                            TerminalContract.View2 view = TerminalPresenter.this.getView();
                            if (view != null) {
                                view.closeLoading();
                            }
                        }

                        // The indicator is closed before showTerminals runs, and the whole
                        // response, not only its result, is passed on with the page index.
                        TerminalContract.View2 view = TerminalPresenter.this.getView();
                        if (view != null) {
                            view.showTerminals(it, page);
                        }

                    }
                }));
                $receiver.setOnError((Function1) (new Function1() {
                    public Object invoke(Object arg) {
                        this.invoke((ApiError) arg);
                        return Unit.INSTANCE;
                    }

                    // Error path: close the indicator if it was opened, toast the error's text,
                    // then tell the view which page failed. A null error gives a null toast
                    // message rather than an exception.
                    public final void invoke(ApiError it) {
                        if (loading) {
                            TerminalContract.View2 view = TerminalPresenter.this.getView();
                            if (view != null) {
                                view.closeLoading();
                            }
                        }

                        TerminalContract.View2 view = TerminalPresenter.this.getView();
                        if (view != null) {
                            String message;
                            if (it != null) {
                                message = it.toString();
                            } else {
                                message = null;
                            }
                            view.showToast(message);
                        }

                        // The view is fetched again before onPageFailed; if it is null by then,
                        // only the toast step has run.
                        view = TerminalPresenter.this.getView();
                        if (view != null) {
                            view.onPageFailed(page);
                        }

                    }
                }));
            }
        }));
    }


    /**
     * Same flow as loadTerminals, but it also filters by terminalType and calls
     * getTerminalListByType. The parameters take pageSize before page, the reverse of
     * loadTerminals: page 3 with 20 rows is loadTerminals(..., 3, 20, loading) but
     * loadTerminalsPaged(..., 20, 3, type, loading).
     */
    public void loadTerminalsPaged(String orgId, String devNo, final int status, final String keyword, final int pageSize, final int page, int terminalType, final boolean loading) {
        Intrinsics.checkParameterIsNotNull(orgId, "orgId");
        Intrinsics.checkParameterIsNotNull(devNo, "devNo");
        // The service receives pageSize before page, in the same order as this method's
        // parameters.
        this.getTerminalService().getTerminalListByType(orgId, devNo, status, keyword, pageSize, page, terminalType, (Function1) (new Function1() {
            public Object invoke(Object arg) {
                this.invoke((CallbackHolder) arg);
                return Unit.INSTANCE;
            }

            public final void invoke(CallbackHolder $receiver) {
                Intrinsics.checkParameterIsNotNull($receiver, "$receiver");
                $receiver.setOnSubscribe((Function1) (new Function1() {
                    public Object invoke(Object arg) {
                        this.invoke((io.reactivex.disposables.Disposable) arg);
                        return Unit.INSTANCE;
                    }

                    public final void invoke(io.reactivex.disposables.Disposable it) {
                        if (loading) {
                            TerminalContract.View2 view = TerminalPresenter.this.getView();
                            if (view != null) {
                                view.showLoading();
                            }
                        }

                    }
                }));
                $receiver.setOnSuccess((Function1) (new Function1() {
                    public Object invoke(Object arg) {
                        this.invoke((CommonResponse) arg);
                        return Unit.INSTANCE;
                    }

                    public final void invoke(CommonResponse it) {
                        Intrinsics.checkParameterIsNotNull(it, "it");
                        if (loading) {
                            TerminalContract.View2 view = TerminalPresenter.this.getView();
                            if (view != null) {
                                view.closeLoading();
                            }
                        }

                        TerminalContract.View2 view = TerminalPresenter.this.getView();
                        if (view != null) {
                            // The page sent to showTerminals is this method's page argument, so
                            // the view can match the response to the page it asked for.
                            view.showTerminals(it, page);
                        }

                    }
                }));
                $receiver.setOnError((Function1) (new Function1() {
                    public Object invoke(Object arg) {
                        this.invoke((ApiError) arg);
                        return Unit.INSTANCE;
                    }

                    // Failures are reported as in loadTerminals: close the indicator when loading
                    // is true, toast the error text, then call onPageFailed with the requested
                    // page.
                    public final void invoke(ApiError it) {
                        if (loading) {
                            TerminalContract.View2 view = TerminalPresenter.this.getView();
                            if (view != null) {
                                view.closeLoading();
                            }
                        }

                        TerminalContract.View2 view = TerminalPresenter.this.getView();
                        if (view != null) {
                            String message;
                            if (it != null) {
                                message = it.toString();
                            } else {
                                message = null;
                            }
                            view.showToast(message);
                        }

                        view = TerminalPresenter.this.getView();
                        if (view != null) {
                            view.onPageFailed(page);
                        }

                    }
                }));
            }
        }));
    }

    /**
     * Fetches one terminal's details for showTerminalInfo. There is no loading flag here: the
     * indicator always opens on subscribe and closes on success or error. A null orgId raises an
     * exception, while terminalNo is passed on unchecked.
     */
    public void loadTerminalInfo(String orgId, String terminalNo) {
        Intrinsics.checkParameterIsNotNull(orgId, "orgId");
        this.getTerminalService().getTerminalInfo(orgId, terminalNo, (Function1) (new Function1() {
            public Object invoke(Object arg) {
                this.invoke((CallbackHolder) arg);
                return Unit.INSTANCE;
            }

            public final void invoke(CallbackHolder $receiver) {
                Intrinsics.checkParameterIsNotNull($receiver, "$receiver");
                $receiver.setOnSubscribe((Function1) (new Function1() {
                    public Object invoke(Object arg) {
                        this.invoke((io.reactivex.disposables.Disposable) arg);
                        return Unit.INSTANCE;
                    }

                    public final void invoke(io.reactivex.disposables.Disposable it) {
                        TerminalContract.View2 view = TerminalPresenter.this.getView();
                        if (view != null) {
                            view.showLoading();
                        }

                    }
                }));
                $receiver.setOnSuccess((Function1) (new Function1() {
                    public Object invoke(Object arg) {
                        this.invoke((CommonResponse) arg);
                        return Unit.INSTANCE;
                    }

                    public final void invoke(CommonResponse it) {
                        Intrinsics.checkParameterIsNotNull(it, "it");
                        TerminalContract.View2 view = TerminalPresenter.this.getView();
                        if (view != null) {
                            view.closeLoading();
                        }

                        view = TerminalPresenter.this.getView();
                        if (view != null) {
                            // The result must be non-null: a null result makes throwNpe raise a
                            // null-pointer exception inside the success handler after the
                            // indicator has closed, and showTerminalInfo is not reached.
                            Object result = it.getResult();
                            if (result == null) {
                                Intrinsics.throwNpe();
                            }
                            view.showTerminalInfo((TerminalInfoResponse) result);
                        }

                    }
                }));
                $receiver.setOnError((Function1) (new Function1() {
                    public Object invoke(Object arg) {
                        this.invoke((ApiError) arg);
                        return Unit.INSTANCE;
                    }

                    // An error only closes the indicator; no toast or failure callback reaches the
                    // view.
                    public final void invoke(ApiError it) {
                        TerminalContract.View2 view = TerminalPresenter.this.getView();
                        if (view != null) {
                            view.closeLoading();
                        }

                    }
                }));
            }
        }));
    }

    /**
     * Returns the model from the lazy holder; the first call runs TerminalModelFactory, and later
     * calls return that same instance.
     */
    private final ITerminalModel getTerminalService() {
        Lazy delegate = this.terminalModel$delegate;
        KProperty property = $$delegatedProperties[0];
        return (ITerminalModel) delegate.getValue();
    }

    /**
     * Reflective descriptor of the terminalModel property, whose getter returns ITerminalModel;
     * getTerminalService reads its only element.
     */
    static final KProperty[] $$delegatedProperties = new KProperty[]{(KProperty) Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(TerminalPresenter.class), "terminalModel", "getTerminalModel()Lcom/talnevel/agents/service/model/ITerminalModel;"))};

    /**
     * Zero-argument function used as the lazy initializer; the activity it keeps is the lifecycle
     * source handed to the model.
     */
    static final class TerminalModelFactory extends Lambda implements Function0 {
        final UenBaseActivity activity;

        public Object invoke() {
            return this.createTerminalModel();
        }

        /**
         * The activity is cast to LifecycleProvider, so it must implement that interface or this
         * throws ClassCastException when the model is first needed.
         */
        public final TerminalServiceImpl createTerminalModel() {
            return new TerminalServiceImpl((LifecycleProvider) this.activity);
        }

        TerminalModelFactory(UenBaseActivity activity) {
            // Arity 0 tells the Lambda base class that this function takes no arguments.
            super(0);
            this.activity = activity;
        }
    }
}
