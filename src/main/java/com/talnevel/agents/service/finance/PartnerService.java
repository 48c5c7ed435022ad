/*
 * Declares partner and sub-organisation queries: partner lists and details, sub-organisation
 * lists, trade amounts, auth and common info, merchant migration remarks and checks, transaction
 * numbers and team info, plus one generic partner update. Every method returns void and delivers a
 * CommonResponse through the callback. Only updatePartner carries an untyped Object payload.
 */
package com.talnevel.agents.service.finance;

import com.talnevel.agents.core.net.CallbackHolder;
import com.talnevel.agents.entity.common.CommonResponse;
import com.talnevel.agents.entity.response.MerchantsMigrationCheckInfo;
import com.talnevel.agents.entity.response.MerchantsMigrationRemarksInfo;
import com.talnevel.agents.entity.response.PartnerDetailInfo;
import com.talnevel.agents.entity.response.PartnerListInfo;
import com.talnevel.agents.entity.response.SubOrgAuthInfo;
import com.talnevel.agents.entity.response.SubOrgCommonInfoResponse;
import com.talnevel.agents.entity.response.SubOrgInfo;
import com.talnevel.agents.entity.response.SubOrgTradeAmountResponse;
import com.talnevel.agents.entity.response.TeamInfoResponse;
import com.talnevel.agents.entity.response.TransactionNumberResponse;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public interface PartnerService {
    /**
     * isPageable is the only boolean. paginationRequired and selfAndSubgroup are Strings and
     * pageNum and pageSize are ints, so each paging input is passed separately and none is derived
     * from another in this signature.
     */
    void getPartnerList(boolean isPageable, String partnerType, String searchField, String keyword,
            String paginationRequired, String selfAndSubgroup, int pageNum, int pageSize,
            Function1<? super CallbackHolder<CommonResponse<List<PartnerListInfo>>>, Unit> callback);

    /**
     * Takes the three String flags inclPosNum, selfSubInd and subInd, used as they stand,
     * alongside token and paging.
     */
    void getSubOrgInfoList(String token, String inclPosNum, String selfSubInd, String subInd,
            int pageNum, int pageSize,
            Function1<? super CallbackHolder<CommonResponse<List<SubOrgInfo>>>, Unit> callback);

    /**
     * Filters by deptName, time range and shopType under deptId, with no token.
     */
    void getSubOrgTradeAmounts(String deptId, String deptName, String startTime, String endTime, String shopType,
            int pageNum, int pageSize,
            Function1<? super CallbackHolder<CommonResponse<List<SubOrgTradeAmountResponse>>>, Unit> callback);

    void getPartnerDetail(String token, String deptParentId, String dataInd,
            Function1<? super CallbackHolder<CommonResponse<PartnerDetailInfo>>, Unit> callback);

    /**
     * Needs no input besides the callback. getMigrationCheck below narrows by deptAgentNo and
     * deptShopId.
     */
    void getMigrationRemarks(Function1<? super CallbackHolder<CommonResponse<MerchantsMigrationRemarksInfo>>, Unit> callback);

    void getMigrationCheck(String deptAgentNo, String deptShopId,
            Function1<? super CallbackHolder<CommonResponse<MerchantsMigrationCheckInfo>>, Unit> callback);

    /**
     * Takes two String values, params and values, and yields no typed payload.
     */
    void updatePartner(String params, String values,
            Function1<? super CallbackHolder<CommonResponse<Object>>, Unit> callback);

    void getSubOrgAuthInfo(String shopName, String shopCode,
            Function1<? super CallbackHolder<CommonResponse<SubOrgAuthInfo>>, Unit> callback);

    void getSubOrgCommonInfo(String token, String dimension,
            Function1<? super CallbackHolder<CommonResponse<SubOrgCommonInfoResponse>>, Unit> callback);

    /**
     * The only input is brandUrl, and the payload is a List of TransactionNumberResponse.
     */
    void getTransactionNumbers(String brandUrl, Function1<? super CallbackHolder<CommonResponse<List<TransactionNumberResponse>>>, Unit> callback);

    void getTeamInfo(String token, Function1<? super CallbackHolder<CommonResponse<TeamInfoResponse>>, Unit> callback);
}
