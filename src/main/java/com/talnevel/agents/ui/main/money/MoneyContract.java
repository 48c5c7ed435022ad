/*
 * Pairs a screen that can show loading state, institution info, logistics trajectories, banners
 * and headlines with a presenter that loads data and opens the links behind headlines, banners and
 * institutions. Implementations of each side decide how the two are wired together.
 */
package com.talnevel.agents.ui.main.money;

import com.talnevel.agents.core.base.LoadingView;
import com.talnevel.agents.entity.response.BannerAdvertisingResponse;
import com.talnevel.agents.entity.response.BaoShiJieInstitutionsResponse;
import com.talnevel.agents.entity.response.HeadlinesResponse;
import com.talnevel.agents.entity.response.LogisticsTrajectoryResponse;

import java.util.List;

public interface MoneyContract {
    /**
     * 理财视图 View
     */
    public interface View extends LoadingView {

        /**
         * 机构信息
         * @param data 机构
         */
        public void showInstitutions(BaoShiJieInstitutionsResponse data);

        /**
         * 物流轨迹
         * @param data 物流轨迹
         */
        public void showLogistics(List<LogisticsTrajectoryResponse> data);

        /**
         * 轮播图
         * @param data 轮播图
         */
        public void showBanners(List<BannerAdvertisingResponse> data);

        /**
         * 小头条
         * @param data 小头条
         */
        public void showHeadlines(List<HeadlinesResponse> data);

    }

    /**
     * 流程控制接口
     */
    public interface Presenter {
        // 打开链接
        public void openHeadline(String url);

        /**
         * Takes the link to open as a string, like openHeadline.
         */
        public void openBanner(String url);

        public void openInstitution(String url);

        public void loadData();
    }
}
