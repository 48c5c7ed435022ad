/*
 * Declares both sides of the terminal screen. The service side asks for a terminal summary, or for
 * a page of terminal entries filtered by relation type, organization id and order. The view side
 * receives the summary, a page tagged with its page number, or an error page for that number.
 */
package com.talnevel.agents.ui.business.service.terminal;

import com.talnevel.agents.core.base.LoadingView;
import com.talnevel.agents.entity.common.CommonResponse;
import com.talnevel.agents.entity.response.TerminalDetails;
import com.talnevel.agents.entity.response.TerminalDetailsResponse;

import java.util.List;

/**
 * <p>Title:TerminalContract </p>
 */
public interface TerminalContract {

    /**
     * Loading and toast calls come from LoadingView; only these three methods are specific to
     * terminals.
     */
    interface TerminalView extends LoadingView {

        /**
         * 终端信息汇总
         */
        void showTerminalDetails(CommonResponse<TerminalDetailsResponse> response);

        /**
         * 终端列表信息
         */
        void showTerminalList(CommonResponse<? extends List<TerminalDetails>> response, int pageNum);

        /**
         * 错误页面
         */
        void showErrorPage(int pageNum);

    }

    /**
     * The summary call takes no page arguments. showLoading only decides whether a loading
     * indicator is shown and closed.
     */
    interface TerminalService {

        /**
         * 终端综合信息
         */
        void terminalInfoTotal(
                        String relationType,
                        String orgId,
                        String orderType,
                        boolean showLoading);

        /**
         * 终端列表
         */
        void terminalList(String relationType,
                          String orgId,
                          String orderType,
                          int pageNum,
                          int pageSize,
                          boolean showLoading
        );

    }

}
