/*
 * Sends finance chart queries to the backend and delivers each result through a holder supplied by
 * the caller. Every public method follows one sequence: reject null arguments, build a RequestMeta
 * from RequestMetaFactory with an empty string, and wrap the request body in a CommonRequest with
 * no paging. It then picks an ApiService endpoint and binds it to the stored lifecycle provider
 * through RxTransformers.applyWithLifecycle. Finally it creates a CallbackHolder, passes it to the
 * caller's function, and only after that submits the request to HttpManager inside an
 * AuthErrorSubscriber. The lifecycle provider is the only state, and all four methods share it.
 */
package com.talnevel.agents.service.finance;

import com.trello.rxlifecycle2.LifecycleProvider;
import com.talnevel.agents.core.http.request.RequestWrapper;
import com.talnevel.agents.core.http.request.rx.RxTransformers;
import com.talnevel.agents.core.net.AuthErrorSubscriber;
import com.talnevel.agents.core.net.CallbackHolder;
import com.talnevel.agents.entity.common.CommonRequest;
import com.talnevel.agents.entity.common.CommonResponse;
import com.talnevel.agents.entity.common.RequestMeta;
import com.talnevel.agents.entity.request.IncomeChartRequest;
import com.talnevel.agents.entity.request.LineChartRequest;
import com.talnevel.agents.entity.request.PartnerLineChartRequest;
import com.talnevel.agents.entity.response.IncomeChartData;
import com.talnevel.agents.entity.response.LineChartPoint;
import com.talnevel.agents.entity.response.PartnerLineChartData;
import com.talnevel.agents.http.HttpManager;
import com.talnevel.agents.network.ApiServiceHolder;
import com.talnevel.agents.util.RequestMetaFactory;

import io.reactivex.Observable;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import org.jetbrains.annotations.NotNull;

import java.util.List;

public final class ChartServiceImpl implements IncomeChartService {
    /**
     * Set once by the constructor and applied to every observable this service creates, so all
     * four requests are bound to the same lifecycle.
     */
    private final LifecycleProvider<?> lifecycleProvider;

    public ChartServiceImpl(@NotNull LifecycleProvider<?> lifecycleProvider) {
        this.lifecycleProvider = lifecycleProvider;
    }

    /**
     * The type code only chooses the endpoint. LineChartRequest carries just orgId, so the body is
     * identical for the daily, weekly and monthly queries.
     */
    @Override
    public void getLineChartPoints(int type, @NotNull String orgId, @NotNull Function1<? super CallbackHolder<CommonResponse<List<LineChartPoint>>>, Unit> response) {
        Intrinsics.checkParameterIsNotNull(orgId, "orgId");
        Intrinsics.checkParameterIsNotNull(response, "response");

//        查询7日/7周/7月折线图
        Observable<CommonResponse<List<LineChartPoint>>> observable = null;

        RequestMeta requestMeta = RequestMetaFactory.Companion.createMeta("");
        LineChartRequest lineChartRequest = new LineChartRequest(orgId);
        // The third CommonRequest argument is the page info. Chart queries pass null here because
        // they are not paged.
        CommonRequest<LineChartRequest> request = new CommonRequest<>(requestMeta, lineChartRequest, null);

        // Only 21, 22 and 23 are mapped; for example, 22 selects getLineChartWeekly. Any other
        // value leaves observable null, and that null is passed to RequestWrapper unchanged.
        switch (type) {
            case 21:
                observable = RxTransformers.applyWithLifecycle(ApiServiceHolder.INSTANCE.getApiService().getLineChartDaily(request), lifecycleProvider);
                break;
            case 22:
                observable = RxTransformers.applyWithLifecycle(ApiServiceHolder.INSTANCE.getApiService().getLineChartWeekly(request), lifecycleProvider);
                break;
            case 23:
                observable = RxTransformers.applyWithLifecycle(ApiServiceHolder.INSTANCE.getApiService().getLineChartMonthly(request), lifecycleProvider);
                break;

        }
        // The holder is created raw and handed over through a raw Function1 cast, which sidesteps
        // the wildcard generic in the parameter type. The caller's function runs synchronously
        // here, before execution, so whatever it sets on the holder is in place when HttpManager
        // starts the request.
        CallbackHolder callbackHolder = new CallbackHolder();
        ((Function1) response).invoke(callbackHolder);
        // The first AuthErrorSubscriber argument is a fixed per-endpoint name, and each method in
        // this class passes a different one.
        RequestWrapper requestWrapper = new RequestWrapper(new AuthErrorSubscriber<>("sevenChartByType", callbackHolder), observable);
        HttpManager.INSTANCE.execute(requestWrapper);
    }

    /**
     * Unlike getLineChartPoints, type goes into the request body and a single endpoint serves
     * every value. No range check is made on it here.
     */
    @Override
    public void getPartnerLineChart(int type, @NotNull String orgId, @NotNull Function1<? super CallbackHolder<CommonResponse<PartnerLineChartData>>, Unit> response) {
        Intrinsics.checkParameterIsNotNull(orgId, "orgId");
        Intrinsics.checkParameterIsNotNull(response, "response");

//        查询服务机构折线图
        Observable<CommonResponse<PartnerLineChartData>> observable = null;

        RequestMeta requestMeta = RequestMetaFactory.Companion.createMeta("");
        PartnerLineChartRequest partnerLineChartRequest = new PartnerLineChartRequest(type, orgId);
        CommonRequest<PartnerLineChartRequest> request = new CommonRequest<>(requestMeta, partnerLineChartRequest, null);
        observable = RxTransformers.applyWithLifecycle(ApiServiceHolder.INSTANCE.getApiService().getPartnerLineChart(request), lifecycleProvider);

        CallbackHolder callbackHolder = new CallbackHolder();
        ((Function1) response).invoke(callbackHolder);
        RequestWrapper requestWrapper = new RequestWrapper(new AuthErrorSubscriber<>("selectPartnerTradeForChart", callbackHolder), observable);
        HttpManager.INSTANCE.execute(requestWrapper);

    }

    /**
     * Builds exactly the same PartnerLineChartRequest as getPartnerLineChart and expects the same
     * PartnerLineChartData. Only the endpoint and the subscriber name differ.
     */
    @Override
    public void getPartnerTrendChart(int type, @NotNull String orgId, @NotNull Function1<? super CallbackHolder<CommonResponse<PartnerLineChartData>>, Unit> response) {
        Intrinsics.checkParameterIsNotNull(orgId, "orgId");
        Intrinsics.checkParameterIsNotNull(response, "response");
//        查询自营业务折线图
        Observable<CommonResponse<PartnerLineChartData>> observable = null;

        RequestMeta requestMeta = RequestMetaFactory.Companion.createMeta("");
        PartnerLineChartRequest partnerLineChartRequest = new PartnerLineChartRequest(type, orgId);
        CommonRequest<PartnerLineChartRequest> request = new CommonRequest<>(requestMeta, partnerLineChartRequest, null);
        observable = RxTransformers.applyWithLifecycle(ApiServiceHolder.INSTANCE.getApiService().getPartnerTrendChart(request), lifecycleProvider);

        CallbackHolder callbackHolder = new CallbackHolder();
        ((Function1) response).invoke(callbackHolder);
        RequestWrapper requestWrapper = new RequestWrapper(new AuthErrorSubscriber<>("selectDirectBusinessForChart", callbackHolder), observable);
        HttpManager.INSTANCE.execute(requestWrapper);
    }


    /**
     * Parameter order differs from the other methods: orgId comes before type. isDistinctType is a
     * string forwarded as is, together with orgId and type, inside IncomeChartRequest.
     */
    @Override
    public void getIncomeChart(@NotNull String orgId, int type, @NotNull String isDistinctType, @NotNull Function1<? super CallbackHolder<CommonResponse<IncomeChartData>>, Unit> response) {
        Intrinsics.checkParameterIsNotNull(orgId, "orgId");
        Intrinsics.checkParameterIsNotNull(isDistinctType, "isDistinctType");
        Intrinsics.checkParameterIsNotNull(response, "response");

//       查询收入折线图
        Observable<CommonResponse<IncomeChartData>> observable = null;

        RequestMeta requestMeta = RequestMetaFactory.Companion.createMeta("");
        IncomeChartRequest incomeChartRequest = new IncomeChartRequest(orgId, type, isDistinctType);
        CommonRequest<IncomeChartRequest> request = new CommonRequest<>(requestMeta, incomeChartRequest, null);
        observable = RxTransformers.applyWithLifecycle(ApiServiceHolder.INSTANCE.getApiService().getIncomeChart(request), lifecycleProvider);

        CallbackHolder callbackHolder = new CallbackHolder();
        ((Function1) response).invoke(callbackHolder);
        RequestWrapper requestWrapper = new RequestWrapper(new AuthErrorSubscriber<>("selectIncomeChart", callbackHolder), observable);
        HttpManager.INSTANCE.execute(requestWrapper);
    }

}
