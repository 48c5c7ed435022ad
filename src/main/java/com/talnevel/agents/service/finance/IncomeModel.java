/*
 * Sends income queries to the backend and hands each result back through a callback holder:
 * allowance details, activity income lists, activity income details and totals, merchant earnings
 * lists and totals, and returns details. Every method runs the same sequence. It builds request
 * metadata, wraps a typed body and an optional page in a CommonRequest, gets an Observable from
 * the shared API service bound to the stored lifecycle provider, lets the caller configure a fresh
 * CallbackHolder, and then submits a RequestWrapper to HttpManager. The lifecycle provider, set
 * once at construction, is the only state, and results arrive only through the holder.
 */
package com.talnevel.agents.service.finance;

import com.talnevel.agents.service.model.IIncomeModel;
import com.trello.rxlifecycle2.LifecycleProvider;
import com.talnevel.agents.core.http.request.RequestWrapper;
import com.talnevel.agents.core.http.request.rx.RxTransformers;
import com.talnevel.agents.core.net.AuthErrorSubscriber;
import com.talnevel.agents.core.net.CallbackHolder;
import com.talnevel.agents.entity.common.CommonRequest;
import com.talnevel.agents.entity.common.CommonResponse;
import com.talnevel.agents.entity.common.RequestMeta;
import com.talnevel.agents.entity.common.RequestPage;
import com.talnevel.agents.entity.request.ActivityIncomeDetailRequest;
import com.talnevel.agents.entity.request.ActivityIncomeRequest;
import com.talnevel.agents.entity.request.ActivityTotalIncomeRequest;
import com.talnevel.agents.entity.request.AllowanceDetailRequest;
import com.talnevel.agents.entity.request.MerchantsEarningsRequest;
import com.talnevel.agents.entity.request.ReturnsDetailedRequest;
import com.talnevel.agents.entity.response.ActivityIncomeDetailResponse;
import com.talnevel.agents.entity.response.ActivityIncomeResponse;
import com.talnevel.agents.entity.response.ActivityIncomeTotalResponse;
import com.talnevel.agents.entity.response.AllowanceDetailInfo;
import com.talnevel.agents.entity.response.MerchantsEarningsInfo;
import com.talnevel.agents.entity.response.MerchantsEarningsResponse;
import com.talnevel.agents.entity.response.ReturnsDetailedResponse;
import com.talnevel.agents.http.HttpManager;
import com.talnevel.agents.network.ApiServiceHolder;
import com.talnevel.agents.util.RequestMetaFactory;

import java.util.List;

import io.reactivex.Observable;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class IncomeModel implements IIncomeModel {

    /**
     * Applied to every request's Observable through RxTransformers.applyWithLifecycle. The
     * constructor accepts null here, and the field is never reassigned.
     */
    private final LifecycleProvider<?> lifecycleProvider;

    public IncomeModel(@Nullable LifecycleProvider<?> lifecycleProvider) {
        this.lifecycleProvider = lifecycleProvider;
    }

    /**
     * 获取津贴详情列表
     */
    @Override
    public void getAllowanceDetails(@NotNull String orgId, @NotNull String tradeMonth, @NotNull Function1<? super CallbackHolder<CommonResponse<List<AllowanceDetailInfo>>>, Unit> response) {
                // Metadata is created with an empty argument, as in every method of this class.
                RequestMeta meta = RequestMetaFactory.Companion.createMeta("");
        AllowanceDetailRequest req = new AllowanceDetailRequest(orgId,tradeMonth);
        // This query is not paged, so the page slot of the envelope is null, unlike the list
        // methods below that pass a RequestPage.
        CommonRequest<AllowanceDetailRequest> request = new CommonRequest<>(meta, req, (RequestPage) null);
                Observable obs = RxTransformers.applyWithLifecycle(ApiServiceHolder.INSTANCE.getApiService().getAllowanceDetail(request), this.lifecycleProvider);
                CallbackHolder<CommonResponse<List<AllowanceDetailInfo>>> callbackHolder = new CallbackHolder<>();
                // The caller's function runs synchronously with the empty holder before the
                // request is executed. Anything it sets on the holder is therefore in place before
                // the holder reaches the subscriber.
                response.invoke(callbackHolder);
                // The tag string is handed to AuthErrorSubscriber together with the holder. Here
                // it matches the API method name, but it does not in every method below, so the
                // tag is not derived from the call.
                RequestWrapper requestWrapper = new RequestWrapper(new AuthErrorSubscriber("getAllowanceDetail",callbackHolder), obs);
                // Execution is delegated to the shared HttpManager instance. The method returns
                // without a value, and the outcome reaches the caller only through the holder.
                HttpManager.INSTANCE.execute(requestWrapper);
    }

    /**
     * 获取活动收益列表
     */
    public void loadActivityIncomeList(@Nullable String orgId, @NotNull String beginTime, @NotNull String endTime, @NotNull String timeType, @Nullable String activityId, int pageNumber, int pageSize, @NotNull Function1<? super CallbackHolder<CommonResponse<List<ActivityIncomeResponse>>>, Unit> response) {
        RequestMeta meta = RequestMetaFactory.Companion.createMeta("");
        // orgId and activityId may be null and are forwarded unchanged into the request body;
        // nothing is validated here.
        ActivityIncomeRequest req = new ActivityIncomeRequest(orgId, beginTime, endTime, timeType, activityId);
        // The page values are copied as given, with no range check on zero or negative values. For
        // example, page 2 of size 20 becomes RequestPage(2, 20).
        RequestPage requestPage = new RequestPage(pageNumber, pageSize);
        CommonRequest<ActivityIncomeRequest> request = new CommonRequest<>(meta, req, requestPage);
        Observable obs = RxTransformers.applyWithLifecycle(ApiServiceHolder.INSTANCE.getApiService().getActivityIncomeList(request), this.lifecycleProvider);
        CallbackHolder<CommonResponse<List<ActivityIncomeResponse>>> callbackHolder = new CallbackHolder<>();
        // The holder is handed to the caller before execution, as in getAllowanceDetails.
        response.invoke(callbackHolder);
        RequestWrapper requestWrapper = new RequestWrapper(new AuthErrorSubscriber("getActivityIncomeList", callbackHolder), obs);
        HttpManager.INSTANCE.execute(requestWrapper);
    }

    /**
     * 获取活动收益明细列表
     */
    public void loadActivityIncomeDetail(@NotNull String orgId, @NotNull String beginTime, @NotNull String timeType, @NotNull String relationType, int pageNumber, int pageSize, @NotNull Function1<? super CallbackHolder<CommonResponse<List<ActivityIncomeDetailResponse>>>, Unit> response) {
        RequestMeta meta = RequestMetaFactory.Companion.createMeta("");
        // Unlike the activity income list, the detail request carries only a begin time and a
        // relation type, with no end time or activity id.
        ActivityIncomeDetailRequest req = new ActivityIncomeDetailRequest(orgId, beginTime, timeType, relationType);
        // Paged like loadActivityIncomeList, using the caller's pageNumber and pageSize unchanged.
        RequestPage requestPage = new RequestPage(pageNumber, pageSize);
        CommonRequest<ActivityIncomeDetailRequest> request = new CommonRequest<>(meta, req, requestPage);
        Observable obs = RxTransformers.applyWithLifecycle(ApiServiceHolder.INSTANCE.getApiService().getActivityIncomeDetailList(request), this.lifecycleProvider);
        CallbackHolder<CommonResponse<List<ActivityIncomeDetailResponse>>> callbackHolder = new CallbackHolder<>();
        response.invoke(callbackHolder);
        RequestWrapper requestWrapper = new RequestWrapper(new AuthErrorSubscriber("getActivityIncomeDetailList", callbackHolder), obs);
        HttpManager.INSTANCE.execute(requestWrapper);
    }

    /**
     * 获取活动总收益
     */
    public void loadActivityIncomeTotal(@Nullable String orgId, @Nullable String activityId, @NotNull Function1<? super CallbackHolder<CommonResponse<ActivityIncomeTotalResponse>>, Unit> response) {
        RequestMeta meta = RequestMetaFactory.Companion.createMeta("");
        // Both identifiers are nullable and passed through as is. The total is a single object, so
        // no page is attached below.
        ActivityTotalIncomeRequest req = new ActivityTotalIncomeRequest(orgId, activityId);
        CommonRequest<ActivityTotalIncomeRequest> request = new CommonRequest<>(meta, req, (RequestPage) null);
        Observable obs = RxTransformers.applyWithLifecycle(ApiServiceHolder.INSTANCE.getApiService().getOrgActivityTotalIncome(request), this.lifecycleProvider);
        CallbackHolder<CommonResponse<ActivityIncomeTotalResponse>> callbackHolder = new CallbackHolder<>();
        response.invoke(callbackHolder);
        RequestWrapper requestWrapper = new RequestWrapper(new AuthErrorSubscriber("getOrgActivityTotalIncome", callbackHolder), obs);
        HttpManager.INSTANCE.execute(requestWrapper);
    }

    /**
     * Fetches one page of per-merchant earnings. It builds exactly the same
     * MerchantsEarningsRequest as getMerchantsEarnings but adds a RequestPage and calls the list
     * endpoint.
     */
    @Override
    public void getMerchantsEarningsList(@NotNull String orgId, @NotNull String relationType, @NotNull String timeType, @NotNull String begin, @NotNull String end, int pageNumber, int pageSize, @NotNull Function1<? super CallbackHolder<CommonResponse<List<MerchantsEarningsInfo>>>, Unit> response) {
        RequestMeta meta = RequestMetaFactory.Companion.createMeta("");
        MerchantsEarningsRequest req = new MerchantsEarningsRequest(orgId,relationType,timeType,begin,end);
        RequestPage requestPage = new RequestPage(pageNumber, pageSize);
        CommonRequest<MerchantsEarningsRequest> request = new CommonRequest<>(meta, req, requestPage);
        Observable obs = RxTransformers.applyWithLifecycle(ApiServiceHolder.INSTANCE.getApiService().getMerchantsEarningsList(request), this.lifecycleProvider);
        CallbackHolder<CommonResponse<List<MerchantsEarningsInfo>>> callbackHolder = new CallbackHolder<>();
        response.invoke(callbackHolder);
        // The tag "merchantsEarnings" differs from the API method getMerchantsEarningsList, so
        // search for the tag string when tracing this call.
        RequestWrapper requestWrapper = new RequestWrapper(new AuthErrorSubscriber("merchantsEarnings", callbackHolder), obs);
        (HttpManager.INSTANCE).execute(requestWrapper);
    }

    /**
     * Aggregate counterpart of getMerchantsEarningsList. It uses the same five filter fields but
     * sends no page and yields a single MerchantsEarningsResponse instead of a list.
     */
    @Override
    public void getMerchantsEarnings(@NotNull String orgId, @NotNull String relationType, @NotNull String timeType, @NotNull String begin, @NotNull String end, @NotNull Function1<? super CallbackHolder<CommonResponse<MerchantsEarningsResponse>>, Unit> response) {
        RequestMeta meta = RequestMetaFactory.Companion.createMeta("");
        MerchantsEarningsRequest req = new MerchantsEarningsRequest(orgId,relationType,timeType,begin,end);
        CommonRequest<MerchantsEarningsRequest> request = new CommonRequest<>(meta, req, (RequestPage) null);
        Observable obs = RxTransformers.applyWithLifecycle(ApiServiceHolder.INSTANCE.getApiService().getMerchantsEarnings(request), this.lifecycleProvider);
        CallbackHolder<CommonResponse<MerchantsEarningsResponse>> callbackHolder = new CallbackHolder<>();
        response.invoke(callbackHolder);
        // Tagged "merchantsEarningsTotal", which distinguishes it from the paged list call that
        // shares the same request body.
        RequestWrapper requestWrapper = new RequestWrapper(new AuthErrorSubscriber("merchantsEarningsTotal", callbackHolder), obs);
        (HttpManager.INSTANCE).execute(requestWrapper);
    }

    /**
     * All four filters are nullable and forwarded unchanged, so any field of the request may carry
     * null. The result is a single ReturnsDetailedResponse, not a list.
     */
    @Override
    public void getReturnsDetail(@Nullable String orgId, @Nullable String relationType, @Nullable String beginTime, @Nullable String endTime, @NotNull Function1<? super CallbackHolder<CommonResponse<ReturnsDetailedResponse>>, Unit> response) {
        RequestMeta meta = RequestMetaFactory.Companion.createMeta("");
        ReturnsDetailedRequest req = new ReturnsDetailedRequest(orgId,relationType,beginTime,endTime);
        CommonRequest<ReturnsDetailedRequest> request = new CommonRequest<>(meta, req, (RequestPage) null);
        Observable obs = RxTransformers.applyWithLifecycle(ApiServiceHolder.INSTANCE.getApiService().getReturnsDetail(request), this.lifecycleProvider);
        CallbackHolder<CommonResponse<ReturnsDetailedResponse>> callbackHolder = new CallbackHolder<>();
        response.invoke(callbackHolder);
        // The tag "selectIncomeDetail" does not match the getReturnsDetail API method it
        // accompanies.
        RequestWrapper requestWrapper = new RequestWrapper(new AuthErrorSubscriber("selectIncomeDetail", callbackHolder), obs);
        (HttpManager.INSTANCE).execute(requestWrapper);
    }


}
