/*
 * Empty view contract that only inherits LoadingView's loading calls.
 */
package com.talnevel.agents.ui.main.home.register;

import com.talnevel.agents.core.base.LoadingView;

public abstract interface ShopBaseContract {

    public static abstract interface ShopBaseView extends LoadingView {
    }
}
