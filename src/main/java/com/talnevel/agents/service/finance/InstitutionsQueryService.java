/*
 * Declares one lookup: queryInstitutions takes a partnerNo and reports a
 * BaoShiJieInstitutionsResponse through a callback wrapping a CommonResponse.
 */
package com.talnevel.agents.service.finance;

import com.talnevel.agents.core.net.CallbackHolder;
import com.talnevel.agents.entity.common.CommonResponse;
import com.talnevel.agents.entity.response.BaoShiJieInstitutionsResponse;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public interface InstitutionsQueryService {
    void queryInstitutions(String partnerNo,
            Function1<? super CallbackHolder<CommonResponse<BaoShiJieInstitutionsResponse>>, Unit> callback);
}
