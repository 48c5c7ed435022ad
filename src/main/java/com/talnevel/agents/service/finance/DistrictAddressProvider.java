/*
 * Supplies address-picker children from a parent code, like the city provider, but calls
 * getRegionInfoList, whose response result is itself a list of RegionInfoResponse. Each entry's
 * code and name become an AddressItem passed to the DataCallback. The RegionServiceImpl is created
 * lazily from the constructor's lifecycle provider on the first load that gets past the code
 * check. Empty or missing codes and request failures go to onError, while a null or empty result
 * succeeds with an empty list.
 */
package com.talnevel.agents.service.finance;

import com.trello.rxlifecycle2.LifecycleProvider;
import com.talnevel.agents.core.error.ApiError;
import com.talnevel.agents.core.net.CallbackHolder;
import com.talnevel.agents.entity.common.CommonResponse;
import com.talnevel.agents.entity.response.RegionInfoResponse;
import com.talnevel.utilslib.widget.selAddress.data.AddressDataSource;
import com.talnevel.utilslib.widget.selAddress.data.AddressItem;
import com.talnevel.utilslib.widget.selAddress.data.DataCallback;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;

public final class DistrictAddressProvider implements AddressDataSource {
   /**
    * One lazy delegate per provider, so all loads through it share one service built on first
    * access.
    */
   private final Lazy addressModel$delegate;
   static final KProperty[] $$delegatedProperties = new KProperty[]{(KProperty) Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(DistrictAddressProvider.class), "addressModel", "getAddressModel()Lcom/talnevel/agents/service/model/IRegionModel;"))};

   /**
    * Stores only a factory; the service is created by the first getAddressModel call, not here.
    */
   public DistrictAddressProvider(final LifecycleProvider<?> lifecycleProvider) {
      this.addressModel$delegate = LazyKt.lazy((Function0)(new Function0() {
         public final RegionServiceImpl invoke() {
            return new RegionServiceImpl(lifecycleProvider);
         }
      }));
   }

   @Override
   public void load(int level, AddressItem prev, final DataCallback callback) {
      // Null prev, null code and "" all stop here with onError, before any request or service
      // creation.
      CharSequence sequence = prev != null ? prev.getCode() : null;
      if (sequence == null || sequence.length() == 0) {
         if (callback != null) {
            callback.onError(new Exception("parentCode must be not null!"));
         }
      } else {
         RegionService model = this.getAddressModel();
         String code;
         // Past the check above this is prev's non-empty code; "" is used only if getCode returns
         // null on this second read.
         if (prev == null || (code = prev.getCode()) == null) {
            code = "";
         }
         // The block configures the CallbackHolder's three handlers; when they fire is left to the
         // service.
         model.getRegionInfoList(code, (Function1)(new Function1<CallbackHolder<CommonResponse<List<RegionInfoResponse>>>, Unit>() {
            public Unit invoke(CallbackHolder<CommonResponse<List<RegionInfoResponse>>> receiver) {
               Intrinsics.checkParameterIsNotNull(receiver, "$receiver");
               // nothing to do when the request starts
               receiver.setOnSubscribe((Function1)(new Function1<Disposable, Unit>() {
                  public Unit invoke(Disposable disposable) {
                     return Unit.INSTANCE;
                  }
               }));
               // Example: a result of three RegionInfoResponse entries becomes three AddressItems
               // in the same order; a null or empty result still reaches onSuccess, as an empty
               // list, not onError.
               receiver.setOnSuccess((Function1)(new Function1<CommonResponse<? extends List<RegionInfoResponse>>, Unit>() {
                  public Unit invoke(CommonResponse<? extends List<RegionInfoResponse>> it) {
                     Intrinsics.checkParameterIsNotNull(it, "it");
                     List<RegionInfoResponse> result = it.getResult();
                     if (result != null && !result.isEmpty()) {
                        ArrayList<AddressItem> list = new ArrayList<>();
                        for (RegionInfoResponse response : result) {
                           list.add(new AddressItem(response.getCode(), response.getName()));
                        }
                        if (callback != null) {
                           callback.onSuccess((List) list);
                        }
                     } else {
                        if (callback != null) {
                           callback.onSuccess((List) new ArrayList<>());
                        }
                     }
                     return Unit.INSTANCE;
                  }
               }));
               // Forwards the ApiError unchanged, cast to Exception, when the callback is present.
               receiver.setOnError((Function1)(new Function1<ApiError, Unit>() {
                  public Unit invoke(ApiError e) {
                     if (callback != null) {
                        callback.onError((Exception) e);
                     }
                     return Unit.INSTANCE;
                  }
               }));
               return Unit.INSTANCE;
            }
         }));
      }
   }

   /**
    * Reading the lazy value creates the RegionServiceImpl once; later calls get that same
    * instance.
    */
   private final RegionService getAddressModel() {
      Lazy var1 = this.addressModel$delegate;
      KProperty var3 = $$delegatedProperties[0];
      return (RegionService)var1.getValue();
   }
}
