/*
 * Lazy factory for the region service: invoke builds a RegionServiceImpl bound to the stored
 * fragment as its LifecycleProvider.
 */
package com.talnevel.agents.ui.business.money.register.register;

import com.trello.rxlifecycle2.LifecycleProvider;
import com.talnevel.agents.service.finance.RegionServiceImpl;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class RegionModelCreator extends Lambda implements Function0 {
    final ShopInfoSecondFragment fragment;

    @Override
    public Object invoke() {
        return createRegionModel();
    }

    public final RegionServiceImpl createRegionModel() {
        return new RegionServiceImpl((LifecycleProvider) fragment);
    }

    RegionModelCreator(ShopInfoSecondFragment fragment) {
        // Arity 0, because a Function0 takes no arguments.
        super(0);
        this.fragment = fragment;
    }
}
