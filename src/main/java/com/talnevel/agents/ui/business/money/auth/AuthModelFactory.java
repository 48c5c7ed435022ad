package com.talnevel.agents.ui.business.money.auth;

import com.trello.rxlifecycle2.LifecycleProvider;
import com.talnevel.agents.service.finance.AuthModel;
import com.talnevel.agents.ui.base.UenBaseActivity;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Lazy factory for the auth model; each invoke builds a new AuthModel bound to the
 * activity's lifecycle.
 */
final class AuthModelFactory extends Lambda implements Function0 {
   final UenBaseActivity activity;

   @Override
   public Object invoke() {
      return this.getAuthModel();
   }

   public final AuthModel getAuthModel() {
      return new AuthModel((LifecycleProvider)this.activity);
   }

   AuthModelFactory(UenBaseActivity activity) {
      super(0);
      this.activity = activity;
   }
}
