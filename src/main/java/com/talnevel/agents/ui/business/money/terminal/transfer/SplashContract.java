/*
 * Presenter and view pair for paged transfer-history records: the presenter fetches one page, and
 * the view gets either the response or an error, each tagged with the requested page number.
 */
package com.talnevel.agents.ui.business.money.terminal.transfer;

import com.talnevel.agents.core.base.LoadingView;
import com.talnevel.agents.entity.common.CommonResponse;
import com.talnevel.agents.entity.response.TransferHistoryInfo;

import java.util.ArrayList;

public interface SplashContract {
    public interface View2 extends LoadingView {
        void showRecords(CommonResponse<? extends ArrayList<TransferHistoryInfo>> records, int m);
        void showRecordsError(int m);
    }

    public interface Presenter {
        void getTransferRecords(String orgId, String relationType, String devNo, String isAll, int page, int pageSize, boolean isShowLoading);

        final class DefaultImpls {
            public static void getTransferRecords(SplashContract.Presenter presenter, String orgId, String relationType, String devNo, String isAll, int page, int pageSize, boolean isShowLoading, int mask, Object marker) {
                // A non-null marker means a call through super, which is refused.
                if (marker != null) {
                    throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: getTransferRecords");
                } else {
                    // Bit 64 marks the seventh parameter, isShowLoading, counting orgId as bit 0;
                    // when it is set, the default false replaces the passed value, while the other
                    // six arguments pass through unchanged.
                    if ((mask & 64) != 0) {
                        isShowLoading = false;
                    }
                    presenter.getTransferRecords(orgId, relationType, devNo, isAll, page, pageSize, isShowLoading);

                }
            }

        }
    }
}
