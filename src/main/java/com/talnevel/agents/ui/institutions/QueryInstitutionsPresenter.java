/*
 * Loads the institution list for display, with no delete path. A lazily built institutions model
 * serves the requests, and each request gets a fresh callback. Its handlers show loading on
 * subscribe, and close it before showing either results or an error toast. The model is created
 * from the activity only when loadInstitutions() first runs, and is reused after that. Each
 * handler re-reads the view and skips it when getView() returns null.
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

public final class QueryInstitutionsPresenter extends BasePresenter<QueryInstitutionsContract.View, QueryInstitutionsActivity> implements QueryInstitutionsContract.Presenter {
    /**
     * One-entry property reference for the lazy model; getIInstitutionsModel() reads index 0, but
     * the result comes only from the delegate.
     */
    static final KProperty[] $$delegatedProperties = new KProperty[]{(KProperty) Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(QueryInstitutionsPresenter.class), "iInstitutionsModel", "getIInstitutionsModel()Lcom/talnevel/agents/service/model/IInstitutionsModel;"))};
    /**
     * The factory runs once, on the first getValue(); later calls return that same model.
     */
    private final Lazy iInstitutionsModel$delegate;

    // Lazily creates the institutions model bound to the activity's lifecycle.
    static final class QueryInstitutionsModelFactory extends Lambda implements Function0 {
        /**
         * Cast to LifecycleProvider in createModel(); an activity that does not implement it fails
         * there with ClassCastException, at the first load rather than at construction.
         */
        final QueryInstitutionsActivity $activity;

        QueryInstitutionsModelFactory(QueryInstitutionsActivity queryInstitutionsActivity) {
            super(0);
            this.$activity = queryInstitutionsActivity;
        }

        @Override
        public Object invoke() {
            return createModel();
        }

        public final InstitutionsModel createModel() {
            return new InstitutionsModel((LifecycleProvider) this.$activity);
        }
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }

    /**
     * Handed to getInstitutions(); the model calls it with its CallbackHolder to install the three
     * handlers below.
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
             * Subscription only shows the loading indicator; the Disposable is not kept.
             */
            public final void invoke(Disposable disposable) {
                LoadingView view = QueryInstitutionsPresenter.this.getView();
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
             * t must be non-null; loading is closed first, then the result goes to the view
             * unchanged.
             */
            public final void invoke(CommonResponse<? extends List<Institutions>> t) {
                Intrinsics.checkParameterIsNotNull(t, "t");
                LoadingView loadingView = QueryInstitutionsPresenter.this.getView();
                if (loadingView != null) {
                    loadingView.closeLoading();
                }
                QueryInstitutionsContract.View view2 = QueryInstitutionsPresenter.this.getView();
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
             * Closes loading even on failure; a null error yields a null toast text instead of an
             * exception.
             */
            public final void invoke(ApiError error) {
                LoadingView view = QueryInstitutionsPresenter.this.getView();
                if (view != null) {
                    view.closeLoading();
                }
                QueryInstitutionsContract.View view2 = QueryInstitutionsPresenter.this.getView();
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
         * Each call sets new handlers on the holder; a null receiver fails the parameter check
         * before any handler is set.
         */
        public final void invoke(CallbackHolder<CommonResponse<List<Institutions>>> receiver) {
            Intrinsics.checkParameterIsNotNull(receiver, "$receiver");
            receiver.setOnSubscribe(new OnSubscribe());
            receiver.setOnSuccess(new OnSuccess());
            receiver.setOnError(new OnError());
        }
    }

    public static final Companion Companion = new Companion(null);
    private static final String TAG = "QueryInstitutionsPresenter";

    /**
     * Stores only the model factory; nothing is loaded until loadInstitutions() is called.
     */
    public QueryInstitutionsPresenter(QueryInstitutionsContract.View view, QueryInstitutionsActivity activity) {
        super(view, activity);
        Intrinsics.checkParameterIsNotNull(view, "view");
        Intrinsics.checkParameterIsNotNull(activity, "activity");
        this.iInstitutionsModel$delegate = LazyKt.lazy(new QueryInstitutionsModelFactory(activity));
    }

    @Override
    public void loadInstitutions() {
        // Builds a new QueryCallback per call, so repeated loads each get their own handlers, all
        // sharing the one lazy model.
        getIInstitutionsModel().getInstitutions(new QueryCallback());
    }

    private final InstitutionService getIInstitutionsModel() {
        Lazy lazy = this.iInstitutionsModel$delegate;
        KProperty kProperty = $$delegatedProperties[0];
        return (InstitutionService) lazy.getValue();
    }
}
