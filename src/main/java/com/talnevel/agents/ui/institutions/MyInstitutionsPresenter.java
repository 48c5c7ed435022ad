/*
 * Shows the agent's institution list and deletes entries from it. Both requests go through an
 * institutions model, and the outcome is reported to the view. The model is built from the
 * activity on first use and reused for every later request. Each request passes a fresh callback
 * that fills a CallbackHolder with three handlers: subscribe shows loading, success closes loading
 * then updates the view, and error closes loading then shows a toast. Every handler fetches the
 * view again and leaves it alone when getView() returns null.
 */
package com.talnevel.agents.ui.institutions;

import com.trello.rxlifecycle2.LifecycleProvider;
import com.talnevel.agents.core.base.BasePresenter;
import com.talnevel.agents.core.base.LoadingView;
import com.talnevel.agents.core.error.ApiError;
import com.talnevel.agents.core.net.CallbackHolder;
import com.talnevel.agents.entity.common.CommonResponse;
import com.talnevel.agents.entity.response.Institutions;
import com.talnevel.agents.service.finance.InstitutionService;
import com.talnevel.agents.service.finance.InstitutionsModel;

import java.util.List;

import io.reactivex.disposables.Disposable;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;

public final class MyInstitutionsPresenter extends BasePresenter<MyInstitutionsContract.MyInstitutionsView, MyInstitutionsActivity> implements MyInstitutionsContract.MyInstitutionsPresenter {
    /**
     * Single-entry Kotlin property reference describing the lazily delegated model;
     * getInstitutionsModel() reads index 0 but returns only the delegate's value.
     */
    static final KProperty[] $$delegatedProperties = new KProperty[]{(KProperty) Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(MyInstitutionsPresenter.class), "institutionsModel", "getInstitutionsModel()Lcom/talnevel/agents/service/model/IInstitutionsModel;"))};
    /**
     * Holds the model factory until the first getValue(); after that the same model instance is
     * returned for both query and delete.
     */
    private final Lazy institutionsModel$delegate;

    // Lazily creates the institutions model bound to the activity's lifecycle.
    static final class MyInstitutionsModelFactory extends Lambda implements Function0 {
        /**
         * Passed to the model constructor as a LifecycleProvider; an activity that does not
         * implement that interface fails with ClassCastException at the first request, not at
         * presenter construction.
         */
        final MyInstitutionsActivity $activity;

        MyInstitutionsModelFactory(MyInstitutionsActivity myInstitutionsActivity) {
            super(0);
            this.$activity = myInstitutionsActivity;
        }

        @Override
        public Object invoke() {
            // Called by the Lazy delegate on first access; the model is returned as Object because
            // Function0 requires it.
            return createModel();
        }

        public final InstitutionsModel createModel() {
            return new InstitutionsModel((LifecycleProvider) this.$activity);
        }
    }

    /**
     * Has no members; its only instance is created through the marker constructor when the class
     * loads.
     */
    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }

    /**
     * Handed to getInstitutions(); the model calls it with its CallbackHolder so the three query
     * handlers can be installed.
     */
    final class QueryCallback extends Lambda implements Function1 {

        final class OnSubscribe extends Lambda implements Function1 {
            OnSubscribe() {
                super(1);
            }

            @Override
            public Object invoke(Object p1) {
                invoke((Disposable) p1);
                return Unit.INSTANCE;
            }

            /**
             * Subscription only triggers the loading indicator; the Disposable argument is
             * ignored.
             */
            public final void invoke(Disposable disposable) {
                LoadingView view = MyInstitutionsPresenter.this.getView();
                if (view != null) {
                    view.showLoading();
                }
            }
        }

        final class OnSuccess extends Lambda implements Function1 {
            OnSuccess() {
                super(1);
            }

            @Override
            public Object invoke(Object p1) {
                invoke((CommonResponse) p1);
                return Unit.INSTANCE;
            }

            /**
             * t must be non-null. Loading is closed before t.getResult() is passed unchanged to
             * the view, so the indicator is already gone if showInstitutions() throws.
             */
            public final void invoke(CommonResponse<? extends List<Institutions>> t) {
                Intrinsics.checkParameterIsNotNull(t, "t");
                LoadingView view = MyInstitutionsPresenter.this.getView();
                if (view != null) {
                    view.closeLoading();
                }
                MyInstitutionsContract.MyInstitutionsView view2 = MyInstitutionsPresenter.this.getView();
                if (view2 != null) {
                    view2.showInstitutions(t.getResult());
                }
            }
        }

        final class OnError extends Lambda implements Function1 {
            OnError() {
                super(1);
            }

            @Override
            public Object invoke(Object p1) {
                invoke((ApiError) p1);
                return Unit.INSTANCE;
            }

            /**
             * Any ApiError is shown as its toString() text; a null error gives a null toast
             * message instead of throwing.
             */
            public final void invoke(ApiError error) {
                LoadingView view = MyInstitutionsPresenter.this.getView();
                if (view != null) {
                    view.closeLoading();
                }
                MyInstitutionsContract.MyInstitutionsView view2 = MyInstitutionsPresenter.this.getView();
                if (view2 != null) {
                    view2.showToast(error != null ? error.toString() : null);
                }
            }
        }

        QueryCallback() {
            super(1);
        }

        @Override
        public Object invoke(Object receiver) {
            invoke((CallbackHolder) receiver);
            return Unit.INSTANCE;
        }

        /**
         * The receiver must be non-null; each call sets new subscribe, success and error handlers
         * bound to this presenter.
         */
        public final void invoke(CallbackHolder<CommonResponse<List<Institutions>>> receiver) {
            Intrinsics.checkParameterIsNotNull(receiver, "$receiver");
            receiver.setOnSubscribe(new OnSubscribe());
            receiver.setOnSuccess(new OnSuccess());
            receiver.setOnError(new OnError());
        }
    }

    /**
     * Same shape as QueryCallback but for deletion; the body type is Object because the success
     * handler never reads it.
     */
    final class DeleteCallback extends Lambda implements Function1 {

        final class OnSubscribe extends Lambda implements Function1 {
            OnSubscribe() {
                super(1);
            }

            @Override
            public Object invoke(Object p1) {
                invoke((Disposable) p1);
                return Unit.INSTANCE;
            }

            public final void invoke(Disposable disposable) {
                LoadingView view = MyInstitutionsPresenter.this.getView();
                if (view != null) {
                    view.showLoading();
                }
            }
        }

        final class OnSuccess extends Lambda implements Function1 {
            OnSuccess() {
                super(1);
            }

            @Override
            public Object invoke(Object p1) {
                invoke((CommonResponse) p1);
                return Unit.INSTANCE;
            }

            /**
             * The response content is not used: on success the view is only told to remove an
             * institution, and it decides which entry that is.
             */
            public final void invoke(CommonResponse<? extends Object> it) {
                Intrinsics.checkParameterIsNotNull(it, "it");
                LoadingView view = MyInstitutionsPresenter.this.getView();
                if (view != null) {
                    view.closeLoading();
                }
                MyInstitutionsContract.MyInstitutionsView view2 = MyInstitutionsPresenter.this.getView();
                if (view2 != null) {
                    view2.removeInstitution();
                }
            }
        }

        final class OnError extends Lambda implements Function1 {
            OnError() {
                super(1);
            }

            @Override
            public Object invoke(Object p1) {
                invoke((ApiError) p1);
                return Unit.INSTANCE;
            }

            /**
             * Same path as a failed query: close loading, then toast the error text, or null.
             */
            public final void invoke(ApiError error) {
                LoadingView view = MyInstitutionsPresenter.this.getView();
                if (view != null) {
                    view.closeLoading();
                }
                MyInstitutionsContract.MyInstitutionsView view2 = MyInstitutionsPresenter.this.getView();
                if (view2 != null) {
                    view2.showToast(error != null ? error.toString() : null);
                }
            }
        }

        DeleteCallback() {
            super(1);
        }

        @Override
        public Object invoke(Object receiver) {
            invoke((CallbackHolder) receiver);
            return Unit.INSTANCE;
        }

        public final void invoke(CallbackHolder<CommonResponse<Object>> receiver) {
            Intrinsics.checkParameterIsNotNull(receiver, "$receiver");
            receiver.setOnSubscribe(new OnSubscribe());
            receiver.setOnSuccess(new OnSuccess());
            receiver.setOnError(new OnError());
        }
    }

    public static final Companion Companion = new Companion(null);
    private static final String TAG = "MyInstitutionsPresenter";

    /**
     * Only records the model factory; no model is built and no request is made until the first
     * query or delete.
     */
    public MyInstitutionsPresenter(MyInstitutionsContract.MyInstitutionsView view, MyInstitutionsActivity activity) {
        super(view, activity);
        Intrinsics.checkParameterIsNotNull(view, "view");
        Intrinsics.checkParameterIsNotNull(activity, "activity");
        this.institutionsModel$delegate = LazyKt.lazy(new MyInstitutionsModelFactory(activity));
    }

    @Override
    public void queryInstitutions() {
        // The first call here or in deleteInstitution() creates the model; each call builds its
        // own QueryCallback.
        getInstitutionsModel().getInstitutions(new QueryCallback());
    }

    @Override
    public void deleteInstitution(String agentOrgId) {
        Intrinsics.checkParameterIsNotNull(agentOrgId, "agentOrgId");
        // agentOrgId must be non-null; it goes to the model unchanged along with a new
        // DeleteCallback.
        getInstitutionsModel().deleteInstitution(agentOrgId, new DeleteCallback());
    }

    /**
     * Returns the shared lazy model cast to InstitutionService; the KProperty lookup does not
     * affect the result.
     */
    private final InstitutionService getInstitutionsModel() {
        Lazy lazy = this.institutionsModel$delegate;
        KProperty kProperty = $$delegatedProperties[0];
        return (InstitutionService) lazy.getValue();
    }
}
