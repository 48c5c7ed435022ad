package com.talnevel.agents.ui.business.service.partner;

import b.c.b.j;
import b.c.b.n;
import b.c.b.p;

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

/**
 * Presenter for the partner list and merchant migration screens. Every callback looks the view up
 * again before touching it, because the view may be detached by the time a request finishes.
 */
public final class PartnerPresenter extends BasePresenter<PartnerMigrationContract.View2, UenBaseActivity> implements PartnerMigrationContract.Presenter{

    /**
     * Property metadata for the lazy partnerModel delegate. Index 0 is the only entry.
     */
    static final b.e.e[] $$delegatedProperties = {(b.e.e) p.a(new n(p.D(PartnerPresenter.class), "partnerModel",
            "getPartnerModel()Lcom/talnevel/agents/service/model/IPartnerModel;"))};

    private final b.c_2 partnerModelLazy;

    /**
     * Resolves the lazily built service on first use. The property entry read here is not used for
     * the lookup itself.
     */
    private final PartnerService getPartnerModel() {
    b.c_2 lazy = this.partnerModelLazy;
    b.e.e property = $$delegatedProperties[0];

        return (PartnerService) lazy.getValue();
    }

    @Override
    public void loadPartnerList(String orgId, String userId, String userType, String userName, final int page, int pageSize, final boolean withLoading) {
        // Each check fails fast on a null argument before any request is queued.
        j.c((Object) orgId, "orgId");
        j.c((Object) userId, "userId");
        j.c((Object) userType, "userType");
        j.c((Object) userName, "userName");
        PartnerService partnerModel = getPartnerModel();
        final PartnerPresenter partnerMigrationPresenter = this;
        b.c.a.b_2 callback = new b.c.a.b_2() {
            @Override
            public Object invoke(Object o) {
                CallbackHolder<CommonResponse<List<PartnerListInfo>>> callbackHolder = (CallbackHolder<CommonResponse<List<PartnerListInfo>>>) o;
                j.c(callbackHolder, "$receiver");
                callbackHolder.setOnSubscribe((b.c.a.b_2) new b.c.a.b_2() {
                    @Override
                    public Object invoke(Object o) {
                        PartnerMigrationContract.View2 view;
                        // Loading is shown only when the caller asked for it. Success and error
                        // close it under the same flag, so a silent page load never closes an
                        // overlay opened elsewhere.
                        if (withLoading && (view = partnerMigrationPresenter.getView()) != null) {
                            view.showLoading();
                        }
                        return b.n.aCZ;
                    }
                });
                callbackHolder.setOnSuccess((b.c.a.b_2) new b.c.a.b_2() {
                    @Override
                    public Object invoke(Object o) {
                        CommonResponse<? extends List<PartnerListInfo>> commonResponse = (CommonResponse<? extends List<PartnerListInfo>>) o;
                        j.c(commonResponse, "it");
                        PartnerMigrationContract.View2 view;
                        if (withLoading && (view = partnerMigrationPresenter.getView()) != null) {
                            view.closeLoading();
                        }
                        PartnerMigrationContract.View2 view2 = partnerMigrationPresenter.getView();
                        if (view2 != null) {
                            // The page number is handed back so the view can decide between
                            // replacing the list and appending to it.
                            view2.showPartnerList((CommonResponse) commonResponse, page);
                        }
                        return b.n.aCZ;
                    }
                });
                callbackHolder.setOnError((b.c.a.b_2) new b.c.a.b_2() {
                    @Override
                    public Object invoke(Object o) {
                        ApiError apiError = (ApiError) o;
                        PartnerMigrationContract.View2 view;
                        if (withLoading && (view = partnerMigrationPresenter.getView()) != null) {
                            view.closeLoading();
                        }
                        PartnerMigrationContract.View2 view2 = partnerMigrationPresenter.getView();
                        if (view2 != null) {
                            view2.showToast(apiError != null ? apiError.toString() : null);
                        }
                        PartnerMigrationContract.View2 view3 = partnerMigrationPresenter.getView();
                        if (view3 != null) {
                            // The page is reported after the toast so the view can undo its paging
                            // state for that page.
                            view3.onPageLoadFailed(page);
                        }
                        return b.n.aCZ;
                    }
                });
                return b.n.aCZ;
            }
        };
        // The false flag and the null third argument are fixed for this screen. Paging comes only
        // from page and pageSize.
        partnerModel.getPartnerList(false, orgId, null, userId, userType, userName, page, pageSize, callback);
    }

    @Override
    public void checkMigration(String orgId, String shopId) {
        j.c((Object) orgId, "orgId");
        j.c((Object) shopId, "shopId");
        PartnerService partnerModel = getPartnerModel();
        final PartnerPresenter partnerMigrationPresenter = this;
        b.c.a.b_2 callback = new b.c.a.b_2() {
            @Override
            public Object invoke(Object o) {
                CallbackHolder<CommonResponse<MerchantsMigrationCheckInfo>> callbackHolder = (CallbackHolder<CommonResponse<MerchantsMigrationCheckInfo>>) o;
                j.c(callbackHolder, "$receiver");
                callbackHolder.setOnSubscribe((b.c.a.b_2) new b.c.a.b_2() {
                    @Override
                    public Object invoke(Object o) {
                        PartnerMigrationContract.View2 view = partnerMigrationPresenter.getView();
                        if (view != null) {
                            view.showLoading();
                        }
                        return b.n.aCZ;
                    }
                });
                callbackHolder.setOnSuccess((b.c.a.b_2) new b.c.a.b_2() {
                    @Override
                    public Object invoke(Object o) {
                        CommonResponse<MerchantsMigrationCheckInfo> commonResponse = (CommonResponse<MerchantsMigrationCheckInfo>) o;
                        j.c(commonResponse, "it");
                        PartnerMigrationContract.View2 view = partnerMigrationPresenter.getView();
                        if (view != null) {
                            view.closeLoading();
                        }
                        PartnerMigrationContract.View2 view2 = partnerMigrationPresenter.getView();
                        if (view2 != null) {
                            // The result is passed on as is and may be null. The view has to
                            // handle an empty check.
                            view2.showMigrationCheck(commonResponse.getResult());
                        }
                        return b.n.aCZ;
                    }
                });
                callbackHolder.setOnError((b.c.a.b_2) new b.c.a.b_2() {
                    @Override
                    public Object invoke(Object o) {
                        ApiError apiError = (ApiError) o;
                        ApiBusinessError businessError;
                        PartnerMigrationContract.View2 view = partnerMigrationPresenter.getView();
                        if (view != null) {
                            view.closeLoading();
                        }
                        Throwable cause;
                        // Only an ApiBusinessError cause is routed by its code. A null error or a
                        // missing cause falls through to the plain toast below.
                        if (!(apiError == null || (cause = apiError.getCause()) == null)) {
                            b.n unit;
                            if (cause instanceof ApiBusinessError) {
                                businessError = (ApiBusinessError) cause;
                                String code = businessError.getCode();
                                // This business code gets a migration tip instead of a toast
                                if (code != null && code.equals("apperr.4001")) {
                                    view = partnerMigrationPresenter.getView();
                                    if (view != null) {
                                        view.showMigrationTip(businessError.getMsg());
                                        unit = b.n.aCZ;
                                    } else {
                                        unit = null;
                                    }
                                } else {
                                    PartnerMigrationContract.View2 view2 = partnerMigrationPresenter.getView();
                                    if (view2 != null) {
                                        view2.showToast(businessError.getMsg());
                                        unit = b.n.aCZ;
                                    } else {
                                        unit = null;
                                    }
                                }
                            } else {
                                view = partnerMigrationPresenter.getView();
                                if (view != null) {
                                    view.showToast(apiError.toString());
                                    unit = b.n.aCZ;
                                } else {
                                    unit = null;
                                }
                            }
                            // A null unit means the view was gone when a branch ran. Control then
                            // reaches the fallback toast, which finds the same null view and does
                            // nothing.
                            if (unit != null) {
                                return b.n.aCZ;
                            }
                        }
                        // This is reached when apiError or its cause is null, or when the view was
                        // detached inside the branches above.
                        view = partnerMigrationPresenter.getView();
                        if (view != null) {
                            view.showToast(apiError != null ? apiError.toString() : null);
                            b.n unit2 = b.n.aCZ;
                        }
                        return b.n.aCZ;
                    }
                });
                return b.n.aCZ;
            }
        };
        partnerModel.getMigrationCheck(orgId, shopId, callback);
    }

    @Override
    public void confirmMigration(String orgId, String shopId) {
        j.c((Object) orgId, "orgId");
        j.c((Object) shopId, "shopId");
        PartnerService partnerModel = getPartnerModel();
        final PartnerPresenter partnerMigrationPresenter = this;
        b.c.a.b_2 callback = new b.c.a.b_2() {
            @Override
            public Object invoke(Object o) {
                CallbackHolder<CommonResponse<Object>> callbackHolder = (CallbackHolder<CommonResponse<Object>>) o;
                j.c(callbackHolder, "$receiver");
                callbackHolder.setOnSubscribe((b.c.a.b_2) new b.c.a.b_2() {
                    @Override
                    public Object invoke(Object o) {
                        PartnerMigrationContract.View2 view = partnerMigrationPresenter.getView();
                        if (view != null) {
                            view.showLoading();
                        }
                        return b.n.aCZ;
                    }
                });
                callbackHolder.setOnSuccess((b.c.a.b_2) new b.c.a.b_2() {
                    @Override
                    public Object invoke(Object o) {
                        CommonResponse<? extends Object> commonResponse = (CommonResponse<? extends Object>) o;
                        j.c(commonResponse, "it");
                        PartnerMigrationContract.View2 view = partnerMigrationPresenter.getView();
                        if (view != null) {
                            view.closeLoading();
                        }
                        PartnerMigrationContract.View2 view2 = partnerMigrationPresenter.getView();
                        if (view2 != null) {
                            // A successful migration only closes the dialog. The response body is
                            // ignored.
                            view2.dismissMigrationDialog();
                        }
                        return b.n.aCZ;
                    }
                });
                callbackHolder.setOnError((b.c.a.b_2) new b.c.a.b_2() {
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
                        return b.n.aCZ;
                    }
                });
                return b.n.aCZ;
            }
        };
        partnerModel.updatePartner(orgId, shopId, callback);
    }

    @Override
    public void loadMigrationInfo() {
        PartnerService partnerModel = getPartnerModel();
        final PartnerPresenter partnerMigrationPresenter = this;
        b.c.a.b_2 callback = new b.c.a.b_2() {
            @Override
            public Object invoke(Object o) {
                CallbackHolder<CommonResponse<MerchantsMigrationRemarksInfo>> callbackHolder = (CallbackHolder<CommonResponse<MerchantsMigrationRemarksInfo>>) o;
                j.c(callbackHolder, "$receiver");
                callbackHolder.setOnSubscribe((b.c.a.b_2) new b.c.a.b_2() {
                    @Override
                    public Object invoke(Object o) {
                        PartnerMigrationContract.View2 view = partnerMigrationPresenter.getView();
                        if (view != null) {
                            view.showLoading();
                        }
                        return b.n.aCZ;
                    }
                });
                callbackHolder.setOnSuccess((b.c.a.b_2) new b.c.a.b_2() {
                    @Override
                    public Object invoke(Object o) {
                        CommonResponse<MerchantsMigrationRemarksInfo> commonResponse = (CommonResponse<MerchantsMigrationRemarksInfo>) o;
                        j.c(commonResponse, "it");
                        PartnerMigrationContract.View2 view = partnerMigrationPresenter.getView();
                        if (view != null) {
                            view.closeLoading();
                        }
                        PartnerMigrationContract.View2 view2 = partnerMigrationPresenter.getView();
                        if (view2 != null) {
                            MerchantsMigrationRemarksInfo result = commonResponse.getResult();
                            // A missing result gives the view null remarks instead of an error.
                            view2.showMigrationWarning(result != null ? result.getRemarks() : null);
                        }
                        return b.n.aCZ;
                    }
                });
                callbackHolder.setOnError((b.c.a.b_2) new b.c.a.b_2() {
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
                        return b.n.aCZ;
                    }
                });
                return b.n.aCZ;
            }
        };
        partnerModel.getMigrationRemarks(callback);
    }

    public PartnerPresenter(PartnerMigrationContract.View2 view, UenBaseActivity uenBaseActivity) {
        super(view, uenBaseActivity);
        j.c(view, "view");
        j.c(uenBaseActivity, "activity");
        // Nothing is built here. The service is created on first access, so it gets its lifecycle
        // from this activity.
        partnerModelLazy = b.d_2.a((b.c.a.a_2) new PartnerModelProvider(uenBaseActivity));
    }
}
