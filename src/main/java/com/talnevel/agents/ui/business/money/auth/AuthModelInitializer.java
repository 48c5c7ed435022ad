/*
 * Supplies the deferred factory that CompanyAuthAuditPresenter hands to LazyKt.lazy: invoke builds
 * a new AuthModel that takes the captured activity as its LifecycleProvider, so the model exists
 * only once the lazy is first read.
 */
package com.talnevel.agents.ui.business.money.auth;

import com.trello.rxlifecycle2.LifecycleProvider;
import com.talnevel.agents.service.finance.AuthModel;
import com.talnevel.agents.ui.base.UenBaseActivity;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class AuthModelInitializer extends Lambda implements Function0 {
   final UenBaseActivity activity;

   public final AuthModel createAuthService() {
      AuthModel authService = new AuthModel((LifecycleProvider) activity);
      return authService;
   }

   @Override
   public Object invoke() {
      return this.createAuthService();
   }

   AuthModelInitializer(UenBaseActivity activity) {
      super(0);
      this.activity = activity;
   }
}
