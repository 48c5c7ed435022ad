/*
 * Serves as the subscribe handler for the sub-organisation query; one shared instance is used
 * since it holds no state.
 */
package com.talnevel.agents.ui.business.home.merchantRate;

import io.reactivex.disposables.Disposable;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

// No-op start callback: querying sub-org info shows no loading indicator.
final class QueryStartCallback extends Lambda implements Function1 {
   public static final QueryStartCallback INSTANCE = new QueryStartCallback();

   @Override
   public Object invoke(Object o) {
      // The generic entry casts its argument to Disposable, runs the typed overload, and returns
      // Unit.
      invoke((Disposable) o);
      return Unit.INSTANCE;
   }

   QueryStartCallback() {
      super(1);
   }

   public final void invoke(Disposable disposable) {
   }
}
