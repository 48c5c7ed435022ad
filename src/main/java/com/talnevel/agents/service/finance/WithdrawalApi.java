/*
 * Wraps the organisation withdrawal calls: reading account info, a pre-withdrawal step with an
 * amount, and the withdrawal itself with password and amount. Each method checks its arguments,
 * builds request meta and a typed request inside a CommonRequest, and gets the matching Observable
 * from the shared API service. That Observable is bound to the stored lifecycle provider. The
 * caller's block configures a fresh CallbackHolder, which an AuthErrorSubscriber tagged with the
 * call name wraps before HttpManager executes the request.
 */
package com.talnevel.agents.service.finance;

import com.talnevel.agents.service.model.IWithdrawalModel;
import com.trello.rxlifecycle2.LifecycleProvider;
import com.talnevel.agents.core.http.request.RequestWrapper;
import com.talnevel.agents.core.http.request.rx.RxTransformers;
import com.talnevel.agents.core.http.request.rx.TagSubscriber;
import com.talnevel.agents.core.net.AuthErrorSubscriber;
import com.talnevel.agents.core.net.CallbackHolder;
import com.talnevel.agents.entity.common.CommonRequest;
import com.talnevel.agents.entity.common.CommonResponse;
import com.talnevel.agents.entity.common.RequestMeta;
import com.talnevel.agents.entity.request.AgentRequest;
import com.talnevel.agents.entity.request.WithdrawCashPreRequest;
import com.talnevel.agents.entity.request.WithdrawalPwdRequest;
import com.talnevel.agents.entity.response.WithdrawCashPreResponse;
import com.talnevel.agents.entity.response.WithdrawalResponse;
import com.talnevel.agents.http.HttpManager;
import com.talnevel.agents.network.ApiServiceHolder;
import com.talnevel.agents.util.RequestMetaFactory;

import io.reactivex.Observable;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class WithdrawalApi implements IWithdrawalModel {
   /**
    * Shared by all three methods when wrapping their Observables.
    */
   private final LifecycleProvider<?> lifecycleProvider;

   public WithdrawalApi(LifecycleProvider<?> lifecycleProvider) {
      this.lifecycleProvider = lifecycleProvider;
   }

   @Override
   public void queryOrgAccountInfo(String orgId, String relationType, Function1<? super CallbackHolder<CommonResponse<WithdrawalResponse>>, Unit> response) {
      // Any null argument throws here, so no request is sent for it.
      Intrinsics.checkParameterIsNotNull(orgId, "orgId");
      Intrinsics.checkParameterIsNotNull(relationType, "relationType");
      Intrinsics.checkParameterIsNotNull(response, "response");
      // queryOrgAccountInfo and withdrawCash build meta from this same code string, while
      // withdrawCashPre passes an empty one.
      RequestMeta meta = RequestMetaFactory.Companion.createMeta("100100401");
      AgentRequest request = new AgentRequest(orgId, relationType);
      CommonRequest<AgentRequest> req = new CommonRequest<>(meta, request, null);
      // Binding to the lifecycle provider happens before subscription, so the request is executed
      // already wrapped.
      Observable observable = RxTransformers.applyWithLifecycle(ApiServiceHolder.INSTANCE.getApiService().getOrgAccountInfo(req), this.lifecycleProvider);
      Intrinsics.checkExpressionValueIsNotNull(observable, "HttpRxObservable.getObse\u2026(req), lifecycleProvider)");
      // The caller's block must run before the subscriber is built and execute is called, so every
      // handler it sets is on the holder before the request starts.
      final CallbackHolder callback = new CallbackHolder<>();
      ((Function1) response).invoke(callback);
      // The tag is the API method's name, one per call, so each request has its own tag.
      AuthErrorSubscriber suber = new AuthErrorSubscriber<>("getOrgAccountInfo", callback);
      RequestWrapper wrapper = new RequestWrapper<>((TagSubscriber)suber, observable);
      HttpManager.INSTANCE.execute(wrapper);
   }

   /**
    * Sends the withdrawal itself, with the caller's password, amount, pay id and relation type in
    * one WithdrawalPwdRequest.
    */
   @Override
   public void withdrawCash(String orgId,
                                   String password,
                                   String payAmount,
                                   String appPayId,
                                   String relationType,
                                   Function1<? super CallbackHolder<CommonResponse<Object>>, Unit> response) {
      // Six checks, one per parameter; the first null throws and nothing is sent.
      Intrinsics.checkParameterIsNotNull(orgId, "orgId");
      Intrinsics.checkParameterIsNotNull(password, "password");
      Intrinsics.checkParameterIsNotNull(payAmount, "payAmount");
      Intrinsics.checkParameterIsNotNull(appPayId, "appPayId");
      Intrinsics.checkParameterIsNotNull(relationType, "relationType");
      Intrinsics.checkParameterIsNotNull(response, "response");
      RequestMeta meta = RequestMetaFactory.Companion.createMeta("100100401");
      // Argument order here must match the WithdrawalPwdRequest constructor, since all five values
      // are plain strings.
      WithdrawalPwdRequest request = new WithdrawalPwdRequest(orgId, password, payAmount, appPayId, relationType);
      CommonRequest<WithdrawalPwdRequest> req = new CommonRequest<>(meta, request, null);
      Observable observable = RxTransformers.applyWithLifecycle(ApiServiceHolder.INSTANCE.getApiService().withdrawalPwd(req), this.lifecycleProvider);
      Intrinsics.checkExpressionValueIsNotNull(observable, "HttpRxObservable.getObse\u2026(req), lifecycleProvider)");
      // Handlers are installed by the caller's block before the AuthErrorSubscriber and
      // HttpManager see this holder.
      final CallbackHolder callback = new CallbackHolder<>();
      ((Function1) response).invoke(callback);
      AuthErrorSubscriber suber = new AuthErrorSubscriber<>("withdrawalPwd", callback);
      RequestWrapper wrapper = new RequestWrapper<>((TagSubscriber)suber, observable);
      HttpManager.INSTANCE.execute(wrapper);
   }

   @Override
   public void withdrawCashPre(String orgId, String payAmount, String relationType, Function1<? super CallbackHolder<CommonResponse<WithdrawCashPreResponse>>, Unit> response) {
      Intrinsics.checkParameterIsNotNull(orgId, "orgId");
      Intrinsics.checkParameterIsNotNull(payAmount, "payAmount");
      Intrinsics.checkParameterIsNotNull(relationType, "relationType");
      Intrinsics.checkParameterIsNotNull(response, "response");
      // Unlike the other two withdrawal calls, the meta here is built from an empty string.
      RequestMeta meta = RequestMetaFactory.Companion.createMeta("");
      // Carries orgId, amount and relation type but no password.
      WithdrawCashPreRequest request = new WithdrawCashPreRequest(orgId, payAmount, relationType);
      CommonRequest<WithdrawCashPreRequest> req = new CommonRequest<>(meta, request, null);
      Observable observable = RxTransformers.applyWithLifecycle(ApiServiceHolder.INSTANCE.getApiService().orgWithdrawCashPre(req), this.lifecycleProvider);
      Intrinsics.checkExpressionValueIsNotNull(observable, "HttpRxObservable.getObse\u2026(req), lifecycleProvider)");
      // Same order as the other calls: configure the holder, wrap it, then execute.
      final CallbackHolder callback = new CallbackHolder<>();
      ((Function1) response).invoke(callback);
      AuthErrorSubscriber suber = new AuthErrorSubscriber<>("orgWithdrawCashPre", callback);
      RequestWrapper wrapper = new RequestWrapper<>((TagSubscriber)suber, observable);
      HttpManager.INSTANCE.execute(wrapper);
   }
}
