/*
 * Top-level Function0 factory for the bank service that captures the activity at construction;
 * invoke builds a new BankService with that activity as LifecycleProvider, and BindCardPresenter
 * hands it to LazyKt.lazy.
 */
package com.talnevel.agents.ui.account.card;

import com.trello.rxlifecycle2.LifecycleProvider;
import com.talnevel.agents.service.finance.BankService;
import com.talnevel.agents.ui.base.UenBaseActivity;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class BankModelProvider extends Lambda implements Function0 {

   public BankModelProvider(UenBaseActivity activity) {
      super(0);
      this.activity = activity;
   }

   final UenBaseActivity activity;

   public final BankService createBankModel() {
      return new BankService((LifecycleProvider) this.activity);
   }

   public Object invoke() {
      return this.createBankModel();
   }
}
