/*
 * Declares calls about merchants and organisations below the current account: rates, settlement
 * and trade records, merchant lists and details, sub-organisation lists, share links and status
 * counts. Each method returns void and hands its outcome to a callback that gets a CallbackHolder
 * around a CommonResponse. List queries carry a List payload and most of them take pageNum and
 * pageSize, while the two rate edits carry an untyped Object payload. Identifiers such as token,
 * deptId, merId and adminId recur, but which one a call needs is fixed only by its own signature.
 */
package com.talnevel.agents.service.finance;

import com.talnevel.agents.core.net.CallbackHolder;
import com.talnevel.agents.entity.request.ChildRate;
import com.talnevel.agents.entity.response.GetSubOrg;
import com.talnevel.agents.entity.response.SettlementRecordsResponse;
import com.talnevel.agents.entity.response.TradeAmountResponse;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * 下级商户服务接口
 */
public interface ChildMerchantService {
    /**
     * Sends one ChildEditMerchantRate body for the merchant given by merId, with a token. The
     * result has no typed payload.
     */
    void editChildMerchantRate(String token, String merId, com.talnevel.agents.entity.request.ChildEditMerchantRate body,
            Function1<? super CallbackHolder<com.talnevel.agents.entity.common.CommonResponse<Object>>, Unit> callback);
    
    void getSettlementRecords(String token, String currentPeriod, String merchantNo,
            int pageNum, int pageSize,
            Function1<? super CallbackHolder<com.talnevel.agents.entity.common.CommonResponse<List<SettlementRecordsResponse>>>, Unit> callback);

    /**
     * Scopes the query by deptId rather than a token and filters by merchant number, time range,
     * status and shop. The time bounds are plain Strings, so this signature enforces no format on
     * them.
     */
    void getTradeAmounts(String deptId, String merchantNo, String startTime, String endTime,
            String status, String shop,
            int pageNum, int pageSize,
            Function1<? super CallbackHolder<com.talnevel.agents.entity.common.CommonResponse<List<TradeAmountResponse>>>, Unit> callback);
    
    /**
     * Unlike editChildMerchantRate, this sends a whole List of ChildRate entries and names the
     * caller by adminId instead of a token.
     */
    void updateChildRates(String adminId, List<ChildRate> body, String merchantId,
            Function1<? super CallbackHolder<com.talnevel.agents.entity.common.CommonResponse<Object>>, Unit> callback);
    
    void getShareUrl(String token, String merchantNumber, String userId,
            Function1<? super CallbackHolder<com.talnevel.agents.entity.common.CommonResponse<com.talnevel.agents.entity.response.ShareUrlResponse>>, Unit> callback);
    
    /**
     * Shares the List<GetSubOrg> payload with getSubOrgsByLevel. This one filters by userId,
     * providerParentNumber, organizationCode and superior and has no token.
     */
    void getSubOrgList(String userId, String providerParentNumber, String organizationCode, String superior,
            int pageNum, int pageSize,
            Function1<? super CallbackHolder<com.talnevel.agents.entity.common.CommonResponse<List<GetSubOrg>>>, Unit> callback);

    void getMerchantDetail(String token, String deptIds, String merchant,
            Function1<? super CallbackHolder<com.talnevel.agents.entity.common.CommonResponse<com.talnevel.agents.entity.response.MerchantDetailResponse>>, Unit> callback);
    
    /**
     * Filters by deptName, deptNo and levelType under a token, returning the same GetSubOrg
     * elements as getSubOrgList.
     */
    void getSubOrgsByLevel(String token, String deptName, String deptNo, String levelType,
            int pageNum, int pageSize,
            Function1<? super CallbackHolder<com.talnevel.agents.entity.common.CommonResponse<List<GetSubOrg>>>, Unit> callback);

    void getMerchantList(String deptId, String deptName, String phone, String shopName,
            String remarks, int pageNum, int pageSize,
            Function1<? super CallbackHolder<com.talnevel.agents.entity.common.CommonResponse<List<com.talnevel.agents.entity.response.Merchant>>>, Unit> callback);
    
    /**
     * Takes a rateId, as getMerchantAuthInfoList does, but yields one RateRecordDetailsResponse
     * rather than a list.
     */
    void getRateRecordDetails(String token, String rateId, String deptNo,
            Function1<? super CallbackHolder<com.talnevel.agents.entity.common.CommonResponse<com.talnevel.agents.entity.response.RateRecordDetailsResponse>>, Unit> callback);
    
    /**
     * Paged per-merchant rows for deptId over a time range. merchantsDetails below takes the same
     * range and filters, with merchantsName in place of merName, and returns one unpaged
     * MerchantsDetailsResponse.
     */
    void merchantsDetailsList(String deptId, String startTime, String endTime,
            String merName, String merchantNo,
            int pageNum, int pageSize,
            Function1<? super CallbackHolder<com.talnevel.agents.entity.common.CommonResponse<List<com.talnevel.agents.entity.response.MerchantsDetailsInfo>>>, Unit> callback);
    
    void merchantsDetails(String deptId, String startTime, String endTime,
            String merchantsName, String merchantNo,
            Function1<? super CallbackHolder<com.talnevel.agents.entity.common.CommonResponse<com.talnevel.agents.entity.response.MerchantsDetailsResponse>>, Unit> callback);
    
    void getMerchantAuthInfoList(String token, String rateId,
            Function1<? super CallbackHolder<com.talnevel.agents.entity.common.CommonResponse<List<com.talnevel.agents.entity.response.MerchantAuthInfo>>>, Unit> callback);
    
    void getInvitedJoinList(String token, String deptName,
            Function1<? super CallbackHolder<com.talnevel.agents.entity.common.CommonResponse<List<com.talnevel.agents.entity.response.InvitedJoinResponse>>>, Unit> callback);
    
    /**
     * Looks merchants up by searchTerm and refereeNumber alone; no token appears in the signature.
     */
    void getMerchantsInfo(String searchTerm, String refereeNumber,
            Function1<? super CallbackHolder<com.talnevel.agents.entity.common.CommonResponse<com.talnevel.agents.entity.response.MerchantsInfo>>, Unit> callback);
    
    void getChildMerchantRate(String provider, String deptNumber,
            Function1<? super CallbackHolder<com.talnevel.agents.entity.common.CommonResponse<com.talnevel.agents.entity.response.ChildMerchantRate>>, Unit> callback);
    
    /**
     * The only input is agencyId, and the payload is a single MerchantStatusCountInfo.
     */
    void getMerchantStatusCount(String agencyId,
            Function1<? super CallbackHolder<com.talnevel.agents.entity.common.CommonResponse<com.talnevel.agents.entity.response.MerchantStatusCountInfo>>, Unit> callback);
    
    void getMyMerchants(String token,
            Function1<? super CallbackHolder<com.talnevel.agents.entity.common.CommonResponse<com.talnevel.agents.entity.response.MyMerchantRes>>, Unit> callback);
    
    void getChildOrgRate(String refereeNumber,
            Function1<? super CallbackHolder<com.talnevel.agents.entity.common.CommonResponse<com.talnevel.agents.entity.response.ChildOrgRate>>, Unit> callback);
}
