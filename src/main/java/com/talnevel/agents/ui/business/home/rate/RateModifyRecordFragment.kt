/*
 * Shows one tab of rate-change records, filtered by a status taken from its arguments, with
 * pull-to-refresh and paged load-more. The organisation comes from AppConfig when the view is
 * created and can be replaced by a CODE_RATE_MODIFY_RECORD_LIST event on EventBus, which the
 * fragment receives from attach to detach. Each load goes through loadPage to the presenter. Its
 * callback ends the refresh or load-more, stores the page info, and replaces or appends the
 * filtered rows.
 */
package com.talnevel.agents.ui.business.home.rate

import android.content.Context
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.ViewGroup
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import com.talnevel.agents.R
import com.talnevel.agents.adapter.RateModifyRecordAdapter
import com.talnevel.agents.constant.AppConfig
import com.talnevel.agents.constant.EventCode
import com.talnevel.agents.entity.common.ResponsePage
import com.talnevel.agents.entity.eventbus.CommonEvent
import com.talnevel.agents.entity.eventbus.RateModifyRecordEvent
import com.talnevel.agents.entity.response.SettlementRecordsResponse
import com.talnevel.agents.ui.base.UenBaseFragment
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class RateModifyRecordFragment : UenBaseFragment() {

    companion object {

        /**
         * position is stored as recordType and becomes the status filter in loadPage; 0 shows
         * every row.
         */
        fun newInstance(position: Int, lazyLoad: Boolean): RateModifyRecordFragment {
            val bundle = Bundle()
            bundle.putInt("recordType", position)
            bundle.putBoolean("intent_boolean_lazyLoad", lazyLoad)
            val fragment = RateModifyRecordFragment()
            fragment.arguments = bundle
            return fragment
        }
    }


    private var recyclerView: RecyclerView? = null
    private var adapter: RateModifyRecordAdapter? = null
    private var orgId: String? = null
    private var relationType: String? = null

    private var status = 0
    private var refreshLayout: SmartRefreshLayout? = null
    private var firstPage = 0//第一页
    private var page: ResponsePage? = null
    /**
     * Built on first use with the host activity cast to RateModifyRecordActivity for both
     * arguments, so the fragment must be hosted by that activity.
     */
    private val presenter by lazy { RateRecordListPresenter(activity as RateModifyRecordActivity, activity as RateModifyRecordActivity) }


    override fun onAttach(context: Context?) {
        super.onAttach(context)
        // Registering at attach means an event can arrive before onCreateViewLazy. loadPage then
        // still runs, but the null adapter and refreshLayout skip their updates.
        EventBus.getDefault().register(this)
    }

    override fun onDetach() {
        EventBus.getDefault().unregister(this)
        super.onDetach()
    }

    override fun onCreateViewLazy(savedInstanceState: Bundle?) {
        super.onCreateViewLazy(savedInstanceState)
        setContentView(R.layout.home_fragment_rate_modify_record_list)


        arguments?.let {
            status = it.getInt("recordType")
        }

        // AppConfig is used only when no organisation is set yet, so one delivered by an earlier
        // event is kept.
        if (orgId == null || orgId!!.isEmpty()) {
            orgId = AppConfig.orgId ?: ""
            relationType = AppConfig.relationType ?: ""
        }
        initView()
    }

    private fun initView() {

        recyclerView = contentView?.let { it.findViewById<View>(R.id.rcvRateModifyRecordList) as RecyclerView }

        refreshLayout = contentView?.let { it.findViewById<View>(R.id.refreshLayout) as SmartRefreshLayout }

        //初始化
        val dataList: MutableList<SettlementRecordsResponse> = arrayListOf()
        adapter = RateModifyRecordAdapter(dataList)
        adapter?.setEmptyView(R.layout.common_view_empty, recyclerView?.parent as ViewGroup?)

        recyclerView?.layoutManager = LinearLayoutManager(activity)
        recyclerView?.adapter = adapter


        refreshLayout?.setOnRefreshListener(object :OnRefreshListener{
            override fun onRefresh(h: RefreshLayout) {
                // A refresh resets firstPage to 0 and reloads that page.
                firstPage = 0
                loadPage(firstPage)
            }
        })

        refreshLayout?.setOnLoadMoreListener(object :OnLoadMoreListener{
            override fun onLoadMore(h: RefreshLayout) {
                // With no page info yet the load-more just ends. Otherwise the next page loads
                // only while totalPages > pageNumber: 2 of 5 loads page 3, while 5 of 5 stops.
                if (page == null) {
                    refreshLayout?.finishLoadMore()
                    return
                }
                var curPage: ResponsePage? = null
                if (page != null) {
                    curPage = page
                }
                if (curPage != null && curPage.totalPages!! > curPage.pageNumber!!) {
                    loadPage(curPage.pageNumber!! + 1)
                } else {
                    refreshLayout?.finishLoadMore()
                }
            }
        })
        loadPage(firstPage)
    }

    /**
     * eventBus
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: CommonEvent) {
        when (event.code) {
            EventCode.CODE_RATE_MODIFY_RECORD_LIST -> {
                // Payloads other than RateModifyRecordEvent are ignored. A matching one replaces
                // orgId and relationType and reloads the first page.
                if (event.obj is RateModifyRecordEvent) {
                    orgId = (event.obj as RateModifyRecordEvent).orgId
                    relationType = (event.obj as RateModifyRecordEvent).relationType
                    loadPage(firstPage)
                }
            }
            else -> {}
        }
    }

    private fun loadPage(page: Int) {
        // The callback receives a nullable response: null marks the refresh or load-more as
        // failed, and anything else as successful.
        presenter.loadRecords(orgId ?: "", relationType ?: "", page, 20) { response ->
            if (page == firstPage) refreshLayout?.finishRefresh(response != null) else refreshLayout?.finishLoadMore(response != null)
            response?.result?.let { list ->
                this.page = response.page
                // Filtering happens on the device after paging. With status 2 only rows whose
                // checkStatus is "2" are kept, so a page of 20 can show fewer rows, or none.
                val rows = list.filter { status == 0 || it.checkStatus == status.toString() }
                if (page == firstPage) adapter?.setNewData(rows) else adapter?.addData(rows)
            }
        }
    }

}
