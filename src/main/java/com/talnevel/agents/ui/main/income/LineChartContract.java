/*
 * Defines the line-chart presenter and view pair. Presenter methods load chart data for an org and
 * chart type; the view receives the finished ChartData through showLineChart, plus the loading
 * calls from LoadingView.
 */
package com.talnevel.agents.ui.main.income;

import com.talnevel.agents.core.base.LoadingView;
import com.talnevel.agents.widget.chart.data.ChartData;

/**
 * Describe:折线图契约接口类
 */
public interface LineChartContract {
    interface Presenter {
        /**
         * 获取折线图数据
         * @param orgId orgId
         * @param type 图表换类型
         * @param separateType 数据划分规则
         */
        void getIncomeLineChartData(String orgId, int type, String separateType);

        /**
         * 获取近七天交易流水走势图
         */
        void getSevenChartByType(String orgId, int type);

        /**
         * 构建机构中的伙伴走势图
         * 参数同上
         */
        void getPartnerChartData(String orgId, int type);

        /**
         * 构建直营和新增商户走势图
         * 参数同上
         */
        void getDirectBusinessChartData(String orgId, int type);
    }
    interface View extends LoadingView {
        void showLineChart(ChartData chartData);
    }
}
