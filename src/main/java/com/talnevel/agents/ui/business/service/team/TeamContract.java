package com.talnevel.agents.ui.business.service.team;

import com.talnevel.agents.core.base.LoadingView;
import com.talnevel.agents.entity.common.CommonResponse;
import com.talnevel.agents.entity.response.TeamDetails;
import com.talnevel.agents.entity.response.TeamDetailsResponse;

import java.util.List;

/**
 * <p>Title:TeamContract </p>
 */
public interface TeamContract {

    /**
     * View for the team screen; every callback in TeamPresenter checks getView() for null before
     * calling it, so implementations may be detached at any time.
     */
    interface TeamView extends LoadingView {

        /**
         * 团队业绩汇总
         */
        void showTeamDetails(CommonResponse<TeamDetailsResponse> response);

        /**
         * 团队列表
         */
        void showTeamList(CommonResponse<? extends List<TeamDetails>> response, int pageNum);

        /**
         * 错误页面
         */
        void showErrorPage(int pageNum);

    }

    /**
     * Both calls are asynchronous and return nothing; results arrive only through the TeamView
     * methods.
     */
    interface TeamService {

        /**
         * 团队列表信息
         *
         * @param relationType 关联类型
         * @param orgId		组织结构ID
         * @param timeType	时间类型
         * @param begin		开始时间
         * @param end 		结束时间
         * @param orderType	排序
         */
        void teamList(
                        String relationType,
                        String orgId,
                        String timeType,
                        String begin,
                        String end,
                        String orderType,
                        int pageNum,
                        int pageSize,
                        boolean showLoading);
        /**
         * 团队业绩汇总信息
         *
         * @param relationType 关联类型
         * @param orgId		组织结构ID
         * @param timeType	时间类型
         * @param begin		开始时间
         * @param end 		结束时间
         * @param orderType	排序
         */
        void teamInfoTotal(
                        String relationType,
                        String orgId,
                        String timeType,
                        String begin,
                        String end,
                        String orderType,
                        boolean showLoading);

    }

}
