/*
 * Presenter and view pair for moving a batch of terminals from one organisation to another: the
 * presenter loads the owner's terminal types, counts the terminals available in a batch and runs
 * the batch transfer, and the view receives each result or an error message.
 */
package com.talnevel.agents.ui.business.money.terminal.transfer;

import com.talnevel.agents.core.base.LoadingView;
import com.talnevel.agents.entity.response.BatchTranfersTerminalInfo;
import com.talnevel.agents.entity.response.OwnTerminalType;

import java.util.ArrayList;

public interface TransferContract {
    public interface TransferPresenter {
        /**
         * Takes the batch, relation type and both organisation IDs that batchTransferTerminals
         * also takes; its answer reaches showAvailableTerminalCount as a string.
         */
        void loadAvailableTerminalCount(
                String batchNo,
                String relationType,
                String fromOrgId,
                String toOrgId
        );

        void loadOwnTerminalTypes(String orgNo, String payStyle);

        void batchTransferTerminals(String batchNo,
                                    String relationType,
                                    String fromOrgLevelCde,
                                    String fromOrgId,
                                    String toOrgId,
                                    String terminalModel
        );
    }

    public interface TransferView extends LoadingView {
        void showOwnTerminalTypes(ArrayList<OwnTerminalType> types);
        void showAvailableTerminalCount(String count);
        void showBatchTransferResult(BatchTranfersTerminalInfo result);
        void showTransferError(String error);
    }

}
