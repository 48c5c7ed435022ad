package com.talnevel.agents.service.model

import com.talnevel.agents.core.net.CallbackHolder
import com.talnevel.agents.entity.common.CommonResponse
import com.talnevel.agents.entity.response.AllowanceDetailInfo
import com.talnevel.agents.service.finance.MerchantEarningsService

/**
 * Earnings and allowance requests; the allowance query takes a receiver lambda.
 */
interface IIncomeModel : MerchantEarningsService {

    /**
     * Redeclares the MerchantEarningsService method. Its signature must stay identical or the
     * override stops compiling.
     */
    override fun getAllowanceDetails(deptNo: String?, date: String?,
                                     callback: CallbackHolder<CommonResponse<List<AllowanceDetailInfo>>>.() -> Unit)
}
