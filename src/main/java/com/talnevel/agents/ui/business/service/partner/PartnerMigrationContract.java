/*
 * Defines the migration screen's view and presenter. The presenter loads partner pages, loads
 * migration info, and checks and confirms a migration from two string arguments. The view shows
 * pages, page failures, a check result, tips and warnings, and dismisses the migration dialog.
 */
package com.talnevel.agents.ui.business.service.partner;

import com.talnevel.agents.core.base.LoadingView;
import com.talnevel.agents.entity.common.CommonResponse;
import com.talnevel.agents.entity.response.MerchantsMigrationCheckInfo;
import com.talnevel.agents.entity.response.PartnerListInfo;

import java.util.ArrayList;

public interface PartnerMigrationContract {
   public interface View2 extends LoadingView {
      void showPartnerList(CommonResponse<? extends ArrayList<PartnerListInfo>> response, int page);

      void showMigrationTip(String message);

      void onPageLoadFailed(int page);

      void showMigrationCheck(MerchantsMigrationCheckInfo info);

      void dismissMigrationDialog();

      void showMigrationWarning(String message);
   }

   public interface Presenter {
      void loadPartnerList(String orgId, String bindState, String orgName, String userName, int page, int pageSize, boolean showLoading);

      void loadMigrationInfo();

      void checkMigration(String first, String second);

      void confirmMigration(String first, String second);

      /**
       * Lets callers leave out showLoading: the bridge forwards to loadPartnerList and fills in
       * the default.
       */
      public static final class DefaultImpls {
         // Default-argument bridge: when bit 0x40 of the mask is set, showLoading falls back to false.
         public static void loadPartnerList$default(PartnerMigrationContract.Presenter presenter, String orgId, String bindState, String orgName, String userName, int page, int pageSize, boolean showLoading, int mask, Object marker) {
            // A non-null marker is rejected with UnsupportedOperationException before any load
            // happens.
            if(marker != null) {
               throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: getPartnerList");
            } else {
               // Only bit 64 is tested. For example, mask 0 or 1 passes showLoading through, while
               // mask 65 still forces false. The other six arguments always go through unchanged.
               presenter.loadPartnerList(orgId, bindState, orgName, userName, page, pageSize, (mask & 64) != 0?false:showLoading);
            }
         }
      }
   }
}
