/*
 * Implements IImageModel's three fetches with one pattern. Each builds a CommonRequest with new
 * metadata, takes the endpoint's Observable from the shared API service, binds it to the lifecycle
 * given at construction, lets the caller fill a CallbackHolder, then passes subscriber and
 * observable to HttpManager. The methods return nothing; results reach the caller only through the
 * callbacks it registered on the holder.
 */
package com.talnevel.agents.service.finance;

import com.talnevel.agents.service.model.IImageModel;
import com.trello.rxlifecycle2.LifecycleProvider;
import com.talnevel.agents.core.net.AuthErrorSubscriber;
import com.talnevel.agents.core.net.CallbackHolder;
import com.talnevel.agents.core.http.request.RequestWrapper;
import com.talnevel.agents.core.http.request.rx.RxTransformers;
import com.talnevel.agents.core.http.request.rx.TagSubscriber;
import com.talnevel.agents.entity.common.CommonBlankRequest;
import com.talnevel.agents.entity.common.CommonOdNameReq;
import com.talnevel.agents.entity.common.CommonRequest;
import com.talnevel.agents.entity.common.CommonResponse;
import com.talnevel.agents.entity.common.RequestMeta;
import com.talnevel.agents.entity.response.BannerAdvertisingResponse;
import com.talnevel.agents.entity.response.LogisticsTrajectoryResponse;
import com.talnevel.agents.http.HttpManager;
import com.talnevel.agents.network.ApiServiceHolder;
import com.talnevel.agents.util.RequestMetaFactory;

import io.reactivex.Observable;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class HttpApiService implements IImageModel {
    /**
     * This provider is passed to every applyWithLifecycle call, so each request is bound to it.
     */
    private final LifecycleProvider<?> lifecycleProvider;
    public static final Companion companion = new Companion();

    /**
     * 获取物流轨迹
     */
    @Override
    public void getLogisticsTrajectory(Function1<? super CallbackHolder<CommonResponse<List<LogisticsTrajectoryResponse>>>, Unit> response) {
        // The metadata uses an empty string, and the third CommonRequest argument is null in all
        // three methods; only the body and the endpoint differ.
        RequestMeta meta = RequestMetaFactory.Companion.createMeta("");
        CommonBlankRequest req = new CommonBlankRequest();
        CommonRequest request = new CommonRequest(meta, req, null);
        Observable observable = RxTransformers.applyWithLifecycle(ApiServiceHolder.INSTANCE.getApiService().logisticsTrajectory(request), this.lifecycleProvider);
        // The caller's function runs on this holder before the request is wrapped and executed, so
        // its callbacks are in place before any response can be delivered.
        CallbackHolder callback = new CallbackHolder();
        ((Function1) response).invoke(callback);
        // The subscriber is labelled with the endpoint name and wraps the holder the caller just
        // set up.
        RequestWrapper wrapper = new RequestWrapper((TagSubscriber) (new AuthErrorSubscriber("logisticsTrajectory", callback)), observable);
        HttpManager.INSTANCE.execute(wrapper);
    }

    /**
     * 活动弹屏
     */
    @Override
    public void getPopupBanners(String odName, Function1<? super CallbackHolder<CommonResponse<List<BannerAdvertisingResponse>>>, Unit> response) {
        RequestMeta meta = RequestMetaFactory.Companion.createMeta("");
        // The body carries only odName, and the same request shape is sent to bannerAdvertising
        // below.
        CommonOdNameReq req = new CommonOdNameReq(odName);
        CommonRequest request = new CommonRequest(meta, req, null);
        Observable observable = RxTransformers.applyWithLifecycle(ApiServiceHolder.INSTANCE.getApiService().findActivity(request), this.lifecycleProvider);
        CallbackHolder callback = new CallbackHolder();
        ((Function1) response).invoke(callback);
        // This uses the same order as the other fetches, with the holder filled by the caller
        // before execute.
        RequestWrapper wrapper = new RequestWrapper((TagSubscriber) (new AuthErrorSubscriber("findActivity", callback)), observable);
        HttpManager.INSTANCE.execute(wrapper);
    }

    /**
     * 获取Banner
     */
    @Override
    public void getHomeBanners(String odName, Function1<? super CallbackHolder<CommonResponse<List<BannerAdvertisingResponse>>>, Unit> response) {
        RequestMeta meta = RequestMetaFactory.Companion.createMeta("");
        CommonOdNameReq req = new CommonOdNameReq(odName);
        CommonRequest request = new CommonRequest(meta, req, null);
        Observable observable = RxTransformers.applyWithLifecycle(ApiServiceHolder.INSTANCE.getApiService().bannerAdvertising(request), this.lifecycleProvider);
        CallbackHolder callback = new CallbackHolder();
        ((Function1) response).invoke(callback);
        RequestWrapper wrapper = new RequestWrapper((TagSubscriber) (new AuthErrorSubscriber("bannerAdvertising", callback)), observable);
        HttpManager.INSTANCE.execute(wrapper);
    }

    public HttpApiService(LifecycleProvider<?> lifecycleProvider) {
        this.lifecycleProvider = lifecycleProvider;
    }

    /**
     * It holds no members; its constructor is private and its only instance is the static
     * companion field.
     */
    public static final class Companion {
        private Companion() {
        }
    }
}
