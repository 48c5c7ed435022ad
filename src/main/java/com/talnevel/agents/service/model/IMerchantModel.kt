/*
 * Redeclares two ChildMerchantService queries with receiver-lambda callbacks, so Kotlin callers
 * set up the CallbackHolder as this inside the braces.
 */
package com.talnevel.agents.service.model

import com.talnevel.agents.core.net.CallbackHolder
import com.talnevel.agents.entity.common.CommonResponse
import com.talnevel.agents.entity.response.GetSubOrg
import com.talnevel.agents.entity.response.MerchantAuthInfo
import com.talnevel.agents.service.finance.ChildMerchantService

/**
 * Merchant and sub-organisation requests; the ones Kotlin screens call take receiver lambdas.
 */
interface IMerchantModel : ChildMerchantService {

    /**
     * Paged by pageNum and pageSize. Every text filter, the token included, is nullable.
     */
    override fun getSubOrgsByLevel(token: String?, deptName: String?, deptNo: String?, levelType: String?,
                                   pageNum: Int, pageSize: Int,
                                   callback: CallbackHolder<CommonResponse<List<GetSubOrg>>>.() -> Unit)

    /**
     * Not paged: the whole List<MerchantAuthInfo> for the given rateId comes back in one reply.
     */
    override fun getMerchantAuthInfoList(token: String?, rateId: String?,
                                         callback: CallbackHolder<CommonResponse<List<MerchantAuthInfo>>>.() -> Unit)
}
