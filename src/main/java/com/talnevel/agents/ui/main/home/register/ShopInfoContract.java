/*
 * Empty view contract carrying only the loading calls from LoadingView.
 */
package com.talnevel.agents.ui.main.home.register;

import com.talnevel.agents.core.base.LoadingView;

public abstract interface ShopInfoContract {

    public static abstract interface ShopInfoView extends LoadingView {
    }
}
