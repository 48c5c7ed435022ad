/*
 * Pairs a home view with a presenter. The view shows banner and logistics results, on top of the
 * loading calls it inherits. The presenter starts those two loads, and the banner load takes an
 * odName argument.
 */
package com.talnevel.agents.ui.main.home;

import com.talnevel.agents.core.base.LoadingView;
import com.talnevel.agents.entity.response.BannerAdvertisingResponse;
import com.talnevel.agents.entity.response.LogisticsTrajectoryResponse;

import java.util.List;

public interface MainHomeContract {

    interface View2 extends LoadingView {
        void showBanners(List<BannerAdvertisingResponse> banners);

        void showLogistics(List<LogisticsTrajectoryResponse> results);
    }

    interface Presenter {
        void loadBanners(String odName);

        void loadLogistics();
    }
}
