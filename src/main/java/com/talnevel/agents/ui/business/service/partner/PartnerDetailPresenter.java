/*
 * Loads one partner's details and drives the detail view's loading indicator, its result and its
 * error message. loadPartnerDetail gives the model a callback that fills in a CallbackHolder with
 * subscribe, success and error handlers, and the model performs the request. The model is created
 * lazily from the activity on first use. The subscribe handler shows loading, and both the success
 * and error handlers close it before showing the result or a toast. Each handler reads getView
 * again and skips its work when the view is null, so a detached view simply drops the outcome.
 */
package com.talnevel.agents.ui.business.service.partner;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;

import com.trello.rxlifecycle2.LifecycleProvider;
import com.talnevel.agents.core.base.BasePresenter;
import com.talnevel.agents.core.error.ApiError;
import com.talnevel.agents.core.net.CallbackHolder;
import com.talnevel.agents.entity.common.CommonResponse;
import com.talnevel.agents.entity.response.PartnerDetailInfo;
import com.talnevel.agents.service.model.IPartnerModel;
import com.talnevel.agents.service.finance.PartnerOrgServiceImpl;
import com.talnevel.agents.ui.base.UenBaseActivity;

import io.reactivex.disposables.Disposable;

public final class PartnerDetailPresenter extends BasePresenter<PartnerDetailContract.View2, UenBaseActivity> implements PartnerDetailContract.Presenter {
   static final KProperty[] $$delegatedProperties = new KProperty[]{(KProperty)Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(PartnerDetailPresenter.class), "partnerModel", "getPartnerModel()Lcom/talnevel/agents/service/model/IPartnerModel;"))};
   /**
    * Kotlin Lazy holding the model; nothing is built until getPartnerModel is first called, and
    * the same instance serves every later load.
    */
   private final Lazy partnerModelLazy$delegate;

   private final IPartnerModel getPartnerModel() {
      Lazy lazy = this.partnerModelLazy$delegate;
      KProperty property = $$delegatedProperties[0];
      return (IPartnerModel)lazy.getValue();
   }

   public PartnerDetailPresenter(PartnerDetailContract.View2 view, UenBaseActivity activity) {
      super(view, activity);
      Intrinsics.checkParameterIsNotNull(view, "view");
      Intrinsics.checkParameterIsNotNull(activity, "activity");
      // The provider keeps the activity so the model can be built with it as its
      // LifecycleProvider.
      this.partnerModelLazy$delegate = LazyKt.lazy((Function0)(new PartnerDetailPresenter.PartnerDetailModelProvider(activity)));
   }

   public void loadPartnerDetail(String id, String userId, String userType) {
      Intrinsics.checkParameterIsNotNull(id, "id");
      Intrinsics.checkParameterIsNotNull(userId, "userId");
      Intrinsics.checkParameterIsNotNull(userType, "userType");
      // The model invokes this with a CallbackHolder, and it registers the three handlers on it;
      // the presenter reads nothing from the response except getResult.
      class DetailCallback extends Lambda implements Function1 {
         DetailCallback() {
            super(1);
         }

         public Object invoke(Object holder) {
            this.invoke((CallbackHolder)holder);
            return Unit.INSTANCE;
         }

         public final void invoke(CallbackHolder<CommonResponse<PartnerDetailInfo>> holder) {
            Intrinsics.checkParameterIsNotNull(holder, "$receiver");
            class SubscribeCallback extends Lambda implements Function1 {
               SubscribeCallback() {
                  super(1);
               }

               public Object invoke(Object disposable) {
                  this.invoke((Disposable)disposable);
                  return Unit.INSTANCE;
               }

               public final void invoke(Disposable disposable) {
                  // Runs when the request is subscribed, so loading appears before any response
                  // arrives.
                  PartnerDetailContract.View2 view = PartnerDetailPresenter.this.getView();
                  if(view != null) {
                     view.showLoading();
                  }

               }
            }
            holder.setOnSubscribe((Function1)(new SubscribeCallback()));
            class SuccessCallback extends Lambda implements Function1 {
               SuccessCallback() {
                  super(1);
               }

               public Object invoke(Object response) {
                  this.invoke((CommonResponse)response);
                  return Unit.INSTANCE;
               }

               public final void invoke(CommonResponse<PartnerDetailInfo> it) {
                  Intrinsics.checkParameterIsNotNull(it, "it");
                  // Loading is closed first so the indicator is gone before the detail is drawn;
                  // the result is passed on as is, with no null check here.
                  PartnerDetailContract.View2 view = PartnerDetailPresenter.this.getView();
                  if(view != null) {
                     view.closeLoading();
                  }

                  PartnerDetailContract.View2 detailView = PartnerDetailPresenter.this.getView();
                  if(detailView != null) {
                     detailView.showPartnerDetail(it.getResult());
                  }

               }
            }
            holder.setOnSuccess((Function1)(new SuccessCallback()));
            class ErrorCallback extends Lambda implements Function1 {
               ErrorCallback() {
                  super(1);
               }

               public Object invoke(Object error) {
                  this.invoke((ApiError)error);
                  return Unit.INSTANCE;
               }

               public final void invoke(ApiError error) {
                  PartnerDetailContract.View2 view = PartnerDetailPresenter.this.getView();
                  if(view != null) {
                     view.closeLoading();
                  }

                  view = PartnerDetailPresenter.this.getView();
                  if(view != null) {
                     String message;
                     // A null error yields a null message, which is still handed to showToast.
                     if(error != null) {
                        message = error.toString();
                     } else {
                        message = null;
                     }

                     view.showToast(message);
                  }

               }
            }
            holder.setOnError((Function1)(new ErrorCallback()));
         }
      }

      // The request goes through the lazily built model; if no load has run yet, this call is the
      // one that creates it.
      this.getPartnerModel().getPartnerDetail(id, userId, userType, (Function1)(new DetailCallback()));
   }

   /**
    * Supplies the model for the Lazy: invoke builds a new PartnerOrgServiceImpl bound to the
    * activity, and Lazy calls it at most once.
    */
   static final class PartnerDetailModelProvider extends Lambda implements Function0 {
      final UenBaseActivity uenActivity;

      public Object invoke() {
         return this.createPartnerModel();
      }

      public final PartnerOrgServiceImpl createPartnerModel() {
         return new PartnerOrgServiceImpl((LifecycleProvider)this.uenActivity);
      }

      PartnerDetailModelProvider(UenBaseActivity activity) {
         super(0);
         this.uenActivity = activity;
      }
   }
}
