/*
 * Redeclares two MessageService queries with receiver-lambda callbacks, so the CallbackHolder is
 * this inside the caller's braces.
 */
package com.talnevel.agents.service.model

import com.talnevel.agents.core.net.CallbackHolder
import com.talnevel.agents.entity.common.CommonResponse
import com.talnevel.agents.entity.response.OfficialMessageResponse
import com.talnevel.agents.entity.response.TimelyMessageResponse
import com.talnevel.agents.service.finance.MessageService

/**
 * Message requests; the ones Kotlin screens call take the callback as a receiver lambda.
 */
interface IMessageModel : MessageService {

    /**
     * Here token is a non-null String, as is msgRecvId in the next query. A Kotlin caller must
     * settle a missing value before calling.
     */
    override fun getTimelyMessages(token: String, pageNum: Int, pageSize: Int,
                                   callback: CallbackHolder<CommonResponse<List<TimelyMessageResponse>>>.() -> Unit)

    override fun getOfficialMessages(token: String, msgRecvId: String, pageNum: Int, pageSize: Int,
                                     callback: CallbackHolder<CommonResponse<List<OfficialMessageResponse>>>.() -> Unit)
}
