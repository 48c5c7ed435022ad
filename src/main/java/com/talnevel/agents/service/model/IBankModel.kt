/*
 * Adds two branch lookups whose callbacks are receiver lambdas, so inside the braces the
 * CallbackHolder is this, not it. The paged variant adds pageNum and pageSize, and it returns a
 * list of BankBranchResponse instead of one GetBankNameResponse.
 */
package com.talnevel.agents.service.model

import com.talnevel.agents.core.net.CallbackHolder
import com.talnevel.agents.entity.common.CommonResponse
import com.talnevel.agents.entity.response.BankBranchResponse
import com.talnevel.agents.entity.response.GetBankNameResponse
import com.talnevel.agents.service.finance.BankCardService

/**
 * Bank card requests, plus the branch lookups that Kotlin screens call with receiver lambdas.
 */
interface IBankModel : BankCardService {

    fun getBankBranchList(parentBankNo: String?, cityName: String?,
                          callback: CallbackHolder<CommonResponse<GetBankNameResponse>>.() -> Unit)

    fun getBankBranchListNew(parentBankNo: String?, cityName: String?, pageNum: Int, pageSize: Int,
                             callback: CallbackHolder<CommonResponse<List<BankBranchResponse>>>.() -> Unit)
}
