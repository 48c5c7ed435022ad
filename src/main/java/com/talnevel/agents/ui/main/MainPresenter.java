/*
 * Drives the main screen by turning three account calls and one institution call into view
 * updates. Each public method builds a block that fills a CallbackHolder with start, success and
 * error handlers, then hands it to a lazily created service, built from the activity on first use.
 * Handlers fetch the view through getView() each time and skip it when null, so a response that
 * arrives after the view is gone still updates caches. Successful user-info loads go to
 * UserSessionCache and an EventBus event, and successful logins go through LoginResultHandler.
 */
package com.talnevel.agents.ui.main;

import com.trello.rxlifecycle2.LifecycleProvider;
import com.talnevel.agents.constant.EventCode;
import com.talnevel.agents.core.base.BasePresenter;
import com.talnevel.agents.core.net.CallbackHolder;
import com.talnevel.agents.core.error.ApiError;
import com.talnevel.agents.entity.common.CommonResponse;
import com.talnevel.agents.entity.eventbus.CommonEvent;
import com.talnevel.agents.entity.request.UserInfo;
import com.talnevel.agents.entity.response.Institutions;
import com.talnevel.agents.entity.response.LoginResponse;
import com.talnevel.agents.service.cache.UserSessionCache;
import com.talnevel.agents.service.finance.AccountModel;
import com.talnevel.agents.service.finance.InstitutionService;
import com.talnevel.agents.service.finance.InstitutionsModel;
import com.talnevel.agents.service.finance.MerchantAccountService;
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

import org.greenrobot.eventbus.EventBus;
import org.jetbrains.annotations.NotNull;

import java.util.List;

/**
 * Presenter of the main screen: loads institutions and refreshes the user info and login session.
 */

public final class MainPresenter extends BasePresenter<MainContract.View, UenBaseActivity> implements MainContract.Presenter {

    /**
     * Holds the MerchantAccountService until first use; it is filled by the lambda in the
     * constructor and read only through getAccountModel().
     */
    private final Lazy accountModel$delegate;
    /**
     * Same pattern for the InstitutionService, read through getInstitutionsModel().
     */
    private final Lazy institutionsModel$delegate;

    /**
     * The first call constructs AccountModel, and later calls return that same object; index 0 of
     * $$delegatedProperties is the matching property.
     */
    private final MerchantAccountService getAccountModel() {
        Lazy delegate = this.accountModel$delegate;
        KProperty property = $$delegatedProperties[0];
        return ((MerchantAccountService) delegate.getValue());
    }


    /**
     * Constructs InstitutionsModel on the first call and reuses it afterwards; index 1 of
     * $$delegatedProperties pairs with this property.
     */
    private final InstitutionService getInstitutionsModel() {
        Lazy delegate = this.institutionsModel$delegate;
        KProperty property = $$delegatedProperties[1];
        return ((InstitutionService) delegate.getValue());
    }

    /**
     * Shows the loading indicator when the request is subscribed and closes it on either outcome.
     * On success the view receives the result list, and on error it receives a toast of the
     * error's toString().
     */
    @Override
    public void loadInstitutions() {
        Function1<CallbackHolder<CommonResponse<List<Institutions>>>, Unit> block = new Function1<CallbackHolder<CommonResponse<List<Institutions>>>, Unit>() {
            @Override
            public Unit invoke(@NotNull CallbackHolder<CommonResponse<List<Institutions>>> $receiver) {
                Intrinsics.checkParameterIsNotNull($receiver, "$receiver");
                // Runs when the request starts; the disposable itself is ignored.
                $receiver.setOnSubscribe(new Function1<Disposable, Unit>() {
                    @Override
                    public Unit invoke(Disposable disposable) {
                        MainContract.View view = getView();
                        if (view != null) {
                            view.showLoading();
                        }
                        return Unit.INSTANCE;
                    }
                });
                $receiver.setOnSuccess(new Function1<CommonResponse<? extends List<Institutions>>, Unit>() {
                    @Override
                    public Unit invoke(CommonResponse<? extends List<Institutions>> commonResponse) {
                        Intrinsics.checkParameterIsNotNull(commonResponse, "t");
                        MainContract.View view = getView();
                        if (view != null) {
                            view.closeLoading();
                        }
                        MainContract.View targetView = getView();
                        if (targetView != null) {
                            // getResult() is not checked here; the view receives it as is.
                            targetView.showInstitutions(commonResponse.getResult());
                        }

                        return Unit.INSTANCE;
                    }
                });
                $receiver.setOnError(new Function1<ApiError, Unit>() {
                    @Override
                    public Unit invoke(ApiError throwable) {
                        MainContract.View view = getView();
                        if (view != null) {
                            view.closeLoading();
                        }
                        MainContract.View targetView = getView();
                        if (targetView != null) {
                            // A null error gives a null toast text rather than a
                            // NullPointerException.
                            targetView.showToast(throwable != null ? throwable.toString() : null);
                        }
                        return Unit.INSTANCE;
                    }
                });
                return Unit.INSTANCE;
            }
        };
        // The block only configures callbacks; issuing the request and invoking them is left to
        // getInstitutions.
        this.getInstitutionsModel().getInstitutions(block);
    }

    /**
     * withLoading only controls the loading indicator: with false, nothing is shown on start or
     * closed at the end, while the success and error handling below run the same either way.
     */
    @Override
    public void updateAgentStatus(@NotNull String phoneNum, boolean withLoading) {
        Intrinsics.checkParameterIsNotNull(phoneNum, "phoneNum");

        getAccountModel().getUserInfo(phoneNum, (new Function1<CallbackHolder<CommonResponse<UserInfo>>, Unit>() {
            @Override
            public Unit invoke(@NotNull CallbackHolder<CommonResponse<UserInfo>> $receiver) {
                Intrinsics.checkParameterIsNotNull($receiver, "$receiver");
                $receiver.setOnSubscribe(new Function1<Disposable, Unit>() {
                    @Override
                    public Unit invoke(Disposable disposable) {
                        if (withLoading) {
                            MainContract.View view = getView();
                            if (view != null) {
                                view.showLoading();
                            }
                        }
                        return Unit.INSTANCE;
                    }
                });
                $receiver.setOnSuccess(new Function1<CommonResponse<UserInfo>, Unit>() {
                    @Override
                    public Unit invoke(CommonResponse<UserInfo> it) {

                        Intrinsics.checkParameterIsNotNull(it, "it");
                        if (withLoading) {
                            MainContract.View view = getView();
                            if (view != null) {
                                view.closeLoading();
                            }
                        }
                        // The cache is written before the event is posted, so a subscriber that
                        // reads UserSessionCache while handling CODE_REFRESH_USER_INFO finds the
                        // new info.
                        UserSessionCache cache = UserSessionCache.instance;
                        cache.setUserInfo(it);
                        EventBus eventBus = EventBus.getDefault();
                        // The event carries only its code; both payload arguments are null.
                        CommonEvent event = new CommonEvent(EventCode.CODE_REFRESH_USER_INFO, null, null);
                        eventBus.post(event);
                        MainContract.View view = getView();
                        if (view != null) {
                            // Runs after the cache write and the event, whether or not a loading
                            // indicator was shown.
                            view.showEmptyState();
                        }
                        return Unit.INSTANCE;
                    }
                });
                $receiver.setOnError(new Function1<ApiError, Unit>() {
                    @Override
                    public Unit invoke(ApiError throwable) {
                        if (withLoading) {
                            MainContract.View view = getView();
                            if (view != null) {
                                view.closeLoading();
                            }
                        }
                        // The error toast appears even when withLoading is false.
                        MainContract.View view = getView();
                        if (view != null) {
                            view.showToast(throwable != null ? throwable.toString() : null);
                        }
                        return Unit.INSTANCE;
                    }
                });
                return Unit.INSTANCE;
            }
        }));
    }

    /**
     * Calls the account service's logout with no loading UI: start and success use shared handlers
     * that do nothing, so only an error reaches the view, as a toast.
     */
    @Override
    public void refreshPushMessage() {
        getAccountModel()
                .logout(
                        (new Function1<CallbackHolder<CommonResponse<Object>>, Unit>() {
                            @Override
                            public Unit invoke(@NotNull CallbackHolder<CommonResponse<Object>> $receiver) {
                                Intrinsics.checkParameterIsNotNull($receiver, "$receiver");
                                $receiver.setOnSubscribe(NoOpStartHandler.INSTANCE);
                                $receiver.setOnSuccess(NoOpResultHandler.INSTANCE);
                                $receiver.setOnError(new Function1<ApiError, Unit>() {
                                    @Override
                                    public Unit invoke(ApiError throwable) {
                                        MainContract.View view = getView();
                                        if (view != null) {
                                            view.showToast(throwable != null ? throwable.toString() : null);
                                        }
                                        return Unit.INSTANCE;
                                    }
                                });
                                return Unit.INSTANCE;
                            }
                        }));
    }

    /**
     * Logs in through loginByCode with phoneNumber and userId, without any loading UI. On success
     * LoginResultHandler copies the response into UserSession and UserSessionCache without
     * touching the view, and only errors surface, as a toast.
     */
    @Override
    public void queryAgentInfo(@NotNull String phoneNumber, @NotNull String userId) {
        Intrinsics.checkParameterIsNotNull(phoneNumber, "phoneNumber");
        Intrinsics.checkParameterIsNotNull(userId, "userId");
        getAccountModel()
                .loginByCode(phoneNumber, userId, (new Function1<CallbackHolder<CommonResponse<LoginResponse>>, Unit>() {
                    @Override
                    public Unit invoke(@NotNull CallbackHolder<CommonResponse<LoginResponse>> $receiver) {
                        Intrinsics.checkParameterIsNotNull($receiver, "$receiver");
                        $receiver.setOnSubscribe(NoOpLoginStartHandler.INSTANCE);
                        $receiver.setOnSuccess(LoginResultHandler.INSTANCE);
                        $receiver.setOnError(new Function1<ApiError, Unit>() {
                            @Override
                            public Unit invoke(ApiError throwable) {
                                MainContract.View view = getView();
                                if (view != null) {
                                    view.showToast(throwable != null ? throwable.toString() : null);
                                }
                                return Unit.INSTANCE;
                            }
                        });
                        return Unit.INSTANCE;
                    }
                }));
    }

    /**
     * Both services sit behind kotlin lazy delegates, so no service object exists until a
     * presenter method first needs one; the view and the activity also go to BasePresenter.
     */
    public MainPresenter(@NotNull MainContract.View view, @NotNull UenBaseActivity activity) {
        super(view, activity);
        Intrinsics.checkParameterIsNotNull(view, "view");
        Intrinsics.checkParameterIsNotNull(activity, "activity");
        accountModel$delegate = LazyKt.lazy(new Function0<MerchantAccountService>() {
            @NotNull
            public final MerchantAccountService invoke() {
                // The cast runs only on first use, so an activity that is not a LifecycleProvider
                // fails only then, with ClassCastException.
                return new AccountModel((LifecycleProvider) activity);
            }
        });
        institutionsModel$delegate = LazyKt.lazy(new Function0<InstitutionService>() {
            @NotNull
            public final InstitutionService invoke() {
                return new InstitutionsModel((LifecycleProvider) activity);
            }
        });
    }

    /**
     * Property descriptors for the two lazy delegates, in the order accountModel then
     * institutionsModel; the getters index into this array.
     */
    static final KProperty[] $$delegatedProperties;

    static {
        // Built once, when the class loads, through kotlin reflection.
        $$delegatedProperties = new KProperty[]{
                (KProperty) Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(MainPresenter.class), "accountModel", "getAccountModel()Lcom/talnevel/agents/service/model/IAccountModel;")),
                (KProperty) Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(MainPresenter.class), "institutionsModel", "getInstitutionsModel()Lcom/talnevel/agents/service/model/IInstitutionsModel;"))};
    }
}
