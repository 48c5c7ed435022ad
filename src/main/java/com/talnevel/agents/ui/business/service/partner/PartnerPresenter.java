/*
 * Drives the partner list and merchant migration screens by turning view requests into partner
 * service calls and routing the replies back to the view. Each public method checks its string
 * arguments, then builds a function that installs subscribe, success and error handlers on the
 * CallbackHolder the service passes in. That function goes to the partner service, which the
 * constructor's Lazy creates on first use. Handlers fetch the view again at every step and skip
 * the step when it is null, so replies arriving after the view is gone change nothing. Loading
 * opens on subscribe and closes before anything else on success or error; in loadPartnerList this
 * happens only when withLoading is set.
 */
package com.talnevel.agents.ui.business.service.partner;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;

import com.talnevel.agents.core.base.BasePresenter;
import com.talnevel.agents.core.net.CallbackHolder;
import com.talnevel.agents.core.error.ApiBusinessError;
import com.talnevel.agents.core.error.ApiError;
import com.talnevel.agents.entity.common.CommonResponse;
import com.talnevel.agents.entity.response.MerchantsMigrationCheckInfo;
import com.talnevel.agents.entity.response.MerchantsMigrationRemarksInfo;
import com.talnevel.agents.entity.response.PartnerListInfo;
import com.talnevel.agents.service.finance.PartnerService;
import com.talnevel.agents.ui.base.UenBaseActivity;

import java.util.List;

public final class PartnerPresenter extends BasePresenter<PartnerMigrationContract.View2, UenBaseActivity> implements PartnerMigrationContract.Presenter{

    /**
     * Property metadata for the lazily delegated partner model, in the form Kotlin delegation
     * uses; getPartnerModel reads its only entry next to the Lazy, but the value comes from the
     * Lazy alone.
     */
    static final kotlin.reflect.KProperty[] $$delegatedProperties = {(kotlin.reflect.KProperty) Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(PartnerPresenter.class), "partnerModel",
            "getPartnerModel()Lcom/talnevel/agents/service/model/IPartnerModel;"))};

    /**
     * Assigned once in the constructor and wrapping a PartnerModelProvider, so no service exists
     * until the first request and the same instance is reused afterwards.
     */
    private final kotlin.Lazy partnerModelLazy;

    /**
     * The first call runs PartnerModelProvider.invoke, building the service from the activity;
     * every later call returns that same cached object, cast to PartnerService.
     */
    private final PartnerService getPartnerModel() {
    kotlin.Lazy lazy = this.partnerModelLazy;
    kotlin.reflect.KProperty property = $$delegatedProperties[0];

        return (PartnerService) lazy.getValue();
    }

    /**
     * Requests one page of partners. page and withLoading are final because the handlers capture
     * them: page is passed back to the view on success and failure so it knows which page
     * answered, and withLoading decides whether a spinner is opened and closed at all.
     */
    @Override
    public void loadPartnerList(String orgId, String userId, String userType, String userName, final int page, int pageSize, final boolean withLoading) {
        // Each check throws at once on a null argument, before the service is touched; page and
        // pageSize are primitives and need none.
        Intrinsics.checkParameterIsNotNull((Object) orgId, "orgId");
        Intrinsics.checkParameterIsNotNull((Object) userId, "userId");
        Intrinsics.checkParameterIsNotNull((Object) userType, "userType");
        Intrinsics.checkParameterIsNotNull((Object) userName, "userName");
        PartnerService partnerModel = getPartnerModel();
        // Alias of this that the nested anonymous handlers use to reach getView.
        final PartnerPresenter partnerMigrationPresenter = this;
        // The service invokes this with its CallbackHolder; it only registers the three handlers
        // and returns Unit, and the request itself is run by the service.
        kotlin.jvm.functions.Function1 callback = new kotlin.jvm.functions.Function1() {
            @Override
            public Object invoke(Object o) {
                CallbackHolder<CommonResponse<List<PartnerListInfo>>> callbackHolder = (CallbackHolder<CommonResponse<List<PartnerListInfo>>>) o;
                Intrinsics.checkParameterIsNotNull(callbackHolder, "$receiver");
                callbackHolder.setOnSubscribe((kotlin.jvm.functions.Function1) new kotlin.jvm.functions.Function1() {
                    @Override
                    public Object invoke(Object o) {
                        PartnerMigrationContract.View2 view;
                        // The view is fetched inside the condition, so with withLoading false it
                        // is not even looked up.
                        if (withLoading && (view = partnerMigrationPresenter.getView()) != null) {
                            view.showLoading();
                        }
                        return kotlin.Unit.INSTANCE;
                    }
                });
                callbackHolder.setOnSuccess((kotlin.jvm.functions.Function1) new kotlin.jvm.functions.Function1() {
                    @Override
                    public Object invoke(Object o) {
                        CommonResponse<? extends List<PartnerListInfo>> commonResponse = (CommonResponse<? extends List<PartnerListInfo>>) o;
                        Intrinsics.checkParameterIsNotNull(commonResponse, "it");
                        PartnerMigrationContract.View2 view;
                        // Closing uses the same flag as opening, so a request made without loading
                        // never closes a spinner it did not open, for example one belonging to
                        // another request.
                        if (withLoading && (view = partnerMigrationPresenter.getView()) != null) {
                            view.closeLoading();
                        }
                        // Fetched again instead of reusing the earlier lookup, since it may be
                        // null here and the list must still be skipped safely.
                        PartnerMigrationContract.View2 view2 = partnerMigrationPresenter.getView();
                        if (view2 != null) {
                            // The whole response goes to the view together with the page number
                            // captured when the request was made.
                            view2.showPartnerList((CommonResponse) commonResponse, page);
                        }
                        return kotlin.Unit.INSTANCE;
                    }
                });
                callbackHolder.setOnError((kotlin.jvm.functions.Function1) new kotlin.jvm.functions.Function1() {
                    @Override
                    public Object invoke(Object o) {
                        ApiError apiError = (ApiError) o;
                        PartnerMigrationContract.View2 view;
                        if (withLoading && (view = partnerMigrationPresenter.getView()) != null) {
                            view.closeLoading();
                        }
                        PartnerMigrationContract.View2 view2 = partnerMigrationPresenter.getView();
                        if (view2 != null) {
                            // The toast text is the error's toString; a null error gives null text
                            // rather than an exception.
                            view2.showToast(apiError != null ? apiError.toString() : null);
                        }
                        PartnerMigrationContract.View2 view3 = partnerMigrationPresenter.getView();
                        if (view3 != null) {
                            // The failed page number follows the toast.
                            view3.onPageLoadFailed(page);
                        }
                        return kotlin.Unit.INSTANCE;
                    }
                });
                return kotlin.Unit.INSTANCE;
            }
        };
        // The first and third arguments are fixed at false and null for every call from here; the
        // other values are passed on as given.
        partnerModel.getPartnerList(false, orgId, null, userId, userType, userName, page, pageSize, callback);
    }

    /**
     * Asks whether a shop can migrate; unlike the list request, loading is always shown, and
     * errors are sorted by their cause before anything is displayed.
     */
    @Override
    public void checkMigration(String orgId, String shopId) {
        Intrinsics.checkParameterIsNotNull((Object) orgId, "orgId");
        Intrinsics.checkParameterIsNotNull((Object) shopId, "shopId");
        PartnerService partnerModel = getPartnerModel();
        final PartnerPresenter partnerMigrationPresenter = this;
        kotlin.jvm.functions.Function1 callback = new kotlin.jvm.functions.Function1() {
            @Override
            public Object invoke(Object o) {
                CallbackHolder<CommonResponse<MerchantsMigrationCheckInfo>> callbackHolder = (CallbackHolder<CommonResponse<MerchantsMigrationCheckInfo>>) o;
                Intrinsics.checkParameterIsNotNull(callbackHolder, "$receiver");
                callbackHolder.setOnSubscribe((kotlin.jvm.functions.Function1) new kotlin.jvm.functions.Function1() {
                    @Override
                    public Object invoke(Object o) {
                        PartnerMigrationContract.View2 view = partnerMigrationPresenter.getView();
                        if (view != null) {
                            view.showLoading();
                        }
                        return kotlin.Unit.INSTANCE;
                    }
                });
                callbackHolder.setOnSuccess((kotlin.jvm.functions.Function1) new kotlin.jvm.functions.Function1() {
                    @Override
                    public Object invoke(Object o) {
                        CommonResponse<MerchantsMigrationCheckInfo> commonResponse = (CommonResponse<MerchantsMigrationCheckInfo>) o;
                        Intrinsics.checkParameterIsNotNull(commonResponse, "it");
                        PartnerMigrationContract.View2 view = partnerMigrationPresenter.getView();
                        if (view != null) {
                            view.closeLoading();
                        }
                        PartnerMigrationContract.View2 view2 = partnerMigrationPresenter.getView();
                        if (view2 != null) {
                            // The result is passed as returned, with no null check, so the view
                            // must accept whatever getResult yields.
                            view2.showMigrationCheck(commonResponse.getResult());
                        }
                        return kotlin.Unit.INSTANCE;
                    }
                });
                callbackHolder.setOnError((kotlin.jvm.functions.Function1) new kotlin.jvm.functions.Function1() {
                    @Override
                    public Object invoke(Object o) {
                        // Error routing, traced: a cause that is an ApiBusinessError with code
                        // apperr.4001 shows a migration tip with its message; any other business
                        // code toasts its message; any other cause toasts apiError.toString(); a
                        // null error or a null cause goes straight to the generic toast at the
                        // end.
                        ApiError apiError = (ApiError) o;
                        ApiBusinessError businessError;
                        PartnerMigrationContract.View2 view = partnerMigrationPresenter.getView();
                        if (view != null) {
                            view.closeLoading();
                        }
                        Throwable cause;
                        // Reads as: apiError is non-null and its cause is non-null; only then is
                        // the cause inspected.
                        if (!(apiError == null || (cause = apiError.getCause()) == null)) {
                            kotlin.Unit unit;
                            if (cause instanceof ApiBusinessError) {
                                businessError = (ApiBusinessError) cause;
                                // The code can be null; the null check before equals sends a
                                // business error without a code to the message toast, not to the
                                // tip.
                                String code = businessError.getCode();
                                // This business code gets a migration tip instead of a toast
                                if (code != null && code.equals("apperr.4001")) {
                                    view = partnerMigrationPresenter.getView();
                                    if (view != null) {
                                        view.showMigrationTip(businessError.getMsg());
                                        unit = kotlin.Unit.INSTANCE;
                                    } else {
                                        unit = null;
                                    }
                                } else {
                                    PartnerMigrationContract.View2 view2 = partnerMigrationPresenter.getView();
                                    if (view2 != null) {
                                        view2.showToast(businessError.getMsg());
                                        unit = kotlin.Unit.INSTANCE;
                                    } else {
                                        unit = null;
                                    }
                                }
                            } else {
                                view = partnerMigrationPresenter.getView();
                                if (view != null) {
                                    view.showToast(apiError.toString());
                                    unit = kotlin.Unit.INSTANCE;
                                } else {
                                    unit = null;
                                }
                            }
                            // unit is null only when the view was missing in the branch above;
                            // then control falls through to the generic toast, which looks the
                            // view up once more.
                            if (unit != null) {
                                return kotlin.Unit.INSTANCE;
                            }
                        }
                        // Reached when apiError or its cause is null, or when no view answered
                        // above; shows apiError.toString(), or null text if the error itself is
                        // null.
                        view = partnerMigrationPresenter.getView();
                        if (view != null) {
                            view.showToast(apiError != null ? apiError.toString() : null);
                            kotlin.Unit unit2 = kotlin.Unit.INSTANCE;
                        }
                        return kotlin.Unit.INSTANCE;
                    }
                });
                return kotlin.Unit.INSTANCE;
            }
        };
        // orgId and shopId go to the service unchanged; the handlers above run when it reports
        // back.
        partnerModel.getMigrationCheck(orgId, shopId, callback);
    }

    /**
     * Applies the migration for the shop; success closes loading and dismisses the migration
     * dialog, and failure closes loading and shows the error as a toast.
     */
    @Override
    public void confirmMigration(String orgId, String shopId) {
        Intrinsics.checkParameterIsNotNull((Object) orgId, "orgId");
        Intrinsics.checkParameterIsNotNull((Object) shopId, "shopId");
        PartnerService partnerModel = getPartnerModel();
        final PartnerPresenter partnerMigrationPresenter = this;
        kotlin.jvm.functions.Function1 callback = new kotlin.jvm.functions.Function1() {
            @Override
            public Object invoke(Object o) {
                CallbackHolder<CommonResponse<Object>> callbackHolder = (CallbackHolder<CommonResponse<Object>>) o;
                Intrinsics.checkParameterIsNotNull(callbackHolder, "$receiver");
                callbackHolder.setOnSubscribe((kotlin.jvm.functions.Function1) new kotlin.jvm.functions.Function1() {
                    @Override
                    public Object invoke(Object o) {
                        PartnerMigrationContract.View2 view = partnerMigrationPresenter.getView();
                        if (view != null) {
                            view.showLoading();
                        }
                        return kotlin.Unit.INSTANCE;
                    }
                });
                callbackHolder.setOnSuccess((kotlin.jvm.functions.Function1) new kotlin.jvm.functions.Function1() {
                    @Override
                    public Object invoke(Object o) {
                        CommonResponse<? extends Object> commonResponse = (CommonResponse<? extends Object>) o;
                        Intrinsics.checkParameterIsNotNull(commonResponse, "it");
                        PartnerMigrationContract.View2 view = partnerMigrationPresenter.getView();
                        if (view != null) {
                            view.closeLoading();
                        }
                        PartnerMigrationContract.View2 view2 = partnerMigrationPresenter.getView();
                        if (view2 != null) {
                            // The response body is never read; any successful reply dismisses the
                            // dialog.
                            view2.dismissMigrationDialog();
                        }
                        return kotlin.Unit.INSTANCE;
                    }
                });
                callbackHolder.setOnError((kotlin.jvm.functions.Function1) new kotlin.jvm.functions.Function1() {
                    @Override
                    public Object invoke(Object o) {
                        ApiError apiError = (ApiError) o;
                        PartnerMigrationContract.View2 view = partnerMigrationPresenter.getView();
                        if (view != null) {
                            view.closeLoading();
                        }
                        PartnerMigrationContract.View2 view2 = partnerMigrationPresenter.getView();
                        if (view2 != null) {
                            view2.showToast(apiError != null ? apiError.toString() : null);
                        }
                        return kotlin.Unit.INSTANCE;
                    }
                });
                return kotlin.Unit.INSTANCE;
            }
        };
        // The migration is sent through updatePartner with the same orgId and shopId that
        // checkMigration takes.
        partnerModel.updatePartner(orgId, shopId, callback);
    }

    /**
     * Fetches the migration remarks without arguments and shows them as a warning on the view.
     */
    @Override
    public void loadMigrationInfo() {
        PartnerService partnerModel = getPartnerModel();
        final PartnerPresenter partnerMigrationPresenter = this;
        kotlin.jvm.functions.Function1 callback = new kotlin.jvm.functions.Function1() {
            @Override
            public Object invoke(Object o) {
                CallbackHolder<CommonResponse<MerchantsMigrationRemarksInfo>> callbackHolder = (CallbackHolder<CommonResponse<MerchantsMigrationRemarksInfo>>) o;
                Intrinsics.checkParameterIsNotNull(callbackHolder, "$receiver");
                callbackHolder.setOnSubscribe((kotlin.jvm.functions.Function1) new kotlin.jvm.functions.Function1() {
                    @Override
                    public Object invoke(Object o) {
                        PartnerMigrationContract.View2 view = partnerMigrationPresenter.getView();
                        if (view != null) {
                            view.showLoading();
                        }
                        return kotlin.Unit.INSTANCE;
                    }
                });
                callbackHolder.setOnSuccess((kotlin.jvm.functions.Function1) new kotlin.jvm.functions.Function1() {
                    @Override
                    public Object invoke(Object o) {
                        CommonResponse<MerchantsMigrationRemarksInfo> commonResponse = (CommonResponse<MerchantsMigrationRemarksInfo>) o;
                        Intrinsics.checkParameterIsNotNull(commonResponse, "it");
                        PartnerMigrationContract.View2 view = partnerMigrationPresenter.getView();
                        if (view != null) {
                            view.closeLoading();
                        }
                        PartnerMigrationContract.View2 view2 = partnerMigrationPresenter.getView();
                        if (view2 != null) {
                            MerchantsMigrationRemarksInfo result = commonResponse.getResult();
                            // A null result gives null remarks rather than an exception, so the
                            // view receives null in that case.
                            view2.showMigrationWarning(result != null ? result.getRemarks() : null);
                        }
                        return kotlin.Unit.INSTANCE;
                    }
                });
                callbackHolder.setOnError((kotlin.jvm.functions.Function1) new kotlin.jvm.functions.Function1() {
                    @Override
                    public Object invoke(Object o) {
                        ApiError apiError = (ApiError) o;
                        PartnerMigrationContract.View2 view = partnerMigrationPresenter.getView();
                        if (view != null) {
                            view.closeLoading();
                        }
                        PartnerMigrationContract.View2 view2 = partnerMigrationPresenter.getView();
                        if (view2 != null) {
                            // A null error again yields a null toast text.
                            view2.showToast(apiError != null ? apiError.toString() : null);
                        }
                        return kotlin.Unit.INSTANCE;
                    }
                });
                return kotlin.Unit.INSTANCE;
            }
        };
        partnerModel.getMigrationRemarks(callback);
    }

    /**
     * The view and activity reach the base class before they are checked, and the activity is also
     * captured by the provider for later service creation.
     */
    public PartnerPresenter(PartnerMigrationContract.View2 view, UenBaseActivity uenBaseActivity) {
        super(view, uenBaseActivity);
        // These checks run only after super has already received both values, so a null reaches
        // the base constructor before the exception is thrown.
        Intrinsics.checkParameterIsNotNull(view, "view");
        Intrinsics.checkParameterIsNotNull(uenBaseActivity, "activity");
        // Kotlin's default lazy is synchronized, so even with concurrent first calls the provider
        // runs at most once and all callers share one service.
        partnerModelLazy = kotlin.LazyKt.lazy((kotlin.jvm.functions.Function0) new PartnerModelProvider(uenBaseActivity));
    }
}
