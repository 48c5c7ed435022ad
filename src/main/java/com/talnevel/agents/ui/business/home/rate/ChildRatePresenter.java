/*
 * Connects the child-rate view to the merchant model for two calls: fetching the
 * child-organisation rate of an agent, and saving an edited rate list. Each call passes the model
 * a callback that fills the CallbackHolder it receives with three handlers. The subscribe handler
 * shows loading. The success handler closes loading and then either forwards the result or reports
 * the save. The error handler closes loading and toasts the error message. The model is built
 * lazily from the activity on the first call. Every handler reads getView() again and skips the
 * call when it is null.
 */
package com.talnevel.agents.ui.business.home.rate;

import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;

import com.trello.rxlifecycle2.LifecycleProvider;
import com.talnevel.agents.core.base.BasePresenter;
import com.talnevel.agents.core.error.ApiError;
import com.talnevel.agents.core.net.CallbackHolder;
import com.talnevel.agents.entity.common.CommonResponse;
import com.talnevel.agents.entity.request.ChildRate;
import com.talnevel.agents.entity.response.ChildOrgRate;
import com.talnevel.agents.service.finance.MerchantHttpService;
import com.talnevel.agents.service.model.IMerchantModel;
import com.talnevel.agents.ui.base.UenBaseActivity;
import com.talnevel.agents.ui.business.home.rate.ChildRateContract.ChildRateView;

import java.util.List;

public final class ChildRatePresenter extends BasePresenter<ChildRateView, UenBaseActivity> {
   /**
    * Property metadata for the lazily created merchant model; its single entry at index 0
    * describes the merchantModel property.
    */
   static final kotlin.reflect.KProperty[] $$delegatedProperties = new kotlin.reflect.KProperty[]{(kotlin.reflect.KProperty)Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(ChildRatePresenter.class), "merchantModel", "getMerchantModel()Lcom/talnevel/agents/service/model/IMerchantModel;"))};
   /**
    * Set in the constructor from a ModelProvider, so no MerchantHttpService exists until the first
    * request asks for the model.
    */
   private final kotlin.Lazy merchantModel$delegate;

   /**
    * The first call runs ModelProvider to build the service; later calls get the same instance
    * back from the Lazy.
    */
   private final IMerchantModel getMerchantModel() {
      kotlin.Lazy delegate = this.merchantModel$delegate;
      kotlin.reflect.KProperty property = $$delegatedProperties[0];
      return (IMerchantModel)delegate.getValue();
   }

   /**
    * Results come back asynchronously through the handlers registered below, not as a return
    * value; a null agentId is rejected by the parameter check before any request starts.
    */
   public void queryChildRates(String agentId) {
      kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(agentId, "agentId");

      // The model invokes this with a CallbackHolder, and it installs the subscribe, success and
      // error handlers on that holder.
      final class QueryRatesCallback extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {
         @Override
         public Object invoke(Object o) {
            invoke((CallbackHolder)o);
            return kotlin.Unit.INSTANCE;
         }

         public final void invoke(CallbackHolder<CommonResponse<ChildOrgRate>> receiver) {
            kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(receiver, "$receiver");

            final class ShowLoading extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {
               @Override
               public Object invoke(Object o) {
                  invoke((io.reactivex.disposables.Disposable)o);
                  return kotlin.Unit.INSTANCE;
               }

               /**
                * Runs when the request is subscribed and raises the loading indicator if a view is
                * attached.
                */
               public final void invoke(io.reactivex.disposables.Disposable it) {
                  ChildRateView view = (ChildRateView)ChildRatePresenter.this.getView();
                  if(view != null) {
                     view.showLoading();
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
                * Closes loading before showing data, so the indicator never stays over the result;
                * the view is fetched and null-checked separately for each call.
                */
               public final void invoke(CommonResponse<ChildOrgRate> it) {
                  kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(it, "it");
                  ChildRateView view = (ChildRateView)ChildRatePresenter.this.getView();
                  if(view != null) {
                     view.closeLoading();
                  }

                  view = (ChildRateView)ChildRatePresenter.this.getView();
                  if(view != null) {
                     // Only the response's result payload reaches the view; the rest of
                     // CommonResponse is dropped here.
                     view.showChildRate((ChildOrgRate)it.getResult());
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
                * Loading is closed even when the error is null; a toast appears only when both the
                * error and its message are non-null.
                */
               public final void invoke(ApiError it) {
                  ChildRateView view = (ChildRateView)ChildRatePresenter.this.getView();
                  if(view != null) {
                     view.closeLoading();
                  }

                  if(it != null) {
                     String msg = it.getMsg();
                     if(msg != null) {
                        view = (ChildRateView)ChildRatePresenter.this.getView();
                        if(view != null) {
                           view.showToast(msg);
                        }
                     }
                  }

               }

               HandleError() {
                  super(1);
               }
            }

            receiver.setOnError((kotlin.jvm.functions.Function1)(new HandleError()));
         }

         QueryRatesCallback() {
            super(1);
         }
      }

      // Starts the request; none of the handlers above run until the model invokes them.
      this.getMerchantModel().getChildOrgRate(agentId, (kotlin.jvm.functions.Function1)(new QueryRatesCallback()));
   }

   /**
    * All three arguments must be non-null or the checks throw; rateList goes to the model as
    * given, so an empty list still produces a request.
    */
   public void saveChildRates(String agentId, List<ChildRate> rateList, String rateType) {
      kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(agentId, "agentId");
      kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(rateList, "rateList");
      kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(rateType, "rateType");

      final class SaveRatesCallback extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {
         @Override
         public Object invoke(Object o) {
            invoke((CallbackHolder)o);
            return kotlin.Unit.INSTANCE;
         }

         /**
          * The body is typed as Object because its payload is never read; success is reported
          * through onRateSaved alone.
          */
         public final void invoke(CallbackHolder<CommonResponse<Object>> receiver) {
            kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(receiver, "$receiver");

            final class ShowLoading extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {
               @Override
               public Object invoke(Object o) {
                  invoke((io.reactivex.disposables.Disposable)o);
                  return kotlin.Unit.INSTANCE;
               }

               public final void invoke(io.reactivex.disposables.Disposable it) {
                  ChildRateView view = (ChildRateView)ChildRatePresenter.this.getView();
                  if(view != null) {
                     view.showLoading();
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
                * Mirrors the query success path, except that it calls onRateSaved without touching
                * the response contents.
                */
               public final void invoke(CommonResponse<? extends Object> it) {
                  kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(it, "it");
                  ChildRateView view = (ChildRateView)ChildRatePresenter.this.getView();
                  if(view != null) {
                     view.closeLoading();
                  }

                  view = (ChildRateView)ChildRatePresenter.this.getView();
                  if(view != null) {
                     view.onRateSaved();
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
                * Same error path as the query: loading is closed first, and a toast is shown only
                * for a non-null message.
                */
               public final void invoke(ApiError it) {
                  ChildRateView view = (ChildRateView)ChildRatePresenter.this.getView();
                  if(view != null) {
                     view.closeLoading();
                  }

                  if(it != null) {
                     String msg = it.getMsg();
                     if(msg != null) {
                        view = (ChildRateView)ChildRatePresenter.this.getView();
                        if(view != null) {
                           view.showToast(msg);
                        }
                     }
                  }

               }

               HandleError() {
                  super(1);
               }
            }

            receiver.setOnError((kotlin.jvm.functions.Function1)(new HandleError()));
         }

         SaveRatesCallback() {
            super(1);
         }
      }

      // Sends agentId, the rate list and rateType to the model, which drives the handlers
      // configured above.
      this.getMerchantModel().updateChildRates(agentId, rateList, rateType, (kotlin.jvm.functions.Function1)(new SaveRatesCallback()));
   }

   /**
    * Hands view and activity to BasePresenter and wraps the activity in a ModelProvider for the
    * lazy model.
    */
   public ChildRatePresenter(ChildRateView view, UenBaseActivity activity) {
      super(view, activity);
      this.merchantModel$delegate = kotlin.LazyKt.lazy((kotlin.jvm.functions.Function0)(new ModelProvider(activity)));
   }

   /**
    * Factory used by the Lazy: each invoke builds a new MerchantHttpService tied to the stored
    * activity, and the Lazy runs it at most once.
    */
   private static final class ModelProvider extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
      final UenBaseActivity activity;

      @Override
      public Object invoke() {
         return this.createService();
      }

      public final MerchantHttpService createService() {
         // The cast requires the activity to be an RxLifecycle LifecycleProvider; if it is not,
         // the first request throws ClassCastException.
         return new MerchantHttpService((LifecycleProvider)this.activity);
      }

      ModelProvider(UenBaseActivity activity) {
         super(0);
         this.activity = activity;
      }
   }
}
