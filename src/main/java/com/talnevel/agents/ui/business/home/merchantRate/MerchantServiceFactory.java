/*
 * Builds the merchant HTTP service for MerchantRatePresenter's lazy holder; invoke returns
 * createService's result, a new MerchantHttpService constructed from the given activity.
 */
package com.talnevel.agents.ui.business.home.merchantRate;

import com.trello.rxlifecycle2.LifecycleProvider;
import com.talnevel.agents.service.finance.MerchantHttpService;
import com.talnevel.agents.ui.base.UenBaseActivity;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class MerchantServiceFactory extends Lambda implements Function0 {
   final UenBaseActivity activity;

   MerchantServiceFactory(UenBaseActivity activity) {
      // Arity 0 matches Function0: the factory takes no arguments.
      super(0);
      this.activity = activity;
   }

   public final MerchantHttpService createService() {
      // Throws ClassCastException if the activity is not a LifecycleProvider.
      LifecycleProvider provider = (LifecycleProvider)this.activity;
      return new MerchantHttpService(provider);
   }

   @Override
   public Object invoke() {
      return this.createService();
   }
}
