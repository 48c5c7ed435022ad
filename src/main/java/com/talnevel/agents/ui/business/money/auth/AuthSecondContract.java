package com.talnevel.agents.ui.business.money.auth;

import com.talnevel.agents.core.base.LoadingView;
import com.talnevel.agents.entity.enums.BusLicImageType;
import com.talnevel.agents.entity.response.BusLicImageResponse;

import java.util.Map;

/**
 * Company certification, image step: one upload per licence image type, then the submission of
 * the whole company form with the uploaded image paths.
 */
public interface AuthSecondContract {

    interface AuthSecondView extends LoadingView {

        /**
         * response is null when the upload failed; type names the slot it belongs to.
         */
        void showBusLicImageResult(boolean success, BusLicImageResponse response, BusLicImageType type);

        void onSubmitSuccess();
    }

    interface AuthSecondPresenter {

        /**
         * The type given here comes back in showBusLicImageResult, so several uploads can run and
         * each result still finds its slot.
         */
        void uploadBusLicImage(String imageStr, BusLicImageType type);

        /**
         * Thirty String values are matched by position only, and a swap among them still compiles.
         * The bussiness* fields are a second address set, separate from province, city and county.
         * The certificationImages map is the one place the uploaded image paths go.
         */
        void companyAuth(String companyName, String accountName, String accountBank, String bankBranch,
                String bankBranchNo, String bankNo, String cardNo, String busLicNum, String businessAddress,
                String agentUserId, String orgId, String auditStatus, String isCorporate, String province,
                String provinceCode, String city, String cityCode, String county, String countyCode,
                String bussinessProvince, String bussinessProvinceCode, String bussinessCity, String bussinessCityCode,
                String bussinessCounty, String bussinessCountyCode, String bussinessTown, String bussinessTownCode,
                String legalPhone, String companyMailbox, Map<String, String> certificationImages);
    }
}
