/*
 * Shows the merchants of one authorization status, fetched from the merchant service for the
 * organization of the cached user. The status comes from the arguments bundle. It sets both how
 * the adapter renders rows and what a row tap does: open a partner detail screen, or start the
 * register screen for a result. The list loads once when the view is built. After the first
 * successful load, it also reloads on each resume for the COMPLETE status, and whenever the
 * register screen returns RESULT_OK for request code 100.
 */
package com.talnevel.agents.ui.business.home.merchant

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.ViewGroup
import android.widget.Toast
import com.talnevel.agents.R
import com.talnevel.agents.adapter.MerchantAuthStatusListAdapter
import com.talnevel.agents.entity.enums.MerchantAuthStatus
import com.talnevel.agents.entity.response.MerchantAuthInfo
import com.talnevel.agents.service.cache.UserSessionCache
import com.talnevel.agents.service.model.IMerchantModel
import com.talnevel.agents.service.finance.MerchantHttpService
import com.talnevel.agents.ui.base.UenBaseFragment
import com.talnevel.agents.ui.business.money.register.register.MerchantRegisterActivity
import com.talnevel.agents.ui.business.service.partner.PartnerDetailActivity
import org.jetbrains.anko.startActivity
import org.jetbrains.anko.support.v4.startActivityForResult

class MerchantListFragment: UenBaseFragment() {

    companion object Factory {
        /**
         * Stores the status under "merchant_type", the key onCreateViewLazy reads back; a fragment
         * built without these arguments keeps the INCOMPLETE default.
         */
        fun newInstance(merchantType: MerchantAuthStatus): MerchantListFragment {
            val args = Bundle()
            args.putSerializable("merchant_type", merchantType)
            val fragment = MerchantListFragment()
            fragment.arguments = args
            return fragment
        }
    }

    private var recyclerView: RecyclerView? = null
    private var adapter: MerchantAuthStatusListAdapter? = null
    /**
     * Stays true until the first successful load, so onResumeLazy does not repeat the fetch that
     * initView already started.
     */
    private var loading = true
    private var authStatus = MerchantAuthStatus.INCOMPLETE
    private var merchantList = ArrayList<MerchantAuthInfo>()
    /**
     * Built on first use by loadMerchants, with this fragment passed to the service.
     */
    private val merchantModel: IMerchantModel by lazy {MerchantHttpService(this)}

    override fun onCreateViewLazy(savedInstanceState: Bundle?) {
        super.onCreateViewLazy(savedInstanceState)
        setContentView(R.layout.home_fragment_merchant_list)
        arguments?.let {
            // Must be set before initView, which hands authStatus to the adapter and picks the
            // click listener from it.
            authStatus = it.getSerializable("merchant_type") as MerchantAuthStatus
        }
        initView()
    }

    private fun initView() {
        recyclerView = contentView.findViewById(R.id.rcvMerchantList)
        val headView = inflater.inflate(R.layout.view_place_holder, null)
        recyclerView?.layoutManager = LinearLayoutManager(activity)
        adapter = MerchantAuthStatusListAdapter(merchantList, authStatus)
        // The empty layout is attached to the RecyclerView's parent and stands in for rows while
        // the data list is empty.
        adapter?.setEmptyView(R.layout.common_view_empty, recyclerView?.parent as ViewGroup?)
        adapter?.setHeaderView(headView)
        recyclerView?.adapter = adapter

        // Only these three statuses get a row click listener; any other status leaves taps
        // unhandled.
        when(authStatus) {
            MerchantAuthStatus.COMPLETE -> adapter?.setOnItemClickListener { adapter, _, position ->
                val merchant = adapter?.data?.get(position) as MerchantAuthInfo
                val userName = merchant.shopName
                val userId = merchant.shopId
                // Opens the detail screen with the shop's id and name, and a fixed user_type of 2.
                activity?.startActivity<PartnerDetailActivity>(
                    "" to userId,
                    "user_id" to merchant.shopId,
                    "user_type" to 2,
                    "user_name" to userName
                )
            }
            // Request code 100 is the one onActivityResult matches to reload the list after
            // registration.
            MerchantAuthStatus.INCOMPLETE -> adapter?.setOnItemClickListener {
                adapter, _, position ->
                val merchant = adapter?.data?.get(position) as MerchantAuthInfo
                if (merchant.certificStatus == "02" && merchant.bankCardStatus == "0") {
                    startActivityForResult<MerchantRegisterActivity>(100)
                } else {
                   startActivityForResult<MerchantRegisterActivity>(100)
                }
            }
            MerchantAuthStatus.FREEZE -> adapter?.setOnItemClickListener {
                adapter, _, position ->
                val merchant = adapter?.data?.get(position) as MerchantAuthInfo
                // Only rows whose freezeStatus is "02" react to a tap; other frozen rows do
                // nothing.
                if (merchant.freezeStatus != null && merchant.freezeStatus == "02") {
                    startActivityForResult<MerchantRegisterActivity>(100)
                }
            }
        }

        loadMerchants()
    }

    override fun onResumeLazy() {
        super.onResumeLazy()
        // Reloads on return to the screen only for the COMPLETE list, and only once a first load
        // has succeeded.
        if (!loading && authStatus == MerchantAuthStatus.COMPLETE) {
            loadMerchants()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 100 && resultCode == Activity.RESULT_OK) {
            loadMerchants()
        }
    }

    private fun loadMerchants() {
        val userInfo = UserSessionCache.instance.getUserInfo()
        val orgId = userInfo?.result?.orgId
        // Without a cached user or organization id, no request is made and the list keeps whatever
        // it already shows.
        if (orgId != null) {
            merchantModel.getMerchantAuthInfoList(orgId, authStatus.code) {

                // The loading dialog opens on subscribe and is dismissed on both success and
                // error, so neither path leaves it showing.
                setOnSubscribe { showLoadingDialog() }
                setOnSuccess {
                    dismissLoadingDialog()
                    // A null result keeps the previous rows on screen but still clears the loading
                    // flag.
                    it.result?.let {
                        // The field is replaced with the new list so that it and the adapter's
                        // data refer to the same object.
                        merchantList = it as ArrayList<MerchantAuthInfo>
                        adapter?.setNewData(merchantList)
                    }
                    loading = false
                }
                setOnError {
                    dismissLoadingDialog()
                    // A toast appears only when the error is non-null; loading is left unchanged
                    // on failure.
                    it?.toString()?.let {
                        Toast.makeText(activity, it, Toast.LENGTH_SHORT).show()
                    }
                }
            }
        }
    }
}
