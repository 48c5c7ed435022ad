/*
 * Supplies the deferred factory for CompanyAuthAuditPresenter's region lazy: invoke builds a new
 * RegionServiceImpl that takes the captured activity as its LifecycleProvider. LazyKt.lazy calls
 * it on the first read and caches the result.
 */
package com.talnevel.agents.ui.business.money.auth;

import com.trello.rxlifecycle2.LifecycleProvider;
import com.talnevel.agents.service.finance.RegionServiceImpl;
import com.talnevel.agents.ui.base.UenBaseActivity;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class RegionModelInitializer extends Lambda implements Function0 {
   final UenBaseActivity activity;

   public final RegionServiceImpl createRegionService() {
      RegionServiceImpl regionService = new RegionServiceImpl((LifecycleProvider) activity);
      return regionService;
   }

   @Override
   public Object invoke() {
      return this.createRegionService();
   }

   RegionModelInitializer(UenBaseActivity activity) {
      super(0);
      this.activity = activity;
   }
}
