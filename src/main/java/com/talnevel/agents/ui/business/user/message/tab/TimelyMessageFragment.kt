/*
 * Shows timely messages in a pull-to-refresh list, 25 per request from the message model, and
 * opens a detail screen on tap. The view is built lazily, then the adapter and refresh layout
 * report to this fragment, and the first page is requested. Refresh reloads page zero, while
 * load-more asks for the next page as long as the last response's page info says more pages exist.
 * The page info is kept in currentPage, and each success either replaces or appends the adapter
 * data depending on which page was asked for.
 */
package com.talnevel.agents.ui.business.user.message.tab

import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import com.chad.library.adapter.base.BaseQuickAdapter
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import com.talnevel.agents.R
import com.talnevel.agents.adapter.TimelyMessageAdapter
import com.talnevel.agents.core.base.LazyFragment
import com.talnevel.agents.entity.common.CommonResponse
import com.talnevel.agents.entity.common.ResponsePage
import com.talnevel.agents.entity.response.TimelyMessageResponse
import com.talnevel.agents.service.model.IMessageModel
import com.talnevel.agents.service.finance.MessageServiceImpl
import com.talnevel.agents.ui.business.user.message.MessageDetailsActivity
import com.talnevel.agents.util.ui.getFragmentString
import com.talnevel.agents.util.ui.inflateLayout
import org.jetbrains.anko.startActivity

class TimelyMessageFragment : LazyFragment(), BaseQuickAdapter.OnItemClickListener, OnRefreshLoadMoreListener{

    companion object {

        /**
         * Packs the lazyLoad flag into the arguments bundle before the fragment is attached.
         */
        fun newInstance(lazyLoad:Boolean) = TimelyMessageFragment().apply {
            arguments = Bundle().apply {
                putBoolean("intent_boolean_lazyLoad",lazyLoad)
            }
        }
    }


    /**
     * Built on first use and bound to this fragment.
     */
    private val mModel: IMessageModel by lazy {
        MessageServiceImpl(this)
    }

    private var refreshLayout: SmartRefreshLayout? = null
    private var recyclerView: RecyclerView? = null
    private var messageAdapter: TimelyMessageAdapter? = null
    /**
     * Requests for this page count as refreshes and all others as load-more; the same test picks
     * which spinner to end.
     */
    private var firstPage = 0
    /**
     * Stays null until a successful response, and while null, load-more stops at once.
     */
    private var currentPage: ResponsePage? = null

    override fun onCreateViewLazy(savedInstanceState: Bundle?) {
        super.onCreateViewLazy(savedInstanceState)
        // Order matters: the views must exist before the adapter is set on them, and listeners
        // must be bound before loading, or the null-safe calls skip silently.
        contentView = activity?.inflateLayout(R.layout.user_fragment_timely_message)
        initView()
        setupRecyclerView()
        bindListeners()
        loadPage(firstPage)
    }

    private fun initView() {
        refreshLayout = contentView?.let { it.findViewById(R.id.tmRefreshLayout) as SmartRefreshLayout }
        recyclerView = contentView?.let { it.findViewById(R.id.tmRecyclerView) as RecyclerView }
    }

    private fun setupRecyclerView() {
        recyclerView?.layoutManager = LinearLayoutManager(activity)
        val mData = arrayListOf<TimelyMessageResponse>()
        messageAdapter = TimelyMessageAdapter(mData)
        // The empty view is placed in the list's parent, so it shows while there is no data.
        messageAdapter?.setEmptyView(R.layout.common_view_empty_message, recyclerView?.parent as ViewGroup?)
        recyclerView?.adapter = messageAdapter
    }

    private fun bindListeners() {
        messageAdapter?.setOnItemClickListener(this)
        refreshLayout?.setOnRefreshLoadMoreListener(this)
    }

    override fun onLoadMore(refreshlayout: RefreshLayout?) {
        if (currentPage == null) {
            refreshlayout?.finishLoadMoreWithNoMoreData()
            return
        }
        val page = currentPage!!
        // Example: totalPages 3 and pageNumber 1 loads page 2; pageNumber 3 marks the list as
        // having no more data.
        if (page.totalPages!! > page.pageNumber!!) {
            loadPage(page.pageNumber!! + 1)
        } else {
            refreshlayout?.finishLoadMoreWithNoMoreData()
        }
    }

    override fun onRefresh(refreshlayout: RefreshLayout?) {
        loadPage(firstPage)
    }

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        // Opens the details screen with the item's log id and type "0"; a null item does nothing.
        val pushMessageLogId = messageAdapter?.getItem(position) as TimelyMessageResponse?
        pushMessageLogId?.let {
            activity.startActivity<MessageDetailsActivity>("id" to pushMessageLogId.pushMessageLogId,"type" to "0")
        }
    }

    private fun loadPage(page: Int) {
        // The first argument comes from a string resource, and the page size is fixed at 25.
        mModel.getTimelyMessages(getFragmentString(R.string.odName), page, 25) {
            setOnSubscribe {
            }
            setOnSuccess {
                onPageLoaded(it, page)
            }
            setOnError {
                showToast(it?.toString())
                finishLoading(page)
            }
        }
    }

    private fun onPageLoaded(response: CommonResponse<List<TimelyMessageResponse>>?, page: Int) {
        if (page == firstPage) {
            refreshLayout?.finishRefresh()
        } else {
            refreshLayout?.finishLoadMore()
        }

        // A null response still ends the spinner but keeps the old page info and data.
        if (response != null) {
            this.currentPage = response.page
            if (page == firstPage) {
                messageAdapter?.setNewData(response.result)
            } else {
                // A later page is appended after what is shown instead of replacing it.
                messageAdapter?.addData(response.result as ArrayList<TimelyMessageResponse>)
            }
        }
    }

    /**
     * Ends the matching spinner as failed, leaving current data and page info unchanged.
     */
    private fun finishLoading(page: Int) {
        if (page == firstPage) {
            refreshLayout?.finishRefresh(false)
        } else {
            refreshLayout?.finishLoadMore(false)
        }
    }


    private fun showToast(text: String?) {
        // An error with no text ends loading without a toast.
        if (text == null) return
        Toast.makeText(activity, text, Toast.LENGTH_SHORT).show()
    }

    override fun onDestroyView() {
        super.onDestroyView()

    }

}
