/*
 * Declares the shop-name step contract: the presenter searches shop names, submits shop details
 * and queries regions by parent id and level. The view shows matching names, an empty state,
 * submission success and regions.
 */
package com.talnevel.agents.ui.business.money.register.register;

import com.talnevel.agents.core.base.LoadingView;
import com.talnevel.agents.entity.response.RegionInfo;
import com.talnevel.agents.entity.response.ShopNameResponse;

public interface ShopNameContract {

    public interface ShopNamePresenter {

        void queryShopNames(String shopName);

        void submitShopInfo(String orgType, String shopName, String unicode, String realName, String location, String address);

        void queryRegions(String parentId, int level);

    }

    public interface ShopNameView extends LoadingView {

        void showShopNames(ShopNameResponse names);

        void showEmptyShopNames();

        void onShopInfoSubmitted();

        /**
         * Receives an int level beside the region data, the same kind of value queryRegions takes.
         */
        void showRegion(int level, RegionInfo regions);

    }

}
