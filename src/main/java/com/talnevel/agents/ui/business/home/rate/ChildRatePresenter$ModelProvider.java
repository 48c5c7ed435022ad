package com.talnevel.agents.ui.business.home.rate;

import com.trello.rxlifecycle2.LifecycleProvider;
import com.talnevel.agents.service.finance.MerchantHttpService;
import com.talnevel.agents.ui.base.UenBaseActivity;

/**
 * Lazily supplies a MerchantHttpService bound to the activity, so requests follow its lifecycle.
 */
final class ChildRatePresenter$ModelProvider extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
   final UenBaseActivity activity;

   @Override
   public Object invoke() {
      return this.createService();
   }

   public final MerchantHttpService createService() {
      // The activity is used as the lifecycle provider, so it must implement LifecycleProvider.
      return new MerchantHttpService((LifecycleProvider)this.activity);
   }

   ChildRatePresenter$ModelProvider(UenBaseActivity activity) {
      super(0);
      this.activity = activity;
   }
}
