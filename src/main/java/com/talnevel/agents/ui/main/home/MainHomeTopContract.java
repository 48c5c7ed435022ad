/*
 * Declares what the home top area must render: a page-change callback, banner images and
 * headlines, on top of the inherited loading calls.
 */
package com.talnevel.agents.ui.main.home;

import com.talnevel.agents.core.base.LoadingView;
import com.talnevel.agents.entity.response.BannerAdvertisingResponse;
import com.talnevel.agents.entity.response.HeadlinesResponse;

import java.util.List;

public interface MainHomeTopContract {

    interface TopView extends LoadingView {
        void onPageChanged(int position);

        void showBanners(List<BannerAdvertisingResponse> banners);

        void showHeadlines(List<HeadlinesResponse> headlines);
    }
}
