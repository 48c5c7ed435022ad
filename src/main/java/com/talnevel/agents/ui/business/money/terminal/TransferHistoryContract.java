/*
 * Defines the transfer-history contract. The view shows a terminal's details, shows a page of
 * transfer records with the page index it answers, or learns of a failed page index, and the
 * presenter loads terminal details and pages of history.
 */
package com.talnevel.agents.ui.business.money.terminal;

import com.talnevel.agents.core.base.LoadingView;
import com.talnevel.agents.entity.common.CommonResponse;
import com.talnevel.agents.entity.response.TerminalInfoResponse;
import com.talnevel.agents.entity.response.TransferHistoryInfo;

import java.util.ArrayList;

public interface TransferHistoryContract {

  interface View2 extends LoadingView {

    /**
     * 显示终端信息
     */
    void showTerminalInfo(TerminalInfoResponse terminalInfoResponse);

    void showTransferHistory(CommonResponse<? extends ArrayList<TransferHistoryInfo>> response,
        int page);

    /**
     * 分页查询失败
     */
    void onPageFailed(int page);
  }


  interface Presenter {

    /**
     * 获取终端信息
     *
     * @param orgId 机构编号
     */
    void terminalInfo(String orgId, boolean loading);

    /**
     * limit and isAll are passed as strings, and page is the index that comes back to the view
     * with the response or the failure.
     */
    void loadTransferHistory(String orgId, String limit, String devNo, String isAll,
        int page, int pageSize);

    final class DefaultImpls {
      // Applies the default value of loading (false) when bit 2 of the mask is set
      public static void terminalInfo$default(Presenter presenter, String orgId, boolean loading,
          int mask, Object handler) {
        // A non-null handler is refused, so this helper serves only plain calls.
        if (handler != null) {
          throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: terminalInfo");
        }
        // Only the value 2 in mask matters: mask 2 forces loading to false, and mask 0 keeps the
        // caller's value.
        presenter.terminalInfo(orgId, (mask & 2) != 0 ? false : loading);
      }
    }

  }
}
