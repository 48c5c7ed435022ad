/*
 * Pairs a presenter that loads progress data by org and tab index with a view that renders the
 * resulting list.
 */
package com.talnevel.agents.ui.main.income;

import com.talnevel.agents.core.base.LoadingView;
import com.talnevel.agents.entity.bean.StaticProgressBean;

import java.util.List;

/**
 * Describe:显示带填充进度条的列表相关契约
 *
 * 存放统计进度条的契约和接口
 *
 */
public interface StatisticProgressContract {
    interface View extends LoadingView {
        void showProgressList(List<StaticProgressBean> list);
    }

    interface Presenter {
        /*
         获取数据
         */
        void getProgressData(String orgId, int type);
    }
}
