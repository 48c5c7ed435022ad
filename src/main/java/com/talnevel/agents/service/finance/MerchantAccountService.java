/*
 * Declares account and shop calls for a merchant: password and code login, logout, two
 * registration forms, profile, recommendation and balance queries, verification and application
 * submission, and shop binding, editing, naming checks and removal. Both login flows yield a
 * LoginResponse. Most other calls take a token String first; the exceptions are login,
 * loginByCode, the five-argument register, logout and resetPassword. Every method returns void and
 * reports only through its callback's CommonResponse.
 */
package com.talnevel.agents.service.finance;

import com.talnevel.agents.core.net.CallbackHolder;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * 商户账户服务接口
 */
public interface MerchantAccountService {
    /**
     * Password login. loginByCode below takes a phone and verifyCode instead and yields the same
     * LoginResponse type.
     */
    void login(String userName, String password,
            Function1<? super CallbackHolder<com.talnevel.agents.entity.common.CommonResponse<com.talnevel.agents.entity.response.LoginResponse>>, Unit> callback);
    void getUserInfo(String token,
            Function1<? super CallbackHolder<com.talnevel.agents.entity.common.CommonResponse<com.talnevel.agents.entity.request.UserInfo>>, Unit> callback);
    void submitVerification(String token, String verificationType, String verificationUrl,
            Function1<? super CallbackHolder<com.talnevel.agents.entity.common.CommonResponse<Object>>, Unit> callback);
    /**
     * Pages balance records for merchantId between startDate and endDate. The dates are plain
     * Strings, so this signature enforces no format.
     */
    void getBalanceList(String token, String merchantId, String startDate, String endDate,
            int pageNum, int pageSize,
            Function1<? super CallbackHolder<com.talnevel.agents.entity.common.CommonResponse<List<com.talnevel.agents.entity.response.BalanceResponse>>>, Unit> callback);
    void updateShopInfo(String token, String changeName, String userId, String detailedAddress,
            String recommendCode, String userEmail,
            Function1<? super CallbackHolder<com.talnevel.agents.entity.common.CommonResponse<Object>>, Unit> callback);
    /**
     * First register overload: no token, five Strings (type, account, password, verifyCode,
     * refereesNo), yielding MerchantRegisterResponse. The overloads differ only in String count,
     * so adding or dropping one argument silently calls the other.
     */
    void register(String type, String account, String password, String verifyCode, String refereesNo,
            Function1<? super CallbackHolder<com.talnevel.agents.entity.common.CommonResponse<com.talnevel.agents.entity.response.MerchantRegisterResponse>>, Unit> callback);
    void submitShopInfo(String token, String merchantFullName, String merchantShortName,
            String contactName, String contactPhone, String operatingAddress,
            Function1<? super CallbackHolder<com.talnevel.agents.entity.common.CommonResponse<Object>>, Unit> callback);
    /**
     * Takes eleven String arguments before the callback, all of the same type. Their order must
     * follow the declaration, since a misplaced value still compiles.
     */
    void submitMerchantApplication(String token, String agentId, String deptId,
            String merchantFullName, String contactName, String contactPhone, String unionPayHotline,
            String merchantStatus, String taxRegistrationNumber, String notificationEmail,
            String operatingAddress,
            Function1<? super CallbackHolder<com.talnevel.agents.entity.common.CommonResponse<Object>>, Unit> callback);
    void getMyRecommend(String token,
            Function1<? super CallbackHolder<com.talnevel.agents.entity.common.CommonResponse<com.talnevel.agents.entity.request.MyRecommendResponse>>, Unit> callback);
    void validateRequest(String token, String refereesNo,
            Function1<? super CallbackHolder<com.talnevel.agents.entity.common.CommonResponse<com.talnevel.agents.entity.request.ValidatorReqAndResp>>, Unit> callback);
    /**
     * Second register overload: a token, userId, refereesNo and roleType, with an untyped Object
     * payload instead of MerchantRegisterResponse.
     */
    void register(String token, String userId, String refereesNo, String roleType,
            Function1<? super CallbackHolder<com.talnevel.agents.entity.common.CommonResponse<Object>>, Unit> callback);
    void removeShopItem(String token, String shopName, String shopAddress, String shopPhone, String shopId,
            Function1<? super CallbackHolder<com.talnevel.agents.entity.common.CommonResponse<Object>>, Unit> callback);
    /**
     * Takes the same shop fields as removeShopItem plus a separate id, placed after shopId.
     */
    void updateShopItem(String token, String shopName, String shopAddress, String shopPhone, String shopId,
            String id,
            Function1<? super CallbackHolder<com.talnevel.agents.entity.common.CommonResponse<Object>>, Unit> callback);
    /**
     * The only shop call here with a typed payload, ShopNameResponse, for a single shopName.
     */
    void checkShopName(String token, String shopName,
            Function1<? super CallbackHolder<com.talnevel.agents.entity.common.CommonResponse<com.talnevel.agents.entity.response.ShopNameResponse>>, Unit> callback);
    void bindShop(String token, String shopName, String shopCode, String shopAddress,
            Function1<? super CallbackHolder<com.talnevel.agents.entity.common.CommonResponse<Object>>, Unit> callback);
    /**
     * Same as bindShop with shopPhone added last, before the callback.
     */
    void bindShopWithDetails(String token, String shopName, String shopCode, String shopAddress, String shopPhone,
            Function1<? super CallbackHolder<com.talnevel.agents.entity.common.CommonResponse<Object>>, Unit> callback);
    /**
     * Takes no token or other input, only the callback.
     */
    void logout(Function1<? super CallbackHolder<com.talnevel.agents.entity.common.CommonResponse<Object>>, Unit> callback);
    /**
     * Takes just userPhone and verifyCode; no token and no password parameter appear in the
     * signature.
     */
    void resetPassword(String userPhone, String verifyCode,
            Function1<? super CallbackHolder<com.talnevel.agents.entity.common.CommonResponse<Object>>, Unit> callback);
    void loginByCode(String userPhone, String verifyCode,
            Function1<? super CallbackHolder<com.talnevel.agents.entity.common.CommonResponse<com.talnevel.agents.entity.response.LoginResponse>>, Unit> callback);
}
