/*
 * Redeclares two PartnerService list queries with receiver-lambda callbacks. Both are paged by
 * pageNum and pageSize.
 */
package com.talnevel.agents.service.model

import com.talnevel.agents.core.net.CallbackHolder
import com.talnevel.agents.entity.common.CommonResponse
import com.talnevel.agents.entity.response.PartnerListInfo
import com.talnevel.agents.entity.response.SubOrgInfo
import com.talnevel.agents.service.finance.PartnerService

/**
 * Partner requests; the list queries Kotlin screens call take receiver lambdas.
 */
interface IPartnerModel : PartnerService {

    /**
     * isPageable is a Boolean and paginationRequired is a nullable String. They are separate
     * parameters, and nothing in the signature ties one to the other.
     */
    override fun getPartnerList(isPageable: Boolean, partnerType: String?, searchField: String?, keyword: String?,
                                paginationRequired: String?, selfAndSubgroup: String?, pageNum: Int, pageSize: Int,
                                callback: CallbackHolder<CommonResponse<List<PartnerListInfo>>>.() -> Unit)

    /**
     * The flag-like arguments here are nullable Strings, not Booleans.
     */
    override fun getSubOrgInfoList(token: String?, inclPosNum: String?, selfSubInd: String?, subInd: String?,
                                   pageNum: Int, pageSize: Int,
                                   callback: CallbackHolder<CommonResponse<List<SubOrgInfo>>>.() -> Unit)
}
