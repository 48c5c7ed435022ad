/*
 * Loads three sets of data for the partner screen, each keyed by an org id, and pushes the results
 * to the view. Each public method asks a lazily built service to run a request. It passes a
 * function that fills the request's CallbackHolder with subscribe, success and error handlers. The
 * two statistics calls go to an OrgReportServiceImpl and the transaction numbers call to a
 * PartnerOrgServiceImpl; each service is created on first use and then reused. Every handler looks
 * up the view again and skips it when null, and only the shop statistics handlers end the refresh.
 */
package com.talnevel.agents.ui.main.partner;

import com.talnevel.agents.core.base.BasePresenter;
import com.talnevel.agents.core.error.ApiError;
import com.talnevel.agents.core.net.CallbackHolder;
import com.talnevel.agents.entity.common.CommonResponse;
import com.talnevel.agents.entity.response.PartnerStatisticalResp;
import com.talnevel.agents.entity.response.ShopStatisticalResp;
import com.talnevel.agents.entity.response.TransactionNumberResponse;
import com.talnevel.agents.service.finance.PartnerService;
import com.talnevel.agents.service.model.IServiceModel;

import java.util.List;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;

public final class PartnerPresenter extends BasePresenter<PartnerContract.PartnerView, PartnerFragment> {

	// Metadata of the lazily created service model properties
	static final KProperty[] $$delegatedProperties;

	/**
	 * Builds the OrgReportServiceImpl on first read; getIServiceModel returns it cast to
	 * IServiceModel.
	 */
	private final Lazy iServiceModelDelegate;
	/**
	 * Builds the PartnerOrgServiceImpl on first read; getIPartnerModel returns it cast to
	 * PartnerService.
	 */
	private final Lazy partnerModelDelegate;

	public PartnerPresenter(PartnerContract.PartnerView view, PartnerFragment activity) {
		super(view, activity);
		// Only the initializers are stored here, so no service exists until the first request; the
		// fragment they hold becomes each service's LifecycleProvider.
		this.iServiceModelDelegate = LazyKt.lazy(new PartnerServiceInitializer(activity));
		this.partnerModelDelegate = LazyKt.lazy(new PartnerUserServiceInitializer(activity));
	}

	/**
	 * Requests partner statistics for orgId and hands the result, possibly null, straight to
	 * showPartnerStatistical; errors go to a toast, and the refresh is not ended here.
	 */
	public void partnerStatistical(String orgId) {
		this.getIServiceModel().getPartnerStatistics(orgId, new Function1() {
			@Override
			public Object invoke(Object o) {
				// Function1 bridge: casts the untyped argument to the typed overload and returns
				// Unit.INSTANCE because invoke must return an object.
				this.invoke((CallbackHolder) o);
				return Unit.INSTANCE;
			}

			public final void invoke(CallbackHolder<CommonResponse<PartnerStatisticalResp>> receiver) {
				receiver.setOnSubscribe(PartnerStatisticalNoOpConsumer.INSTANCE);
				receiver.setOnSuccess(new Function1() {
					@Override
					public Object invoke(Object o) {
						this.invoke((CommonResponse) o);
						return Unit.INSTANCE;
					}

					public final void invoke(CommonResponse<PartnerStatisticalResp> it) {
						PartnerContract.PartnerView view = PartnerPresenter.this.getView();
						if (view != null) {
							view.showPartnerStatistical(it.getResult());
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
						PartnerContract.PartnerView view = PartnerPresenter.this.getView();
						if (view != null) {
							// A null error reaches the toast as null rather than as toString text.
							view.showToast(it != null ? it.toString() : null);
						}
					}
				});
			}
		});
	}

	/**
	 * Requests shop statistics for orgId; the success and error handlers both call finishRefresh
	 * after their own work, so the view's refresh ends on either outcome.
	 */
	public void shopStatistical(String orgId) {
		this.getIServiceModel().getShopStatistics(orgId, new Function1() {
			@Override
			public Object invoke(Object o) {
				this.invoke((CallbackHolder) o);
				return Unit.INSTANCE;
			}

			public final void invoke(CallbackHolder<CommonResponse<ShopStatisticalResp>> receiver) {
				receiver.setOnSubscribe(ShopStatisticalNoOpConsumer.INSTANCE);
				receiver.setOnSuccess(new Function1() {
					@Override
					public Object invoke(Object o) {
						this.invoke((CommonResponse) o);
						return Unit.INSTANCE;
					}

					public final void invoke(CommonResponse<ShopStatisticalResp> it) {
						PartnerContract.PartnerView view = PartnerPresenter.this.getView();
						if (view != null) {
							view.showShopStatistical(it.getResult());
						}

						// The view is fetched again rather than reused, so finishRefresh is
						// skipped if getView now returns null.
						PartnerContract.PartnerView refreshView = PartnerPresenter.this.getView();
						if (refreshView != null) {
							refreshView.finishRefresh();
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
						PartnerContract.PartnerView view = PartnerPresenter.this.getView();
						if (view != null) {
							view.showToast(it != null ? it.toString() : null);
						}

						PartnerContract.PartnerView refreshView = PartnerPresenter.this.getView();
						if (refreshView != null) {
							refreshView.finishRefresh();
						}

					}
				});
			}
		});
	}

	/**
	 * Requests the transaction number list for orgId from the second service and passes the list,
	 * possibly null, to showTransactionNumbers.
	 */
	public void loadTransactionNumbers(String orgId) {
		this.getIPartnerModel().getTransactionNumbers(orgId, new Function1() {
			@Override
			public Object invoke(Object o) {
				this.invoke((CallbackHolder) o);
				return Unit.INSTANCE;
			}

			public final void invoke(CallbackHolder<CommonResponse<List<TransactionNumberResponse>>> receiver) {
				receiver.setOnSubscribe(TransactionNumbersNoOpConsumer.INSTANCE);
				receiver.setOnSuccess(new Function1() {
					@Override
					public Object invoke(Object o) {
						this.invoke((CommonResponse) o);
						return Unit.INSTANCE;
					}

					public final void invoke(CommonResponse<? extends List<TransactionNumberResponse>> it) {
						PartnerContract.PartnerView view = PartnerPresenter.this.getView();
						if (view != null) {
							view.showTransactionNumbers(it.getResult());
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
						PartnerContract.PartnerView view = PartnerPresenter.this.getView();
						if (view != null) {
							view.showToast(it != null ? it.toString() : null);
						}

					}
				});
			}
		});
	}

	/**
	 * Runs PartnerServiceInitializer on the first call only; every later call returns that same
	 * object. The cast throws ClassCastException if the built service is not an IServiceModel.
	 */
	private final IServiceModel getIServiceModel() {
		Lazy delegate = this.iServiceModelDelegate;
		KProperty property = $$delegatedProperties[0];
		return (IServiceModel) delegate.getValue();
	}

	/**
	 * Same pattern as getIServiceModel, returning the PartnerOrgServiceImpl built by
	 * PartnerUserServiceInitializer as a PartnerService.
	 */
	private final PartnerService getIPartnerModel() {
		Lazy delegate = this.partnerModelDelegate;
		KProperty property = $$delegatedProperties[1];
		return (PartnerService) delegate.getValue();
	}

	static {
		// Index 0 describes iServiceModel and index 1 partnerModel, matching the indices the two
		// getters read.
		$$delegatedProperties = new KProperty[]{Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(PartnerPresenter.class), "iServiceModel", "getIServiceModel()Lcom/talnevel/agents/service/model/IServiceModel;")), Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(PartnerPresenter.class), "partnerModel", "getPartnerModel()Lcom/talnevel/agents/service/model/IPartnerModel;"))};
	}
}
