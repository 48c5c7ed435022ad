/*
 * Issues region lookups through the shared API service using the same pipeline as the other
 * services here. Each call builds a RequestMeta from RequestMetaFactory, sends a CommonRequest
 * with no page, and combines the endpoint's Observable with the stored lifecycle provider. It then
 * passes a CallbackHolder to the caller's function before an AuthErrorSubscriber and
 * RequestWrapper hand the request to HttpManager.
 */
package com.talnevel.agents.service.finance;

import com.talnevel.agents.service.model.IRegionModel;
import com.trello.rxlifecycle2.LifecycleProvider;
import com.talnevel.agents.core.net.AuthErrorSubscriber;
import com.talnevel.agents.core.net.CallbackHolder;
import com.talnevel.agents.core.http.request.RequestWrapper;
import com.talnevel.agents.core.http.request.rx.TagSubscriber;
import com.talnevel.agents.core.http.request.rx.RxTransformers;
import com.talnevel.agents.entity.common.CommonRequest;
import com.talnevel.agents.entity.common.CommonResponse;
import com.talnevel.agents.entity.common.RequestMeta;
import com.talnevel.agents.entity.request.RegionInfoRequest;
import com.talnevel.agents.entity.request.RegionRequest;
import com.talnevel.agents.entity.response.RegionInfo;
import com.talnevel.agents.entity.response.RegionInfoResponse;
import com.talnevel.agents.http.HttpManager;
import com.talnevel.agents.network.ApiServiceHolder;
import com.talnevel.agents.util.RequestMetaFactory;

import io.reactivex.Observable;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import java.util.List;

public final class RegionServiceImpl implements IRegionModel {
   private final LifecycleProvider<?> lifecycleProvider;
   private final String tag;

   public RegionServiceImpl(LifecycleProvider<?> lifecycleProvider) {
      this.lifecycleProvider = lifecycleProvider;
      this.tag = "RegionModel";
   }

   /**
    * Looks up region data for parentCode through getRegion and yields a single RegionInfo; the
    * page slot is null because the lookup is not paged.
    */
   @Override
   public void getRegionInfo(String parentCode, Function1<? super CallbackHolder<CommonResponse<RegionInfo>>, Unit> response) {
      RequestMeta meta = RequestMetaFactory.Companion.createMeta("");
      CommonRequest commonRequest = new CommonRequest(meta, new RegionRequest(parentCode), null);
      Observable observable = RxTransformers.applyWithLifecycle(ApiServiceHolder.INSTANCE.getApiService().getRegion(commonRequest), this.lifecycleProvider);
      CallbackHolder<CommonResponse<RegionInfo>> callback = new CallbackHolder<>();
      // The caller's function gets the holder before execution, so its handlers exist by the time
      // the subscriber reports.
      response.invoke(callback);
      RequestWrapper task = new RequestWrapper<>((TagSubscriber) new AuthErrorSubscriber<>("getRegion", callback), observable);
      HttpManager.INSTANCE.execute(task);
   }

   /**
    * Uses the getNewRegion endpoint with a RegionInfoRequest built from code, and yields a list of
    * RegionInfoResponse instead of one RegionInfo; the list is also unpaged.
    */
   @Override
   public void getRegionInfoList(String code, Function1<? super CallbackHolder<CommonResponse<List<RegionInfoResponse>>>, Unit> response) {
      RequestMeta meta = RequestMetaFactory.Companion.createMeta("");
      CommonRequest commonRequest = new CommonRequest(meta, new RegionInfoRequest(code), null);
      Observable observable = RxTransformers.applyWithLifecycle(ApiServiceHolder.INSTANCE.getApiService().getNewRegion(commonRequest), this.lifecycleProvider);
      CallbackHolder<CommonResponse<List<RegionInfoResponse>>> callback = new CallbackHolder<>();
      response.invoke(callback);
      // The tag names the endpoint, getNewRegion, not this method.
      RequestWrapper task = new RequestWrapper<>((TagSubscriber) new AuthErrorSubscriber<>("getNewRegion", callback), observable);
      HttpManager.INSTANCE.execute(task);
   }
}
