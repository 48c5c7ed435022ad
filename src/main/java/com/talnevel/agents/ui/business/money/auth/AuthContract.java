/*
 * Defines the two sides of the service-provider certification screen. The presenter takes raw form
 * strings, card numbers, region codes and a licence image string, and answers through the matching
 * View callbacks. queryRegion hands its level back in showRegion, so one view method can serve
 * every region picker.
 */
package com.talnevel.agents.ui.business.money.auth;

import com.talnevel.agents.core.base.LoadingView;
import com.talnevel.agents.entity.response.Bank;
import com.talnevel.agents.entity.response.BusLicImageResponse;
import com.talnevel.agents.entity.response.RegionInfo;
import com.talnevel.agents.entity.response.ServiceProviderAuthDetail;

/**
 * Service-provider certification form: saved detail, bank lookup, regions, licence image upload
 * and submission.
 */
public interface AuthContract {

    interface View extends LoadingView {

        void showAuthDetail(ServiceProviderAuthDetail detail);

        void showBank(Bank bank);

        /**
         * level is the one passed to queryRegion, so the view knows which picker to fill.
         */
        void showRegion(int level, RegionInfo region);

        void onSubmitAuthSuccess();

        void onBusLicImageUploaded(BusLicImageResponse response);
    }

    interface Presenter {

        /**
         * Every value travels as a String, including the status and corporate flags, and each
         * region comes as a name followed by its code.
         */
        void submitAuthInfo(String companyName, String accountName, String accountBank, String bankBranch,
                String bankBranchNo, String bankNo, String cardNo, String busLicNum, String bizScope, String busLicDate,
                String busLicImage, String agentUserId, String orgId, String auditStatus, String isCorporate,
                String province, String provinceCode, String city, String cityCode, String county, String countyCode);

        void uploadBusLicImage(String imageStr);

        void queryBankName(String cardNum);

        void queryRegion(String parentCode, int currentLevel);

        void queryServiceProviderAuth(String orgId);
    }
}
