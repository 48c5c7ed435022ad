/*
 * Loads the current organisation's merchant summary and passes it to the view. loadMerchants
 * builds a callback configurator that sets the subscribe, success and error handlers on a
 * CallbackHolder. It then hands that configurator to a ChildMerchantService, which is created
 * lazily on first use as a MerchantHttpService bound to the activity. Every handler re-reads
 * getView() and skips the view if it is null.
 */
package com.talnevel.agents.ui.business.money.merchants;

import com.trello.rxlifecycle2.LifecycleProvider;
import com.talnevel.agents.core.base.BasePresenter;
import com.talnevel.agents.core.error.ApiError;
import com.talnevel.agents.core.net.CallbackHolder;
import com.talnevel.agents.entity.common.CommonResponse;
import com.talnevel.agents.entity.response.MyMerchantRes;
import com.talnevel.agents.service.finance.ChildMerchantService;
import com.talnevel.agents.service.finance.MerchantHttpService;

import io.reactivex.disposables.Disposable;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class MerchantsPresenter extends BasePresenter<MerchantsContract.View, MyMerchantsActivity>
        implements MerchantsContract.Presenter {

    /**
     * Holds the service until the first loadMerchants call; after that, getValue returns the same
     * instance.
     */
    private final Lazy merchantModelLazy;

    private final ChildMerchantService getMerchantModel() {
        return (ChildMerchantService) this.merchantModelLazy.getValue();
    }

    public MerchantsPresenter(MerchantsContract.View view, MyMerchantsActivity activity) {
        super(view, activity);
        // The factory captures the activity now, but the service itself is only constructed when
        // getMerchantModel is first called.
        this.merchantModelLazy = LazyKt.lazy(new MerchantModelFactory(activity));
    }

    @Override
    public void loadMerchants(String orgId) {
        // Runs against the holder the service supplies, installing the three handlers; it returns
        // Unit because it is a Kotlin function type.
        Function1<CallbackHolder<CommonResponse<MyMerchantRes>>, Unit> callbacks = callback -> {
            // Subscription start shows the loading indicator, and each outcome below closes it.
            Function1<Disposable, Unit> onSubscribe = disposable -> {
                MerchantsContract.View view = getView();
                if(view != null) {
                    view.showLoading();
                }
                return Unit.INSTANCE;
            };
            callback.setOnSubscribe(onSubscribe);

            // Loading is closed before the data is shown, and the response's result may be null,
            // which showMerchantData ignores.
            Function1<CommonResponse<MyMerchantRes>, Unit> onSuccess = it -> {
                MerchantsContract.View view = getView();
                if(view != null) {
                    view.closeLoading();
                }

                view = getView();
                if(view != null) {
                    view.showMerchantData(it.getResult());
                }
                return Unit.INSTANCE;
            };
            callback.setOnSuccess(onSuccess);

            Function1<ApiError, Unit> onError = it -> {
                MerchantsContract.View view = getView();
                if(view != null) {
                    view.closeLoading();
                }

                view = getView();
                if(view != null) {
                    // A null error produces a null message, which MyMerchantsActivity.showToast
                    // skips, so no toast appears.
                    String message = it != null ? it.toString() : null;
                    view.showToast(message);
                }
                return Unit.INSTANCE;
            };
            callback.setOnError(onError);
            return Unit.INSTANCE;
        };
        this.getMerchantModel().getMyMerchants(orgId, callbacks);
    }

    // Builds the merchant model on first use, bound to the activity's lifecycle
    static final class MerchantModelFactory implements Function0<MerchantHttpService> {
        private final MyMerchantsActivity activity;

        public final MerchantHttpService createModel() {
            // The activity is passed as a LifecycleProvider so the service can tie its requests to
            // the activity's lifecycle.
            return new MerchantHttpService((LifecycleProvider)this.activity);
        }

        @Override
        public MerchantHttpService invoke() {
            return this.createModel();
        }

        MerchantModelFactory(MyMerchantsActivity activity) {
            this.activity = activity;
        }
    }
}
