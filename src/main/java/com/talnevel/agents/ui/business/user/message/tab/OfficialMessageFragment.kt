/*
 * Shows official messages in a paged list that is built when the lazy fragment's view is first
 * created. onCreateViewLazy inflates the layout, sets up the list, requests startPage, and then
 * attaches the refresh, load-more and item-click listeners. Each load goes through
 * mModel.getOfficialMessages with 20 items per page. Success goes to onMessagesLoaded, and failure
 * shows the error text and closes the matching indicator. Tapping a row opens
 * MessageDetailsActivity with request code 100, and onActivityResult uses the returned position
 * and read flag to update that row in place.
 */
package com.talnevel.agents.ui.business.user.message.tab

import android.app.Activity
import android.content.Intent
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
import com.talnevel.agents.adapter.OfficialMessageAdapter
import com.talnevel.agents.constant.UserSession
import com.talnevel.agents.core.base.LazyFragment
import com.talnevel.agents.entity.common.CommonResponse
import com.talnevel.agents.entity.common.ResponsePage
import com.talnevel.agents.entity.response.OfficialMessageResponse
import com.talnevel.agents.service.model.IMessageModel
import com.talnevel.agents.service.finance.MessageServiceImpl
import com.talnevel.agents.ui.business.user.message.MessageDetailsActivity
import com.talnevel.agents.util.ui.getFragmentString
import com.talnevel.agents.util.ui.inflateLayout
import org.jetbrains.anko.support.v4.startActivityForResult

class OfficialMessageFragment: LazyFragment(), BaseQuickAdapter.OnItemClickListener, OnRefreshLoadMoreListener {

    companion object {

        fun newInstance(lazyLoad: Boolean): OfficialMessageFragment {
            val args = Bundle()
            args.putBoolean("intent_boolean_lazyLoad", lazyLoad)
            val fragment = OfficialMessageFragment()
            fragment.arguments = args
            return fragment
        }

    }

    /**
     * Built on first use, which is the first loadMessages call made from onCreateViewLazy. This
     * fragment is passed to it.
     */
    private val mModel: IMessageModel by lazy { MessageServiceImpl(this) }
    private var startPage = 0
    private var page: ResponsePage? = null
    private var recyclerView: RecyclerView? = null
    private var refreshLayout: SmartRefreshLayout? = null
    /**
     * Starts empty and is handed to the adapter. A first-page reply replaces it with the reply's
     * list, and onItemClick and onActivityResult index into whichever list it holds.
     */
    private var messages: ArrayList<OfficialMessageResponse>? = arrayListOf()
    private var adapter: OfficialMessageAdapter? = null
    private var returnedFromDetail = false
    private var hasNewMessage = false

    override fun onCreateViewLazy(savedInstanceState: Bundle?) {
        super.onCreateViewLazy(savedInstanceState)
        setContentView(activity?.inflateLayout(R.layout.user_fragment_official_message))
        initView()
        loadFirstPage()
        initListeners()
    }

    private fun initView() {
        // If there is no content view, refreshLayout stays null and every later call on it is
        // skipped.
        refreshLayout = getContentView()?.let { it.findViewById<View>(R.id.refreshLayout) as SmartRefreshLayout }
        recyclerView = getContentView()?.let { it.findViewById<View>(R.id.rlOfficialMessageTab) as RecyclerView }
        recyclerView?.layoutManager = LinearLayoutManager(activity)
        adapter = OfficialMessageAdapter(messages!!)
        adapter?.setEmptyView(R.layout.common_view_empty_message, recyclerView?.parent as ViewGroup)
        recyclerView?.adapter = adapter
    }

    private fun loadFirstPage() {
        loadMessages(startPage)
    }

    private fun initListeners() {
        refreshLayout?.setOnRefreshLoadMoreListener(this)
        adapter?.onItemClickListener = this
    }

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        messages?.let { list ->
            val isRead = messages?.get(position)?.readStatus == "1"
            // The request code 100 and the "position" extra are what onActivityResult checks to
            // find the row that was opened.
            startActivityForResult<MessageDetailsActivity>(
                    100,
                    "id" to list.get(position).msgId,
                    "type" to "1",
                    "is_read" to isRead,
                    "position" to position)

            returnedFromDetail = true
        }
    }

    override fun onLoadMore(refreshLayout: RefreshLayout?) {
        page?.apply {
            // More is requested only while pageNumber is below totalPages, e.g. page 1 of 4 loads
            // page 2. Otherwise the load-more indicator is closed through finishLoadMoreWithNoMoreData.
            if(this.totalPages!!>this.pageNumber!!) return loadMessages(this.pageNumber!! + 1)
        }
        refreshLayout?.finishLoadMoreWithNoMoreData()
    }

    override fun onRefresh(refreshLayout: RefreshLayout?) {
        loadMessages(startPage)
    }

    /**
     * Only a result with request code 100, RESULT_OK and non-null data is handled. A position of
     * -1 means the extra was missing, and the row is then ignored. The position must also lie
     * inside messages: with 3 messages, position 3 changes nothing. Otherwise readStatus becomes
     * "1" or "0" from is_read, and only that row is redrawn.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if(requestCode == 100 && resultCode == Activity.RESULT_OK && data != null){
            val position = data.getIntExtra("position", -1)
            val isRead = data.getBooleanExtra("is_read", false)
            hasNewMessage = data.getBooleanExtra("has_msg",false)

            if (position == -1) return
            if(messages?.size!! > 0 && messages?.size!! > position){
                messages?.get(position)?.readStatus = if (isRead) "1" else "0"
                adapter?.notifyItemChanged(position)
            }

        }
    }


    /**
     * The parameter shadows the startPage field. The callbacks capture the requested page and
     * compare it with the field, so loading page 2 closes load-more and loading page 0 closes
     * refresh.
     */
    private fun loadMessages(startPage:Int){
        mModel.getOfficialMessages(getFragmentString(R.string.odName), UserSession.getUserId()?: "",startPage, 20) {
            setOnSubscribe { }

            setOnSuccess { onMessagesLoaded(it as CommonResponse<ArrayList<OfficialMessageResponse>>?, startPage) }

            // The toast text comes from the error's toString. A null error shows no toast but
            // still closes the indicator as failed.
            setOnError {
                it?.let { e->showToast(e.toString()) }
                finishRefreshOrLoad(startPage)
            }
        }

    }

    /**
     * The matching indicator closes first. With a non-null result, page is updated. The first page
     * then replaces both messages and the adapter data, while any later page is appended to the
     * adapter.
     */
    private fun onMessagesLoaded(result: CommonResponse<ArrayList<OfficialMessageResponse>>?, pageNum: Int) {
        if(pageNum == startPage){
            refreshLayout?.finishRefresh()
        }else{
            refreshLayout?.finishLoadMore()
        }

        result?.let { response->
            page = response.page

            if(pageNum == startPage){
                messages = response.result
                adapter?.setNewData(messages)
            }else{
                adapter?.addData(response.result as ArrayList<OfficialMessageResponse>)
            }

        }
    }

    /**
     * The failure counterpart of onMessagesLoaded. Passing false closes the refresh or load-more
     * indicator as unsuccessful, and the rows stay unchanged.
     */
    private fun finishRefreshOrLoad(pageNum : Int) {
        if(pageNum == startPage){
            refreshLayout?.finishRefresh(false)
        }else{
            refreshLayout?.finishLoadMore(false)
        }
    }

    private fun showToast(toastText: String?) {
        toastText?.apply { Toast.makeText(activity,this,Toast.LENGTH_SHORT).show() }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
