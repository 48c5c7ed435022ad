/*
 * Loads a bank's branch list for a city through the bank model and shows a loading indicator while
 * the request runs. Successful results are turned into sort items on a background thread, sorted
 * by the branch comparator and posted back to the view on the UI thread.
 */
package com.talnevel.agents.ui.business.money.register.register

import com.talnevel.agents.core.base.BasePresenter
import com.talnevel.agents.entity.response.Bank
import com.talnevel.agents.service.finance.BankService
import com.talnevel.agents.service.model.IBankModel
import com.talnevel.agents.widget.sortList.BankBranchComparator
import com.talnevel.agents.widget.sortList.CharacterParser
import com.talnevel.agents.widget.sortList.SortModel
import org.jetbrains.anko.doAsync
import org.jetbrains.anko.uiThread
import java.util.ArrayList
import java.util.Collections

class ChooseBankBranchPresenter(view: BankListContract.BankListView, activity: ChooseBankBranchActivity) : BasePresenter<BankListContract.BankListView, ChooseBankBranchActivity>(view, activity), BankListContract.BankListPresenter {

    private val bankModel: IBankModel by lazy {
        BankService(activity)
    }

    private val pinyinComparator by lazy {
        BankBranchComparator()
    }

    private val characterParser by lazy {
        CharacterParser.getInstance()
    }

    override fun selectBank(parentBankNo: String, cityName: String) {
        bankModel.getBankBranchList(parentBankNo, cityName) {
            setOnSubscribe { view?.showLoading() }
            setOnSuccess {
                view?.closeLoading()
                showBanks(it.result?.bankList)
            }
            // Loading is closed on errors too, so the indicator never stays up; the toast shows
            // the error's toString.
            setOnError {
                view?.closeLoading()
                view?.showToast(it.toString())
            }
        }
    }

    fun showBanks(banks: List<Bank>?) {
        // A missing or empty list skips the background work and passes null to the view, not an
        // empty list.
        if (banks == null || banks.isEmpty()) {
            view?.showBankList(null)
            return
        }
        doAsync {
            val sourceDateList = buildBankItems(banks, characterParser)
            Collections.sort(sourceDateList, pinyinComparator)
            // The sorting runs off the main thread, and the result is handed to the view only
            // here, on the UI thread.
            uiThread {
                view?.showBankList(sourceDateList)
            }
        }
    }

    private fun buildBankItems(banks: List<Bank>, parser: CharacterParser): ArrayList<SortModel> {
        val sortList = ArrayList<SortModel>()
        for (bank in banks) {
            val sortModel = SortModel()
            sortModel.name = bank.bankName
            sortModel.bankNo = bank.bankNo
            val pinyin = parser.getSelling(bank.bankName)
            val sortString = pinyin.substring(0, 1).toUpperCase()
            // 正则表达式，判断首字母是否是英文字母
            if (sortString.matches(Regex("[A-Z]"))) {
                sortModel.sortLetters = sortString.toUpperCase()
            } else {
                sortModel.sortLetters = "#"
            }
            sortList.add(sortModel)
        }
        return sortList
    }
}
