/*
 * Loads integral data for one organization, either a summary or a detail list. Both methods build
 * metadata and wrap a body carrying only orgId in an unpaged CommonRequest. They bind the API
 * Observable to the lifecycle provider held since construction, let the caller configure a fresh
 * CallbackHolder, and then submit the request through HttpManager. Neither method returns a value;
 * results reach the caller only through the holder it was given.
 */
package com.talnevel.agents.service.finance;

import com.talnevel.agents.service.model.IIntegralModel;
import com.trello.rxlifecycle2.LifecycleProvider;
import com.talnevel.agents.core.http.request.RequestWrapper;
import com.talnevel.agents.core.http.request.rx.RxTransformers;
import com.talnevel.agents.core.net.AuthErrorSubscriber;
import com.talnevel.agents.core.net.CallbackHolder;
import com.talnevel.agents.entity.common.CommonRequest;
import com.talnevel.agents.entity.common.CommonResponse;
import com.talnevel.agents.entity.common.RequestMeta;
import com.talnevel.agents.entity.common.RequestPage;
import com.talnevel.agents.entity.request.IntegralDetailRequest;
import com.talnevel.agents.entity.request.MyIntegralRequest;
import com.talnevel.agents.entity.response.IntegralDetailResponse;
import com.talnevel.agents.entity.response.MyIntegralResponse;
import com.talnevel.agents.http.HttpManager;
import com.talnevel.agents.network.ApiServiceHolder;
import com.talnevel.agents.util.RequestMetaFactory;

import java.util.List;

import io.reactivex.Observable;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class IntegralModel implements IIntegralModel {

    /**
     * Nullable provider set once in the constructor and applied to both requests.
     */
    private final LifecycleProvider<?> lifecycleProvider;

    public IntegralModel(@Nullable LifecycleProvider<?> lifecycleProvider) {
        this.lifecycleProvider = lifecycleProvider;
    }

    /**
     * Fetches the single MyIntegralResponse summary for orgId; the request carries no page.
     */
    @Override
    public void getMyIntegral(@NotNull String orgId, @NotNull Function1<? super CallbackHolder<CommonResponse<MyIntegralResponse>>, Unit> response) {
        RequestMeta meta = RequestMetaFactory.Companion.createMeta("");
        MyIntegralRequest req = new MyIntegralRequest(orgId);
        CommonRequest<MyIntegralRequest> request = new CommonRequest<>(meta, req, (RequestPage) null);
        Observable obs = RxTransformers.applyWithLifecycle(ApiServiceHolder.INSTANCE.getApiService().getMyIntegral(request), this.lifecycleProvider);
        CallbackHolder<CommonResponse<MyIntegralResponse>> callbackHolder = new CallbackHolder<>();
        // The caller's function runs before execution, so the holder is configured before the
        // subscriber receives it.
        response.invoke(callbackHolder);
        RequestWrapper requestWrapper = new RequestWrapper(new AuthErrorSubscriber("myIntegral", callbackHolder), obs);
        HttpManager.INSTANCE.execute(requestWrapper);
    }

    /**
     * Returns a list, yet no RequestPage is sent, unlike the paged list queries in IncomeModel;
     * the page slot is null.
     */
    @Override
    public void getIntegralDetails(@NotNull String orgId, @NotNull Function1<? super CallbackHolder<CommonResponse<List<IntegralDetailResponse>>>, Unit> response) {
        RequestMeta meta = RequestMetaFactory.Companion.createMeta("");
        IntegralDetailRequest req = new IntegralDetailRequest(orgId);
        CommonRequest<IntegralDetailRequest> request = new CommonRequest<>(meta, req, (RequestPage) null);
        Observable obs = RxTransformers.applyWithLifecycle(ApiServiceHolder.INSTANCE.getApiService().getIntegralDetailList(request), this.lifecycleProvider);
        CallbackHolder<CommonResponse<List<IntegralDetailResponse>>> callbackHolder = new CallbackHolder<>();
        response.invoke(callbackHolder);
        // Tagged "integralDetailList", which differs from both this method's name and the
        // getIntegralDetailList API method.
        RequestWrapper requestWrapper = new RequestWrapper(new AuthErrorSubscriber("integralDetailList", callbackHolder), obs);
        HttpManager.INSTANCE.execute(requestWrapper);
    }
}
