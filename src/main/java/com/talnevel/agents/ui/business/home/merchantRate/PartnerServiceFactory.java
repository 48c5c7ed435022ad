/*
 * Supplies the partner service for MerchantRatePresenter's lazy holder: invoke returns
 * createService's result, a new PartnerOrgServiceImpl made from the activity.
 */
package com.talnevel.agents.ui.business.home.merchantRate;

import com.trello.rxlifecycle2.LifecycleProvider;
import com.talnevel.agents.service.finance.PartnerOrgServiceImpl;
import com.talnevel.agents.ui.base.UenBaseActivity;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class PartnerServiceFactory extends Lambda implements Function0 {
   final UenBaseActivity activity;

   PartnerServiceFactory(UenBaseActivity activity) {
      super(0);
      this.activity = activity;
   }

   public final PartnerOrgServiceImpl createService() {
      // Throws ClassCastException if the activity does not implement RxLifecycle's
      // LifecycleProvider.
      LifecycleProvider provider = (LifecycleProvider)this.activity;
      return new PartnerOrgServiceImpl(provider);
   }

   @Override
   public Object invoke() {
      return this.createService();
   }
}
