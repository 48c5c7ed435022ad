/*
 * Loads a page of partners and reports it to the list view together with its page number.
 * loadPartnerList gives the model a callback that registers subscribe, success and error handlers
 * on a CallbackHolder. The model is created lazily from the activity on the first load and then
 * reused. Every handler captures the showLoading flag, which decides whether the loading indicator
 * is shown and closed, so a load with showLoading false leaves the indicator untouched throughout.
 * On failure the view gets both a toast and onPageLoadFailed with the same page, so it knows which
 * page did not arrive.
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
import com.talnevel.agents.entity.response.PartnerListInfo;
import com.talnevel.agents.service.model.IPartnerModel;
import com.talnevel.agents.service.finance.PartnerOrgServiceImpl;
import com.talnevel.agents.ui.base.UenBaseActivity;

import io.reactivex.disposables.Disposable;

import java.util.List;

public final class PartnerListPresenter extends BasePresenter<PartnerListContract.View2, UenBaseActivity> implements PartnerListContract.Presenter {
   static final KProperty[] $$delegatedProperties = new KProperty[]{(KProperty)Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(PartnerListPresenter.class), "partnerModel", "getPartnerModel()Lcom/talnevel/agents/service/model/IPartnerModel;"))};
   /**
    * Lazy holding the model; it is built on the first getPartnerModel call and then reused for
    * every page.
    */
   private final Lazy partnerModelLazy$delegate;

   private final IPartnerModel getPartnerModel() {
      Lazy lazy = this.partnerModelLazy$delegate;
      KProperty property = $$delegatedProperties[0];
      return (IPartnerModel)lazy.getValue();
   }

   public PartnerListPresenter(PartnerListContract.View2 view, UenBaseActivity activity) {
      super(view, activity);
      Intrinsics.checkParameterIsNotNull(view, "view");
      Intrinsics.checkParameterIsNotNull(activity, "activity");
      this.partnerModelLazy$delegate = LazyKt.lazy((Function0)(new PartnerListPresenter.PartnerListModelProvider(activity)));
   }

   /**
    * orgId and userName are checked for null; bindState and orgName may be null and are passed to
    * the model unchanged.
    */
   public void loadPartnerList(boolean queryAll, String orgId, String bindState, String orgName, String userName, int page, int pageSize, boolean showLoading) {
      Intrinsics.checkParameterIsNotNull(orgId, "orgId");
      Intrinsics.checkParameterIsNotNull(userName, "userName");
      class ListCallback extends Lambda implements Function1 {
         ListCallback() {
            super(1);
         }

         public Object invoke(Object holder) {
            this.invoke((CallbackHolder)holder);
            return Unit.INSTANCE;
         }

         public final void invoke(CallbackHolder<CommonResponse<List<PartnerListInfo>>> holder) {
            Intrinsics.checkParameterIsNotNull(holder, "$receiver");
            // Runs on subscription, before any response, so the indicator is up for the whole
            // request.
            class SubscribeCallback extends Lambda implements Function1 {
               SubscribeCallback() {
                  super(1);
               }

               public Object invoke(Object disposable) {
                  this.invoke((Disposable)disposable);
                  return Unit.INSTANCE;
               }

               public final void invoke(Disposable disposable) {
                  // showLoading gates both showing the indicator here and closing it in the
                  // success and error handlers, so the two stay paired; with false, neither
                  // happens.
                  if(showLoading) {
                     PartnerListContract.View2 view = PartnerListPresenter.this.getView();
                     if(view != null) {
                        view.showLoading();
                     }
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

               public final void invoke(CommonResponse<? extends List<PartnerListInfo>> it) {
                  Intrinsics.checkParameterIsNotNull(it, "it");
                  if(showLoading) {
                     PartnerListContract.View2 view = PartnerListPresenter.this.getView();
                     if(view != null) {
                        view.closeLoading();
                     }
                  }

                  // page is echoed back unchanged so the view can tell which page this response
                  // belongs to.
                  PartnerListContract.View2 listView = PartnerListPresenter.this.getView();
                  if(listView != null) {
                     // The response is cast to the raw type to fit showPartnerList, which declares
                     // an ArrayList while the holder carries a List.
                     listView.showPartnerList((CommonResponse)it, page);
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
                  if(showLoading) {
                     PartnerListContract.View2 view = PartnerListPresenter.this.getView();
                     if(view != null) {
                        view.closeLoading();
                     }
                  }

                  // A null error gives a null message, which is still passed to showToast.
                  PartnerListContract.View2 view = PartnerListPresenter.this.getView();
                  if(view != null) {
                     String message;
                     if(error != null) {
                        message = error.toString();
                     } else {
                        message = null;
                     }

                     view.showToast(message);
                  }

                  // Called after the toast even when showLoading is false, so the view learns of
                  // the failed page in every case.
                  PartnerListContract.View2 listView = PartnerListPresenter.this.getView();
                  if(listView != null) {
                     listView.onPageLoadFailed(page);
                  }

               }
            }
            holder.setOnError((Function1)(new ErrorCallback()));
         }
      }

      // The third argument is always null; queryAll, the filters and the paging values go straight
      // to the model, with the callback last.
      this.getPartnerModel().getPartnerList(queryAll, orgId, (String)null, bindState, orgName, userName, page, pageSize, (Function1)(new ListCallback()));
   }

   /**
    * Builds the model for the Lazy, using the activity as its LifecycleProvider; Lazy invokes it
    * at most once.
    */
   static final class PartnerListModelProvider extends Lambda implements Function0 {
      final UenBaseActivity uenActivity;

      public Object invoke() {
         return this.createPartnerModel();
      }

      public final PartnerOrgServiceImpl createPartnerModel() {
         return new PartnerOrgServiceImpl((LifecycleProvider)this.uenActivity);
      }

      PartnerListModelProvider(UenBaseActivity activity) {
         super(0);
         this.uenActivity = activity;
      }
   }
}
