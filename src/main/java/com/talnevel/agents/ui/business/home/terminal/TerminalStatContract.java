/*
 * Declares a loading view that takes a list of SortModel items with a page number and a
 * ResponsePage, through two methods with identical parameters.
 */
package com.talnevel.agents.ui.business.home.terminal;

import com.talnevel.agents.core.base.LoadingView;
import com.talnevel.agents.entity.common.ResponsePage;
import com.talnevel.agents.widget.sortList.SortModel;

import java.util.List;

public interface TerminalStatContract {
    public static interface TerminalStatView extends LoadingView {
        void appendTerminals(List<? extends SortModel> list, int page, ResponsePage responsePage);

        void showTerminals(List<? extends SortModel> list, int page, ResponsePage responsePage);
    }
}
