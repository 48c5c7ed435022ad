/*
 * Presenter for the bank view contract that holds a BankService behind a Kotlin lazy. The service
 * is not built in the constructor: the local initializer runs on the first read of the lazy and
 * passes the presenter's activity as the LifecycleProvider.
 */
package com.talnevel.agents.ui.business.money.auth;

import com.trello.rxlifecycle2.LifecycleProvider;
import com.talnevel.agents.core.base.BasePresenter;
import com.talnevel.agents.service.finance.BankService;
import com.talnevel.agents.ui.base.UenBaseFragment;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;

public final class BankPresenter extends BasePresenter<BankContract.View2, UenBaseFragment> implements BankContract.Presenter {
   /**
    * Kotlin delegated-property metadata for the lazy field; its single entry, index 0, describes
    * bankModel.
    */
   static final KProperty[] $$delegatedProperties = new KProperty[]{(KProperty)Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(BankPresenter.class), "bankModel", "getBankModel()Lcom/talnevel/agents/service/model/IBankModel;"))};
   private final Lazy bankModel;

   public BankPresenter(BankContract.View2 view, UenBaseFragment activity) {
      super(view, activity);
      // These checks run only after super has already received both arguments, so BasePresenter
      // sees a null before the check throws.
      Intrinsics.checkParameterIsNotNull(view, "view");
      Intrinsics.checkParameterIsNotNull(activity, "activity");
      final class BankServiceInitializer extends Lambda implements Function0 {
         @Override
         public Object invoke() {
            return this.createBankService();
         }

         public final BankService createBankService() {
            // getActivity is read when the lazy first runs, not when the presenter is constructed.
            return new BankService((LifecycleProvider) getActivity());
         }

         BankServiceInitializer() {
            super(0);
         }
      }
      this.bankModel = LazyKt.lazy((Function0)(new BankServiceInitializer()));
   }
}
