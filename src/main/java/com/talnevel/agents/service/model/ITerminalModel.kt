/*
 * Declares terminal queries and transfers as Kotlin functions whose callback is a plain function
 * of the CallbackHolder. Inside the lambda the holder is it or a named parameter, not this. Every
 * method takes the callback last, so Kotlin callers can use trailing-lambda syntax. Lists are
 * paged with pageIndex and pageSize.
 */
package com.talnevel.agents.service.model

import com.talnevel.agents.core.net.CallbackHolder
import com.talnevel.agents.entity.common.CommonResponse
import com.talnevel.agents.entity.response.BatchTranfersTerminalInfo
import com.talnevel.agents.entity.response.GetTerminalCountInfo
import com.talnevel.agents.entity.response.OwnTerminalType
import com.talnevel.agents.entity.response.TerminalDetails
import com.talnevel.agents.entity.response.TerminalDetailsResponse
import com.talnevel.agents.entity.response.TerminalInfo
import com.talnevel.agents.entity.response.TerminalInfoResponse
import com.talnevel.agents.entity.response.TransferHistoryInfo
import com.talnevel.agents.entity.response.TransferTerminalResponse
import java.util.ArrayList

/**
 * Terminal requests: lists, transfers and the terminal report. Kotlin callers pass the callback
 * as a function of the holder (`callback = fun(it: CallbackHolder<…>)` or `{ holder -> … }`).
 */
interface ITerminalModel {

    fun getTerminalInfo(orgId: String?, terminalNo: String?,
                        callback: (CallbackHolder<CommonResponse<TerminalInfoResponse>>) -> Unit)

    /**
     * terminalStatus is a non-null Int while the text filters are nullable, so a caller must
     * always choose a status value.
     */
    fun getTerminalList(orgId: String?, devNo: String?, terminalStatus: Int, keyword: String?,
                        pageIndex: Int, pageSize: Int,
                        callback: (CallbackHolder<CommonResponse<List<TerminalInfo>>>) -> Unit)

    /**
     * Same as getTerminalList plus an Int orgType. getOwnTerminalType takes orgType as a String
     * instead.
     */
    fun getTerminalListByType(orgId: String?, devNo: String?, terminalStatus: Int, keyword: String?, orgType: Int,
                              pageIndex: Int, pageSize: Int,
                              callback: (CallbackHolder<CommonResponse<List<TerminalInfo>>>) -> Unit)

    /**
     * terminalNumbers must be a non-null java.util.ArrayList, not just any List. A Kotlin list has
     * to be copied into one, for example with ArrayList(list).
     */
    fun transferTerminal(orgId: String?, moveInOrgId: String?, orgName: String?, transferRemark: String?,
                         terminalNumbers: ArrayList<String>,
                         callback: (CallbackHolder<CommonResponse<TransferTerminalResponse>>) -> Unit)

    fun getTransferHistory(orgId: String?, orgName: String?, searchKey: String?, isAll: String?,
                           pageIndex: Int, pageSize: Int,
                           callback: (CallbackHolder<CommonResponse<List<TransferHistoryInfo>>>) -> Unit)

    fun getOwnTerminalType(orgId: String?, orgType: String?,
                           callback: (CallbackHolder<CommonResponse<List<OwnTerminalType>>>) -> Unit)

    /**
     * The count, list and batch-transfer range calls share terminalAbbre, startRange and endRange
     * as Strings. The list call puts serialScope before them.
     */
    fun getTerminalCountByRange(orgId: String?, terminalAbbre: String?, startRange: String?, endRange: String?,
                                callback: (CallbackHolder<CommonResponse<GetTerminalCountInfo>>) -> Unit)

    fun getTerminalListByRange(orgId: String?, serialScope: String?, terminalAbbre: String?, startRange: String?,
                               endRange: String?,
                               callback: (CallbackHolder<CommonResponse<List<TerminalInfo>>>) -> Unit)

    /**
     * Argument order differs from transferTerminal: here orgName comes before moveInOrgId, while
     * transferTerminal takes moveInOrgId first.
     */
    fun transferBatchTerminal(orgId: String?, orgName: String?, moveInOrgId: String?, terminalAbbre: String?,
                              startRange: String?, endRange: String?,
                              callback: (CallbackHolder<CommonResponse<BatchTranfersTerminalInfo>>) -> Unit)

    fun getTerminalRecords(orgId: String?, batchNo: String?, allotBatch: String?, searchKey: String?,
                           callback: (CallbackHolder<CommonResponse<List<TerminalInfo>>>) -> Unit)

    /**
     * getTerminalDetails and getTerminalDetailsTotal share relationType, orgId and orderType; only
     * the list is paged.
     */
    fun getTerminalDetails(relationType: String?, orgId: String?, orderType: String?, pageIndex: Int, pageSize: Int,
                           callback: (CallbackHolder<CommonResponse<List<TerminalDetails>>>) -> Unit)

    fun getTerminalDetailsTotal(relationType: String?, orgId: String?, orderType: String?,
                                callback: (CallbackHolder<CommonResponse<TerminalDetailsResponse>>) -> Unit)
}
