/*
 * A zero-argument Kotlin function that builds a RegionServiceImpl for a fragment. The presenter
 * passes it to lazy() as the region model's initializer.
 */
package com.talnevel.agents.ui.business.money.register.register;

import com.talnevel.agents.service.finance.RegionServiceImpl;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class RegionModelFactory extends Lambda implements Function0 {

    final ShopInfoFirstFragment fragment;

    @Override
    public Object invoke() {
        return createRegionModel();
    }

    public final RegionServiceImpl createRegionModel() {
        // The cast throws ClassCastException unless the fragment is an RxLifecycle
        // LifecycleProvider.
        return new RegionServiceImpl((com.trello.rxlifecycle2.LifecycleProvider)fragment);
    }

    RegionModelFactory(ShopInfoFirstFragment fragment) {
        // The argument to super is the function's arity, zero for Function0.
        super(0);
        this.fragment = fragment;
    }
}
