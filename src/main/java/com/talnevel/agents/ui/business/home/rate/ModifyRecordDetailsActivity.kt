/*
 * Shows the details of one rate modification record for an organization. parseIntent reads the
 * organization and lookup extras, initViews creates a presenter and requests the record at once,
 * and the presenter answers through showRecordDetails. That callback fills in the times and builds
 * a settlement-rate row for each rate entry whose pay type is one of three codes.
 */
package com.talnevel.agents.ui.business.home.rate

import android.widget.TextView
import android.widget.Toast
import com.talnevel.agents.R
import com.talnevel.agents.entity.response.RateRecordDetailsResponse
import com.talnevel.agents.ui.base.UenBaseActivity
import com.talnevel.agents.util.ui.inflateLayout
import kotlinx.android.synthetic.main.activity_modify_record_details.*

/**
 * Package:            com.talnevel.agents.ui.business.home.rate
 * ClassName:          ModifyRecordDetailsActivity
 * Description:        修改记录详情
 */
class ModifyRecordDetailsActivity : UenBaseActivity(), RateRecordDetailsContract.RateRecordDetailsView{

    private var orgId : String = ""
    private var orgName : String = ""
    private var orgNumber : String = ""
    private var batNo : String = ""
    // Passed to the presenter together with orgId and batNo to select the record.
    private var channelId : String = ""

    override fun getLayoutId(): Int {
        return R.layout.activity_modify_record_details
    }

    override fun parseIntent() {
        intent?.apply {
            orgId = getStringExtra("orgId") ?: ""
            orgName = getStringExtra("orgName") ?: ""
            orgNumber = getStringExtra("orgNo") ?: ""
            batNo = getStringExtra("") ?: ""
            channelId = getStringExtra("channelId") ?: ""
        }
        tvOrgName?.text = orgName
        tvOrgNumber?.text = orgNumber
    }

    override fun initViews() {
        // The presenter is not kept, so the details are requested once each time initViews runs.
        RateRecordDetailPresenter(this, this).loadRateRecordDetails(orgId, batNo, channelId)
    }

    // Nothing to wire up, because the screen only displays data.
    override fun initData() {

    }

    override fun showLoading() {
        showLoadingDialog()
    }

    override fun closeLoading() {
        dismissLoadingDialog()
    }

    override fun showRecordDetails(response: RateRecordDetailsResponse?) {
        response?.run {
            tvCreateTime?.text = createTime
            tvUpdateTime?.text = updateTime
            // An empty list leaves any existing rows in place; otherwise the container is cleared
            // first, so a repeated call does not duplicate rows.
            if (agentRateList.isNotEmpty()){
                llSettlementRate?.removeAllViews()
                agentRateList.forEachIndexed { _, agentRateInfo ->
                    val rootView = inflateLayout(R.layout.view_settlement_rate)
                    val tvPayType = rootView.findViewById<TextView>(R.id.tvPayType)
                    val tvDebitCardRate = rootView.findViewById<TextView>(R.id.tvDebitCardRate)
                    val tvCreditCardRate = rootView.findViewById<TextView>(R.id.tvCreditCardRate)
                    val tvDebitCardTop = rootView.findViewById<TextView>(R.id.tvDebitCardTop)

                    tvPayType.text = when(agentRateInfo.payType){
                        "00" -> ""
                        "01" -> ""
                        "02" -> ""
                        else -> ""
                    }
                    tvDebitCardRate.text = agentRateInfo.debitCardRate
                    tvCreditCardRate.text = agentRateInfo.creditCardRate
                    // The debit-card cap is filled only for "00" and "01"; for "02" the field
                    // keeps its layout default.
                    if (agentRateInfo.payType == "00" || agentRateInfo.payType == "01"){
                        tvDebitCardTop.text = agentRateInfo.debitCardTop
                    }
                    // Rows whose pay type is not one of these three codes are inflated but never
                    // added, so they do not appear.
                    if (agentRateInfo.payType == "00" || agentRateInfo.payType == "01" || agentRateInfo.payType == "02"){
                        llSettlementRate?.addView(rootView)
                    }
                }
            }
        }
    }

    override fun showToast(msg: String?) {
        // A null message is ignored.
        msg?.let {
            Toast.makeText(this, it, Toast.LENGTH_SHORT).show()
        }
    }

    companion object

}
