/*
 * Builds and dispatches partner and sub-organisation requests to the shared API service, one
 * method per endpoint, all following the same pipeline. A method creates a RequestMeta through
 * RequestMetaFactory and wraps its parameters in an endpoint-specific request object inside a
 * CommonRequest. The list queries also pass a RequestPage; the other calls pass null. It then gets
 * an Observable from ApiServiceHolder and combines it with the lifecycle provider held by the
 * instance. Finally it hands a fresh CallbackHolder to the caller's function, wraps that holder in
 * an AuthErrorSubscriber labelled with a per-call tag, and passes subscriber and Observable to
 * HttpManager as a RequestWrapper. No method returns a value; results reach the caller only
 * through the holder it was given.
 */
package com.talnevel.agents.service.finance;

import com.talnevel.agents.service.model.IPartnerModel;
import com.trello.rxlifecycle2.LifecycleProvider;
import com.talnevel.agents.core.net.AuthErrorSubscriber;
import com.talnevel.agents.core.net.CallbackHolder;
import com.talnevel.agents.core.http.request.RequestWrapper;
import com.talnevel.agents.core.http.request.rx.TagSubscriber;
import com.talnevel.agents.core.http.request.rx.RxTransformers;
import com.talnevel.agents.entity.common.CommonBlankRequest;
import com.talnevel.agents.entity.common.CommonRequest;
import com.talnevel.agents.entity.common.CommonResponse;
import com.talnevel.agents.entity.common.RequestMeta;
import com.talnevel.agents.entity.common.RequestPage;
import com.talnevel.agents.entity.request.MerchantsMigrationCheckReq;
import com.talnevel.agents.entity.request.PartnerDetailRequest;
import com.talnevel.agents.entity.request.PartnerListRequest;
import com.talnevel.agents.entity.request.SubOrgAuthInfoRequest;
import com.talnevel.agents.entity.request.SubOrgCommonInfoRequest;
import com.talnevel.agents.entity.request.SubOrgListRequest;
import com.talnevel.agents.entity.request.SubOrgTradeAmountRequest;
import com.talnevel.agents.entity.request.TeamInfoRequest;
import com.talnevel.agents.entity.request.TransactionNumberRequest;
import com.talnevel.agents.entity.response.MerchantsMigrationCheckInfo;
import com.talnevel.agents.entity.response.MerchantsMigrationRemarksInfo;
import com.talnevel.agents.entity.response.PartnerDetailInfo;
import com.talnevel.agents.entity.response.PartnerListInfo;
import com.talnevel.agents.entity.response.SubOrgAuthInfo;
import com.talnevel.agents.entity.response.SubOrgCommonInfoResponse;
import com.talnevel.agents.entity.response.SubOrgInfo;
import com.talnevel.agents.entity.response.SubOrgTradeAmountResponse;
import com.talnevel.agents.entity.response.TeamInfoResponse;
import com.talnevel.agents.entity.response.TransactionNumberResponse;
import com.talnevel.agents.http.HttpManager;
import com.talnevel.agents.network.ApiServiceHolder;
import com.talnevel.agents.util.RequestMetaFactory;

import io.reactivex.Observable;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import java.util.List;

/**
 * Holds no state besides the lifecycle provider, so one instance can issue any number of calls;
 * each call builds its own request objects and CallbackHolder.
 */
public final class PartnerOrgServiceImpl implements IPartnerModel {
   /**
    * Supplied once at construction and combined with every Observable this class creates.
    */
   private final LifecycleProvider<?> lifecycleProvider;

   public PartnerOrgServiceImpl(LifecycleProvider<?> lifecycleProvider) {
      this.lifecycleProvider = lifecycleProvider;
   }

   /**
    * Paged partner list query with no range check here: pageNum and pageSize go into RequestPage
    * as given. For example, pageNum 2 with pageSize 20 sends RequestPage(2, 20) beside a
    * PartnerListRequest built from orgId, the three filters and userName.
    */
   @Override
   public void getPartnerList(boolean usePartnerListApi, String orgId, String firstFilter, String secondFilter, String thirdFilter, String userName, int pageNum, int pageSize, Function1<? super CallbackHolder<CommonResponse<List<PartnerListInfo>>>, Unit> response) {
      RequestMeta meta = RequestMetaFactory.Companion.createMeta("");
      PartnerListRequest request = new PartnerListRequest(orgId, secondFilter, firstFilter, thirdFilter, userName);
      RequestPage page = new RequestPage(pageNum, pageSize);
      CommonRequest commonRequest = new CommonRequest(meta, request, page);
      // Raw Observable so either endpoint's result can be assigned; exactly one branch below sets
      // it before use.
      Observable observable;
      // the flag selects which of the two partner list endpoints is queried
      if(usePartnerListApi) {
         // true queries partnerList and false queries partnerListBase; both receive the same
         // CommonRequest, so the flag changes the endpoint only, not the payload.
         observable = RxTransformers.applyWithLifecycle(ApiServiceHolder.INSTANCE.getApiService().partnerList(commonRequest), this.lifecycleProvider);
      } else {
         observable = RxTransformers.applyWithLifecycle(ApiServiceHolder.INSTANCE.getApiService().partnerListBase(commonRequest), this.lifecycleProvider);
      }

      // The holder starts empty and is passed to the caller's function before the task runs, so
      // whatever the caller registers on it is in place before the subscriber can deliver a
      // result.
      CallbackHolder<CommonResponse<List<PartnerListInfo>>> callback = new CallbackHolder<>();
      response.invoke(callback);
      // The cast to TagSubscriber and the raw RequestWrapper let this generically typed subscriber
      // fit the wrapper whatever the response type; the string tags this call.
      RequestWrapper task = new RequestWrapper<>((TagSubscriber) new AuthErrorSubscriber<>("getPartnerList", callback), observable);
      // Execution is the last step, after the holder is wired; moving it earlier would let the
      // request start before the caller's function had configured the holder.
      HttpManager.INSTANCE.execute(task);
   }

   /**
    * Paged like getPartnerList but with a single endpoint, listTreatmentSubOrgs, and two filters;
    * its subscriber tag is getSubOrgList rather than the method name.
    */
   @Override
   public void getSubOrgInfoList(String orgId, String firstFilter, String secondFilter, String userName, int pageNum, int pageSize, Function1<? super CallbackHolder<CommonResponse<List<SubOrgInfo>>>, Unit> response) {
      RequestMeta meta = RequestMetaFactory.Companion.createMeta("");
      SubOrgListRequest request = new SubOrgListRequest(orgId, firstFilter, secondFilter, userName);
      RequestPage page = new RequestPage(pageNum, pageSize);
      CommonRequest commonRequest = new CommonRequest(meta, request, page);
      Observable observable = RxTransformers.applyWithLifecycle(ApiServiceHolder.INSTANCE.getApiService().listTreatmentSubOrgs(commonRequest), this.lifecycleProvider);
      CallbackHolder<CommonResponse<List<SubOrgInfo>>> callback = new CallbackHolder<>();
      response.invoke(callback);
      RequestWrapper task = new RequestWrapper<>((TagSubscriber) new AuthErrorSubscriber<>("getSubOrgList", callback), observable);
      HttpManager.INSTANCE.execute(task);
   }

   /**
    * Single-record lookup, so the CommonRequest page slot is null; id, userId and userType go
    * unchanged into PartnerDetailRequest.
    */
   @Override
   public void getPartnerDetail(String id, String userId, String userType, Function1<? super CallbackHolder<CommonResponse<PartnerDetailInfo>>, Unit> response) {
      RequestMeta meta = RequestMetaFactory.Companion.createMeta("");
      CommonRequest commonRequest = new CommonRequest(meta, new PartnerDetailRequest(id, userId, userType), null);
      Observable observable = RxTransformers.applyWithLifecycle(ApiServiceHolder.INSTANCE.getApiService().partnerDetail(commonRequest), this.lifecycleProvider);
      CallbackHolder<CommonResponse<PartnerDetailInfo>> callback = new CallbackHolder<>();
      response.invoke(callback);
      RequestWrapper task = new RequestWrapper<>((TagSubscriber) new AuthErrorSubscriber<>("getPartnerDetail", callback), observable);
      HttpManager.INSTANCE.execute(task);
   }

   /**
    * Sends orgId and shopId to shopMigratePre. updatePartner sends the same
    * MerchantsMigrationCheckReq payload to shopMigrate, so the two differ only in endpoint,
    * response type and tag.
    */
   @Override
   public void getMigrationCheck(String orgId, String shopId, Function1<? super CallbackHolder<CommonResponse<MerchantsMigrationCheckInfo>>, Unit> response) {
      RequestMeta meta = RequestMetaFactory.Companion.createMeta("");
      CommonRequest commonRequest = new CommonRequest(meta, new MerchantsMigrationCheckReq(orgId, shopId), null);
      Observable observable = RxTransformers.applyWithLifecycle(ApiServiceHolder.INSTANCE.getApiService().shopMigratePre(commonRequest), this.lifecycleProvider);
      CallbackHolder<CommonResponse<MerchantsMigrationCheckInfo>> callback = new CallbackHolder<>();
      response.invoke(callback);
      RequestWrapper task = new RequestWrapper<>((TagSubscriber) new AuthErrorSubscriber<>("shopMigratePre", callback), observable);
      HttpManager.INSTANCE.execute(task);
   }

   /**
    * Typed as CommonResponse<Object>, so the caller gets no typed body, only what the
    * CommonResponse envelope carries.
    */
   @Override
   public void updatePartner(String orgId, String shopId, Function1<? super CallbackHolder<CommonResponse<Object>>, Unit> response) {
      RequestMeta meta = RequestMetaFactory.Companion.createMeta("");
      CommonRequest commonRequest = new CommonRequest(meta, new MerchantsMigrationCheckReq(orgId, shopId), null);
      Observable observable = RxTransformers.applyWithLifecycle(ApiServiceHolder.INSTANCE.getApiService().shopMigrate(commonRequest), this.lifecycleProvider);
      CallbackHolder<CommonResponse<Object>> callback = new CallbackHolder<>();
      response.invoke(callback);
      RequestWrapper task = new RequestWrapper<>((TagSubscriber) new AuthErrorSubscriber<>("shopMigrate", callback), observable);
      HttpManager.INSTANCE.execute(task);
   }

   /**
    * Takes no inputs; a CommonBlankRequest fills the payload slot so the envelope keeps the same
    * meta, payload and page shape as every other call.
    */
   @Override
   public void getMigrationRemarks(Function1<? super CallbackHolder<CommonResponse<MerchantsMigrationRemarksInfo>>, Unit> response) {
      RequestMeta meta = RequestMetaFactory.Companion.createMeta("");
      CommonRequest commonRequest = new CommonRequest(meta, new CommonBlankRequest(), null);
      Observable observable = RxTransformers.applyWithLifecycle(ApiServiceHolder.INSTANCE.getApiService().shopMigrateRemarks(commonRequest), this.lifecycleProvider);
      CallbackHolder<CommonResponse<MerchantsMigrationRemarksInfo>> callback = new CallbackHolder<>();
      response.invoke(callback);
      RequestWrapper task = new RequestWrapper<>((TagSubscriber) new AuthErrorSubscriber<>("shopMigrateRemarks", callback), observable);
      HttpManager.INSTANCE.execute(task);
   }

   /**
    * orgId alone forms the payload; the response is a list but no RequestPage is sent, so this
    * query is unpaged.
    */
   @Override
   public void getTransactionNumbers(String orgId, Function1<? super CallbackHolder<CommonResponse<List<TransactionNumberResponse>>>, Unit> response) {
      RequestMeta meta = RequestMetaFactory.Companion.createMeta("");
      CommonRequest commonRequest = new CommonRequest(meta, new TransactionNumberRequest(orgId), null);
      Observable observable = RxTransformers.applyWithLifecycle(ApiServiceHolder.INSTANCE.getApiService().transactionNumber(commonRequest), this.lifecycleProvider);
      CallbackHolder<CommonResponse<List<TransactionNumberResponse>>> callback = new CallbackHolder<>();
      response.invoke(callback);
      RequestWrapper task = new RequestWrapper<>((TagSubscriber) new AuthErrorSubscriber<>("transactionNumber", callback), observable);
      HttpManager.INSTANCE.execute(task);
   }

   /**
    * Same single-orgId shape as getTransactionNumbers, targeting selectTeamInfo and yielding one
    * TeamInfoResponse.
    */
   @Override
   public void getTeamInfo(String orgId, Function1<? super CallbackHolder<CommonResponse<TeamInfoResponse>>, Unit> response) {
      RequestMeta meta = RequestMetaFactory.Companion.createMeta("");
      CommonRequest commonRequest = new CommonRequest(meta, new TeamInfoRequest(orgId), null);
      Observable observable = RxTransformers.applyWithLifecycle(ApiServiceHolder.INSTANCE.getApiService().selectTeamInfo(commonRequest), this.lifecycleProvider);
      CallbackHolder<CommonResponse<TeamInfoResponse>> callback = new CallbackHolder<>();
      response.invoke(callback);
      RequestWrapper task = new RequestWrapper<>((TagSubscriber) new AuthErrorSubscriber<>("selectTeamInfo", callback), observable);
      HttpManager.INSTANCE.execute(task);
   }

   /**
    * firstValue and secondValue pass to SubOrgAuthInfoRequest in that order; getSubOrgCommonInfo
    * takes the same two values for its own request type.
    */
   @Override
   public void getSubOrgAuthInfo(String firstValue, String secondValue, Function1<? super CallbackHolder<CommonResponse<SubOrgAuthInfo>>, Unit> response) {
      RequestMeta meta = RequestMetaFactory.Companion.createMeta("");
      CommonRequest commonRequest = new CommonRequest(meta, new SubOrgAuthInfoRequest(firstValue, secondValue), null);
      Observable observable = RxTransformers.applyWithLifecycle(ApiServiceHolder.INSTANCE.getApiService().getSubOrgAuthInfo(commonRequest), this.lifecycleProvider);
      CallbackHolder<CommonResponse<SubOrgAuthInfo>> callback = new CallbackHolder<>();
      response.invoke(callback);
      RequestWrapper task = new RequestWrapper<>((TagSubscriber) new AuthErrorSubscriber<>("getSubOrgAuthInfo", callback), observable);
      HttpManager.INSTANCE.execute(task);
   }

   /**
    * Differs from getSubOrgAuthInfo only in request type, endpoint, response type and tag.
    */
   @Override
   public void getSubOrgCommonInfo(String firstValue, String secondValue, Function1<? super CallbackHolder<CommonResponse<SubOrgCommonInfoResponse>>, Unit> response) {
      RequestMeta meta = RequestMetaFactory.Companion.createMeta("");
      CommonRequest commonRequest = new CommonRequest(meta, new SubOrgCommonInfoRequest(firstValue, secondValue), null);
      Observable observable = RxTransformers.applyWithLifecycle(ApiServiceHolder.INSTANCE.getApiService().getSubOrgCommonInfo(commonRequest), this.lifecycleProvider);
      CallbackHolder<CommonResponse<SubOrgCommonInfoResponse>> callback = new CallbackHolder<>();
      response.invoke(callback);
      RequestWrapper task = new RequestWrapper<>((TagSubscriber) new AuthErrorSubscriber<>("getSubOrgCommonInfo", callback), observable);
      HttpManager.INSTANCE.execute(task);
   }

   /**
    * Paged like the two list queries: the five values fill SubOrgTradeAmountRequest in argument
    * order, and the page travels separately, e.g. pageNum 1 and pageSize 10 give RequestPage(1,
    * 10).
    */
   @Override
   public void getSubOrgTradeAmounts(String firstValue, String secondValue, String thirdValue, String fourthValue, String fifthValue, int pageNum, int pageSize, Function1<? super CallbackHolder<CommonResponse<List<SubOrgTradeAmountResponse>>>, Unit> response) {
      RequestMeta meta = RequestMetaFactory.Companion.createMeta("");
      SubOrgTradeAmountRequest request = new SubOrgTradeAmountRequest(firstValue, secondValue, thirdValue, fourthValue, fifthValue);
      RequestPage page = new RequestPage(pageNum, pageSize);
      CommonRequest commonRequest = new CommonRequest(meta, request, page);
      Observable observable = RxTransformers.applyWithLifecycle(ApiServiceHolder.INSTANCE.getApiService().getSubOrgTradeAmount(commonRequest), this.lifecycleProvider);
      CallbackHolder<CommonResponse<List<SubOrgTradeAmountResponse>>> callback = new CallbackHolder<>();
      response.invoke(callback);
      RequestWrapper task = new RequestWrapper<>((TagSubscriber) new AuthErrorSubscriber<>("getSubOrgTradeAmount", callback), observable);
      HttpManager.INSTANCE.execute(task);
   }
}
