/*
 * Builds a RegionServiceImpl with the given activity cast to LifecycleProvider. Each invoke makes
 * a new instance, and AuthPresenter wraps this factory in a Lazy so that it runs once.
 */
package com.talnevel.agents.ui.business.money.auth;

import com.trello.rxlifecycle2.LifecycleProvider;
import com.talnevel.agents.service.finance.RegionServiceImpl;
import com.talnevel.agents.ui.base.UenBaseActivity;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class RegionModelFactory extends Lambda implements Function0 {
   final UenBaseActivity activity;

   @Override
   public Object invoke() {
      return this.getRegionModel();
   }

   public final RegionServiceImpl getRegionModel() {
      return new RegionServiceImpl((LifecycleProvider)this.activity);
   }

   RegionModelFactory(UenBaseActivity activity) {
      super(0);
      this.activity = activity;
   }
}
