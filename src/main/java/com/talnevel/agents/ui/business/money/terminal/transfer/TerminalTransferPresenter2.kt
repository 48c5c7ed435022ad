/*
 * Forwards terminal list queries, range searches, type summaries and transfers to a terminal
 * model, and hands each outcome back to the contract view. Every request registers three callbacks
 * on the model's CallbackHolder: subscribe shows a loading indicator, success closes it and passes
 * the response or its result to a view method, and error closes it and shows the error text as a
 * toast. The view is read nullably in each callback, so a callback does nothing to the view once
 * it is null. The model is built lazily on the first request, and no other state is shared between
 * calls.
 */
package com.talnevel.agents.ui.business.money.terminal.transfer

import com.trello.rxlifecycle2.LifecycleProvider
import com.talnevel.agents.core.base.BasePresenter
import com.talnevel.agents.core.net.CallbackHolder
import com.talnevel.agents.entity.common.CommonResponse
import com.talnevel.agents.entity.response.OwnTerminalType
import com.talnevel.agents.entity.response.TerminalInfo
import com.talnevel.agents.entity.response.TransferTerminalResponse
import com.talnevel.agents.service.model.ITerminalModel
import com.talnevel.agents.service.finance.TerminalServiceImpl
import com.talnevel.agents.ui.base.UenBaseActivity

class TerminalTransferPresenter2(view: TerminalTransferContract.TerminalTransferView, activity: UenBaseActivity) :
        BasePresenter<TerminalTransferContract.TerminalTransferView, UenBaseActivity>(view, activity),TerminalTransferContract.TerminalTransferPresenter  {

    /**
     * Built on first use from the host activity, so that activity must implement LifecycleProvider
     * or the cast fails when the first request is made.
     */
    private val terminalModel:ITerminalModel by lazy {
        TerminalServiceImpl(activity as LifecycleProvider<*>)
    }

    //查询设备列表
    override fun queryTerminals(orgId: String, devNo: String, type: Int, keyword: String?, pageNo: Int, pageSize: Int) {
        terminalModel.getTerminalList(orgId,devNo,type,keyword, pageNo, pageSize){
            holder:CallbackHolder<CommonResponse<List<TerminalInfo>>>->
            holder.setOnSubscribe{
                view?.showLoading()
            }
            holder.setOnSuccess {
                view?.closeLoading()
                // The whole response is passed, not just its result, together with the requested
                // pageNo so the view can tell which page arrived.
                view?.onTerminalsLoaded(it as CommonResponse<ArrayList<TerminalInfo>>, pageNo)
            }
            holder.setOnError {
                view?.closeLoading()
                view?.showToast(it?.toString())
                // pageNo is passed back here too, so the view knows which page request failed.
                view?.onLoadFailed(pageNo)
            }
        }
    }

    //设备转移
    override fun transferTerminals(orgId: String, moveInOrgId: String, orgName: String, keyword: String?, terminalNumbers: ArrayList<String>) {
        terminalModel.transferTerminal(orgId,moveInOrgId,orgName,keyword,terminalNumbers){
            holder:CallbackHolder<CommonResponse<TransferTerminalResponse>>->
            holder.setOnSubscribe {
                view?.showLoading()
            }
            holder.setOnSuccess {
                view?.closeLoading()
                // Only the response's result is forwarded; this path has no separate failure
                // callback beyond the toast.
                view?.onTransferResult(it.result)
            }

            holder.setOnError {
                view?.closeLoading()
                view?.showToast(it?.toString())
            }

        }
    }

    //查询下级代理商所拥有的设备，按类型分类
    override fun queryTerminalTypes(orgId: String, keyword: String?) {
        terminalModel.getOwnTerminalType(orgId,keyword){
            holder:CallbackHolder<CommonResponse<List<OwnTerminalType>>>->
            holder.setOnSubscribe {
                view?.showLoading()
            }
            holder.setOnSuccess {
                view?.closeLoading()
                // The cast to ArrayList is checked at runtime, so the result must be a non-null
                // ArrayList.
                view?.onTerminalTypesLoaded(it.result as ArrayList<OwnTerminalType>)
            }
            holder.setOnError {
                view?.closeLoading()
                view?.showToast(it?.toString())
            }
        }
    }

    //根据设备号前缀和范围查询设备信息
    override fun queryTerminalsByRange(orgId: String, keyword: String?, terminalAbbre:String,startRange: String, endRange: String) {
        terminalModel.getTerminalListByRange(orgId,keyword,terminalAbbre,startRange,endRange){
            holder:CallbackHolder<CommonResponse<List<TerminalInfo>>>->
            holder.setOnSubscribe {
                view?.showLoading()
            }
            holder.setOnSuccess {
                view?.closeLoading()
                view?.onTerminalsSearched(it.result as ArrayList<TerminalInfo>)
            }
            holder.setOnError {
                view?.closeLoading()
                view?.showToast(it?.toString())
                // On error the view's refresh state is also ended, which the success path does not
                // do here.
                view?.onRefreshFinished()
            }
        }
    }
}
