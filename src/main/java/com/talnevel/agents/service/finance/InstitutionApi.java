/*
 * Requests the institution list for one organisation. The orgId is wrapped in a CommonOrgIdReq
 * inside a CommonRequest with fresh meta. The API service's Observable is passed through
 * RxTransformers with the stored lifecycle provider. It is then executed by HttpManager through an
 * AuthErrorSubscriber tagged with the call name. The caller's block fills the CallbackHolder
 * before the request starts.
 */
package com.talnevel.agents.service.finance;

import com.talnevel.agents.service.model.IAloneProjectModel;
import com.trello.rxlifecycle2.LifecycleProvider;
import com.talnevel.agents.core.http.request.RequestWrapper;
import com.talnevel.agents.core.http.request.rx.RxTransformers;
import com.talnevel.agents.core.http.request.rx.TagSubscriber;
import com.talnevel.agents.core.net.AuthErrorSubscriber;
import com.talnevel.agents.core.net.CallbackHolder;
import com.talnevel.agents.entity.common.CommonOrgIdReq;
import com.talnevel.agents.entity.common.CommonRequest;
import com.talnevel.agents.entity.common.CommonResponse;
import com.talnevel.agents.entity.common.RequestMeta;
import com.talnevel.agents.entity.response.BaoShiJieInstitutionsResponse;
import com.talnevel.agents.http.HttpManager;
import com.talnevel.agents.network.ApiServiceHolder;
import com.talnevel.agents.util.RequestMetaFactory;

import io.reactivex.Observable;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class InstitutionApi implements IAloneProjectModel {
   /**
    * Supplied to every request built here, via RxTransformers.applyWithLifecycle.
    */
   private final LifecycleProvider<?> lifecycleProvider;

   public InstitutionApi(LifecycleProvider<?> lifecycleProvider) {
      this.lifecycleProvider = lifecycleProvider;
   }

   @Override
   public void getBaoShiJieInstitutions(String orgId, Function1<? super CallbackHolder<CommonResponse<BaoShiJieInstitutionsResponse>>, Unit> response) {
      // Either null argument throws at once, before any request is built.
      Intrinsics.checkParameterIsNotNull(orgId, "orgId");
      Intrinsics.checkParameterIsNotNull(response, "response");
      RequestMeta meta = RequestMetaFactory.Companion.createMeta("");
      CommonOrgIdReq request = new CommonOrgIdReq(orgId);
      // The third CommonRequest argument is left null for this call.
      CommonRequest<CommonOrgIdReq> req = new CommonRequest<>(meta, request, null);
      Observable observable = RxTransformers.applyWithLifecycle(ApiServiceHolder.INSTANCE.getApiService().baoShiJieInstitutions(req), this.lifecycleProvider);
      // Fails fast if the lifecycle-wrapped Observable is null.
      Intrinsics.checkExpressionValueIsNotNull(observable, "HttpRxObservable.getObse\u2026(req), lifecycleProvider)");
      // The caller's block runs on this holder before the subscriber wraps it and HttpManager
      // starts the request, so its handlers are set before any response.
      final CallbackHolder callback = new CallbackHolder<>();
      ((Function1) response).invoke(callback);
      AuthErrorSubscriber suber = new AuthErrorSubscriber<>("baoShiJieInstitutions", callback);
      RequestWrapper wrapper = new RequestWrapper<>((TagSubscriber)suber, observable);
      HttpManager.INSTANCE.execute(wrapper);
   }
}
