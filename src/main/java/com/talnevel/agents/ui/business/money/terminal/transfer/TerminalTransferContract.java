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
         * 显示可用终端数量
         *
         * @param count 可用终端数量
         */
        void showTerminalCount(int count);

        /**
         * 显示终端类型列表
         *
         * @param types 终端类型列表
         */
        void showOwnTerminalTypes(ArrayList<OwnTerminalType> types);

        /**
         * 显示终端列表
         *
         * @param terminals 终端列表
         */
        void showTerminalList(ArrayList<TerminalInfo> terminals);

        /**
         * 显示终端列表（带分页信息）
         *
         * @param response 分页响应数据
         * @param pageNum 当前页码
         */
        void showTerminalListPage(CommonResponse<? extends ArrayList<TerminalInfo>> response, int pageNum);

        /**
         * 显示划拨结果
         *
         * @param result 划拨结果
         */
        void showTransferResult(TransferTerminalResponse result);

        /**
         * 划拨完成
         */
        void onTransferComplete();
    }

    /**
     * 终端划拨 Presenter 接口
     *
     * 定义终端划拨相关的业务逻辑方法
     */
    interface TerminalTransferPresenter {

        /**
         * 加载可用终端数量
         *
         * @param batchNo 批次号
         * @param relationType 关系类型
         * @param fromOrgId 来源机构ID
         * @param toOrgId 目标机构ID
         * @param terminalModel 终端机型
         */
        void loadAvailableTerminalCount(String batchNo, String relationType, String fromOrgId, String toOrgId, String terminalModel);

        /**
         * 加载机构可划拨终端类型列表
         *
         * @param orgId 机构ID
         * @param relationType 关系类型
         */
        void loadOwnTerminalTypes(String orgId, String relationType);

        /**
         * 加载终端列表
         *
         * @param orgId 机构ID
         * @param relationType 关系类型
         * @param type 类型
         * @param terminalModel 终端机型
         * @param pageNum 页码
         * @param pageSize 每页数量
         */
        void loadTerminalList(String orgId, String relationType, int type, String terminalModel, int pageNum, int pageSize);

        /**
         * 执行划拨
         *
         * @param fromOrgId 来源机构ID
         * @param toOrgId 目标机构ID
         * @param batchNo 批次号
         * @param relationType 划拨关系类型
         * @param sn 终端SN列表
         */
        void transferTerminal(String fromOrgId, String toOrgId, String batchNo, String relationType, ArrayList<String> sn);
    }
}
