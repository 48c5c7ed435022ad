/*
 * Fetches one page of transfer history through a lazily created terminal model and reports it to a
 * SplashContract.View2. getTransferRecords registers three callbacks on the model's
 * CallbackHolder. On subscribe it may show loading. On success it closes loading and passes the
 * response with the requested page to showRecords. On error it closes loading, calls
 * showRecordsError with that page and toasts the error. Every view call is skipped when getView
 * returns null.
 */
package com.talnevel.agents.ui.business.money.terminal.transfer;

import com.talnevel.agents.core.base.BasePresenter;
import com.talnevel.agents.core.net.CallbackHolder;
import com.talnevel.agents.core.error.ApiError;
import com.talnevel.agents.entity.common.CommonResponse;
import com.talnevel.agents.service.model.ITerminalModel;
import com.talnevel.agents.ui.base.UenBaseActivity;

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

public final class TransferRecordPresenter extends BasePresenter<SplashContract.View2, UenBaseActivity> implements SplashContract.Presenter {

    /**
     * Reflection descriptor of the delegated terminalModel property at index 0, read by
     * terminalService alongside the holder.
     */
    static final KProperty[] $$delegatedProperties = new KProperty[]{(KProperty)Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(com.talnevel.agents.ui.business.money.terminal.transfer.TransferRecordPresenter.class), "terminalModel", "getTerminalModel()Lcom/talnevel/agents/service/model/ITerminalModel;"))};
    /**
     * Built in the constructor around a TerminalServiceProvider; the Lazy runs it on first access
     * and returns the same model afterwards.
     */
    private final Lazy terminalModelHolder;

    /**
     * The first call creates the TerminalServiceImpl for the activity; later calls reuse it.
     */
    private final ITerminalModel terminalService() {
        Lazy holder = this.terminalModelHolder;
        KProperty property = $$delegatedProperties[0];
        return (ITerminalModel)holder.getValue();
    }

    @Override
    public void getTransferRecords(String orgId, String relationType, String devNo, String isAll, final int page, final int pageSize, final boolean isShowLoading) {
        // orgId, devNo and isAll must be non-null or these checks throw; relationType is not
        // checked and may be null.
        Intrinsics.checkParameterIsNotNull(orgId, "orgId");
        Intrinsics.checkParameterIsNotNull(devNo, "devNo");
        Intrinsics.checkParameterIsNotNull(isAll, "isAll");
        // The function only registers callbacks on the CallbackHolder the model supplies; the
        // final page, pageSize and isShowLoading are captured for use when those callbacks fire.
        this.terminalService().getTransferHistory(orgId, relationType, devNo, isAll, page, pageSize, (Function1)(new Function1() {
            public Object invoke(Object arg) {
                this.invoke((CallbackHolder)arg);
                return Unit.INSTANCE;
            }

            public final void invoke(CallbackHolder $receiver) {
                Intrinsics.checkParameterIsNotNull($receiver, "$receiver");
                $receiver.setOnSubscribe((Function1)(new Function1() {
                    public Object invoke(Object arg) {
                        this.invoke((Disposable)arg);
                        return Unit.INSTANCE;
                    }

                    public final void invoke(Disposable it) {
                        // Loading appears only when isShowLoading is true; the success and error
                        // paths close it under the same condition, so showing and closing stay
                        // paired.
                        if(isShowLoading) {
                            SplashContract.View2 view = (SplashContract.View2)TransferRecordPresenter.this.getView();
                            if(view != null) {
                                view.showLoading();
                            }
                        }

                    }
                }));
                $receiver.setOnSuccess((Function1)(new Function1() {
                    public Object invoke(Object arg) {
                        this.invoke((CommonResponse)arg);
                        return Unit.INSTANCE;
                    }

                    public final void invoke(CommonResponse it) {
                        Intrinsics.checkParameterIsNotNull(it, "it");
                        if(isShowLoading) {
                            SplashContract.View2 loadingView = (SplashContract.View2)TransferRecordPresenter.this.getView();
                            if(loadingView != null) {
                                loadingView.closeLoading();
                            }
                        }

                        SplashContract.View2 view = (SplashContract.View2)TransferRecordPresenter.this.getView();
                        if(view != null) {
                            // The page handed back is the requested one, not a value read from the
                            // response.
                            view.showRecords(it, page);
                        }

                    }
                }));
                $receiver.setOnError((Function1)(new Function1() {
                    public Object invoke(Object arg) {
                        this.invoke((ApiError)arg);
                        return Unit.INSTANCE;
                    }

                    public final void invoke(ApiError it) {
                        if(isShowLoading) {
                            SplashContract.View2 loadingView = (SplashContract.View2)TransferRecordPresenter.this.getView();
                            if(loadingView != null) {
                                loadingView.closeLoading();
                            }
                        }

                        SplashContract.View2 view = (SplashContract.View2)TransferRecordPresenter.this.getView();
                        if(view != null) {
                            view.showRecordsError(page);
                        }

                        // The view is read again before the toast; the text is the error's
                        // toString, or null when the error itself is null.
                        view = (SplashContract.View2)TransferRecordPresenter.this.getView();
                        if(view != null) {
                            view.showToast(it != null?it.toString():null);
                        }

                    }
                }));
            }
        }));
    }

    public TransferRecordPresenter(SplashContract.View2 view, final UenBaseActivity activity) {
        super(view, activity);
        Intrinsics.checkParameterIsNotNull(view, "view");
        Intrinsics.checkParameterIsNotNull(activity, "activity");
        // Only wraps the activity; no model is built until terminalService is first called.
        this.terminalModelHolder = LazyKt.lazy((Function0)(new TerminalServiceProvider(activity)));
    }
}
