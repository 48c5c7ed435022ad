/*
 * Declares the contract for the terminal screen: View2 shows one terminal's details, shows a page
 * of terminal records together with the page index it answers, or learns which page index failed
 * to load.
 */
package com.talnevel.agents.ui.business.money.terminal;

import com.talnevel.agents.core.base.LoadingView;
import com.talnevel.agents.entity.common.CommonResponse;
import com.talnevel.agents.entity.response.TerminalInfo;
import com.talnevel.agents.entity.response.TerminalInfoResponse;

import java.util.ArrayList;

public interface TerminalContract {

    /**
     * Empty marker type that TerminalPresenter implements; it adds no methods.
     */
    interface Marker {
    }


    interface View2 extends LoadingView {

        /**
         * 显示终端信息
         */
        void showTerminalInfo(TerminalInfoResponse terminalInfoResponse);

        /**
         * 展示分页查询的终端信息
         *
         * @param pagedResponse 分页查询的终端信息
         * @param page          查询的分页下标
         */
        void showTerminals(CommonResponse<? extends ArrayList<TerminalInfo>> pagedResponse, int page);

        /**
         * 分页查询终端信息失败
         */
        void onPageFailed(int page);

    }

}
