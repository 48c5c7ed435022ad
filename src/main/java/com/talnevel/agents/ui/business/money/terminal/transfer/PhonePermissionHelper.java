/*
 * Presenter and view pair for a terminal list: the presenter loads terminals by organisation,
 * relation type, allotment batch and search key, and the view receives the list.
 */
package com.talnevel.agents.ui.business.money.terminal.transfer;

import com.talnevel.agents.core.base.LoadingView;
import com.talnevel.agents.entity.response.TerminalInfo;

import java.util.ArrayList;

public interface PhonePermissionHelper {

    public interface Presenter {
        void loadTerminalList(String orgId, String relationType, String allotBatch, String searchKey);
    }
    public interface View extends LoadingView {
        void showTerminalList(ArrayList<TerminalInfo> terminalList);
    }


}
