package com.talnevel.agents.ui.business.money.terminal.transfer;

import com.talnevel.agents.core.base.LoadingView;
import com.talnevel.agents.entity.common.CommonResponse;
import com.talnevel.agents.entity.response.OwnTerminalType;
import com.talnevel.agents.entity.response.TerminalInfo;
import com.talnevel.agents.entity.response.TransferTerminalResponse;

import java.util.ArrayList;

/**
 * 终端划拨模块MVP契约接口
 *
 * 定义终端划拨相关的View和Presenter接口
 */
public interface TerminalTransferContract {

    /**
     * 终端划拨 View 接口
     *
     * 定义终端划拨相关的UI回调方法
     */
    interface TerminalTransferView extends LoadingView {

        /**
         * A page query failed; the page number is the one that was asked for.
         *
         * @param pageNum 查询的页码
         */
        void onLoadFailed(int pageNum);

        /**
         * 显示终端类型列表
         *
         * @param types 终端类型列表
         */
        void onTerminalTypesLoaded(ArrayList<OwnTerminalType> types);

        /**
         * 显示终端列表
         *
         * @param terminals 终端列表
         */
        void onTerminalsSearched(ArrayList<TerminalInfo> terminals);

        /**
         * 显示终端列表（带分页信息）
         *
         * @param response 分页响应数据
         * @param pageNum 当前页码
         */
        void onTerminalsLoaded(CommonResponse<ArrayList<TerminalInfo>> response, int pageNum);

        /**
         * 显示划拨结果
         *
         * @param result 划拨结果
         */
        void onTransferResult(TransferTerminalResponse result);

        /**
         * The number-range query failed, so the pending refresh is ended.
         */
        void onRefreshFinished();
    }

    /**
     * 终端划拨 Presenter 接口
     *
     * 定义终端划拨相关的业务逻辑方法
     */
    interface TerminalTransferPresenter {

        /**
         * Terminals of one model within a number range.
         *
         * @param orgId 机构ID
         * @param relationType 关系类型
         * @param terminalAbbre 终端机型
         * @param startRange 起始机具号
         * @param endRange 结束机具号
         */
        void queryTerminalsByRange(String orgId, String relationType, String terminalAbbre, String startRange, String endRange);

        /**
         * 加载机构可划拨终端类型列表
         *
         * @param orgId 机构ID
         * @param relationType 关系类型
         */
        void queryTerminalTypes(String orgId, String relationType);

        /**
         * 加载终端列表
         *
         * @param orgId 机构ID
         * @param devNo 终端号
         * @param type 类型
         * @param relationType 关系类型
         * @param pageNum 页码
         * @param pageSize 每页数量
         */
        void queryTerminals(String orgId, String devNo, int type, String relationType, int pageNum, int pageSize);

        /**
         * 执行划拨
         *
         * @param fromOrgId 来源机构ID
         * @param toOrgId 目标机构ID
         * @param orgName 来源机构名称
         * @param relationType 划拨关系类型
         * @param sn 终端SN列表
         */
        void transferTerminals(String fromOrgId, String toOrgId, String orgName, String relationType, ArrayList<String> sn);
    }
}
