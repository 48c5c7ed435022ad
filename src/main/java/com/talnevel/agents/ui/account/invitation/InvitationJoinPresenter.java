package com.talnevel.agents.ui.account.invitation;

import b.c.b.j;
import b.c.b.n;
import b.c.b.p;

import com.talnevel.agents.core.base.BasePresenter;
import com.talnevel.agents.core.network.error.NetworkError;
import com.talnevel.agents.core.request.RequestCallback;
import com.talnevel.agents.entity.common.CommonResponse;
import com.talnevel.agents.entity.response.InvitedJoinResponse;
import com.talnevel.agents.entity.response.ShareUrlResponse;
import com.talnevel.agents.service.finance.ChildMerchantService;
import com.talnevel.agents.ui.base.UenBaseActivity;

import java.util.List;

/**
 * Loads the share link and the invited-join list, driving the loading indicator and errors through
 * the view.
 */
public final class InvitationJoinPresenter extends BasePresenter<InvitationJoinContract.View2, UenBaseActivity> {

    /**
     * Property metadata for the lazily created merchant service.
     */
    static final b.e.e[] delegatedProperties = {(b.e.e) p.a(new n(p.D(InvitationJoinPresenter.class), "merchantModel", "getMerchantModel()Lcom/talnevel/agents/service/model/IMerchantModel;"))};

    private final b.c_2 merchantServiceLazy;

    public InvitationJoinPresenter(InvitationJoinContract.View2 view, UenBaseActivity activity) {
        super(view, activity);
        j.c(view, "view");
        j.c(activity, "activity");
        // The service is only built on first use, bound to the activity given here.
        this.merchantServiceLazy = b.d_2.a((b.c.a.a_2) new MerchantServiceFactory(activity));
    }

    private final ChildMerchantService getMerchantService() {
        b.c_2 lazy = this.merchantServiceLazy;
        b.e.e property = delegatedProperties[0];
        return (ChildMerchantService) lazy.getValue();
    }

    public void requestShareUrl(String orgId, String shareType, String odName) {
        j.c((Object) orgId, "orgId");
        j.c((Object) shareType, "shareType");
        j.c((Object) odName, "odName");
        // Each callback re-reads getView and checks for null, since the view may be detached
        // before the response arrives.
        getMerchantService().getShareUrl(orgId, shareType, odName, (b.c.a.b_2<RequestCallback<CommonResponse<ShareUrlResponse>>, b.n>) callback -> {
            j.c(callback, "$receiver");
            // Show a loading indicator while the request runs
            callback.onStart((b.c.a.b_2<a.a.b.b_2, b.n>) disposable -> {
                InvitationJoinContract.View2 view = getView();
                if (view != null) {
                    view.showLoading();
                }
                return b.n.aCZ;
            });
            callback.onSuccess((b.c.a.b_2<CommonResponse<ShareUrlResponse>, b.n>) response -> {
                j.c(response, "it");
                InvitationJoinContract.View2 view = getView();
                if (view != null) {
                    // Loading is closed on both success and failure so the indicator never stays
                    // up after a reply.
                    view.closeLoading();
                }
                InvitationJoinContract.View2 resultView = getView();
                if (resultView != null) {
                    ShareUrlResponse result = response.getResult();
                    // A missing result is passed on as a null link; the view must handle null.
                    resultView.showShareUrl(result != null ? result.getShareUrl() : null);
                }
                return b.n.aCZ;
            });
            callback.onFailure((b.c.a.b_2<NetworkError, b.n>) error -> {
                InvitationJoinContract.View2 view = getView();
                if (view != null) {
                    view.closeLoading();
                }
                InvitationJoinContract.View2 toastView = getView();
                if (toastView != null) {
                    // The toast shows the error's string form, or null when no error object is
                    // given.
                    toastView.showToast(error != null ? error.toString() : null);
                }
                return b.n.aCZ;
            });
            return b.n.aCZ;
        });
    }

    public void requestInvitedJoins(String odName, String type) {
        j.c((Object) odName, "odName");
        j.c((Object) type, "type");
        // Same loading, success and failure handling as requestShareUrl.
        getMerchantService().getInvitedJoinList(odName, type, (b.c.a.b_2<RequestCallback<CommonResponse<List<InvitedJoinResponse>>>, b.n>) callback -> {
            j.c(callback, "$receiver");
            callback.onStart((b.c.a.b_2<a.a.b.b_2, b.n>) disposable -> {
                InvitationJoinContract.View2 view = getView();
                if (view != null) {
                    view.showLoading();
                }
                return b.n.aCZ;
            });
            callback.onSuccess((b.c.a.b_2<CommonResponse<List<InvitedJoinResponse>>, b.n>) response -> {
                j.c(response, "it");
                InvitationJoinContract.View2 view = getView();
                if (view != null) {
                    view.closeLoading();
                }
                InvitationJoinContract.View2 resultView = getView();
                if (resultView != null) {
                    // The list is passed as returned and may be null.
                    resultView.showInvitedJoins(response.getResult());
                }
                return b.n.aCZ;
            });
            callback.onFailure((b.c.a.b_2<NetworkError, b.n>) error -> {
                InvitationJoinContract.View2 view = getView();
                if (view != null) {
                    view.closeLoading();
                }
                InvitationJoinContract.View2 toastView = getView();
                if (toastView != null) {
                    toastView.showToast(error != null ? error.toString() : null);
                }
                return b.n.aCZ;
            });
            return b.n.aCZ;
        });
    }
}
