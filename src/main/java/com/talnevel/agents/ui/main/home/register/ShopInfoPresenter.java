/*
 * Presenter that binds a ShopInfoView to a UenBaseFragment with no logic of its own; everything
 * comes from BasePresenter.
 */
package com.talnevel.agents.ui.main.home.register;

import com.talnevel.agents.core.base.BasePresenter;
import com.talnevel.agents.ui.base.UenBaseFragment;

public final class ShopInfoPresenter extends BasePresenter<ShopInfoContract.ShopInfoView, UenBaseFragment> {

    public ShopInfoPresenter(ShopInfoContract.ShopInfoView view,
    UenBaseFragment fragment) {
        super(view, fragment);
    }
}
