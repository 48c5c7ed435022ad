/*
 * Shows a paged, pull-to-refresh list of either merchants (type 11) or sub-organizations (any
 * other type). The list is filtered by org, relation type, status and search fields.
 * onCreateViewLazy reads the arguments, falls back to AppConfig for the org, and calls initView.
 * initView wires the RecyclerView and refresh layout, derives the status filters, creates the
 * presenter and requests page 0. The presenter answers through onMerchantList or onSubOrgList,
 * which replace or extend the items list that was handed to the adapter, then notify it. Between
 * onAttach and onDetach the fragment is subscribed on EventBus, and query events there replace the
 * filters and reload.
 */
package com.talnevel.agents.ui.business.home.merchant.list

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.ViewGroup
import android.widget.Toast

import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import com.talnevel.agents.R
import com.talnevel.agents.adapter.MerOrSubOrgListAdapter
import com.talnevel.agents.constant.AppConfig
import com.talnevel.agents.constant.EventCode
import com.talnevel.agents.entity.bean.MerOrSubOrgBean
import com.talnevel.agents.entity.common.CommonResponse
import com.talnevel.agents.entity.common.ResponsePage
import com.talnevel.agents.entity.eventbus.CommonEvent
import com.talnevel.agents.entity.eventbus.MerchantListQueryEvent
import com.talnevel.agents.entity.response.GetSubOrg
import com.talnevel.agents.entity.response.Merchant
import com.talnevel.agents.ui.base.UenBaseActivity
import com.talnevel.agents.ui.base.UenBaseFragment

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.jetbrains.anko.support.v4.startActivity

class MerOrSubOrgListFragment : UenBaseFragment(), MerchantListContract.View2 {

    /**
     * Paging metadata from the latest response; while null, load-more finishes at once without a
     * request.
     */
    private var page: ResponsePage? = null
    private var adapter: MerOrSubOrgListAdapter? = null
    private var refreshLayout: SmartRefreshLayout? = null
    private var recyclerView: RecyclerView? = null

    private var orgId: String? = null
    private var searchKey: String? = null
    private var merName: String? = null //商户名称
    private var merPhone: String? = null //商户手机
    /**
     * Derived from status in initView: 1→"00", 2→"01", 3→"02", anything else null, meaning no
     * filter.
     */
    private var merStatus: String? = null //商户状态 默认传空:00入网成功;01入网中;02入网失败
    private var relationType: String? = null
    /**
     * Status filter used only for the sub-organization query; it depends on both status and
     * relationType.
     */
    private var queryStatus: String? = null
    // type: 11 商户列表, 其他为机构列表
    private var type: Int = 11
    /**
     * Tab status from the arguments; 0 also makes sub-organization responses broadcast their total
     * count.
     */
    private var status: Int = 0
    private var presenter: MerchantListContract.Presenter? = null
    private var items: ArrayList<MerOrSubOrgBean> = ArrayList()
    /**
     * Always 0 in this class. Callbacks compare the page they answer against it: a match means a
     * refresh that replaces items, anything else means load-more that appends.
     */
    private var pageNo = 0

    companion object {
        /**
         * Packs type, status and the lazy-load flag into the arguments that onCreateViewLazy reads
         * back.
         */
        fun newInstance(type : Int, status : Int, lazyLoad: Boolean): MerOrSubOrgListFragment {
            val bundle = Bundle()
            bundle.putInt("type", type)
            bundle.putInt("status", status)
            bundle.putBoolean("intent_boolean_lazyLoad", lazyLoad)
            val fragment = MerOrSubOrgListFragment()
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun onAttach(context: Context?) {
        super.onAttach(context)
        // Paired with the unregister in onDetach, so events are received only while attached, even
        // before the view exists.
        EventBus.getDefault().register(this)
    }

    override fun onCreateViewLazy(savedInstanceState: Bundle?) {
        super.onCreateViewLazy(savedInstanceState)
        setContentView(R.layout.home_fragment_merchant_list)

        val mBundle = arguments

        mBundle?.let {
            type = mBundle.getInt("type")
            status = mBundle.getInt("status")
        }

        // If a query event has already set orgId, the AppConfig defaults are skipped and the
        // event's relationType is kept as well.
        if (orgId.isNullOrEmpty()){
            orgId = AppConfig.orgId ?: ""
            relationType = AppConfig.relationType ?: ""
        }

        initView()
    }

    private fun initView() {
        recyclerView = contentView.findViewById(R.id.rcvMerchantList)
        refreshLayout = contentView.findViewById(R.id.refreshLayout)
        recyclerView?.let {
            it.layoutManager = LinearLayoutManager(activity)
        }
        // The adapter gets the relationType current at creation; later changes reach it through
        // setRelationType in onMessageEvent.
        adapter = MerOrSubOrgListAdapter(items, type, relationType, true)
        adapter?.let {
            it.setEmptyView(R.layout.common_view_empty, recyclerView?.parent as ViewGroup?)
            it.setOnItemClickListener { _, _, position ->
                startActivity<MerOrSubOrgDetailActivity>("type" to type,
                        "relation_type" to relationType!!,
                        "mer_or_sub_org" to items[position])
            }
        }
        recyclerView?.let {
            it.adapter = adapter
        }

        refreshLayout?.let {
            it.setOnRefreshListener(object : OnRefreshListener {
                override fun onRefresh(refreshlayout: RefreshLayout) {
                    pageNo = 0
                    requestData(pageNo)
                }
            })
            it.setOnLoadMoreListener(object : com.scwang.smartrefresh.layout.listener.OnLoadMoreListener {
                override fun onLoadMore(refreshlayout: RefreshLayout) {
                    // Before any response has arrived there is nothing to page, so the footer is
                    // closed and no request is made.
                    page ?: let {
                        refreshLayout?.finishLoadMore()
                        return
                    }
                    page?.let {
                        // With totalPages 3 and pageNumber 2 this requests page 3; at pageNumber 3
                        // the condition fails and load-more just finishes.
                        if (it.totalPages!! > it.pageNumber!!) {
                            requestData(it.pageNumber!! + 1)
                        } else {
                            refreshLayout?.finishLoadMore()
                        }
                    } ?: run {
                        refreshLayout?.finishLoadMore()
                    }
                }
            })
        }

        merStatus = when(status) {
            1 -> "00"
            2 -> "01"
            3 -> "02"
            else -> null
        }

        // For relationType "01": status 1→"1", 2→"0", 3→null. Otherwise: 1→"3", 2→"2", 3→"1". Any
        // other status yields null.
        queryStatus = when(status) {
            1 -> if (relationType == "01") "1" else "3"
            2 -> if (relationType == "01") "0" else "2"
            3 -> if (relationType == "01") null else "1"
            else -> null
        }

        // The cast throws if the hosting activity is not a UenBaseActivity.
        presenter = MerOrSubOrgListPresenter(this, activity as UenBaseActivity)
        requestData(pageNo)
    }

    override fun showToast(message: String?) {
        message?.let {
            Toast.makeText(activity, it, Toast.LENGTH_SHORT).show()
        }
    }

    override fun onSubOrgList(response: CommonResponse<out List<GetSubOrg>>?, pageNo: Int) {
        // Since this.pageNo is 0, the first page ends the refresh animation and every later page
        // ends the load-more animation.
        if (pageNo == this.pageNo) {
            refreshLayout?.finishRefresh()
        } else {
            refreshLayout?.finishLoadMore()
        }
        response?.let {
            // Kept even when result is null, so load-more decisions follow the newest page data.
            page = it.page
            if (pageNo == this.pageNo) {
                items.clear()
                it.result?.let { orgs ->
                    for (org in orgs) {
                        items.add(MerOrSubOrgBean(org.agentId, org.agentNo, org.agentName, null, null, null, null))
                    }
                }
            } else {
                it.result?.let { orgs ->
                    for (org in orgs) {
                        items.add(MerOrSubOrgBean(org.agentId, org.agentNo, org.agentName, null, null, null, null))
                    }
                }
            }
            // 发事件
            if (status == 0) {
                // The total may be null when the response has no page info; it is sent as a
                // string.
                EventBus.getDefault().post(CommonEvent(EventCode.CODE_REFRESH_SUB_ORG_TOTAL, it.page?.totalElements?.toString(), null))
            }
            adapter?.notifyDataSetChanged()
        }
    }

    override fun onMerchantList(response: CommonResponse<out List<Merchant>>?, pageNo: Int) {
        if (pageNo == this.pageNo) {
            refreshLayout?.finishRefresh()
        } else {
            refreshLayout?.finishLoadMore()
        }
        response?.let {
            page = it.page
            if (pageNo == this.pageNo) {
                items.clear()
                it.result?.let { merchants ->
                    for (m in merchants) {
                        // Merchant rows carry the fragment's current orgId, not a value from the
                        // response.
                        items.add(MerOrSubOrgBean(orgId, null, null, m.merName, m.openDate, m.merStatus, m.shopId))
                    }
                }
            } else {
                it.result?.let { merchants ->
                    for (m in merchants) {
                        items.add(MerOrSubOrgBean(orgId, null, null, m.merName, m.openDate, m.merStatus, m.shopId))
                    }
                }
            }
            adapter?.notifyDataSetChanged()
        }
    }

    /**
     * Delivered on the main thread, so the fields and adapter below are changed on the UI thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(commonEvent: CommonEvent) {
        when (commonEvent.code) {
            EventCode.CODE_QUERY_MERCHANT_LIST -> {
                val event = commonEvent.obj
                if (event is MerchantListQueryEvent) {
                    orgId = event.orgId
                    relationType = event.relationType
                    // Recomputed because relationType may have changed. merStatus needs no update,
                    // as it depends only on status.
                    queryStatus = when(status) {
                        1 -> if (relationType == "01") "1" else "3"
                        2 -> if (relationType == "01") "0" else "2"
                        3 -> if (relationType == "01") null else "1"
                        else -> null
                    }
                    merName = event.merName
                    merPhone = event.merPhone
                    adapter?.setRelationType(relationType)
                    // Requests page 0, whose response clears and refills the list with the new
                    // filters.
                    requestData(pageNo)
                }
            }
            else -> {}
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * Both queries ask for 20 rows per page and need a non-null orgId. Merchants are filtered by
     * name, phone and merStatus, and sub-organizations by queryStatus and searchKey.
     */
    private fun requestData(pageNo: Int) {
        if (type == 11) {
            // 商户列表
            presenter?.queryMerchants(orgId!!, relationType, merName, merPhone, merStatus, pageNo, 20)
        } else {
            presenter?.querySubOrgs(orgId!!, relationType, queryStatus, searchKey, pageNo, 20)
        }
    }

    /**
     * Unregisters to match onAttach; otherwise EventBus would keep delivering to a detached
     * fragment.
     */
    override fun onDetach() {
        super.onDetach()
        EventBus.getDefault().unregister(this)
    }

    override fun showLoading() {
    }

    override fun closeLoading() {
    }
}
