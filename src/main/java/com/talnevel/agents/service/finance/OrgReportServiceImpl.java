/*
 * Issues organization report queries, each method building one request envelope, sending it
 * through the shared API service and delivering the reply through a callback holder rather than a
 * return value. Every method follows the same order: create request metadata, wrap the method's
 * body object in a CommonRequest with no page, bind the API call's Observable to the lifecycle
 * provider held since construction, hand a fresh CallbackHolder to the caller's function, then
 * give an AuthErrorSubscriber and the Observable to HttpManager for execution. The only state is
 * that lifecycle provider, which every call reads. The methods keep nothing between calls, so they
 * can be called in any order.
 */
package com.talnevel.agents.service.finance;

import com.talnevel.agents.service.model.IServiceModel;
import com.trello.rxlifecycle2.LifecycleProvider;
import com.talnevel.agents.http.HttpManager;
import com.talnevel.agents.network.ApiServiceHolder;
import com.talnevel.agents.core.http.request.RequestWrapper;
import com.talnevel.agents.core.http.request.rx.RxTransformers;
import com.talnevel.agents.core.net.AuthErrorSubscriber;
import com.talnevel.agents.core.net.CallbackHolder;
import com.talnevel.agents.entity.common.CommonOrgIdReq;
import com.talnevel.agents.entity.common.CommonRequest;
import com.talnevel.agents.entity.common.CommonResponse;
import com.talnevel.agents.entity.common.RequestMeta;
import com.talnevel.agents.entity.request.CommonPerformanceRequest;
import com.talnevel.agents.entity.request.ServiceHomeDetailsRequest;
import com.talnevel.agents.entity.request.TotalRevenueRequest;
import com.talnevel.agents.entity.response.MonthTradingResp;
import com.talnevel.agents.entity.response.PartnerStatisticalResp;
import com.talnevel.agents.entity.response.PerformanceDirectlyReturnResponse;
import com.talnevel.agents.entity.response.PerformancePartnerReturnResponse;
import com.talnevel.agents.entity.response.PerformanceShopResponse;
import com.talnevel.agents.entity.response.PerformanceTerminalResponse;
import com.talnevel.agents.entity.response.PerformanceTradingResponse;
import com.talnevel.agents.entity.response.ServiceHomeDetailsResponse;
import com.talnevel.agents.entity.response.ShopStatisticalResp;
import com.talnevel.agents.entity.response.TerminalStatisticsResp;
import com.talnevel.agents.entity.response.TotalRevenueResponse;
import com.talnevel.agents.util.RequestMetaFactory;

import io.reactivex.Observable;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * 机构报表服务实现
 */
public final class OrgReportServiceImpl implements IServiceModel {

    /**
     * Lifecycle provider given at construction and applied to every request's Observable through
     * RxTransformers.applyWithLifecycle. It is final, so all calls on one instance bind to the
     * same lifecycle.
     */
    private final LifecycleProvider<?> lifecycleProvider;

    /**
     * 构造函数
     */
    public OrgReportServiceImpl(LifecycleProvider<?> lifecycleProvider) {
        // Stored as given without a null check; whatever the caller passes here is what each
        // request method later hands to the lifecycle transform.
        this.lifecycleProvider = lifecycleProvider;
    }

    /**
     * 获取交易统计
     */
    @Override
    public void getMonthTradingStat(String orgId, Function1<? super CallbackHolder<CommonResponse<MonthTradingResp>>, Unit> response) {
        // Metadata comes from the factory with an empty argument, as in every other method of both
        // report services, so all requests get their metadata from the same call.
        RequestMeta meta = RequestMetaFactory.Companion.createMeta("");
        CommonOrgIdReq req = new CommonOrgIdReq(orgId);
        // The third argument is the page. It is null here because this statistic is requested
        // unpaged, unlike the team details query, which passes a RequestPage.
        CommonRequest<CommonOrgIdReq> request = new CommonRequest<>(meta, req, null);
        // The raw API Observable is wrapped with the lifecycle transform first, and it is this
        // wrapped Observable, not the raw one, that the RequestWrapper receives below.
        Observable<CommonResponse<MonthTradingResp>> observable = RxTransformers.applyWithLifecycle(ApiServiceHolder.INSTANCE.getApiService().selectTradeStat(request), lifecycleProvider);
        CallbackHolder<CommonResponse<MonthTradingResp>> callback = new CallbackHolder<>();
        // The caller's function runs synchronously with the empty holder before execution is
        // handed to HttpManager, so any handlers it sets on the holder are in place first. If that
        // function throws, the method exits and no request is executed.
        response.invoke(callback);
        // The subscriber pairs a label string with the holder the caller has just filled. Each
        // method passes the name of its own API call here, so the label and the invoked API method
        // must be kept in step when either changes.
        RequestWrapper<CommonResponse<MonthTradingResp>> wrapper = new RequestWrapper<CommonResponse<MonthTradingResp>>(new AuthErrorSubscriber<CommonResponse<MonthTradingResp>>("selectTradeStat", callback), observable);
        // The method returns void once execution is handed to the HttpManager singleton; the
        // response reaches the caller only through the callback holder.
        HttpManager.INSTANCE.execute(wrapper);
    }

    /**
     * 获取伙伴统计
     */
    @Override
    public void getPartnerStatistics(String orgId, Function1<? super CallbackHolder<CommonResponse<PartnerStatisticalResp>>, Unit> response) {
        RequestMeta meta = RequestMetaFactory.Companion.createMeta("");
        CommonOrgIdReq req = new CommonOrgIdReq(orgId);
        CommonRequest<CommonOrgIdReq> request = new CommonRequest<>(meta, req, null);
        // Same sequence as getMonthTradingStat, differing only in the API call selectFriendStat,
        // the response type and the subscriber label.
        Observable<CommonResponse<PartnerStatisticalResp>> observable = RxTransformers.applyWithLifecycle(ApiServiceHolder.INSTANCE.getApiService().selectFriendStat(request), lifecycleProvider);
        CallbackHolder<CommonResponse<PartnerStatisticalResp>> callback = new CallbackHolder<>();
        response.invoke(callback);
        RequestWrapper<CommonResponse<PartnerStatisticalResp>> wrapper = new RequestWrapper<CommonResponse<PartnerStatisticalResp>>(new AuthErrorSubscriber<CommonResponse<PartnerStatisticalResp>>("selectFriendStat", callback), observable);
        HttpManager.INSTANCE.execute(wrapper);
    }

    /**
     * 获取机具统计
     */
    @Override
    public void getTerminalStatistics(String orgId, Function1<? super CallbackHolder<CommonResponse<TerminalStatisticsResp>>, Unit> response) {
        RequestMeta meta = RequestMetaFactory.Companion.createMeta("");
        CommonOrgIdReq req = new CommonOrgIdReq(orgId);
        CommonRequest<CommonOrgIdReq> request = new CommonRequest<>(meta, req, null);
        // Only the API call selectTerminalStat, the response type and the label differ from the
        // other orgId-only statistics.
        Observable<CommonResponse<TerminalStatisticsResp>> observable = RxTransformers.applyWithLifecycle(ApiServiceHolder.INSTANCE.getApiService().selectTerminalStat(request), lifecycleProvider);
        CallbackHolder<CommonResponse<TerminalStatisticsResp>> callback = new CallbackHolder<>();
        response.invoke(callback);
        RequestWrapper<CommonResponse<TerminalStatisticsResp>> wrapper = new RequestWrapper<CommonResponse<TerminalStatisticsResp>>(new AuthErrorSubscriber<CommonResponse<TerminalStatisticsResp>>("selectTerminalStat", callback), observable);
        HttpManager.INSTANCE.execute(wrapper);
    }

    /**
     * 获取商户统计
     */
    @Override
    public void getShopStatistics(String orgId, Function1<? super CallbackHolder<CommonResponse<ShopStatisticalResp>>, Unit> response) {
        RequestMeta meta = RequestMetaFactory.Companion.createMeta("");
        CommonOrgIdReq req = new CommonOrgIdReq(orgId);
        CommonRequest<CommonOrgIdReq> request = new CommonRequest<>(meta, req, null);
        // Shop statistics use the same CommonOrgIdReq body and unpaged envelope as the trade,
        // partner and terminal statistics.
        Observable<CommonResponse<ShopStatisticalResp>> observable = RxTransformers.applyWithLifecycle(ApiServiceHolder.INSTANCE.getApiService().selectShopStat(request), lifecycleProvider);
        CallbackHolder<CommonResponse<ShopStatisticalResp>> callback = new CallbackHolder<>();
        response.invoke(callback);
        RequestWrapper<CommonResponse<ShopStatisticalResp>> wrapper = new RequestWrapper<CommonResponse<ShopStatisticalResp>>(new AuthErrorSubscriber<CommonResponse<ShopStatisticalResp>>("selectShopStat", callback), observable);
        HttpManager.INSTANCE.execute(wrapper);
    }

    /**
     * 绩效统计-交易
     */
    @Override
    public void getPerformanceTrading(String orgId, String directOrPartner, Function1<? super CallbackHolder<CommonResponse<PerformanceTradingResponse>>, Unit> response) {
        RequestMeta meta = RequestMetaFactory.Companion.createMeta("");
        // Performance queries carry directOrPartner alongside orgId in a CommonPerformanceRequest.
        // Both strings go in unchecked, and the same pair of arguments builds the body for the
        // shop and terminal variants below.
        CommonPerformanceRequest request1 = new CommonPerformanceRequest(orgId, directOrPartner);
        CommonRequest<CommonPerformanceRequest> request = new CommonRequest<>(meta, request1, null);
        Observable<CommonResponse<PerformanceTradingResponse>> observable = RxTransformers.applyWithLifecycle(ApiServiceHolder.INSTANCE.getApiService().performanceTrading(request), lifecycleProvider);
        CallbackHolder<CommonResponse<PerformanceTradingResponse>> callback = new CallbackHolder<>();
        response.invoke(callback);
        RequestWrapper<CommonResponse<PerformanceTradingResponse>> wrapper = new RequestWrapper<CommonResponse<PerformanceTradingResponse>>(new AuthErrorSubscriber<CommonResponse<PerformanceTradingResponse>>("performanceTrading", callback), observable);
        HttpManager.INSTANCE.execute(wrapper);
    }

    /**
     * 绩效统计-商户
     */
    @Override
    public void getPerformanceShop(String orgId, String directOrPartner, Function1<? super CallbackHolder<CommonResponse<PerformanceShopResponse>>, Unit> response) {
        RequestMeta meta = RequestMetaFactory.Companion.createMeta("");
        CommonPerformanceRequest request1 = new CommonPerformanceRequest(orgId, directOrPartner);
        CommonRequest<CommonPerformanceRequest> request = new CommonRequest<>(meta, request1, null);
        // Only the API method performanceShop and its label set this apart from
        // getPerformanceTrading; the request body is built identically.
        Observable<CommonResponse<PerformanceShopResponse>> observable = RxTransformers.applyWithLifecycle(ApiServiceHolder.INSTANCE.getApiService().performanceShop(request), lifecycleProvider);
        CallbackHolder<CommonResponse<PerformanceShopResponse>> callback = new CallbackHolder<>();
        response.invoke(callback);
        RequestWrapper<CommonResponse<PerformanceShopResponse>> wrapper = new RequestWrapper<CommonResponse<PerformanceShopResponse>>(new AuthErrorSubscriber<CommonResponse<PerformanceShopResponse>>("performanceShop", callback), observable);
        HttpManager.INSTANCE.execute(wrapper);
    }

    /**
     * 绩效统计-机具
     */
    @Override
    public void getPerformanceTerminal(String orgId, String directOrPartner, Function1<? super CallbackHolder<CommonResponse<PerformanceTerminalResponse>>, Unit> response) {
        RequestMeta meta = RequestMetaFactory.Companion.createMeta("");
        CommonPerformanceRequest request1 = new CommonPerformanceRequest(orgId, directOrPartner);
        CommonRequest<CommonPerformanceRequest> request = new CommonRequest<>(meta, request1, null);
        Observable<CommonResponse<PerformanceTerminalResponse>> observable = RxTransformers.applyWithLifecycle(ApiServiceHolder.INSTANCE.getApiService().performanceTerminal(request), lifecycleProvider);
        CallbackHolder<CommonResponse<PerformanceTerminalResponse>> callback = new CallbackHolder<>();
        response.invoke(callback);
        RequestWrapper<CommonResponse<PerformanceTerminalResponse>> wrapper = new RequestWrapper<CommonResponse<PerformanceTerminalResponse>>(new AuthErrorSubscriber<CommonResponse<PerformanceTerminalResponse>>("performanceTerminal", callback), observable);
        HttpManager.INSTANCE.execute(wrapper);
    }

    /**
     * 转回明细查询-直属
     */
    @Override
    public void getPerformanceDirectlyReturn(String orgId, Function1<? super CallbackHolder<CommonResponse<PerformanceDirectlyReturnResponse>>, Unit> response) {
        // Return detail queries reuse the plain orgId body with no directOrPartner argument.
        // Direct and partner results are told apart by calling a separate API method,
        // performanceDirectlyReturn or performancePartnerReturn, not by a field in the body.
        RequestMeta meta = RequestMetaFactory.Companion.createMeta("");
        CommonOrgIdReq req = new CommonOrgIdReq(orgId);
        CommonRequest<CommonOrgIdReq> request = new CommonRequest<>(meta, req, null);
        Observable<CommonResponse<PerformanceDirectlyReturnResponse>> observable = RxTransformers.applyWithLifecycle(ApiServiceHolder.INSTANCE.getApiService().performanceDirectlyReturn(request), lifecycleProvider);
        CallbackHolder<CommonResponse<PerformanceDirectlyReturnResponse>> callback = new CallbackHolder<>();
        response.invoke(callback);
        RequestWrapper<CommonResponse<PerformanceDirectlyReturnResponse>> wrapper = new RequestWrapper<CommonResponse<PerformanceDirectlyReturnResponse>>(new AuthErrorSubscriber<CommonResponse<PerformanceDirectlyReturnResponse>>("performanceDirectlyReturn", callback), observable);
        HttpManager.INSTANCE.execute(wrapper);
    }

    /**
     * 转回明细查询-伙伴
     */
    @Override
    public void getPerformancePartnerReturn(String orgId, Function1<? super CallbackHolder<CommonResponse<PerformancePartnerReturnResponse>>, Unit> response) {
        RequestMeta meta = RequestMetaFactory.Companion.createMeta("");
        CommonOrgIdReq req = new CommonOrgIdReq(orgId);
        CommonRequest<CommonOrgIdReq> request = new CommonRequest<>(meta, req, null);
        Observable<CommonResponse<PerformancePartnerReturnResponse>> observable = RxTransformers.applyWithLifecycle(ApiServiceHolder.INSTANCE.getApiService().performancePartnerReturn(request), lifecycleProvider);
        CallbackHolder<CommonResponse<PerformancePartnerReturnResponse>> callback = new CallbackHolder<>();
        response.invoke(callback);
        RequestWrapper<CommonResponse<PerformancePartnerReturnResponse>> wrapper = new RequestWrapper<CommonResponse<PerformancePartnerReturnResponse>>(new AuthErrorSubscriber<CommonResponse<PerformancePartnerReturnResponse>>("performancePartnerReturn", callback), observable);
        HttpManager.INSTANCE.execute(wrapper);
    }

    /**
     * 总收益查询
     */
    @Override
    public void getTotalRevenue(String orgId, Function1<? super CallbackHolder<CommonResponse<TotalRevenueResponse>>, Unit> response) {
        RequestMeta meta = RequestMetaFactory.Companion.createMeta("");
        // Total revenue uses its own TotalRevenueRequest body type built from orgId alone, not
        // CommonOrgIdReq.
        TotalRevenueRequest request1 = new TotalRevenueRequest(orgId);
        CommonRequest<TotalRevenueRequest> request = new CommonRequest<>(meta, request1, null);
        Observable<CommonResponse<TotalRevenueResponse>> observable = RxTransformers.applyWithLifecycle(ApiServiceHolder.INSTANCE.getApiService().totalRevenue(request), lifecycleProvider);
        CallbackHolder<CommonResponse<TotalRevenueResponse>> callback = new CallbackHolder<>();
        response.invoke(callback);
        RequestWrapper<CommonResponse<TotalRevenueResponse>> wrapper = new RequestWrapper<CommonResponse<TotalRevenueResponse>>(new AuthErrorSubscriber<CommonResponse<TotalRevenueResponse>>("totalRevenue", callback), observable);
        HttpManager.INSTANCE.execute(wrapper);
    }

    /**
     * 查询服务首页详情
     */
    @Override
    public void getServiceHomeDetails(String relationType, String orgId, Function1<? super CallbackHolder<CommonResponse<ServiceHomeDetailsResponse>>, Unit> response) {
        RequestMeta meta = RequestMetaFactory.Companion.createMeta("");
        // relationType comes first in this method's parameters and is passed to
        // ServiceHomeDetailsRequest before orgId. Both are strings, so swapping them at a call
        // site would still compile and send the values in the wrong fields.
        ServiceHomeDetailsRequest request1 = new ServiceHomeDetailsRequest(relationType, orgId);
        CommonRequest<ServiceHomeDetailsRequest> request = new CommonRequest<>(meta, request1, null);
        Observable<CommonResponse<ServiceHomeDetailsResponse>> observable = RxTransformers.applyWithLifecycle(ApiServiceHolder.INSTANCE.getApiService().serviceHomeDetails(request), lifecycleProvider);
        CallbackHolder<CommonResponse<ServiceHomeDetailsResponse>> callback = new CallbackHolder<>();
        response.invoke(callback);
        RequestWrapper<CommonResponse<ServiceHomeDetailsResponse>> wrapper = new RequestWrapper<CommonResponse<ServiceHomeDetailsResponse>>(new AuthErrorSubscriber<CommonResponse<ServiceHomeDetailsResponse>>("serviceHomeDetails", callback), observable);
        HttpManager.INSTANCE.execute(wrapper);
    }
}
