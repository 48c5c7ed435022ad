/*
 * Zero-argument Kotlin function that builds a UserInfoServiceImpl bound to the given activity as
 * its LifecycleProvider. PersonalInfoPresenterImpl hands it to lazy, so the service is created
 * only on the first getModel call.
 */
package com.talnevel.agents.ui.account.info;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import com.trello.rxlifecycle2.LifecycleProvider;
import com.talnevel.agents.service.finance.UserInfoServiceImpl;

final class PersonalInfoModelFactory extends Lambda implements Function0 {
      final PersonalInfoActivity activity;

      @Override
      public Object invoke() {
            return this.createModel();
      }

      public final UserInfoServiceImpl createModel() {
            return new UserInfoServiceImpl((LifecycleProvider)this.activity);
      }

      PersonalInfoModelFactory(PersonalInfoActivity activity) {
            // The 0 passed to Lambda is the function's arity, which matches Function0.
            super(0);
            this.activity = activity;
      }
}
