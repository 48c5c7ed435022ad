/*
 * Fetches daybook data for an orgId over a time range: one call returns totals as a list of
 * DayBookMonthResponse, and the other returns a paged list of entries. Both calls take the same
 * path. They null-check every reference argument and build a body from orgId, relationType,
 * timeType, timeS and timeE. They wrap it with a RequestMeta and an optional RequestPage, bind the
 * API Observable to the stored lifecycle provider, let the caller fill a fresh CallbackHolder, and
 * pass it to HttpManager through an AuthErrorSubscriber.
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
import com.talnevel.agents.entity.common.RequestPage;
import com.talnevel.agents.entity.request.DayBookItemRequest;
import com.talnevel.agents.entity.request.DayBookMonthRequest;
import com.talnevel.agents.entity.response.DayBookItemResponse;
import com.talnevel.agents.entity.response.DayBookMonthResponse;
import com.talnevel.agents.network.ApiServiceHolder;
import com.talnevel.agents.http.HttpManager;
import com.talnevel.agents.util.RequestMetaFactory;

import io.reactivex.Observable;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import java.util.List;

public final class DayBookService {
    /**
     * Shared by both methods; every request Observable is bound to it through applyWithLifecycle.
     */
    private final LifecycleProvider<?> lifecycleProvider;

    public DayBookService(LifecycleProvider<?> lifecycleProvider) {
        this.lifecycleProvider = lifecycleProvider;
    }

    /**
     * Sends the five filter strings unpaged to getDayBookTotal. A null string throws before any
     * request exists, while empty strings pass through unchanged.
     */
    public void getDayBookMonthTotal(String orgId, String relationType, String timeType, String timeS, String timeE, Function1<? super CallbackHolder<CommonResponse<List<DayBookMonthResponse>>>, kotlin.Unit> response) {
        Intrinsics.checkParameterIsNotNull(orgId, "orgId");
        Intrinsics.checkParameterIsNotNull(relationType, "relationType");
        Intrinsics.checkParameterIsNotNull(timeType, "timeType");
        Intrinsics.checkParameterIsNotNull(timeS, "timeS");
        Intrinsics.checkParameterIsNotNull(timeE, "timeE");
        Intrinsics.checkParameterIsNotNull(response, "response");
        RequestMeta meta = RequestMetaFactory.Companion.createMeta("");
        DayBookMonthRequest request = new DayBookMonthRequest(orgId, relationType, timeType, timeS, timeE);
        CommonRequest req = new CommonRequest(meta, request, null);
        Observable observable = RxTransformers.applyWithLifecycle(ApiServiceHolder.INSTANCE.getApiService().getDayBookTotal(req), this.lifecycleProvider);
        Intrinsics.checkExpressionValueIsNotNull(observable, "HttpRxObservable.getObse…(req), lifecycleProvider)");
        CallbackHolder callbackHolder = new CallbackHolder();
        ((Function1) response).invoke(callbackHolder);
        // The lambda has already filled the holder by now, so its handlers exist before
        // HttpManager gets the request.
        RequestWrapper requestWrapper = new RequestWrapper(new AuthErrorSubscriber("getDayBookTotal", callbackHolder), observable);
        HttpManager.INSTANCE.execute(requestWrapper);
    }

    /**
     * Takes the same five filters as the totals call plus a page. pageNum and pageSize are ints,
     * so they are neither null-checked nor range-checked and go into RequestPage exactly as given.
     */
    public void getDayBookList(String orgId, String relationType, String timeType, String timeS, String timeE, int pageNum, int pageSize, Function1<? super CallbackHolder<CommonResponse<List<DayBookItemResponse>>>, kotlin.Unit> response) {
        Intrinsics.checkParameterIsNotNull(orgId, "orgId");
        Intrinsics.checkParameterIsNotNull(relationType, "relationType");
        Intrinsics.checkParameterIsNotNull(timeType, "timeType");
        Intrinsics.checkParameterIsNotNull(timeS, "timeS");
        Intrinsics.checkParameterIsNotNull(timeE, "timeE");
        Intrinsics.checkParameterIsNotNull(response, "response");
        RequestMeta meta = RequestMetaFactory.Companion.createMeta("");
        DayBookItemRequest request = new DayBookItemRequest(orgId, relationType, timeType, timeS, timeE);
        RequestPage page = new RequestPage(pageNum, pageSize);
        // The page fills CommonRequest's third slot, which the totals call leaves null.
        CommonRequest req = new CommonRequest(meta, request, page);
        Observable observable = RxTransformers.applyWithLifecycle(ApiServiceHolder.INSTANCE.getApiService().getDayBookList(req), this.lifecycleProvider);
        Intrinsics.checkExpressionValueIsNotNull(observable, "HttpRxObservable.getObse…(req), lifecycleProvider)");
        CallbackHolder callbackHolder = new CallbackHolder();
        ((Function1) response).invoke(callbackHolder);
        RequestWrapper requestWrapper = new RequestWrapper(new AuthErrorSubscriber("getDayBookList", callbackHolder), observable);
        HttpManager.INSTANCE.execute(requestWrapper);
    }
}
