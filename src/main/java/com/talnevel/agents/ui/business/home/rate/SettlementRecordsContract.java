/*
 * Pairs a loader that requests settlement records by agent id, agent name, relation type, page and
 * page size with a view that receives each page, or its failure, together with the page number
 * requested.
 */
package com.talnevel.agents.ui.business.home.rate;

import com.talnevel.agents.core.base.LoadingView;
import com.talnevel.agents.entity.common.CommonResponse;
import com.talnevel.agents.entity.response.SettlementRecordsResponse;

import java.util.List;

public interface SettlementRecordsContract {
    public static interface SettlementRecordsLoader {
        void loadSettlementRecords(String agentId, String agentName, String relationType, int page, int pageSize, boolean refresh);
    }

    public static interface SettlementRecordsView extends LoadingView {
        void showLoadError(int page);

        void showSettlementRecords(CommonResponse<? extends List<SettlementRecordsResponse>> commonResponse, int page);
    }
}
