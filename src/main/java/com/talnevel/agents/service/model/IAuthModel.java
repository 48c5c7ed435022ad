/*
 * Declares the certification requests as Java methods whose last parameter is a Kotlin function
 * type. Kotlin callers pass a lambda over CallbackHolder, and Java callers pass a Function1 that
 * returns Unit.INSTANCE. All other arguments are Strings, plus one Map, so values are matched by
 * position only. Requests whose reply body is not typed use CommonResponse<Object>.
 */
package com.talnevel.agents.service.model;

import com.talnevel.agents.core.net.CallbackHolder;
import com.talnevel.agents.entity.common.CommonResponse;
import com.talnevel.agents.entity.response.BusLicImageResponse;
import com.talnevel.agents.entity.response.RealNameAuth;
import com.talnevel.agents.entity.response.RnImageResponse;
import com.talnevel.agents.entity.response.ServiceProviderAuthDetail;

import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Real-name, service-provider and company certification requests.
 */
public interface IAuthModel {

    /**
     * Takes the image as a String together with its fileType, and answers with a typed
     * RnImageResponse, unlike the submit calls.
     */
    void addRnImage(String photos, String fileType,
            Function1<? super CallbackHolder<CommonResponse<RnImageResponse>>, Unit> response);

    /**
     * The two submitAuthInfo overloads differ only in how many Strings they take: 15 here and 21
     * in the next. The argument count alone decides which one a call binds to.
     */
    void submitAuthInfo(String userName, String idNumber, String merName, String phoneNumber, String crdNo,
            String authPhoneNumber, String cardType, String province, String city, String county, String town,
            String address, String myPic, String idPic, String idPic2,
            Function1<? super CallbackHolder<CommonResponse<Object>>, Unit> response);

    void realNameAuth(String phoneNumber, String userName, String idNumber, String authPhoneNumber, String crdNo,
            String appFlag, Function1<? super CallbackHolder<CommonResponse<RealNameAuth>>, Unit> response);

    void submitAuthInfo(String companyName, String accountName, String accountBank, String bankBranch,
            String bankBranchNo, String bankNo, String cardNo, String busLicNum, String bizScope, String busLicDate,
            String busLicImage, String agentUserId, String orgId, String auditStatus, String isCorporate,
            String province, String provinceCode, String city, String cityCode, String county, String countyCode,
            Function1<? super CallbackHolder<CommonResponse<Object>>, Unit> response);

    /**
     * Takes 29 Strings in a fixed order, followed by a map of certification images. Swapping two
     * neighbouring String arguments still compiles.
     */
    void companyAuth(String companyName, String accountName, String accountBank, String bankBranch,
            String bankBranchNo, String bankNo, String cardNo, String busLicNum, String businessAddress,
            String agentUserId, String orgId, String auditStatus, String isCorporate, String province,
            String provinceCode, String city, String cityCode, String county, String countyCode,
            String bussinessProvince, String bussinessProvinceCode, String bussinessCity, String bussinessCityCode,
            String bussinessCounty, String bussinessCountyCode, String bussinessTown, String bussinessTownCode,
            String legalPhone, String companyMailbox, Map<String, String> certificationImages,
            Function1<? super CallbackHolder<CommonResponse<Object>>, Unit> response);

    void uploadBusLicImage(String imageStr,
            Function1<? super CallbackHolder<CommonResponse<BusLicImageResponse>>, Unit> response);

    void getServiceProviderAuthDetail(String orgId,
            Function1<? super CallbackHolder<CommonResponse<ServiceProviderAuthDetail>>, Unit> response);
}
