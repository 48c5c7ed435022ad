/*
 * Presenter that ties a ShopBaseView to a UenBaseFragment; it adds no behaviour of its own beyond
 * BasePresenter's constructor.
 */
package com.talnevel.agents.ui.main.home.register;

import com.talnevel.agents.core.base.BasePresenter;
import com.talnevel.agents.ui.base.UenBaseFragment;

public final class ShopBasePresenter extends BasePresenter<ShopBaseContract.ShopBaseView, UenBaseFragment> {

    public ShopBasePresenter(ShopBaseContract.ShopBaseView view,
    UenBaseFragment fragment) {
        super(view, fragment);
    }
}
