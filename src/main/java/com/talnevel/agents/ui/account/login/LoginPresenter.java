/*
 * Runs a login through the account model and maps the outcome onto the view. login builds a
 * callback holder with three hooks. The subscribe hook shows loading. The success hook stores the
 * response in UserSession and UserSessionCache, then closes loading and notifies the view. The
 * error hook closes loading, then shows a dialog, a toast or a fallback toast. The account model
 * is built lazily from the activity on first use, and every view call goes through getView and is
 * skipped when that returns null.
 */
package com.talnevel.agents.ui.account.login;

import com.trello.rxlifecycle2.LifecycleProvider;
import com.talnevel.agents.constant.UserSession;
import com.talnevel.agents.core.base.BasePresenter;
import com.talnevel.agents.core.error.ApiBusinessError;
import com.talnevel.agents.core.error.ApiError;
import com.talnevel.agents.core.net.CallbackHolder;
import com.talnevel.agents.entity.common.CommonResponse;
import com.talnevel.agents.entity.response.LoginResponse;
import com.talnevel.agents.service.cache.UserSessionCache;
import com.talnevel.agents.service.finance.AccountModel;
import com.talnevel.agents.service.model.IAccountModel;
import com.talnevel.agents.ui.base.UenBaseActivity;

import io.reactivex.disposables.Disposable;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class LoginPresenter extends BasePresenter<LoginContract.LoginView, UenBaseActivity> implements LoginContract.LoginPresenter {
   /**
    * Resolved on the first getValue, so the model and its lifecycle binding are created only once
    * a login is made.
    */
   private final Lazy accountModelLazy;

   @Override
   public void login(final String phone, final String pwd) {
      // Configures the holder the model passes in; each hook reads getView again when it fires and
      // skips a null view.
      Function1<CallbackHolder<CommonResponse<LoginResponse>>, Unit> callbacks = new Function1<CallbackHolder<CommonResponse<LoginResponse>>, Unit>() {
         @Override
         public Unit invoke(CallbackHolder<CommonResponse<LoginResponse>> builder) {
            builder.setOnSubscribe(new Function1<Disposable, Unit>() {
               @Override
               public Unit invoke(Disposable disposable) {
                  LoginContract.LoginView view = getView();
                  if(view != null) {
                     view.showLoading();
                  }

                  return Unit.INSTANCE;
               }
            });
            builder.setOnSuccess(new Function1<CommonResponse<LoginResponse>, Unit>() {
               @Override
               public Unit invoke(CommonResponse<LoginResponse> response) {
                  // Session state is saved before the view is touched, so it is stored even when
                  // getView returns null.
                  UserSession.INSTANCE.updateFromLogin(response);
                  UserSessionCache.instance.setLoginResponse(response);
                  LoginContract.LoginView view = getView();
                  if(view != null) {
                     view.closeLoading();
                  }

                  LoginContract.LoginView successView = getView();
                  if(successView != null) {
                     successView.onLoginSuccess(phone, pwd);
                  }

                  return Unit.INSTANCE;
               }
            });
            builder.setOnError(new Function1<ApiError, Unit>() {
               @Override
               public Unit invoke(ApiError error) {
                  LoginContract.LoginView view = getView();
                  if(view != null) {
                     view.closeLoading();
                  }

                  // Only the cause is inspected: a business error supplies a code and a message,
                  // and any other cause falls back to the error's own text.
                  Throwable cause;
                  if(error != null) {
                     cause = error.getCause();
                  } else {
                     cause = null;
                  }

                  if(cause != null) {
                     if(cause instanceof ApiBusinessError) {
                        ApiBusinessError businessError = (ApiBusinessError)cause;
                        String code = businessError.getCode();
                        // These codes are shown in a dialog instead of a toast.
                        if("err.7005".equals(code) || "err.7009".equals(code)) {
                           LoginContract.LoginView dialogView = getView();
                           if(dialogView != null) {
                              dialogView.showErrorDialog(businessError.getMsg());
                              return Unit.INSTANCE;
                           }
                        } else {
                           // Business codes other than the two above show their message as a
                           // toast.
                           LoginContract.LoginView toastView = getView();
                           if(toastView != null) {
                              toastView.showToast(businessError.getMsg());
                              return Unit.INSTANCE;
                           }
                        }
                     } else {
                        // For a cause that is not a business error, the whole ApiError's toString
                        // is shown.
                        LoginContract.LoginView toastView = getView();
                        if(toastView != null) {
                           toastView.showToast(error.toString());
                           return Unit.INSTANCE;
                        }
                     }
                  }

                  // Reached when there is no cause, or when a branch above found no view. A null
                  // error gives a null message, which LoginActivity's showToast ignores.
                  LoginContract.LoginView fallbackView = getView();
                  if(fallbackView != null) {
                     fallbackView.showToast(error != null ? error.toString() : null);
                  }

                  return Unit.INSTANCE;
               }
            });
            return Unit.INSTANCE;
         }
      };
      // Hands phone, password and the hooks to the lazily created model, which decides when each
      // hook runs.
      this.getAccountModel().login(phone, pwd, callbacks);
   }

   private final IAccountModel getAccountModel() {
      return (IAccountModel)this.accountModelLazy.getValue();
   }

   public LoginPresenter(LoginContract.LoginView view, UenBaseActivity activity) {
      super(view, activity);
      // The activity is kept only inside the provider, to bind the model's lifecycle later.
      this.accountModelLazy = LazyKt.lazy(new AccountModelProvider(activity));
   }

   /**
    * Factory given to LazyKt.lazy, which runs it at most once, on the first getAccountModel call.
    */
   static final class AccountModelProvider extends Lambda implements Function0 {
      final UenBaseActivity activity;

      AccountModelProvider(UenBaseActivity activity) {
         super(0);
         this.activity = activity;
      }

      @Override
      public Object invoke() {
         return this.createAccountModel();
      }

      public final AccountModel createAccountModel() {
         // The activity is cast to LifecycleProvider, so an activity that does not implement it
         // throws ClassCastException on the first login.
         return new AccountModel((LifecycleProvider)this.activity);
      }
   }
}
