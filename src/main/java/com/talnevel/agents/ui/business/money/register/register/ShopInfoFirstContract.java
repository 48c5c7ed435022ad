/*
 * Declares the presenter and view roles for the first shop-info form. The presenter takes raw
 * strings for submitting, for shop-name checks and loading, and for region lookups by parent code
 * and level. The view shows regions per level and handles bank selection updates.
 */
package com.talnevel.agents.ui.business.money.register.register;

import com.talnevel.agents.core.base.LoadingView;
import com.talnevel.agents.entity.response.Bank;
import com.talnevel.agents.entity.response.RegionInfo;

public interface ShopInfoFirstContract {

    public interface Presenter {

        void submitShopInfo(String s, String s2, String s3, String s4, String s5, String s6, String s7);

        void checkShopName(String s);

        void loadShopInfo(String s);

        void submitShopInfoFull(String s, String s2, String s3, String s4, String s5, String s6, String s7, String s8, String s9);

        void queryRegions(String s, int i);
    }

    public interface View2 extends LoadingView {

        /**
         * Receives two region names in one call.
         */
        void showRegionNames(String s, String s2);

        void showRegions(int i, RegionInfo regionInfo);

        void showBank(Bank bank);

        void onBankSelectionCleared();

        void showBankOptions();
    }
}
