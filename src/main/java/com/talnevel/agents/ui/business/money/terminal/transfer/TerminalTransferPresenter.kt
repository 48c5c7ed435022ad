/*
 * Drives terminal transfers with three independent requests through one shared, lazily built
 * TerminalServiceImpl. The requests fetch the caller's own terminal types, count the available
 * terminals in a serial range, and batch-transfer that range. Each request registers subscribe,
 * success and error handlers on its CallbackHolder and forwards the outcome to the view. The view
 * is reached through ?., so calls are skipped when it is null.
 */
package com.talnevel.agents.ui.business.money.terminal.transfer

import com.talnevel.agents.core.base.BasePresenter
import com.talnevel.agents.core.net.CallbackHolder
import com.talnevel.agents.entity.common.CommonResponse
import com.talnevel.agents.entity.response.BatchTranfersTerminalInfo
import com.talnevel.agents.entity.response.GetTerminalCountInfo
import com.talnevel.agents.entity.response.OwnTerminalType
import com.talnevel.agents.service.model.ITerminalModel
import com.talnevel.agents.service.finance.TerminalServiceImpl
import com.talnevel.agents.ui.base.UenBaseActivity

class TerminalTransferPresenter(view: TransferContract.TransferView, activity: UenBaseActivity) :
    BasePresenter<TransferContract.TransferView, UenBaseActivity>(view, activity), TransferContract.TransferPresenter {

    private val terminalModel: ITerminalModel by lazy { TerminalServiceImpl(activity) }

    override fun loadOwnTerminalTypes(orgId: String, terminalTypeBackground: String?) {
        terminalModel.getOwnTerminalType(orgId, terminalTypeBackground, callback = fun(it: CallbackHolder<CommonResponse<List<OwnTerminalType>>>) {
            it.setOnSubscribe {
                view?.showLoading()
            }
            it.setOnSuccess({
                view?.closeLoading()
                view?.showOwnTerminalTypes(it.result as ArrayList<OwnTerminalType>)
            })
            it.setOnError {
                view?.closeLoading()
                // Unlike the list presenter, errors here show the error object's toString() rather
                // than a msg field.
                view?.showToast(it?.toString())
            }
        })
    }

    override fun loadAvailableTerminalCount(orgId: String, terminalAbbre: String, startRange: String, endRange: String) {
        terminalModel.getTerminalCountByRange(orgId, terminalAbbre, startRange, endRange,
                callback = fun(it: CallbackHolder<CommonResponse<GetTerminalCountInfo>>) {
                    // The count query shows no loading indicator, so neither its success nor its
                    // error handler calls closeLoading.
                    it.setOnSubscribe { }
                    // A null result yields null for the view instead of throwing.
                    it.setOnSuccess({ view?.showAvailableTerminalCount(it.result?.availableTerminals) })
                    it.setOnError { view?.showToast(it?.toString()) }
                })
    }

    override fun batchTransferTerminals(orgId: String, orgName: String, moveInOrgId: String, terminalAbbre: String, startRange: String, endRange: String) {
        // This takes the same terminalAbbre, startRange and endRange as
        // loadAvailableTerminalCount, so a range can be counted before it is transferred.
        terminalModel.transferBatchTerminal(orgId, orgName, moveInOrgId, terminalAbbre, startRange, endRange,
                callback = fun(it: CallbackHolder<CommonResponse<BatchTranfersTerminalInfo>>) {
                    it.setOnSubscribe {
                        view?.showLoading()
                    }
                    it.setOnSuccess({
                        view?.closeLoading()
                        // The result is passed to the view as is, possibly null, with no cast.
                        view?.showBatchTransferResult(it.result)
                    })
                    it.setOnError {
                        view?.closeLoading()
                        view?.showToast(it?.toString())
                    }
                })
    }

}
