/*
 * Drives a shop registration form by turning view requests into calls on a region model and an
 * account model, both built lazily. Each request passes the model a callback configurer that
 * receives a CallbackHolder and registers three handlers. On subscribe the handler shows loading,
 * on success it updates the view and closes loading, and on error it closes loading and shows the
 * error text as a toast. Every handler reads the view again before each use and skips that UI step
 * if it is null, so a reply that arrives with no view is dropped.
 */
package com.talnevel.agents.ui.business.money.register.register;

import com.talnevel.agents.core.base.BasePresenter;
import com.talnevel.agents.core.error.ApiError;
import com.talnevel.agents.core.net.CallbackHolder;
import com.talnevel.agents.entity.common.CommonResponse;
import com.talnevel.agents.entity.response.RegionInfo;
import com.talnevel.agents.entity.response.ShopNameResponse;
import com.talnevel.agents.service.model.IAccountModel;
import com.talnevel.agents.service.model.IRegionModel;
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

/**
 * Implements ShopNameContract, and only three requests are handled here: region queries, shop info
 * submission and shop-name queries.
 */
public final class ShopInfoFirstPresenter extends BasePresenter<ShopNameContract.ShopNameView, ShopInfoFirstFragment> implements ShopNameContract.ShopNamePresenter {

    private static final String TAG = "ShopInfoFirstPresenter";

    /**
     * Kotlin's default lazy() is synchronized, so each model is created once, on the first getter
     * call, even if two threads ask at the same moment.
     */
    private final Lazy regionModel$delegate;
    private final Lazy accountModel$delegate;

    /**
     * Both arguments are checked for null and rejected with an exception. The fragment is the only
     * thing kept for building the models.
     */
    public ShopInfoFirstPresenter(ShopNameContract.ShopNameView view, ShopInfoFirstFragment activity) {
        super(view, activity);
        Intrinsics.checkParameterIsNotNull(view, "view");
        Intrinsics.checkParameterIsNotNull(activity, "activity");

        // Both models are created on first use, bound to the fragment's lifecycle
        regionModel$delegate = LazyKt.lazy((Function0) new RegionModelFactory(activity));
        accountModel$delegate = LazyKt.lazy((Function0) new AccountModelFactory(activity));
    }

    
    /**
     * The first call runs RegionModelFactory and later calls return the same instance. The cast
     * fails if the factory's result does not implement IRegionModel. Index 0 of
     * delegatedProperties must describe regionModel.
     */
    private final IRegionModel getRegionModel() {
        Lazy regionModel = this.regionModel$delegate;
        KProperty property = delegatedProperties[0];
        return (IRegionModel) regionModel.getValue();
    }

    
    /**
     * Uses the same pattern as getRegionModel, with AccountModelFactory as the initializer and
     * index 1 of delegatedProperties.
     */
    private final IAccountModel getAccountModel() {
        Lazy accountModel = this.accountModel$delegate;
        KProperty property = delegatedProperties[1];
        return (IAccountModel) accountModel.getValue();
    }

    
    @Override
    public void queryRegions(String parentCode, final int level) {
        Intrinsics.checkParameterIsNotNull((Object) parentCode, "parentCode");
        // The level is captured in the callback and handed back unchanged with the result. For
        // example, queryRegions(code, 2) ends in showRegion(2, result), so the view can tell which
        // level the reply fills.
        getRegionModel().getRegionInfo(parentCode, (Function1) new QueryRegionsCallback(level));
    }

    
    @Override
    public void submitShopInfo(String phoneNum, String shopName, String proCode, String cityCode, String countyCode, String townCode) {
        Intrinsics.checkParameterIsNotNull((Object) phoneNum, "phoneNum");
        Intrinsics.checkParameterIsNotNull((Object) shopName, "shopName");
        Intrinsics.checkParameterIsNotNull((Object) proCode, "proCode");
        Intrinsics.checkParameterIsNotNull((Object) cityCode, "cityCode");
        Intrinsics.checkParameterIsNotNull((Object) countyCode, "countyCode");
        Intrinsics.checkParameterIsNotNull((Object) townCode, "townCode");
        // The six strings are forwarded in the same order. On success the view gets
        // onShopInfoSubmitted and no response data.
        getAccountModel().submitShopInfo(phoneNum, shopName, proCode, cityCode, countyCode, townCode, (Function1) new SubmitShopInfoCallback());
    }

    
    // The check is queried by a fixed key; odName itself is not sent
    @Override
    public void queryShopNames(String odName) {
        // odName is still rejected when null, even though it does not reach the model.
        Intrinsics.checkParameterIsNotNull((Object) odName, "odName");
        // The key and flag are fixed. On success the response's result is passed to showShopNames.
        getAccountModel().checkShopName("shop_name_check", "1", (Function1) new QueryShopNamesCallback());
    }

    /**
     * Kotlin property metadata for the two lazy delegates, with regionModel at index 0 and
     * accountModel at index 1. The getters index into this array, so its order must match them.
     */
    static final KProperty[] delegatedProperties = {(KProperty) Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(ShopInfoFirstPresenter.class), "regionModel", "getRegionModel()Lcom/talnevel/agents/service/model/IRegionModel;")), (KProperty) Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(ShopInfoFirstPresenter.class), "accountModel", "getAccountModel()Lcom/talnevel/agents/service/model/IAccountModel;"))};
    /**
     * The companion object declares no members.
     */
    public static final Companion Companion = new Companion(null);

    public static final class Companion {

        private Companion() {
        }

        /**
         * This overload only forwards to the private constructor. The marker argument exists to
         * tell the two constructors apart.
         */
        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }

    /**
     * The region model calls this configurer with a CallbackHolder before the request runs. It
     * wires the three handlers, and the success handler reads the captured level.
     */
    final class QueryRegionsCallback extends Lambda implements Function1 {

        private final int level;

        /**
         * Each generic invoke in this file casts its argument to the typed overload and returns
         * Unit.INSTANCE, because Function1 must return an object. A wrong argument type fails with
         * ClassCastException.
         */
        @Override
        public Object invoke(Object o) {
            invoke((CallbackHolder<CommonResponse<RegionInfo>>)o);
            return Unit.INSTANCE;
        }

        public final void invoke(CallbackHolder<CommonResponse<RegionInfo>> holder) {
            // Rejects a null holder. The name "$receiver" reflects that the holder is the receiver
            // of a Kotlin lambda with receiver.
            Intrinsics.checkParameterIsNotNull(holder, "$receiver");
            holder.setOnSubscribe((Function1)new ShowLoadingAction());
            holder.setOnSuccess((Function1)new ShowRegionAction());
            holder.setOnError((Function1)new ShowRegionErrorAction());
        }

        final class ShowLoadingAction extends Lambda implements Function1 {

            @Override
            public Object invoke(Object o) {
                invoke((Disposable)o);
                return Unit.INSTANCE;
            }

            /**
             * Runs when the request is subscribed. The Disposable is not kept, so this presenter
             * cannot cancel the request from here.
             */
            public final void invoke(Disposable disposable) {
                ShopNameContract.ShopNameView view = ShopInfoFirstPresenter.this.getView();
                if (view != null) {
                    view.showLoading();
                }
            }

            ShowLoadingAction() {
                super(1);
            }
        }

        final class ShowRegionAction extends Lambda implements Function1 {

            @Override
            public Object invoke(Object o) {
                invoke((CommonResponse<RegionInfo>)o);
                return Unit.INSTANCE;
            }

            /**
             * Shows the region result before closing loading. The level is the one passed to
             * queryRegions for this request.
             */
            public final void invoke(CommonResponse<RegionInfo> it) {
                Intrinsics.checkParameterIsNotNull(it, "it");
                ShopNameContract.ShopNameView view = ShopInfoFirstPresenter.this.getView();
                if (view != null) {
                    view.showRegion(level, it.getResult());
                }
                ShopNameContract.ShopNameView view1 = ShopInfoFirstPresenter.this.getView();
                if (view1 != null) {
                    view1.closeLoading();
                }
            }

            ShowRegionAction() {
                super(1);
            }
        }

        final class ShowRegionErrorAction extends Lambda implements Function1 {

            @Override
            public Object invoke(Object o) {
                invoke((ApiError)o);
                return Unit.INSTANCE;
            }

            /**
             * Closes loading before showing the toast. A null error yields showToast(null).
             */
            public final void invoke(ApiError error) {
                ShopNameContract.ShopNameView view = ShopInfoFirstPresenter.this.getView();
                if (view != null) {
                    view.closeLoading();
                }
                ShopNameContract.ShopNameView view1 = ShopInfoFirstPresenter.this.getView();
                if (view1 != null) {
                    view1.showToast(error != null ? error.toString() : null);
                }
            }

            ShowRegionErrorAction() {
                super(1);
            }
        }

        /**
         * Stores the level so the nested success handler can read it after the request finishes.
         */
        QueryRegionsCallback(int level) {
            super(1);
            this.level = level;
        }
    }

    /**
     * Configurer for submitShopInfo. It follows the same three-handler pattern as
     * QueryRegionsCallback.
     */
    final class SubmitShopInfoCallback extends Lambda implements Function1 {

        @Override
        public Object invoke(Object o) {
            invoke((CallbackHolder<CommonResponse<Object>>)o);
            return Unit.INSTANCE;
        }

        public final void invoke(CallbackHolder<CommonResponse<Object>> holder) {
            Intrinsics.checkParameterIsNotNull(holder, "$receiver");
            holder.setOnSubscribe((Function1)new ShowSubmitLoadingAction());
            holder.setOnSuccess((Function1)new SubmitSuccessAction());
            holder.setOnError((Function1)new SubmitErrorAction());
        }

        final class ShowSubmitLoadingAction extends Lambda implements Function1 {

            @Override
            public Object invoke(Object o) {
                invoke((Disposable)o);
                return Unit.INSTANCE;
            }

            public final void invoke(Disposable disposable) {
                ShopNameContract.ShopNameView view = ShopInfoFirstPresenter.this.getView();
                if (view != null) {
                    view.showLoading();
                }
            }

            ShowSubmitLoadingAction() {
                super(1);
            }
        }

        final class SubmitSuccessAction extends Lambda implements Function1 {

            @Override
            public Object invoke(Object o) {
                invoke((CommonResponse<? extends Object>)o);
                return Unit.INSTANCE;
            }

            /**
             * Only checks that the response is not null and ignores its contents. Loading is
             * closed before onShopInfoSubmitted, so the view is no longer in the loading state
             * when it moves on.
             */
            public final void invoke(CommonResponse<? extends Object> it) {
                Intrinsics.checkParameterIsNotNull(it, "it");
                ShopNameContract.ShopNameView view = ShopInfoFirstPresenter.this.getView();
                if (view != null) {
                    view.closeLoading();
                }
                ShopNameContract.ShopNameView view1 = ShopInfoFirstPresenter.this.getView();
                if (view1 != null) {
                    view1.onShopInfoSubmitted();
                }
            }

            SubmitSuccessAction() {
                super(1);
            }
        }

        final class SubmitErrorAction extends Lambda implements Function1 {

            @Override
            public Object invoke(Object o) {
                invoke((ApiError)o);
                return Unit.INSTANCE;
            }

            /**
             * Unlike the other error handlers, this one shows the toast first and then closes
             * loading. ApiError's toString is used as the message.
             */
            public final void invoke(ApiError error) {
                ShopNameContract.ShopNameView view = ShopInfoFirstPresenter.this.getView();
                if (view != null) {
                    view.showToast(error != null ? error.toString() : null);
                }
                ShopNameContract.ShopNameView view1 = ShopInfoFirstPresenter.this.getView();
                if (view1 != null) {
                    view1.closeLoading();
                }
            }

            SubmitErrorAction() {
                super(1);
            }
        }

        SubmitShopInfoCallback() {
            super(1);
        }
    }

    /**
     * Configurer for queryShopNames. It follows the same three-handler pattern, and its success
     * value carries a ShopNameResponse.
     */
    final class QueryShopNamesCallback extends Lambda implements Function1 {

        @Override
        public Object invoke(Object o) {
            invoke((CallbackHolder<CommonResponse<ShopNameResponse>>)o);
            return Unit.INSTANCE;
        }

        public final void invoke(CallbackHolder<CommonResponse<ShopNameResponse>> holder) {
            Intrinsics.checkParameterIsNotNull(holder, "$receiver");
            holder.setOnSubscribe((Function1)new ShowQueryLoadingAction());
            holder.setOnSuccess((Function1)new QueryShopNamesSuccessAction());
            holder.setOnError((Function1)new QueryShopNamesErrorAction());
        }

        final class ShowQueryLoadingAction extends Lambda implements Function1 {

            @Override
            public Object invoke(Object o) {
                invoke((Disposable)o);
                return Unit.INSTANCE;
            }

            public final void invoke(Disposable disposable) {
                ShopNameContract.ShopNameView view = ShopInfoFirstPresenter.this.getView();
                if (view != null) {
                    view.showLoading();
                }
            }

            ShowQueryLoadingAction() {
                super(1);
            }
        }

        final class QueryShopNamesSuccessAction extends Lambda implements Function1 {

            @Override
            public Object invoke(Object o) {
                invoke((CommonResponse<ShopNameResponse>)o);
                return Unit.INSTANCE;
            }

            /**
             * Closes loading and then passes the response's result to showShopNames as it is.
             */
            public final void invoke(CommonResponse<ShopNameResponse> t) {
                Intrinsics.checkParameterIsNotNull(t, "t");
                ShopNameContract.ShopNameView view = ShopInfoFirstPresenter.this.getView();
                if (view != null) {
                    view.closeLoading();
                }
                ShopNameContract.ShopNameView view1 = ShopInfoFirstPresenter.this.getView();
                if (view1 != null) {
                    view1.showShopNames(t.getResult());
                }
            }

            QueryShopNamesSuccessAction() {
                super(1);
            }
        }

        final class QueryShopNamesErrorAction extends Lambda implements Function1 {

            @Override
            public Object invoke(Object o) {
                invoke((ApiError)o);
                return Unit.INSTANCE;
            }

            /**
             * Closes loading and then shows the error's toString as a toast. A null error yields
             * showToast(null).
             */
            public final void invoke(ApiError error) {
                ShopNameContract.ShopNameView view = ShopInfoFirstPresenter.this.getView();
                if (view != null) {
                    view.closeLoading();
                }
                ShopNameContract.ShopNameView view1 = ShopInfoFirstPresenter.this.getView();
                if (view1 != null) {
                    view1.showToast(error != null ? error.toString() : null);
                }
            }

            QueryShopNamesErrorAction() {
                super(1);
            }
        }

        QueryShopNamesCallback() {
            super(1);
        }
    }
}
