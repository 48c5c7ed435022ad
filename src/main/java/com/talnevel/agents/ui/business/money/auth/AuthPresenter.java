/*
 * Presenter for the authorisation data form. It sends form submission, licence-image upload, bank
 * lookup by card number, region lookup and auth-detail queries to three service models, and passes
 * each answer back to the AuthContract.View. The auth, bank and region models are each built
 * lazily on first use and then reused by this presenter. Each public method hands its model a
 * callback that, when run against a CallbackHolder, registers start, success and error handlers:
 * start shows loading, and success and error close it and give the view a result or a message.
 * Each view call re-reads getView and is skipped when it returns null.
 */
package com.talnevel.agents.ui.business.money.auth;

import com.trello.rxlifecycle2.LifecycleProvider;
import com.talnevel.agents.core.base.BasePresenter;
import com.talnevel.agents.core.net.CallbackHolder;
import com.talnevel.agents.core.error.ApiError;
import com.talnevel.agents.entity.common.CommonResponse;
import com.talnevel.agents.entity.response.Bank;
import com.talnevel.agents.entity.response.BusLicImageResponse;
import com.talnevel.agents.entity.response.GetBankNameResponse;
import com.talnevel.agents.entity.response.RegionInfo;
import com.talnevel.agents.entity.response.ServiceProviderAuthDetail;
import com.talnevel.agents.service.finance.BankService;
import com.talnevel.agents.service.model.IAuthModel;
import com.talnevel.agents.service.model.IBankModel;
import com.talnevel.agents.service.model.IRegionModel;
import com.talnevel.agents.ui.base.UenBaseActivity;

import java.util.List;

import io.reactivex.disposables.Disposable;
import kotlin.Lazy;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;

/**
 * Holds the view and a UenBaseActivity through the base class; the activity is what the bank model
 * factory later reads through getActivity().
 */
public final class AuthPresenter extends BasePresenter<AuthContract.View, UenBaseActivity> implements AuthContract.Presenter {
   /**
    * Property metadata for the three lazy delegates, in the order authModel, bankModel,
    * regionModel. The getters below read index 0, 1 and 2 respectively, so this order must stay in
    * step with them; the entry they read is not otherwise used.
    */
   static final KProperty[] $$delegatedProperties = new KProperty[]{(KProperty)Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(AuthPresenter.class), "authModel", "getAuthModel()Lcom/talnevel/agents/service/model/IAuthModel;")), (KProperty)Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(AuthPresenter.class), "bankModel", "getBankModel()Lcom/talnevel/agents/service/model/IBankModel;")), (KProperty)Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(AuthPresenter.class), "regionModel", "getRegionModel()Lcom/talnevel/agents/service/model/IRegionModel;"))};
   /**
    * Each Lazy runs its factory on the first getValue and returns that same instance afterwards,
    * so no model exists until a public method first needs it.
    */
   private final Lazy authModel;
   private final Lazy bankModel;
   private final Lazy regionModel;

   /**
    * super receives view and activity before the not-null checks run, so a null argument reaches
    * the base constructor first and only then fails here.
    */
   public AuthPresenter(AuthContract.View view, UenBaseActivity activity) {
      super(view, activity);
      Intrinsics.checkParameterIsNotNull(view, "view");
      Intrinsics.checkParameterIsNotNull(activity, "activity");
      // The auth and region factories capture the activity argument now, while the bank factory is
      // an inner class that reads getActivity() from the presenter only when its Lazy first runs.
      this.authModel = kotlin.LazyKt.lazy((Function0) (new AuthModelFactory(activity)));
      this.bankModel = kotlin.LazyKt.lazy((Function0) (new AuthPresenter.BankModelFactory()));
      this.regionModel = kotlin.LazyKt.lazy((Function0) (new RegionModelFactory(activity)));
   }

   /**
    * All 21 fields must be non-null; empty strings pass the checks. They go to the auth model in
    * the same order, with a SubmitCallback, so the view sees showLoading, then either
    * onSubmitAuthSuccess or a toast of the error's getMsg text.
    */
   @Override
   public void submitAuthInfo(String companyName, String accountName, String accountBank, String bankBranch, String bankBranchNo, String bankNo, String cardNo, String busLicNum, String bizScope, String busLicDate, String busLicImage, String agentUserId, String orgId, String auditStatus, String isCorporate, String province, String provinceCode, String city, String cityCode, String county, String countyCode) {
      Intrinsics.checkParameterIsNotNull(companyName, "companyName");
      Intrinsics.checkParameterIsNotNull(accountName, "accountName");
      Intrinsics.checkParameterIsNotNull(accountBank, "accountBank");
      Intrinsics.checkParameterIsNotNull(bankBranch, "bankBranch");
      Intrinsics.checkParameterIsNotNull(bankBranchNo, "bankBranchNo");
      Intrinsics.checkParameterIsNotNull(bankNo, "bankNo");
      Intrinsics.checkParameterIsNotNull(cardNo, "cardNo");
      Intrinsics.checkParameterIsNotNull(busLicNum, "busLicNum");
      Intrinsics.checkParameterIsNotNull(bizScope, "bizScope");
      Intrinsics.checkParameterIsNotNull(busLicDate, "busLicDate");
      Intrinsics.checkParameterIsNotNull(busLicImage, "busLicImage");
      Intrinsics.checkParameterIsNotNull(agentUserId, "agentUserId");
      Intrinsics.checkParameterIsNotNull(orgId, "orgId");
      Intrinsics.checkParameterIsNotNull(auditStatus, "auditStatus");
      Intrinsics.checkParameterIsNotNull(isCorporate, "isCorporate");
      Intrinsics.checkParameterIsNotNull(province, "province");
      Intrinsics.checkParameterIsNotNull(provinceCode, "provinceCode");
      Intrinsics.checkParameterIsNotNull(city, "city");
      Intrinsics.checkParameterIsNotNull(cityCode, "cityCode");
      Intrinsics.checkParameterIsNotNull(county, "county");
      Intrinsics.checkParameterIsNotNull(countyCode, "countyCode");
      // The first call to getAuthModel in any of the three auth methods creates the AuthModel;
      // submitAuthInfo, uploadBusLicImage and queryServiceProviderAuth then share that one
      // instance.
      IAuthModel model = this.getAuthModel();
      AuthPresenter.SubmitCallback callback = new AuthPresenter.SubmitCallback(this);
      model.submitAuthInfo(companyName, accountName, accountBank, bankBranch, bankBranchNo, bankNo, cardNo, busLicNum, bizScope, busLicDate, busLicImage, agentUserId, orgId, auditStatus, isCorporate, province, provinceCode, city, cityCode, county, countyCode, (Function1)callback);
   }

   /**
    * Sends the licence image as a string. On success the view receives the BusLicImageResponse
    * taken from the result; on failure it gets a toast of the error's getMsg text.
    */
   @Override
   public void uploadBusLicImage(String imageStr) {
      Intrinsics.checkParameterIsNotNull(imageStr, "imageStr");
      IAuthModel model = this.getAuthModel();
      AuthPresenter.UploadCallback callback = new AuthPresenter.UploadCallback(this);
      model.uploadBusLicImage(imageStr, (Function1)callback);
   }

   /**
    * Looks up the bank for a card number. QueryBankCallback shows only the first bank of the
    * returned list, or a fixed toast text when there is no usable list.
    */
   @Override
   public void queryBankName(String cardNum) {
      Intrinsics.checkParameterIsNotNull(cardNum, "cardNum");
      IBankModel model = this.getBankModel();
      AuthPresenter.QueryBankCallback callback = new AuthPresenter.QueryBankCallback(this);
      model.getBankName(cardNum, (Function1)callback);
   }

   /**
    * currentLevel is not sent to the model. It is kept in the callback and handed back unchanged
    * with the RegionInfo through showRegion, so the view can tell which selection level the answer
    * belongs to.
    */
   @Override
   public void queryRegion(String parentCode, int currentLevel) {
      Intrinsics.checkParameterIsNotNull(parentCode, "parentCode");
      IRegionModel model = this.getRegionModel();
      AuthPresenter.QueryRegionCallback callback = new AuthPresenter.QueryRegionCallback(this, currentLevel);
      model.getRegionInfo(parentCode, (Function1)callback);
   }

   /**
    * Fetches the auth detail for an organisation id. The success handler shows the detail before
    * closing loading, and the error handler toasts error.toString().
    */
   @Override
   public void queryServiceProviderAuth(String orgId) {
      Intrinsics.checkParameterIsNotNull(orgId, "orgId");
      IAuthModel model = this.getAuthModel();
      AuthPresenter.QueryAuthCallback callback = new AuthPresenter.QueryAuthCallback(this);
      model.getServiceProviderAuthDetail(orgId, (Function1)callback);
   }

   /**
    * The three getters differ only in the Lazy and index they use. The cast requires the factory's
    * product to implement the interface: RegionServiceImpl here, BankService for the bank model
    * and AuthModel for the auth model, or getValue's result fails with ClassCastException.
    */
   private final IRegionModel getRegionModel() {
      Lazy lazy = this.regionModel;
      KProperty property = $$delegatedProperties[2];
      return (IRegionModel)lazy.getValue();
   }

   private final IBankModel getBankModel() {
      Lazy lazy = this.bankModel;
      KProperty property = $$delegatedProperties[1];
      return (IBankModel)lazy.getValue();
   }

   private final IAuthModel getAuthModel() {
      Lazy lazy = this.authModel;
      KProperty property = $$delegatedProperties[0];
      return (IAuthModel)lazy.getValue();
   }

   /**
    * Configures the CallbackHolder for the auth-detail request. Its nested handlers reach the
    * presenter's view through this object's presenter field.
    */
   private static final class QueryAuthCallback extends Lambda implements Function1 {
      final AuthPresenter presenter;

      QueryAuthCallback(AuthPresenter presenter) {
         super(1);
         this.presenter = presenter;
      }

      /**
       * Generic Function1 entry point. It casts its argument to CallbackHolder and returns Unit,
       * so any other argument type fails with ClassCastException.
       */
      @Override
      public Object invoke(Object holder) {
         this.invoke((CallbackHolder)holder);
         return Unit.INSTANCE;
      }

      /**
       * Attaches new OnStart, OnSuccess and OnError handlers to the holder, each bound to this
       * callback and so to this presenter.
       */
      public final void invoke(CallbackHolder holder) {
         Intrinsics.checkParameterIsNotNull(holder, "$receiver");
         AuthPresenter.QueryAuthCallback.OnStart onStart = new AuthPresenter.QueryAuthCallback.OnStart(this);
         holder.setOnSubscribe((Function1)onStart);
         AuthPresenter.QueryAuthCallback.OnSuccess onSuccess = new AuthPresenter.QueryAuthCallback.OnSuccess(this);
         holder.setOnSuccess((Function1)onSuccess);
         AuthPresenter.QueryAuthCallback.OnError onError = new AuthPresenter.QueryAuthCallback.OnError(this);
         holder.setOnError((Function1)onError);
      }

      private static final class OnSuccess extends Lambda implements Function1 {
         final AuthPresenter.QueryAuthCallback callback;

         OnSuccess(AuthPresenter.QueryAuthCallback callback) {
            super(1);
            this.callback = callback;
         }

         @Override
         public Object invoke(Object response) {
            this.invoke((CommonResponse)response);
            return Unit.INSTANCE;
         }

         /**
          * The result is cast to ServiceProviderAuthDetail and passed on even when it is null. The
          * detail is shown before loading is closed, the opposite order from the submit and upload
          * success handlers.
          */
         public final void invoke(CommonResponse response) {
            Intrinsics.checkParameterIsNotNull(response, "it");
            AuthContract.View view = this.callback.presenter.getView();
            if(view != null) {
               view.showAuthDetail((ServiceProviderAuthDetail)response.getResult());
            }

            view = this.callback.presenter.getView();
            if(view != null) {
               view.closeLoading();
            }

         }
      }

      private static final class OnError extends Lambda implements Function1 {
         final AuthPresenter.QueryAuthCallback callback;

         OnError(AuthPresenter.QueryAuthCallback callback) {
            super(1);
            this.callback = callback;
         }

         @Override
         public Object invoke(Object error) {
            this.invoke((ApiError)error);
            return Unit.INSTANCE;
         }

         /**
          * Closes loading first, then toasts error.toString() rather than getMsg(). A null error
          * gives a null message to showToast.
          */
         public final void invoke(ApiError error) {
            AuthContract.View view = this.callback.presenter.getView();
            if(view != null) {
               view.closeLoading();
            }

            view = this.callback.presenter.getView();
            if(view != null) {
               String message;
               if(error != null) {
                  message = error.toString();
               } else {
                  message = null;
               }

               view.showToast(message);
            }

         }
      }

      private static final class OnStart extends Lambda implements Function1 {
         final AuthPresenter.QueryAuthCallback callback;

         OnStart(AuthPresenter.QueryAuthCallback callback) {
            super(1);
            this.callback = callback;
         }

         @Override
         public Object invoke(Object disposable) {
            this.invoke((Disposable)disposable);
            return Unit.INSTANCE;
         }

         /**
          * Receives the request's Disposable but does not keep it; it only shows the loading
          * indicator.
          */
         public final void invoke(Disposable disposable) {
            AuthContract.View view = this.callback.presenter.getView();
            if(view != null) {
               view.showLoading();
            }

         }
      }
   }

   /**
    * Configures the CallbackHolder for the bank-name lookup with its own start, success and error
    * handlers.
    */
   private static final class QueryBankCallback extends Lambda implements Function1 {
      final AuthPresenter presenter;

      QueryBankCallback(AuthPresenter presenter) {
         super(1);
         this.presenter = presenter;
      }

      @Override
      public Object invoke(Object holder) {
         this.invoke((CallbackHolder)holder);
         return Unit.INSTANCE;
      }

      /**
       * Same registration pattern as the auth-detail callback, but the success handler picks a
       * single bank out of a list.
       */
      public final void invoke(CallbackHolder holder) {
         Intrinsics.checkParameterIsNotNull(holder, "$receiver");
         AuthPresenter.QueryBankCallback.OnStart onStart = new AuthPresenter.QueryBankCallback.OnStart(this);
         holder.setOnSubscribe((Function1)onStart);
         AuthPresenter.QueryBankCallback.OnSuccess onSuccess = new AuthPresenter.QueryBankCallback.OnSuccess(this);
         holder.setOnSuccess((Function1)onSuccess);
         AuthPresenter.QueryBankCallback.OnError onError = new AuthPresenter.QueryBankCallback.OnError(this);
         holder.setOnError((Function1)onError);
      }

      private static final class OnSuccess extends Lambda implements Function1 {
         final AuthPresenter.QueryBankCallback callback;

         OnSuccess(AuthPresenter.QueryBankCallback callback) {
            super(1);
            this.callback = callback;
         }

         @Override
         public Object invoke(Object response) {
            this.invoke((CommonResponse)response);
            return Unit.INSTANCE;
         }

         /**
          * Cases traced: a bankList of [A, B] shows A only; an empty list shows the fixed toast; a
          * null result or null list skips the inner checks and reaches the toast after the
          * labelled block. Loading is closed in every case.
          */
         public final void invoke(CommonResponse response) {
            Intrinsics.checkParameterIsNotNull(response, "it");
            GetBankNameResponse result = (GetBankNameResponse)response.getResult();
            // Falls through to the unsupported-card toast when no bank list was handled
            handled: {
               if(result != null) {
                  List bankList = result.getBankList();
                  if(bankList != null) {
                     // shown records whether the view accepted a call. It stays null when getView
                     // returned null, so control drops out of the block and tries the toast again,
                     // which is also skipped if the view is still null.
                     Unit shown = null;
                     if(!bankList.isEmpty()) {
                        AuthContract.View view = this.callback.presenter.getView();
                        if(view != null) {
                           view.showBank((Bank)bankList.get(0));
                           shown = Unit.INSTANCE;
                        }
                     } else {
                        AuthContract.View view = this.callback.presenter.getView();
                        if(view != null) {
                           view.showToast("暂不支持此卡");
                           shown = Unit.INSTANCE;
                        }
                     }

                     if(shown != null) {
                        break handled;
                     }
                  }
               }

               AuthContract.View view = this.callback.presenter.getView();
               if(view != null) {
                  view.showToast("暂不支持此卡");
               }
            }

            // Runs after every branch, both the bank path and each toast path.
            AuthContract.View view = this.callback.presenter.getView();
            if(view != null) {
               view.closeLoading();
            }

         }
      }

      private static final class OnError extends Lambda implements Function1 {
         final AuthPresenter.QueryBankCallback callback;

         OnError(AuthPresenter.QueryBankCallback callback) {
            super(1);
            this.callback = callback;
         }

         @Override
         public Object invoke(Object error) {
            this.invoke((ApiError)error);
            return Unit.INSTANCE;
         }

         /**
          * Same order and toString() message as the auth-detail error handler: loading is closed,
          * then the message is toasted.
          */
         public final void invoke(ApiError error) {
            AuthContract.View view = this.callback.presenter.getView();
            if(view != null) {
               view.closeLoading();
            }

            view = this.callback.presenter.getView();
            if(view != null) {
               String message;
               if(error != null) {
                  message = error.toString();
               } else {
                  message = null;
               }

               view.showToast(message);
            }

         }
      }

      private static final class OnStart extends Lambda implements Function1 {
         final AuthPresenter.QueryBankCallback callback;

         OnStart(AuthPresenter.QueryBankCallback callback) {
            super(1);
            this.callback = callback;
         }

         @Override
         public Object invoke(Object disposable) {
            this.invoke((Disposable)disposable);
            return Unit.INSTANCE;
         }

         /**
          * Shows loading when the lookup subscribes; the Disposable is not used.
          */
         public final void invoke(Disposable disposable) {
            AuthContract.View view = this.callback.presenter.getView();
            if(view != null) {
               view.showLoading();
            }

         }
      }
   }

   /**
    * Callback for a region request. currentLevel is captured at construction so that OnSuccess can
    * report it with the data.
    */
   private static final class QueryRegionCallback extends Lambda implements Function1 {
      final int currentLevel;
      final AuthPresenter presenter;

      @Override
      public Object invoke(Object holder) {
         this.invoke((CallbackHolder)holder);
         return Unit.INSTANCE;
      }

      /**
       * Registers the start, success and error handlers, each keeping this object so they can read
       * presenter and currentLevel.
       */
      public final void invoke(CallbackHolder holder) {
         Intrinsics.checkParameterIsNotNull(holder, "$receiver");
         AuthPresenter.QueryRegionCallback.OnStart onStart = new AuthPresenter.QueryRegionCallback.OnStart(this);
         holder.setOnSubscribe((Function1)onStart);
         AuthPresenter.QueryRegionCallback.OnSuccess onSuccess = new AuthPresenter.QueryRegionCallback.OnSuccess(this);
         holder.setOnSuccess((Function1)onSuccess);
         AuthPresenter.QueryRegionCallback.OnError onError = new AuthPresenter.QueryRegionCallback.OnError(this);
         holder.setOnError((Function1)onError);
      }

      QueryRegionCallback(AuthPresenter presenter, int currentLevel) {
         super(1);
         this.currentLevel = currentLevel;
         this.presenter = presenter;
      }

      private static final class OnError extends Lambda implements Function1 {
         final AuthPresenter.QueryRegionCallback callback;

         OnError(AuthPresenter.QueryRegionCallback callback) {
            super(1);
            this.callback = callback;
         }

         @Override
         public Object invoke(Object error) {
            this.invoke((ApiError)error);
            return Unit.INSTANCE;
         }

         /**
          * Closes loading, then toasts error.toString(); a null error gives a null message.
          */
         public final void invoke(ApiError error) {
            AuthContract.View view = this.callback.presenter.getView();
            if(view != null) {
               view.closeLoading();
            }

            view = this.callback.presenter.getView();
            if(view != null) {
               String message;
               if(error != null) {
                  message = error.toString();
               } else {
                  message = null;
               }

               view.showToast(message);
            }

         }
      }

      private static final class OnStart extends Lambda implements Function1 {
         final AuthPresenter.QueryRegionCallback callback;

         OnStart(AuthPresenter.QueryRegionCallback callback) {
            super(1);
            this.callback = callback;
         }

         @Override
         public Object invoke(Object disposable) {
            this.invoke((Disposable)disposable);
            return Unit.INSTANCE;
         }

         /**
          * Shows loading when the region request subscribes.
          */
         public final void invoke(Disposable disposable) {
            AuthContract.View view = this.callback.presenter.getView();
            if(view != null) {
               view.showLoading();
            }

         }
      }

      private static final class OnSuccess extends Lambda implements Function1 {
         final AuthPresenter.QueryRegionCallback callback;

         OnSuccess(AuthPresenter.QueryRegionCallback callback) {
            super(1);
            this.callback = callback;
         }

         @Override
         public Object invoke(Object response) {
            this.invoke((CommonResponse)response);
            return Unit.INSTANCE;
         }

         /**
          * The level given to showRegion is the one passed to queryRegion, not a value read from
          * the response. The RegionInfo result is passed as it is, even when it is null, and
          * loading is closed afterwards.
          */
         public final void invoke(CommonResponse response) {
            Intrinsics.checkParameterIsNotNull(response, "it");
            AuthContract.View view = this.callback.presenter.getView();
            if(view != null) {
               view.showRegion(this.callback.currentLevel, (RegionInfo)response.getResult());
            }

            view = this.callback.presenter.getView();
            if(view != null) {
               view.closeLoading();
            }

         }
      }
   }

   /**
    * Callback for the form submission. On success the view only gets onSubmitAuthSuccess; the
    * response body is not read.
    */
   private static final class SubmitCallback extends Lambda implements Function1 {
      final AuthPresenter presenter;

      SubmitCallback(AuthPresenter presenter) {
         super(1);
         this.presenter = presenter;
      }

      @Override
      public Object invoke(Object holder) {
         this.invoke((CallbackHolder)holder);
         return Unit.INSTANCE;
      }

      /**
       * Registers the start, success and error handlers for the submit request.
       */
      public final void invoke(CallbackHolder holder) {
         Intrinsics.checkParameterIsNotNull(holder, "$receiver");
         AuthPresenter.SubmitCallback.OnStart onStart = new AuthPresenter.SubmitCallback.OnStart(this);
         holder.setOnSubscribe((Function1)onStart);
         AuthPresenter.SubmitCallback.OnSuccess onSuccess = new AuthPresenter.SubmitCallback.OnSuccess(this);
         holder.setOnSuccess((Function1)onSuccess);
         AuthPresenter.SubmitCallback.OnError onError = new AuthPresenter.SubmitCallback.OnError(this);
         holder.setOnError((Function1)onError);
      }

      private static final class OnError extends Lambda implements Function1 {
         final AuthPresenter.SubmitCallback callback;

         OnError(AuthPresenter.SubmitCallback callback) {
            super(1);
            this.callback = callback;
         }

         @Override
         public Object invoke(Object error) {
            this.invoke((ApiError)error);
            return Unit.INSTANCE;
         }

         /**
          * Toasts error.getMsg() rather than toString(), as the upload error handler does. A null
          * error gives a null message.
          */
         public final void invoke(ApiError error) {
            AuthContract.View view = this.callback.presenter.getView();
            if(view != null) {
               view.closeLoading();
            }

            view = this.callback.presenter.getView();
            if(view != null) {
               String message;
               if(error != null) {
                  message = error.getMsg();
               } else {
                  message = null;
               }

               view.showToast(message);
            }

         }
      }

      private static final class OnSuccess extends Lambda implements Function1 {
         final AuthPresenter.SubmitCallback callback;

         OnSuccess(AuthPresenter.SubmitCallback callback) {
            super(1);
            this.callback = callback;
         }

         @Override
         public Object invoke(Object response) {
            this.invoke((CommonResponse)response);
            return Unit.INSTANCE;
         }

         /**
          * Loading is closed before onSubmitAuthSuccess, so the view's success handling runs with
          * the indicator already gone.
          */
         public final void invoke(CommonResponse response) {
            Intrinsics.checkParameterIsNotNull(response, "it");
            AuthContract.View view = this.callback.presenter.getView();
            if(view != null) {
               view.closeLoading();
            }

            view = this.callback.presenter.getView();
            if(view != null) {
               view.onSubmitAuthSuccess();
            }

         }
      }

      private static final class OnStart extends Lambda implements Function1 {
         final AuthPresenter.SubmitCallback callback;

         OnStart(AuthPresenter.SubmitCallback callback) {
            super(1);
            this.callback = callback;
         }

         @Override
         public Object invoke(Object disposable) {
            this.invoke((Disposable)disposable);
            return Unit.INSTANCE;
         }

         /**
          * Shows loading when the submit request subscribes.
          */
         public final void invoke(Disposable disposable) {
            AuthContract.View view = this.callback.presenter.getView();
            if(view != null) {
               view.showLoading();
            }

         }
      }
   }

   /**
    * Inner, non-static class, so it can call the enclosing presenter's getActivity(); the activity
    * is read when the Lazy first runs, not when the presenter is built. The cast requires that
    * activity to be a LifecycleProvider.
    */
   private final class BankModelFactory extends Lambda implements Function0 {
      @Override
      public Object invoke() {
         return this.getBankModel();
      }

      /**
       * Each call builds a new BankService, but the bankModel Lazy calls it only once per
       * presenter.
       */
      public final BankService getBankModel() {
         return new BankService((LifecycleProvider)AuthPresenter.this.getActivity());
      }

      BankModelFactory() {
         super(0);
      }
   }

   /**
    * Callback for the licence-image upload, built the same way as the submit callback.
    */
   private static final class UploadCallback extends Lambda implements Function1 {
      final AuthPresenter presenter;

      UploadCallback(AuthPresenter presenter) {
         super(1);
         this.presenter = presenter;
      }

      @Override
      public Object invoke(Object holder) {
         this.invoke((CallbackHolder)holder);
         return Unit.INSTANCE;
      }

      /**
       * Registers the start, success and error handlers for the upload.
       */
      public final void invoke(CallbackHolder holder) {
         Intrinsics.checkParameterIsNotNull(holder, "$receiver");
         AuthPresenter.UploadCallback.OnStart onStart = new AuthPresenter.UploadCallback.OnStart(this);
         holder.setOnSubscribe((Function1)onStart);
         AuthPresenter.UploadCallback.OnSuccess onSuccess = new AuthPresenter.UploadCallback.OnSuccess(this);
         holder.setOnSuccess((Function1)onSuccess);
         AuthPresenter.UploadCallback.OnError onError = new AuthPresenter.UploadCallback.OnError(this);
         holder.setOnError((Function1)onError);
      }

      private static final class OnError extends Lambda implements Function1 {
         final AuthPresenter.UploadCallback callback;

         OnError(AuthPresenter.UploadCallback callback) {
            super(1);
            this.callback = callback;
         }

         @Override
         public Object invoke(Object error) {
            this.invoke((ApiError)error);
            return Unit.INSTANCE;
         }

         /**
          * Closes loading, then toasts error.getMsg(); a null error gives a null message.
          */
         public final void invoke(ApiError error) {
            AuthContract.View view = this.callback.presenter.getView();
            if(view != null) {
               view.closeLoading();
            }

            view = this.callback.presenter.getView();
            if(view != null) {
               String message;
               if(error != null) {
                  message = error.getMsg();
               } else {
                  message = null;
               }

               view.showToast(message);
            }

         }
      }

      private static final class OnSuccess extends Lambda implements Function1 {
         final AuthPresenter.UploadCallback callback;

         OnSuccess(AuthPresenter.UploadCallback callback) {
            super(1);
            this.callback = callback;
         }

         @Override
         public Object invoke(Object response) {
            this.invoke((CommonResponse)response);
            return Unit.INSTANCE;
         }

         /**
          * Closes loading, then passes the result, cast to BusLicImageResponse and possibly null,
          * to onBusLicImageUploaded.
          */
         public final void invoke(CommonResponse response) {
            Intrinsics.checkParameterIsNotNull(response, "it");
            AuthContract.View view = this.callback.presenter.getView();
            if(view != null) {
               view.closeLoading();
            }

            view = this.callback.presenter.getView();
            if(view != null) {
               view.onBusLicImageUploaded((BusLicImageResponse)response.getResult());
            }

         }
      }

      private static final class OnStart extends Lambda implements Function1 {
         final AuthPresenter.UploadCallback callback;

         OnStart(AuthPresenter.UploadCallback callback) {
            super(1);
            this.callback = callback;
         }

         @Override
         public Object invoke(Object disposable) {
            this.invoke((Disposable)disposable);
            return Unit.INSTANCE;
         }

         /**
          * Shows loading when the upload subscribes.
          */
         public final void invoke(Disposable disposable) {
            AuthContract.View view = this.callback.presenter.getView();
            if(view != null) {
               view.showLoading();
            }

         }
      }
   }
}
