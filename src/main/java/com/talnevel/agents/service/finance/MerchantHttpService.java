/*
 * Turns merchant, organisation, rate and settlement queries into HTTP calls and hands each result
 * back through a callback holder that the caller fills in. Every method follows the same sequence.
 * It builds request metadata with RequestMetaFactory and wraps its own request object in a
 * CommonRequest, adding a RequestPage for paged lists and null otherwise. It then gets an
 * Observable from the shared ApiServiceHolder API service and binds it to the lifecycle provider
 * given at construction. Finally it lets the caller fill a fresh CallbackHolder, wraps everything
 * in an AuthErrorSubscriber and a RequestWrapper, and passes that to HttpManager. The lifecycle
 * provider is the only state an instance keeps, and no method returns a value.
 */
package com.talnevel.agents.service.finance;

import com.talnevel.agents.service.model.IMerchantModel;
import com.trello.rxlifecycle2.LifecycleProvider;
import com.talnevel.agents.core.http.request.RequestWrapper;
import com.talnevel.agents.core.http.request.rx.RxTransformers;
import com.talnevel.agents.core.net.AuthErrorSubscriber;
import com.talnevel.agents.core.net.CallbackHolder;
import com.talnevel.agents.entity.common.CommonRequest;
import com.talnevel.agents.entity.common.CommonResponse;
import com.talnevel.agents.entity.common.RequestMeta;
import com.talnevel.agents.entity.common.RequestPage;
import com.talnevel.agents.entity.request.ChildEditMerchantRate;
import com.talnevel.agents.entity.request.ChildEditorRateOutRequest;
import com.talnevel.agents.entity.request.ChildMerchantEditorRateOutRequest;
import com.talnevel.agents.entity.request.ChildMerchantRateRequest;
import com.talnevel.agents.entity.request.ChildOrgRateRequest;
import com.talnevel.agents.entity.request.ChildRate;
import com.talnevel.agents.entity.request.GetChildInstitutionRequest;
import com.talnevel.agents.entity.request.GetSubOrgListRequest;
import com.talnevel.agents.entity.request.InvitedJoinRequest;
import com.talnevel.agents.entity.request.MerchantDetailRequest;
import com.talnevel.agents.entity.request.MerchantListByStatusRequest;
import com.talnevel.agents.entity.request.MerchantListRequest;
import com.talnevel.agents.entity.request.MerchantStatusCountRequest;
import com.talnevel.agents.entity.request.MerchantTradeAmountRequest;
import com.talnevel.agents.entity.request.MerchantsDetailsRequest;
import com.talnevel.agents.entity.request.MerchantsInfoRequest;
import com.talnevel.agents.entity.request.MyMerchantReq;
import com.talnevel.agents.entity.request.RateRecordDetailsRequest;
import com.talnevel.agents.entity.request.SettlementRecordsRequest;
import com.talnevel.agents.entity.request.UserShareUrlRequest;
import com.talnevel.agents.entity.response.ChildMerchantRate;
import com.talnevel.agents.entity.response.ChildOrgRate;
import com.talnevel.agents.entity.response.GetSubOrg;
import com.talnevel.agents.entity.response.InvitedJoinResponse;
import com.talnevel.agents.entity.response.Merchant;
import com.talnevel.agents.entity.response.MerchantAuthInfo;
import com.talnevel.agents.entity.response.MerchantDetailResponse;
import com.talnevel.agents.entity.response.MerchantStatusCountInfo;
import com.talnevel.agents.entity.response.MerchantsDetailsInfo;
import com.talnevel.agents.entity.response.MerchantsDetailsResponse;
import com.talnevel.agents.entity.response.MerchantsInfo;
import com.talnevel.agents.entity.response.MyMerchantRes;
import com.talnevel.agents.entity.response.RateRecordDetailsResponse;
import com.talnevel.agents.entity.response.SettlementRecordsResponse;
import com.talnevel.agents.entity.response.ShareUrlResponse;
import com.talnevel.agents.entity.response.TradeAmountResponse;
import com.talnevel.agents.http.HttpManager;
import com.talnevel.agents.network.ApiServiceHolder;
import com.talnevel.agents.util.RequestMetaFactory;

import io.reactivex.Observable;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements IMerchantModel with one request method per endpoint. Calls share no mutable state:
 * each call builds its own request, holder and subscriber, so two calls can be made back to back
 * without affecting each other inside this class.
 */
public final class MerchantHttpService implements IMerchantModel {

    /**
     * Lifecycle source passed to every RxTransformers.applyWithLifecycle call, so every request
     * Observable built here is bound to the same lifecycle. It is set once in the constructor and
     * never replaced.
     */
    private final LifecycleProvider<?> lifecycleProvider;

    /**
     * Stores the provider with no null check; whatever is given here is passed unchanged to
     * applyWithLifecycle by every request method.
     */
    public MerchantHttpService(LifecycleProvider<?> lifecycleProvider) {
        this.lifecycleProvider = lifecycleProvider;
    }

    /**
     * 该方法用于获得不同状态的商户数量
     *
     * @param orgId
     * @param response
     */
    @Override
    public void getMerchantStatusCount(@NotNull String orgId, @NotNull Function1<? super CallbackHolder<CommonResponse<MerchantStatusCountInfo>>, Unit> response) {
        // Every method here builds its metadata with this same createMeta call and argument. A
        // change to what goes into request metadata therefore belongs in RequestMetaFactory, not
        // in each method.
        RequestMeta requestMeta = RequestMetaFactory.Companion.createMeta("");
        MerchantStatusCountRequest request = new MerchantStatusCountRequest(orgId);
        // The third CommonRequest argument is the page. This count query is unpaged, so it is
        // null, and the typed CommonRequest form is used.
        CommonRequest<MerchantStatusCountRequest> merchantStatusCountRequest = new CommonRequest<>(requestMeta, request, null);
        // The Observable built here is only passed on. HttpManager.execute at the end of the
        // method is the step that runs it through the wrapper.
        Observable<CommonResponse<MerchantStatusCountInfo>> observable = RxTransformers.applyWithLifecycle(ApiServiceHolder.INSTANCE.getApiService().merchantStatusCount(merchantStatusCountRequest), lifecycleProvider);
        CallbackHolder<CommonResponse<MerchantStatusCountInfo>> holder = new CallbackHolder<>();
        // The caller's function gets the empty holder before the request is executed. Whatever it
        // stores there is in place when the same holder is given to the subscriber on the next
        // line.
        response.invoke(holder);
        // The subscriber receives the holder plus the string "getMerchantsCount", which differs
        // from this method's name. Search for that string, not the method name, when tracing this
        // call through AuthErrorSubscriber.
        RequestWrapper<CommonResponse<MerchantStatusCountInfo>> observer = new RequestWrapper<>(new AuthErrorSubscriber<CommonResponse<MerchantStatusCountInfo>>("getMerchantsCount", holder), observable);
        // Hands the wrapped Observable and subscriber to the shared HttpManager. The method
        // returns right after, and the result reaches the caller only through the holder.
        HttpManager.INSTANCE.execute(observer);
    }

    /**
     * 商户认证状态
     * @param orgId
     * @param certifiedType
     * @param response
     */
    @Override
    public void getMerchantAuthInfoList(@NotNull String orgId, @NotNull String certifiedType, @NotNull Function1<? super CallbackHolder<CommonResponse<List<MerchantAuthInfo>>>, Unit> response) {
        RequestMeta requestMeta = RequestMetaFactory.Companion.createMeta("");
        // certifiedType is put into the request as given, with no check. The local variable on the
        // next line reuses the name from the count request but holds this list-by-status request.
        MerchantListByStatusRequest request = new MerchantListByStatusRequest(orgId, certifiedType);
        CommonRequest<MerchantListByStatusRequest> merchantStatusCountRequest = new CommonRequest<>(requestMeta, request, null);
        // Calls merchantListByStatus; the holder will receive a CommonResponse wrapping a list of
        // MerchantAuthInfo.
        Observable<CommonResponse<List<MerchantAuthInfo>>> observable = RxTransformers.applyWithLifecycle(ApiServiceHolder.INSTANCE.getApiService().merchantListByStatus(merchantStatusCountRequest), lifecycleProvider);
        CallbackHolder<CommonResponse<List<MerchantAuthInfo>>> holder = new CallbackHolder<>();
        response.invoke(holder);
        // The string given to the subscriber is "getMerchantListByStatus", not this method's name.
        RequestWrapper<CommonResponse<List<MerchantAuthInfo>>> observer = new RequestWrapper<>(new AuthErrorSubscriber<CommonResponse<List<MerchantAuthInfo>>>("getMerchantListByStatus", holder), observable);
        HttpManager.INSTANCE.execute(observer);
    }

    /**
     * 获取我的商户
     * @param orgId
     * @param response
     */
    @Override
    public void getMyMerchants(@NotNull String orgId, @NotNull Function1<? super CallbackHolder<CommonResponse<MyMerchantRes>>, Unit> response) {
        RequestMeta requestMeta = RequestMetaFactory.Companion.createMeta("");
        // Only orgId goes into the request, and the call is unpaged.
        MyMerchantReq request = new MyMerchantReq(orgId);
        CommonRequest<MyMerchantReq> statusRequest = new CommonRequest<>(requestMeta, request, null);
        // Calls myMerchant (singular), a different API method from myMerchants used by
        // getMerchantList.
        Observable<CommonResponse<MyMerchantRes>> observable = RxTransformers.applyWithLifecycle(ApiServiceHolder.INSTANCE.getApiService().myMerchant(statusRequest), lifecycleProvider);
        CallbackHolder<CommonResponse<MyMerchantRes>> holder = new CallbackHolder<>();
        response.invoke(holder);
        // The string given to the subscriber is "myMerchant", matching the API method rather than
        // this method's name.
        RequestWrapper<CommonResponse<MyMerchantRes>> observer = new RequestWrapper<>(new AuthErrorSubscriber<CommonResponse<MyMerchantRes>>("myMerchant", holder), observable);
        HttpManager.INSTANCE.execute(observer);
    }

    /**
     * 获取分享链接
     * @param orgId
     * @param response
     */
    @Override
    public void getShareUrl(@NotNull String orgId, @NotNull String shareType, @NotNull String odName, @NotNull Function1<? super CallbackHolder<CommonResponse<ShareUrlResponse>>, Unit> response) {
        RequestMeta requestMeta = RequestMetaFactory.Companion.createMeta("");
        // orgId, shareType and odName go into UserShareUrlRequest in the same order as this
        // method's parameters. If the constructor order ever changes, this call must change with
        // it, since all three are Strings and a swap would still compile.
        UserShareUrlRequest request = new UserShareUrlRequest(orgId, shareType, odName);
        CommonRequest<UserShareUrlRequest> commonRequest = new CommonRequest<>(requestMeta, request, null);
        // Calls shareUrl; the holder will receive a CommonResponse of ShareUrlResponse.
        Observable<CommonResponse<ShareUrlResponse>> observable = RxTransformers.applyWithLifecycle(ApiServiceHolder.INSTANCE.getApiService().shareUrl(commonRequest), lifecycleProvider);
        CallbackHolder<CommonResponse<ShareUrlResponse>> holder = new CallbackHolder<>();
        response.invoke(holder);
        RequestWrapper<CommonResponse<ShareUrlResponse>> observer = new RequestWrapper<>(new AuthErrorSubscriber<CommonResponse<ShareUrlResponse>>("getShareUrl", holder), observable);
        HttpManager.INSTANCE.execute(observer);
    }

    /**
     * 邀请加入成功查询
     * @param odName
     * @param type
     * @param response
     */
    @Override
    public void getInvitedJoinList(@NotNull String odName, @NotNull String type, @NotNull Function1<? super CallbackHolder<CommonResponse<List<InvitedJoinResponse>>>, Unit> response) {
        RequestMeta requestMeta = RequestMetaFactory.Companion.createMeta("");
        // Unlike most requests here, this one is keyed by odName and type rather than orgId.
        InvitedJoinRequest request = new InvitedJoinRequest(odName, type);
        CommonRequest<InvitedJoinRequest> commonRequest = new CommonRequest<>(requestMeta, request, null);
        // Calls invitedJoin with no page, so the whole list comes back in one CommonResponse.
        Observable<CommonResponse<List<InvitedJoinResponse>>> observable = RxTransformers.applyWithLifecycle(ApiServiceHolder.INSTANCE.getApiService().invitedJoin(commonRequest), lifecycleProvider);
        CallbackHolder<CommonResponse<List<InvitedJoinResponse>>> holder = new CallbackHolder<>();
        response.invoke(holder);
        RequestWrapper<CommonResponse<List<InvitedJoinResponse>>> observer = new RequestWrapper<>(new AuthErrorSubscriber<CommonResponse<List<InvitedJoinResponse>>>("invitedJoin", holder), observable);
        HttpManager.INSTANCE.execute(observer);
    }

    /**
     * 获取我的商户列表
     * @param Status
     * @param orgId
     * @param relationType
     * @param timeType
     * @param keyword
     * @param response
     */
    @Override
    public void getMerchantList(@Nullable String Status, @NotNull String orgId, @Nullable String relationType, @Nullable String timeType, @Nullable String keyword, int pageNum, int pageSize, @NotNull Function1<? super CallbackHolder<CommonResponse<List<Merchant>>>, Unit> response) {
        RequestMeta requestMeta = RequestMetaFactory.Companion.createMeta("");
        // Status, relationType, timeType and keyword are nullable and go into MerchantListRequest
        // unchanged. A null filter is therefore passed on as null rather than replaced with a
        // default.
        MerchantListRequest request = new MerchantListRequest(Status, orgId, relationType, timeType, keyword);
        // pageNum and pageSize are not range-checked here. For example, pageNum 2 with pageSize 20
        // becomes RequestPage(2, 20), and zero or negative values are passed on as given.
        RequestPage pageRequest = new RequestPage(pageNum, pageSize);
        // The paged methods use the raw CommonRequest type with a RequestPage third argument. The
        // unpaged ones use the typed form with null.
        CommonRequest request1 = new CommonRequest(requestMeta, request, pageRequest);
        // Calls myMerchants (plural), a different API method from myMerchant used by
        // getMyMerchants.
        Observable<CommonResponse<List<Merchant>>> observable = RxTransformers.applyWithLifecycle(ApiServiceHolder.INSTANCE.getApiService().myMerchants(request1), lifecycleProvider);
        CallbackHolder<CommonResponse<List<Merchant>>> holder = new CallbackHolder<>();
        response.invoke(holder);
        // The string "getMyMerchants" labels this list request, not the method of that name above.
        RequestWrapper<CommonResponse<List<Merchant>>> observer = new RequestWrapper<>(new AuthErrorSubscriber<CommonResponse<List<Merchant>>>("getMyMerchants", holder), observable);
        HttpManager.INSTANCE.execute(observer);
    }

    /**
     * 获取商户交易
     * @param relationType
     * @param orgId
     * @param timeType
     * @param begin
     * @param end
     * @param pageNum
     * @param pageSize
     * @param response
     */
    @Override
    public void merchantsDetailsList(@NotNull String relationType, @NotNull String orgId, @NotNull String timeType, @NotNull String begin, @NotNull String end, int pageNum, int pageSize, @NotNull Function1<? super CallbackHolder<CommonResponse<List<MerchantsDetailsInfo>>>, Unit> response) {
        RequestMeta requestMeta = RequestMetaFactory.Companion.createMeta("");
        // This is the same request type and field order as merchantsDetails below. The two methods
        // differ only in paging and in the API method called.
        MerchantsDetailsRequest request = new MerchantsDetailsRequest(relationType, orgId, timeType, begin, end);
        // The page is added here, which makes this the list form of the query.
        RequestPage pageRequest = new RequestPage(pageNum, pageSize);
        CommonRequest request1 = new CommonRequest(requestMeta, request, pageRequest);
        // Calls merchantsDetails, whose result is a list; merchantsDetails below calls
        // merchantsDetailsTotal for a single summary object.
        Observable<CommonResponse<List<MerchantsDetailsInfo>>> observable = RxTransformers.applyWithLifecycle(ApiServiceHolder.INSTANCE.getApiService().merchantsDetails(request1), lifecycleProvider);
        CallbackHolder<CommonResponse<List<MerchantsDetailsInfo>>> holder = new CallbackHolder<>();
        response.invoke(holder);
        RequestWrapper<CommonResponse<List<MerchantsDetailsInfo>>> observer = new RequestWrapper<>(new AuthErrorSubscriber<CommonResponse<List<MerchantsDetailsInfo>>>("merchantsDetails", holder), observable);
        HttpManager.INSTANCE.execute(observer);
    }

    /**
     * 商户交易总数
     * @param relationType
     * @param orgId
     * @param timeType
     * @param begin
     * @param end
     * @param response
     */
    @Override
    public void merchantsDetails(@NotNull String relationType, @NotNull String orgId, @NotNull String timeType, @NotNull String begin, @NotNull String end, @NotNull Function1<? super CallbackHolder<CommonResponse<MerchantsDetailsResponse>>, Unit> response) {
        RequestMeta requestMeta = RequestMetaFactory.Companion.createMeta("");
        // Builds the same MerchantsDetailsRequest as merchantsDetailsList, so the total and the
        // list stay filtered alike when given equal arguments.
        MerchantsDetailsRequest request = new MerchantsDetailsRequest(relationType, orgId, timeType, begin, end);
        // No page is sent, because this query returns one MerchantsDetailsResponse rather than a
        // list.
        CommonRequest<MerchantsDetailsRequest> commonRequest = new CommonRequest<>(requestMeta, request, null);
        Observable<CommonResponse<MerchantsDetailsResponse>> observable = RxTransformers.applyWithLifecycle(ApiServiceHolder.INSTANCE.getApiService().merchantsDetailsTotal(commonRequest), lifecycleProvider);
        CallbackHolder<CommonResponse<MerchantsDetailsResponse>> holder = new CallbackHolder<>();
        response.invoke(holder);
        RequestWrapper<CommonResponse<MerchantsDetailsResponse>> observer = new RequestWrapper<>(new AuthErrorSubscriber<CommonResponse<MerchantsDetailsResponse>>("merchantsDetailsTotal", holder), observable);
        HttpManager.INSTANCE.execute(observer);
    }

    /**
     * 推广机构
     * @param orgId
     * @param level
     * @param relationType
     * @param searchName
     * @param pageNum
     * @param pageSize
     * @param response
     */
    @Override
    public void getSubOrgList(@NotNull String orgId, @Nullable String level, @Nullable String relationType, @Nullable String searchName, int pageNum, int pageSize, @NotNull Function1<? super CallbackHolder<CommonResponse<List<GetSubOrg>>>, Unit> response) {
        RequestMeta requestMeta = RequestMetaFactory.Companion.createMeta("");
        // level, relationType and searchName are nullable and are passed on unchanged; only orgId
        // is required.
        GetSubOrgListRequest request = new GetSubOrgListRequest(orgId, level, relationType, searchName);
        RequestPage pageRequest = new RequestPage(pageNum, pageSize);
        CommonRequest commonRequest = new CommonRequest(requestMeta, request, pageRequest);
        // Calls subOrgList. Its result type, a list of GetSubOrg, is shared with
        // getSubOrgsByLevel, which uses a different request and API method.
        Observable<CommonResponse<List<GetSubOrg>>> observable = RxTransformers.applyWithLifecycle(ApiServiceHolder.INSTANCE.getApiService().subOrgList(commonRequest), lifecycleProvider);
        CallbackHolder<CommonResponse<List<GetSubOrg>>> holder = new CallbackHolder<>();
        response.invoke(holder);
        RequestWrapper<CommonResponse<List<GetSubOrg>>> observer = new RequestWrapper<>(new AuthErrorSubscriber<CommonResponse<List<GetSubOrg>>>("getSubOrgList", holder), observable);
        HttpManager.INSTANCE.execute(observer);
    }

    /**
     * 获取商户信息
     * @param orgId
     * @param merchantId
     * @param response
     */
    @Override
    public void getMerchantsInfo(@NotNull String orgId, @Nullable String merchantId, @NotNull Function1<? super CallbackHolder<CommonResponse<MerchantsInfo>>, Unit> response) {
        RequestMeta requestMeta = RequestMetaFactory.Companion.createMeta("");
        // merchantId may be null and is forwarded as is, with no fallback.
        MerchantsInfoRequest request = new MerchantsInfoRequest(orgId, merchantId);
        CommonRequest<MerchantsInfoRequest> statusRequest = new CommonRequest<>(requestMeta, request, null);
        // Calls merchantsInfo; the subscriber below is labelled "getMyMerchantsInfo".
        Observable<CommonResponse<MerchantsInfo>> observable = RxTransformers.applyWithLifecycle(ApiServiceHolder.INSTANCE.getApiService().merchantsInfo(statusRequest), lifecycleProvider);
        CallbackHolder<CommonResponse<MerchantsInfo>> holder = new CallbackHolder<>();
        response.invoke(holder);
        RequestWrapper<CommonResponse<MerchantsInfo>> observer = new RequestWrapper<>(new AuthErrorSubscriber<CommonResponse<MerchantsInfo>>("getMyMerchantsInfo", holder), observable);
        HttpManager.INSTANCE.execute(observer);
    }

    /**
     * Fetches one merchant's detail by orgId, merchantId and searchName through merchantDetail,
     * without paging. All three inputs are nullable and forwarded unchanged, and the holder
     * receives a CommonResponse of MerchantDetailResponse.
     */
    @Override
    public void getMerchantDetail(@Nullable String orgId, @Nullable String merchantId, @Nullable String searchName, @NotNull Function1<? super CallbackHolder<CommonResponse<MerchantDetailResponse>>, Unit> response) {
        RequestMeta requestMeta = RequestMetaFactory.Companion.createMeta("");
        MerchantDetailRequest request = new MerchantDetailRequest(orgId, merchantId, searchName);
        CommonRequest<MerchantDetailRequest> statusRequest = new CommonRequest<>(requestMeta, request, null);
        Observable<CommonResponse<MerchantDetailResponse>> observable = RxTransformers.applyWithLifecycle(ApiServiceHolder.INSTANCE.getApiService().merchantDetail(statusRequest), lifecycleProvider);
        CallbackHolder<CommonResponse<MerchantDetailResponse>> holder = new CallbackHolder<>();
        response.invoke(holder);
        RequestWrapper<CommonResponse<MerchantDetailResponse>> observer = new RequestWrapper<>(new AuthErrorSubscriber<CommonResponse<MerchantDetailResponse>>("getMerchantDetail", holder), observable);
        HttpManager.INSTANCE.execute(observer);
    }

    /**
     * Paged query of trade amounts through merchantTradeAmount. Every filter is nullable and
     * forwarded unchanged, and the holder receives a CommonResponse wrapping a list of
     * TradeAmountResponse.
     */
    @Override
    public void getTradeAmounts(@Nullable String orgId, @Nullable String timeType, @Nullable String merchantId, @Nullable String begin, @Nullable String end, @Nullable String tradeType, int pageNum, int pageSize, @NotNull Function1<? super CallbackHolder<CommonResponse<List<TradeAmountResponse>>>, Unit> response) {
        RequestMeta requestMeta = RequestMetaFactory.Companion.createMeta("");
        // The request argument order differs from the parameter list. The method takes orgId,
        // timeType, merchantId, but the request is built with orgId, merchantId, timeType, then
        // begin, end and tradeType. Keep this order matched to MerchantTradeAmountRequest's
        // constructor.
        MerchantTradeAmountRequest request = new MerchantTradeAmountRequest(orgId, merchantId, timeType, begin, end, tradeType);
        // Paging is passed through without checks, the same as in the other paged methods.
        RequestPage pageRequest = new RequestPage(pageNum, pageSize);
        CommonRequest request1 = new CommonRequest(requestMeta, request, pageRequest);
        Observable<CommonResponse<List<TradeAmountResponse>>> observable = RxTransformers.applyWithLifecycle(ApiServiceHolder.INSTANCE.getApiService().merchantTradeAmount(request1), lifecycleProvider);
        CallbackHolder<CommonResponse<List<TradeAmountResponse>>> holder = new CallbackHolder<>();
        response.invoke(holder);
        // The string given to the subscriber is "getMerchantTradeAmount", not this method's name.
        RequestWrapper<CommonResponse<List<TradeAmountResponse>>> observer = new RequestWrapper<>(new AuthErrorSubscriber<CommonResponse<List<TradeAmountResponse>>>("getMerchantTradeAmount", holder), observable);
        HttpManager.INSTANCE.execute(observer);
    }

    /**
     * 下级机构
     * @param orgId
     * @param searchName
     * @param status
     * @param relationType
     * @param pageNum
     * @param pageSize
     * @param response
     */
    @Override
    public void getSubOrgsByLevel(@NotNull String orgId, @NotNull String searchName, @NotNull String status, @NotNull String relationType, int pageNum, int pageSize, @NotNull Function1<? super CallbackHolder<CommonResponse<List<GetSubOrg>>>, Unit> response) {
        RequestMeta requestMeta = RequestMetaFactory.Companion.createMeta("");
        // Builds a GetChildInstitutionRequest with orgId, searchName, status and relationType in
        // parameter order. All four are non-null here, unlike getSubOrgList, which allows null
        // filters.
        GetChildInstitutionRequest request = new GetChildInstitutionRequest(orgId, searchName, status, relationType);
        RequestPage pageRequest = new RequestPage(pageNum, pageSize);
        CommonRequest request1 = new CommonRequest(requestMeta, request, pageRequest);
        // Calls childInstitutions but hands back the same list-of-GetSubOrg result type as
        // getSubOrgList.
        Observable<CommonResponse<List<GetSubOrg>>> observable = RxTransformers.applyWithLifecycle(ApiServiceHolder.INSTANCE.getApiService().childInstitutions(request1), lifecycleProvider);
        CallbackHolder<CommonResponse<List<GetSubOrg>>> holder = new CallbackHolder<>();
        response.invoke(holder);
        // The string given to the subscriber is "getChildInstitutions", not this method's name.
        RequestWrapper<CommonResponse<List<GetSubOrg>>> observer = new RequestWrapper<>(new AuthErrorSubscriber<CommonResponse<List<GetSubOrg>>>("getChildInstitutions", holder), observable);
        HttpManager.INSTANCE.execute(observer);

    }

    /**
     * Fetches the rate settings for one agent through agentRate, with no paging. The holder
     * receives a CommonResponse of ChildOrgRate, and the subscriber is labelled "findAgentRate".
     */
    @Override
    public void getChildOrgRate(@NotNull String agentId, @NotNull Function1<? super CallbackHolder<CommonResponse<ChildOrgRate>>, Unit> response) {
        RequestMeta requestMeta = RequestMetaFactory.Companion.createMeta("");
        ChildOrgRateRequest request = new ChildOrgRateRequest(agentId);
        CommonRequest<ChildOrgRateRequest> getAgentRateReq = new CommonRequest<>(requestMeta, request, null);
        Observable<CommonResponse<ChildOrgRate>> observable = RxTransformers.applyWithLifecycle(ApiServiceHolder.INSTANCE.getApiService().agentRate(getAgentRateReq), lifecycleProvider);
        CallbackHolder<CommonResponse<ChildOrgRate>> holder = new CallbackHolder<>();
        response.invoke(holder);
        RequestWrapper<CommonResponse<ChildOrgRate>> observer = new RequestWrapper<>(new AuthErrorSubscriber<CommonResponse<ChildOrgRate>>("findAgentRate", holder), observable);
        HttpManager.INSTANCE.execute(observer);
    }

    /**
     * Fetches rates for one merchant under an agent through merchantRate. agentId and merchantId
     * are both nullable and forwarded unchanged, and the subscriber is labelled
     * "findMerchantRate".
     */
    @Override
    public void getChildMerchantRate(@Nullable String agentId, @Nullable String merchantId, @NotNull Function1<? super CallbackHolder<CommonResponse<ChildMerchantRate>>, Unit> response) {
        RequestMeta requestMeta = RequestMetaFactory.Companion.createMeta("");
        ChildMerchantRateRequest request = new ChildMerchantRateRequest(agentId, merchantId);
        CommonRequest<ChildMerchantRateRequest> rateReq = new CommonRequest<>(requestMeta, request, null);
        Observable<CommonResponse<ChildMerchantRate>> observable = RxTransformers.applyWithLifecycle(ApiServiceHolder.INSTANCE.getApiService().merchantRate(rateReq), lifecycleProvider);
        CallbackHolder<CommonResponse<ChildMerchantRate>> holder = new CallbackHolder<>();
        response.invoke(holder);
        RequestWrapper<CommonResponse<ChildMerchantRate>> observer = new RequestWrapper<>(new AuthErrorSubscriber<CommonResponse<ChildMerchantRate>>("findMerchantRate", holder), observable);
        HttpManager.INSTANCE.execute(observer);
    }

    /**
     * Sends the whole rateList in one ChildEditorRateOutRequest through addRateRecord. The
     * response type is CommonResponse of Object, so the holder gets no typed payload, only the
     * common response fields.
     */
    @Override
    public void updateChildRates(@NotNull String agentId, @NotNull List<ChildRate> rateList, @NotNull String rateType, @NotNull Function1<? super CallbackHolder<CommonResponse<Object>>, Unit> response) {
        RequestMeta requestMeta = RequestMetaFactory.Companion.createMeta("");
        // rateList is forwarded with no size check, so an empty list is sent as an empty list.
        // Here the list comes before rateType in the constructor.
        ChildEditorRateOutRequest request = new ChildEditorRateOutRequest(agentId, rateList, rateType);
        CommonRequest<ChildEditorRateOutRequest> rateReq = new CommonRequest<>(requestMeta, request, null);
        Observable<CommonResponse<Object>> observable = RxTransformers.applyWithLifecycle(ApiServiceHolder.INSTANCE.getApiService().addRateRecord(rateReq), lifecycleProvider);
        CallbackHolder<CommonResponse<Object>> holder = new CallbackHolder<>();
        response.invoke(holder);
        RequestWrapper<CommonResponse<Object>> observer = new RequestWrapper<>(new AuthErrorSubscriber<CommonResponse<Object>>("addRateRecord", holder), observable);
        HttpManager.INSTANCE.execute(observer);
    }

    /**
     * 调价
     * @param agentId
     * @param childRate
     * @param response
     */
    @Override
    public void editChildMerchantRate(@NotNull String agentId, @Nullable String rateType, @NotNull ChildEditMerchantRate childRate, @NotNull Function1<? super CallbackHolder<CommonResponse<Object>>, Unit> response) {
        RequestMeta requestMeta = RequestMetaFactory.Companion.createMeta("");
        // The request type takes a list, so the single childRate is wrapped in a new one-element
        // list. One edited merchant rate becomes a list of size 1.
        List<ChildEditMerchantRate> rates = new ArrayList<>();
        rates.add(childRate);
        // Constructor order here is agentId, rateType, list, the reverse of updateChildRates,
        // whose request takes the list before rateType. rateType may be null and is forwarded
        // unchanged.
        ChildMerchantEditorRateOutRequest request = new ChildMerchantEditorRateOutRequest(agentId, rateType, rates);
        CommonRequest<ChildMerchantEditorRateOutRequest> rateReq = new CommonRequest<>(requestMeta, request, null);
        // Calls addMerchantRecord, not addRateRecord. Merchant-level and agent-level rate edits go
        // to different API methods.
        Observable<CommonResponse<Object>> observable = RxTransformers.applyWithLifecycle(ApiServiceHolder.INSTANCE.getApiService().addMerchantRecord(rateReq), lifecycleProvider);
        CallbackHolder<CommonResponse<Object>> holder = new CallbackHolder<>();
        response.invoke(holder);
        RequestWrapper<CommonResponse<Object>> observer = new RequestWrapper<>(new AuthErrorSubscriber<CommonResponse<Object>>("addMerchantRecord", holder), observable);
        HttpManager.INSTANCE.execute(observer);
    }

    /**
     * Paged query of settlement records for one agent through settlementRecords. The holder
     * receives a CommonResponse wrapping a list of SettlementRecordsResponse.
     */
    @Override
    public void getSettlementRecords(@NotNull String agentId, @NotNull String relationType, @NotNull String agentName, int pageNum, int pageSize, @NotNull Function1<? super CallbackHolder<CommonResponse<List<SettlementRecordsResponse>>>, Unit> response) {
        RequestMeta requestMeta = RequestMetaFactory.Companion.createMeta("");
        // The argument order differs from the parameter list. The method takes agentId,
        // relationType, agentName, but the request is built with agentId, agentName, relationType;
        // all three are Strings, so a swap would still compile.
        SettlementRecordsRequest request = new SettlementRecordsRequest(agentId, agentName, relationType);
        // Paging is passed through unchecked, as in the other paged methods.
        RequestPage pageRequest = new RequestPage(pageNum, pageSize);
        CommonRequest commonRequest = new CommonRequest(requestMeta, request, pageRequest);
        Observable<CommonResponse<List<SettlementRecordsResponse>>> observable = RxTransformers.applyWithLifecycle(ApiServiceHolder.INSTANCE.getApiService().settlementRecords(commonRequest), lifecycleProvider);
        CallbackHolder<CommonResponse<List<SettlementRecordsResponse>>> holder = new CallbackHolder<>();
        response.invoke(holder);
        RequestWrapper<CommonResponse<List<SettlementRecordsResponse>>> observer = new RequestWrapper<>(new AuthErrorSubscriber<CommonResponse<List<SettlementRecordsResponse>>>("getSettlementRecords", holder), observable);
        HttpManager.INSTANCE.execute(observer);
    }

    /**
     * Fetches the details of one rate-change batch through rateRecordDetails. The batch is
     * identified by agentId and batNo, merchantId is optional and forwarded as given, and no
     * paging is used.
     */
    @Override
    public void getRateRecordDetails(@NotNull String agentId, @NotNull String batNo, @Nullable String merchantId, @NotNull Function1<? super CallbackHolder<CommonResponse<RateRecordDetailsResponse>>, Unit> response) {
        RequestMeta requestMeta = RequestMetaFactory.Companion.createMeta("");
        // agentId, batNo and merchantId go into the request in parameter order. A null merchantId
        // is passed on unchanged.
        RateRecordDetailsRequest request = new RateRecordDetailsRequest(agentId, batNo, merchantId);
        CommonRequest<RateRecordDetailsRequest> statusRequest = new CommonRequest<>(requestMeta, request, null);
        Observable<CommonResponse<RateRecordDetailsResponse>> observable = RxTransformers.applyWithLifecycle(ApiServiceHolder.INSTANCE.getApiService().rateRecordDetails(statusRequest), lifecycleProvider);
        CallbackHolder<CommonResponse<RateRecordDetailsResponse>> holder = new CallbackHolder<>();
        response.invoke(holder);
        RequestWrapper<CommonResponse<RateRecordDetailsResponse>> observer = new RequestWrapper<>(new AuthErrorSubscriber<CommonResponse<RateRecordDetailsResponse>>("rateRecordDetails", holder), observable);
        HttpManager.INSTANCE.execute(observer);
    }

}
