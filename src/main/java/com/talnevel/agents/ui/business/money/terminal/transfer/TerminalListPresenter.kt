/*
 * Fetches a filtered list of terminal records through a lazily built TerminalServiceImpl and
 * relays the request's lifecycle to the view. Loading is shown on subscribe and closed on both
 * success and error. After that, either the returned list or the error's msg is shown.
 */
package com.talnevel.agents.ui.business.money.terminal.transfer

import com.talnevel.agents.core.base.BasePresenter
import com.talnevel.agents.core.net.CallbackHolder
import com.talnevel.agents.entity.common.CommonResponse
import com.talnevel.agents.entity.response.TerminalInfo
import com.talnevel.agents.service.model.ITerminalModel
import com.talnevel.agents.service.finance.TerminalServiceImpl
import com.talnevel.agents.ui.base.UenBaseActivity

class TerminalListPresenter(view: PhonePermissionHelper.View, activity: UenBaseActivity) :
    BasePresenter<PhonePermissionHelper.View, UenBaseActivity>(view,activity),PhonePermissionHelper.Presenter{

    /**
     * Built from the activity on the first loadTerminalList call, so no service object exists
     * until a request is made.
     */
    private val terminalModel:ITerminalModel by lazy { TerminalServiceImpl(activity) }
    override fun loadTerminalList(orgId: String, terminalTypeBackground: String?, allotBatch: String, searchKey: String) {
        // terminalTypeBackground may be null and is passed on unchanged with the other filters.
        terminalModel.getTerminalRecords(orgId,terminalTypeBackground,allotBatch,searchKey,
                callback =  fun (it:CallbackHolder<CommonResponse<List<TerminalInfo>>>){
                    it.setOnSubscribe{
                       view?.showLoading()
                    }
                    it.setOnSuccess({
                        view?.closeLoading()
                        view?.showTerminalList(it.result as ArrayList<TerminalInfo>)
                    })
                    it.setOnError{
                        view?.closeLoading()
                        view?.showToast(it?.msg)
                    }
                })
    }

}
