/*
 * Declares earnings queries scoped to a department: a paged per-merchant earnings list, an unpaged
 * summary over the same filters, a returns breakdown by type, and allowance details for one date.
 * Every method returns void, so results arrive only through callbacks receiving a
 * CommonResponse-wrapped payload.
 */
package com.talnevel.agents.service.finance;

import com.talnevel.agents.core.net.CallbackHolder;
import com.talnevel.agents.entity.common.CommonResponse;
import com.talnevel.agents.entity.response.AllowanceDetailInfo;
import com.talnevel.agents.entity.response.MerchantsEarningsInfo;
import com.talnevel.agents.entity.response.MerchantsEarningsResponse;
import com.talnevel.agents.entity.response.ReturnsDetailedResponse;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * 商户收益服务接口
 */
public interface MerchantEarningsService {
    void getMerchantsEarningsList(String deptId, String startTime, String endTime,
            String merName, String merchantNo,
            int pageNum, int pageSize,
            Function1<? super CallbackHolder<CommonResponse<List<MerchantsEarningsInfo>>>, Unit> callback);
    
    void getReturnsDetail(String deptId, String type, String startTime, String endTime,
            Function1<? super CallbackHolder<CommonResponse<ReturnsDetailedResponse>>, Unit> callback);
    
    /**
     * Uses the same deptId, time range and merchant filters as getMerchantsEarningsList, with
     * merchantsName in place of merName, but has no paging and returns one
     * MerchantsEarningsResponse.
     */
    void getMerchantsEarnings(String deptId, String startTime, String endTime,
            String merchantsName, String merchantNo,
            Function1<? super CallbackHolder<CommonResponse<MerchantsEarningsResponse>>, Unit> callback);
    
    /**
     * Keyed by deptNo and a single date String rather than deptId and a start and end range.
     */
    void getAllowanceDetails(String deptNo, String date,
            Function1<? super CallbackHolder<CommonResponse<List<AllowanceDetailInfo>>>, Unit> callback);
}
