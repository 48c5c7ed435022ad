/*
 * Lists the branches of one parent bank in one city. parseIntent reads the bank code and city from
 * either of two pairs of extra names, and initData asks ChooseBankBranchPresenter for the list.
 * showBankList fills the SortAdapter, and a tap returns the chosen branch as the activity result.
 */
package com.talnevel.agents.ui.business.money.register.register

import android.app.Activity
import android.content.Intent
import android.widget.TextView
import android.widget.Toast
import com.talnevel.agents.R
import com.talnevel.agents.ui.base.UenBaseActivity
import com.talnevel.agents.widget.sortList.SortAdapter
import com.talnevel.agents.widget.sortList.SortModel
import kotlinx.android.synthetic.main.money_activity_bank_branch.*
import java.util.ArrayList

/**
 * Branch picker: the branches of one parent bank in one city, sorted by pinyin. The chosen
 * branch goes back as "branchname" / "branchcode".
 */
class ChooseBankBranchActivity : UenBaseActivity(), BankListContract.BankListView {
    private var parentBankNo = ""
    private var cityName = ""
    private var adapter: SortAdapter? = null

    override fun getLayoutId(): Int = R.layout.money_activity_bank_branch

    override fun parseIntent() {
        // Most callers send parent_bank_code / city_name; the shop flow sends bankNo / cityName.
        parentBankNo = intent.getStringExtra("parent_bank_code") ?: intent.getStringExtra("bankNo") ?: ""
        cityName = intent.getStringExtra("city_name") ?: intent.getStringExtra("cityName") ?: ""
    }

    override fun initViews() {
        findViewById<TextView>(R.id.tvCenter).text = "选择支行"
        // Starts with no data; the list only appears once showBankList passes it in.
        adapter = SortAdapter(this, null)
        lvBankBranch?.adapter = adapter
    }

    override fun initData() {
        lvBankBranch?.setOnItemClickListener { _, _, position, _ ->
            val item = adapter?.getItem(position) as SortModel? ?: return@setOnItemClickListener
            setResult(Activity.RESULT_OK, Intent().putExtra("branchname", item.name).putExtra("branchcode", item.bankNo))
            finish()
        }
        // Missing extras are sent as empty strings, so the query still runs once.
        ChooseBankBranchPresenter(this, this).selectBank(parentBankNo, cityName)
    }

    override fun showBankList(bankList: ArrayList<SortModel>?) {
        adapter?.setList(bankList)
    }

    override fun showLoading() {
        showLoadingDialog("")
    }

    override fun closeLoading() {
        dismissLoadingDialog()
    }

    override fun showToast(msg: String?) {
        msg?.let { Toast.makeText(this, it, Toast.LENGTH_SHORT).show() }
    }
}
