/*
 * Supplies the children of an address picker from a parent item's code: load asks a RegionService
 * for region info and turns the returned city list into AddressItem entries for the DataCallback.
 * The service is a RegionServiceImpl built lazily from the constructor's lifecycle provider, so
 * none exists until the first load with a non-empty code. Missing codes and request failures go to
 * onError. A null result or an empty city list is reported as a successful empty list.
 */
package com.talnevel.agents.service.finance;

import com.trello.rxlifecycle2.LifecycleProvider;
import com.talnevel.agents.core.error.ApiError;
import com.talnevel.agents.core.net.CallbackHolder;
import com.talnevel.agents.entity.common.CommonResponse;
import com.talnevel.agents.entity.response.Region;
import com.talnevel.agents.entity.response.RegionInfo;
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

public final class CityAddressProvider implements AddressDataSource {
   /**
    * Kotlin's lazy runs the factory once, on the first getValue, and returns that same instance
    * afterwards, so every load on one provider shares one service.
    */
   private final Lazy addressModel$delegate;
   /**
    * Property reference for addressModel, read by getAddressModel next to the lazy value.
    */
   static final KProperty[] $$delegatedProperties = new KProperty[]{(KProperty) Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(CityAddressProvider.class), "addressModel", "getAddressModel()Lcom/talnevel/agents/service/model/IRegionModel;"))};

   /**
    * Only captures lifecycleProvider in the factory; the RegionServiceImpl is not built until
    * getAddressModel is first called.
    */
   public CityAddressProvider(final LifecycleProvider<?> lifecycleProvider) {
      this.addressModel$delegate = LazyKt.lazy((Function0)(new Function0() {
         public final RegionServiceImpl invoke() {
            return new RegionServiceImpl(lifecycleProvider);
         }
      }));
   }

   @Override
   public void load(int level, AddressItem prev, final DataCallback callback) {
      // A null prev, a null code and an empty code all take the error branch, so for example a
      // prev with code "" gets onError and no request is sent.
      CharSequence sequence = prev != null ? prev.getCode() : null;
      if (sequence == null || sequence.length() == 0) {
         if (callback != null) {
            callback.onError(new Exception("parentCode must be not null!"));
         }
      } else {
         RegionService model = this.getAddressModel();
         String code;
         // The check above already found the code non-empty, so this normally picks prev's code;
         // the empty-string fallback covers only a null from this second getCode call.
         if (prev == null || (code = prev.getCode()) == null) {
            code = "";
         }
         // The block only installs handlers on the CallbackHolder; the service decides when
         // onSubscribe, onSuccess or onError run.
         model.getRegionInfo(code, (Function1)(new Function1<CallbackHolder<CommonResponse<RegionInfo>>, Unit>() {
            public Unit invoke(CallbackHolder<CommonResponse<RegionInfo>> receiver) {
               Intrinsics.checkParameterIsNotNull(receiver, "$receiver");
               // nothing to do when the request starts
               receiver.setOnSubscribe((Function1)(new Function1<Disposable, Unit>() {
                  public Unit invoke(Disposable disposable) {
                     return Unit.INSTANCE;
                  }
               }));
               // Example: a listCity of two regions becomes two AddressItems, each built from its
               // region's code and name, in list order; a null result or a null or empty listCity
               // still gives onSuccess, with a new empty list.
               receiver.setOnSuccess((Function1)(new Function1<CommonResponse<RegionInfo>, Unit>() {
                  public Unit invoke(CommonResponse<RegionInfo> it) {
                     Intrinsics.checkParameterIsNotNull(it, "it");
                     RegionInfo result = it.getResult();
                     List<Region> listCity;
                     if (result != null) {
                        listCity = result.getListCity();
                     } else {
                        listCity = null;
                     }
                     if (listCity != null && !listCity.isEmpty()) {
                        ArrayList<AddressItem> list = new ArrayList<>();
                        for (Region region : listCity) {
                           list.add(new AddressItem(region.getCode(), region.getName()));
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
               // The ApiError itself is passed on, cast to Exception, so the picker sees the
               // request's own error.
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
    * Forces the lazy delegate, creating the RegionServiceImpl on the first call and returning the
    * same object on every later one.
    */
   private final RegionService getAddressModel() {
      Lazy var1 = this.addressModel$delegate;
      KProperty var3 = $$delegatedProperties[0];
      return (RegionService)var1.getValue();
   }
}
