/*
 * Fetches allowance detail rows for one organisation and trade month through a lazily created
 * income model and drives the view from the request callbacks. Subscribe shows loading, success
 * closes it and hands over the result list, and error closes it and toasts the error text; a null
 * view skips each call.
 */
package com.talnevel.agents.ui.business.service.income

import com.talnevel.agents.core.base.BasePresenter
import com.talnevel.agents.entity.response.AllowanceDetailInfo
import com.talnevel.agents.service.model.IIncomeModel
import com.talnevel.agents.service.finance.IncomeModel
import com.talnevel.agents.ui.base.UenBaseActivity

class AllowanceDetailPresenter(view :AllowanceIncomeContract.AllowanceIncomeView, activity: UenBaseActivity) : BasePresenter<AllowanceIncomeContract.AllowanceIncomeView, UenBaseActivity>(view, activity), AllowanceIncomeContract.AllowanceIncomePresenter {
    private val incomeModel: IIncomeModel by lazy { IncomeModel(activity) }
    override fun queryAllowanceDetail(orgId: String, tradeMonth: String) {
        incomeModel.getAllowanceDetails(orgId, tradeMonth) {
            setOnSubscribe {
                view?.showLoading()
            }
            setOnSuccess {
                view?.closeLoading()
                // The result must already be an ArrayList of AllowanceDetailInfo at runtime for
                // this cast to succeed.
                view?.showAllowanceDetails(it.result as ArrayList<AllowanceDetailInfo>)
            }
            setOnError {
                view?.closeLoading()
                view?.showToast(it?.toString())
            }
        }

    }
}
