/*
 * Shows the merchant authentication records for one status taken from the launching intent, and
 * lets the user reopen merchant registration from some of them. parseIntent sets the status,
 * initViews builds the adapter around authInfoList and starts the first load, and initData
 * attaches the row click handler, which needs the adapter to exist already. Loading is keyed on
 * the logged-in user's org id, and a successful return from registration reloads the list.
 */
package com.talnevel.agents.ui.business.money.merchants

import android.app.Activity
import android.content.Intent
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast
import com.talnevel.agents.R
import com.talnevel.agents.adapter.MerchantAuthStatusListAdapter
import com.talnevel.agents.entity.enums.MerchantAuthStatus
import com.talnevel.agents.entity.response.MerchantAuthInfo
import com.talnevel.agents.service.cache.UserSessionCache
import com.talnevel.agents.service.model.IMerchantModel
import com.talnevel.agents.service.finance.MerchantHttpService
import com.talnevel.agents.ui.base.UenBaseActivity
import com.talnevel.agents.ui.business.money.register.register.MerchantRegisterActivity
import org.jetbrains.anko.startActivityForResult

class MerchantAuthStatusActivity : UenBaseActivity() {

    private var adapter: MerchantAuthStatusListAdapter? = null

    /**
     * Kept at INCOMPLETE when there is no intent; it filters the request and is passed to the
     * adapter.
     */
    private var authStatus: MerchantAuthStatus = MerchantAuthStatus.INCOMPLETE

    /**
     * Replaced on each successful load; clicks index into it, so it must hold the same rows as the
     * adapter.
     */
    private var authInfoList: ArrayList<MerchantAuthInfo> = ArrayList()

    private val merchantModel: IMerchantModel by lazy { MerchantHttpService(this) }

    override fun getLayoutId(): Int {
        return R.layout.money_activity_merchant_auth_status
    }

    override fun parseIntent() {
        val intent = intent
        if (intent != null) {
            // The extra must be present, because a null value fails this non-null cast.
            authStatus = intent.getSerializableExtra("auth_status") as MerchantAuthStatus
        }
    }

    override fun initViews() {
        findViewById<TextView>(R.id.tvCenter).text = when (authStatus) {
            MerchantAuthStatus.INCOMPLETE -> ""
            MerchantAuthStatus.FREEZE -> ""
            MerchantAuthStatus.COMPLETE -> ""
        }

        // RecyclerView
        findViewById<RecyclerView>(R.id.rcvAuthStatus).layoutManager = LinearLayoutManager(this)
        adapter = MerchantAuthStatusListAdapter(authInfoList, authStatus)
        // The empty view goes into the RecyclerView's parent and shows while the list has no rows.
        adapter?.setEmptyView(R.layout.common_view_empty, findViewById<RecyclerView>(R.id.rcvAuthStatus)?.parent as ViewGroup?)
        findViewById<RecyclerView>(R.id.rcvAuthStatus).adapter = adapter

        // 商户认证信息列表
        loadAuthInfos()
    }

    /**
     * 商户认证信息列表
     */
    private fun loadAuthInfos() {
        // With no session user or org id, no request is sent and the list keeps its current rows.
        UserSessionCache.instance.getUserInfo()?.result?.orgId?.let { orgId ->
            merchantModel.getMerchantAuthInfoList(orgId, authStatus.code) {
                setOnSubscribe {
                    showLoadingDialog()
                }
                setOnSuccess { response ->
                    dismissLoadingDialog()
                    response.result?.let { result ->
                        authInfoList = result as ArrayList<MerchantAuthInfo>
                        adapter?.setNewData(authInfoList)
                    }
                }
                setOnError { error ->
                    dismissLoadingDialog()
                    error?.toString()?.let { message ->
                        Toast.makeText(this@MerchantAuthStatusActivity, message, Toast.LENGTH_SHORT).show()
                    }
                }
            }
        }
    }

    override fun initData() {
        // If the adapter is still null here, rows get no click handler.
        adapter?.setOnItemClickListener { _, _, position ->
            openRegisterForPosition(position)
        }
    }

    private fun openRegisterForPosition(position: Int) {
        // Only INCOMPLETE and FREEZE rows can open registration; for example, a FREEZE row opens
        // it only when freezeStatus is "02", and COMPLETE rows do nothing.
        if (authStatus == MerchantAuthStatus.INCOMPLETE) {
            val item = authInfoList[position]
            if (item.certificStatus == "02" && item.bankCardStatus == "0") {
                startActivityForResult<MerchantRegisterActivity>(100)
            } else {
                startActivityForResult<MerchantRegisterActivity>(100)
            }
        } else if (authStatus == MerchantAuthStatus.FREEZE) {
            val item = authInfoList[position]
            if (item.freezeStatus != null && item.freezeStatus == "02") {
                startActivityForResult<MerchantRegisterActivity>(100)
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Code 100 matches the launches above, so only registration finishing with RESULT_OK
        // triggers a reload.
        if (requestCode == 100 && resultCode == Activity.RESULT_OK) {
            loadAuthInfos()
        }
    }

    companion object
}
