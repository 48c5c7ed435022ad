/*
 * Runs an account query through the withdrawal model and routes the outcome back to the withdrawal
 * view. requestWithdrawal builds a callback that fills a CallbackHolder with three handlers: a
 * no-op on subscribe, a success handler that passes the response's result to showWithdrawalResult,
 * and an error handler that shows the error text as a toast. It then hands that callback to the
 * model's queryOrgAccountInfo. The model is built lazily on first use, so the constructor does not
 * read the activity.
 */
package com.talnevel.agents.ui.main.wallet;

import com.trello.rxlifecycle2.LifecycleProvider;
import com.talnevel.agents.core.base.BasePresenter;
import com.talnevel.agents.core.error.ApiError;
import com.talnevel.agents.core.net.CallbackHolder;
import com.talnevel.agents.entity.common.CommonResponse;
import com.talnevel.agents.entity.response.WithdrawalResponse;
import com.talnevel.agents.service.finance.WithdrawalApi;
import com.talnevel.agents.service.model.IWithdrawalModel;
import com.talnevel.agents.ui.base.UenBaseFragment;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class WithdrawalPresenter extends BasePresenter<WalletContract.WithdrawalView, UenBaseFragment> {

	/**
	 * A Kotlin Lazy filled by ModelProvider on the first getWithdrawalModel call. With
	 * LazyKt.lazy's default synchronized mode, the model is created once and then reused.
	 */
	private final Lazy withdrawalModel;

	public void requestWithdrawal(String orgId, String relationType) {
		final class RequestCallback extends Lambda implements Function1 {
			@Override
			public Object invoke(Object arg) {
				this.invoke((CallbackHolder) arg);
				return Unit.INSTANCE;
			}

			public final void invoke(CallbackHolder holder) {
				// The shared singleton is registered rather than a new instance, since it holds no
				// state.
				holder.setOnSubscribe((Function1) OnSubscribeCallback.INSTANCE);
				final class OnSuccess extends Lambda implements Function1 {
					@Override
					public Object invoke(Object arg) {
						this.invoke((CommonResponse) arg);
						return Unit.INSTANCE;
					}

					public final void invoke(CommonResponse it) {
						// The view is looked up when the callback runs and may be null by then; in
						// that case the result is dropped.
						WalletContract.WithdrawalView view = (WalletContract.WithdrawalView) WithdrawalPresenter.this.getView();
						if (view != null) {
							// getResult is taken as a WithdrawalResponse, and a null result is
							// passed on to the view as null.
							view.showWithdrawalResult(((CommonResponse<WithdrawalResponse>) it).getResult());
						}

					}

					OnSuccess() {
						super(1);
					}
				}

				holder.setOnSuccess((Function1) new OnSuccess());
				final class OnError extends Lambda implements Function1 {
					@Override
					public Object invoke(Object arg) {
						this.invoke((ApiError) arg);
						return Unit.INSTANCE;
					}

					public final void invoke(ApiError error) {
						WalletContract.WithdrawalView view = (WalletContract.WithdrawalView) WithdrawalPresenter.this.getView();
						if (view != null) {
							// A null error gives the toast a null message instead of text from
							// toString.
							view.showToast(error != null ? error.toString() : null);
						}

					}

					OnError() {
						super(1);
					}
				}

				holder.setOnError((Function1) new OnError());
			}

			RequestCallback() {
				super(1);
			}
		}
		IWithdrawalModel model = this.getWithdrawalModel();
		RequestCallback cb = new RequestCallback();
		// The callback only installs handlers, and queryOrgAccountInfo decides when they run.
		// orgId and relationType are forwarded unchanged.
		model.queryOrgAccountInfo(orgId, relationType, (Function1) cb);
	}

	public WithdrawalPresenter(WalletContract.WithdrawalView view, UenBaseFragment fragment) {
		super(view, fragment);
		final class ModelProvider extends Lambda implements Function0 {

			@Override
			public Object invoke() {
				return this.createWithdrawalApi();
			}

			public final WithdrawalApi createWithdrawalApi() {
				// The base presenter's activity is cast to LifecycleProvider, so it must implement
				// that interface by the first request.
				return new WithdrawalApi((LifecycleProvider) WithdrawalPresenter.this.getActivity());
			}

			ModelProvider() {
				super(0);
			}
		}
		withdrawalModel = LazyKt.lazy((Function0) new ModelProvider());
	}

	private final IWithdrawalModel getWithdrawalModel() {
		Lazy model = this.withdrawalModel;
		return (IWithdrawalModel) model.getValue();
	}
}
