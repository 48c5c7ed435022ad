/*
 * Loads one page of sub-organisations through a merchant model that is built lazily from the
 * activity. querySubOrgs passes the filters and paging values to the model, along with a callback
 * that installs subscribe, success and error handlers on the CallbackHolder. The showProgress flag
 * decides whether those handlers show and close loading. Success forwards the whole response
 * together with the requested page number. Failure toasts the error's text and then reports the
 * page that failed. Each handler fetches the view again and skips it when null.
 */
package com.talnevel.agents.ui.business.home.rate;

import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;

import com.trello.rxlifecycle2.LifecycleProvider;
import com.talnevel.agents.core.base.BasePresenter;
import com.talnevel.agents.core.error.ApiError;
import com.talnevel.agents.core.net.CallbackHolder;
import com.talnevel.agents.entity.common.CommonResponse;
import com.talnevel.agents.entity.response.GetSubOrg;
import com.talnevel.agents.service.finance.MerchantHttpService;
import com.talnevel.agents.service.model.IMerchantModel;
import com.talnevel.agents.ui.base.UenBaseActivity;
import com.talnevel.agents.ui.business.home.rate.SubOrgRateContract.SubOrgRateView;

import java.util.List;

public final class SubOrgRatePresenter extends BasePresenter<SubOrgRateView, UenBaseActivity> {
   static final kotlin.reflect.KProperty[] $$delegatedProperties = new kotlin.reflect.KProperty[]{(kotlin.reflect.KProperty)Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(SubOrgRatePresenter.class), "merchantModel", "getMerchantModel()Lcom/talnevel/agents/service/model/IMerchantModel;"))};
   /**
    * Set in the constructor from a ModelProvider, so the HTTP service is built only when the first
    * query runs.
    */
   private final kotlin.Lazy merchantModel$delegate;

   /**
    * The first call builds the service through ModelProvider; later calls reuse it.
    */
   private final IMerchantModel getMerchantModel() {
      kotlin.Lazy delegate = this.merchantModel$delegate;
      kotlin.reflect.KProperty property = $$delegatedProperties[0];
      return (IMerchantModel)delegate.getValue();
   }

   /**
    * The four string filters must be non-null or the checks throw. page, pageSize and showProgress
    * are captured by the handlers below, and page is echoed back to the view in both outcomes.
    */
   public void querySubOrgs(String orgId, String searchName, String status, String relationType, int page, int pageSize, boolean showProgress) {
      kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(orgId, "orgId");
      kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(searchName, "searchName");
      kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(status, "status");
      kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(relationType, "relationType");

      final class QuerySubOrgsCallback extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {
         @Override
         public Object invoke(Object o) {
            invoke((CallbackHolder)o);
            return kotlin.Unit.INSTANCE;
         }

         /**
          * The model passes in the CallbackHolder, and this installs the three handlers before the
          * request runs.
          */
         public final void invoke(CallbackHolder<CommonResponse<List<GetSubOrg>>> receiver) {
            kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(receiver, "$receiver");

            final class ShowLoading extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {
               @Override
               public Object invoke(Object o) {
                  invoke((io.reactivex.disposables.Disposable)o);
                  return kotlin.Unit.INSTANCE;
               }

               public final void invoke(io.reactivex.disposables.Disposable it) {
                  // With showProgress false, neither showLoading here nor closeLoading in the
                  // other handlers is called, so the loading calls stay paired.
                  if(showProgress) {
                     SubOrgRateView view = (SubOrgRateView)SubOrgRatePresenter.this.getView();
                     if(view != null) {
                        view.showLoading();
                     }
                  }

               }

               ShowLoading() {
                  super(1);
               }
            }

            receiver.setOnSubscribe((kotlin.jvm.functions.Function1)(new ShowLoading()));

            final class HandleSuccess extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {
               @Override
               public Object invoke(Object o) {
                  invoke((CommonResponse)o);
                  return kotlin.Unit.INSTANCE;
               }

               /**
                * The full response, not just its result list, goes to the view along with the page
                * that was asked for.
                */
               public final void invoke(CommonResponse<? extends List<GetSubOrg>> it) {
                  kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(it, "it");
                  SubOrgRateView view;
                  if(showProgress) {
                     view = (SubOrgRateView)SubOrgRatePresenter.this.getView();
                     if(view != null) {
                        view.closeLoading();
                     }
                  }

                  view = (SubOrgRateView)SubOrgRatePresenter.this.getView();
                  if(view != null) {
                     view.showSubOrgs(it, page);
                  }

               }

               HandleSuccess() {
                  super(1);
               }
            }

            receiver.setOnSuccess((kotlin.jvm.functions.Function1)(new HandleSuccess()));

            final class HandleError extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {
               @Override
               public Object invoke(Object o) {
                  invoke((ApiError)o);
                  return kotlin.Unit.INSTANCE;
               }

               /**
                * Closes loading only if it was shown. It toasts the error's toString text, or null
                * when the error is null, and then always reports the failed page.
                */
               public final void invoke(ApiError it) {
                  SubOrgRateView view;
                  if(showProgress) {
                     view = (SubOrgRateView)SubOrgRatePresenter.this.getView();
                     if(view != null) {
                        view.closeLoading();
                     }
                  }

                  view = (SubOrgRateView)SubOrgRatePresenter.this.getView();
                  if(view != null) {
                     view.showToast(it != null ? it.toString() : null);
                  }

                  view = (SubOrgRateView)SubOrgRatePresenter.this.getView();
                  if(view != null) {
                     view.onSubOrgQueryFailed(page);
                  }

               }

               HandleError() {
                  super(1);
               }
            }

            receiver.setOnError((kotlin.jvm.functions.Function1)(new HandleError()));
         }

         QuerySubOrgsCallback() {
            super(1);
         }
      }

      // page and pageSize are passed unchanged, with no range check in this method.
      this.getMerchantModel().getSubOrgsByLevel(orgId, searchName, status, relationType, page, pageSize, (kotlin.jvm.functions.Function1)(new QuerySubOrgsCallback()));
   }

   /**
    * Hands view and activity to BasePresenter and defers building the model to ModelProvider.
    */
   public SubOrgRatePresenter(SubOrgRateView view, UenBaseActivity activity) {
      super(view, activity);
      this.merchantModel$delegate = kotlin.LazyKt.lazy((kotlin.jvm.functions.Function0)(new ModelProvider(activity)));
   }

   private static final class ModelProvider extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
      final UenBaseActivity activity;

      @Override
      public Object invoke() {
         return this.createService();
      }

      public final MerchantHttpService createService() {
         // The cast requires the activity to implement LifecycleProvider; otherwise the first
         // query throws ClassCastException.
         return new MerchantHttpService((LifecycleProvider)this.activity);
      }

      ModelProvider(UenBaseActivity activity) {
         super(0);
         this.activity = activity;
      }
   }
}
