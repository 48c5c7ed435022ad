/*
 * Fetches team info for an org id and shows it on the team info view. requestTeamInfo asks a
 * lazily built PartnerService for the data. It fills the request's CallbackHolder with a
 * do-nothing subscribe handler, a success handler and an error handler. The service is created on
 * the first request and reused afterwards.
 */
package com.talnevel.agents.ui.main.partner;

import com.talnevel.agents.core.base.BasePresenter;
import com.talnevel.agents.core.error.ApiError;
import com.talnevel.agents.core.net.CallbackHolder;
import com.talnevel.agents.entity.common.CommonResponse;
import com.talnevel.agents.entity.response.TeamInfoResponse;
import com.talnevel.agents.service.finance.PartnerService;
import com.talnevel.agents.ui.base.UenBaseFragment;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;

public final class TeamInfoPresenter extends BasePresenter<TeamInfoContract.TeamInfoView, UenBaseFragment> implements TeamInfoContract.TeamInfoActions  {

	// Metadata of the lazily created partner model property
	static final KProperty[] $$delegatedProperties;

	/**
	 * Holds TeamServiceInitializer until the first read, then the PartnerOrgServiceImpl it built.
	 */
	private final Lazy partnerModelDelegate;

	public TeamInfoPresenter(TeamInfoContract.TeamInfoView view, UenBaseFragment activity) {
		super(view, activity);
		// The fragment given here is the one the service is later bound to as a LifecycleProvider.
		this.partnerModelDelegate = LazyKt.lazy(new TeamServiceInitializer(activity));
	}

	@Override
	public void requestTeamInfo(String orgId) {
		this.getPartnerModel().getTeamInfo(orgId, new Function1() {
			@Override
			public Object invoke(Object o) {
				this.invoke((CallbackHolder) o);
				return Unit.INSTANCE;
			}

			public final void invoke(CallbackHolder<CommonResponse<TeamInfoResponse>> receiver) {
				receiver.setOnSubscribe(TeamInfoNoOpConsumer.INSTANCE);
				receiver.setOnSuccess(new Function1() {
					@Override
					public Object invoke(Object o) {
						this.invoke((CommonResponse) o);
						return Unit.INSTANCE;
					}

					public final void invoke(CommonResponse<TeamInfoResponse> it) {
						// A null result is dropped, so showTeamInfo never receives null from this
						// path.
						TeamInfoResponse result = it.getResult();
						if (result != null) {
							TeamInfoContract.TeamInfoView view = TeamInfoPresenter.this.getView();
							if (view != null) {
								view.showTeamInfo(result);
							}
						}

					}
				});
				receiver.setOnError(new Function1() {
					@Override
					public Object invoke(Object o) {
						this.invoke((ApiError) o);
						return Unit.INSTANCE;
					}

					public final void invoke(ApiError it) {
						TeamInfoContract.TeamInfoView view = TeamInfoPresenter.this.getView();
						if (view != null) {
							// Errors are shown as their toString text, or as null when the error
							// itself is null; no other state changes.
							view.showToast(it != null ? it.toString() : null);
						}

					}
				});
			}
		});
	}

	/**
	 * Returns the lazily built service cast to PartnerService; the first call runs
	 * TeamServiceInitializer.
	 */
	private final PartnerService getPartnerModel() {
		Lazy delegate = this.partnerModelDelegate;
		KProperty property = $$delegatedProperties[0];
		return (PartnerService) delegate.getValue();
	}

	static {
		$$delegatedProperties = new KProperty[]{Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(TeamInfoPresenter.class), "partnerModel", "getPartnerModel()Lcom/talnevel/agents/service/model/IPartnerModel;"))};
	}
}
