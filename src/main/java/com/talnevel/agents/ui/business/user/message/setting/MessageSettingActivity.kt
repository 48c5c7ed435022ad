/*
 * Shows a paged list of push-message settings with one switch per row, and sends each switch
 * change to the presenter. initViews creates the presenter and the list, then requests startPage
 * with a loading dialog. Pull-to-refresh and load-more call loadPushList again without the dialog.
 * Replies come back through onPushListLoaded or onLoadPushFailed, where the page number decides
 * which indicator closes and whether rows are replaced or appended. mPosition remembers the last
 * toggled row, so onUpdateStatus can redraw that row when an update fails.
 */
package com.talnevel.agents.ui.business.user.message.setting

import android.os.Build
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.support.v7.widget.SwitchCompat
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast

import com.logging.core.Logger
import com.chad.library.adapter.base.BaseQuickAdapter
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import com.talnevel.agents.R
import com.talnevel.agents.adapter.MessageSettingAdapter
import com.talnevel.agents.constant.UserSession
import com.talnevel.agents.entity.common.CommonResponse
import com.talnevel.agents.entity.common.ResponsePage
import com.talnevel.agents.entity.response.PushQueryResponse
import com.talnevel.agents.ui.base.UenBaseActivity

class MessageSettingActivity: UenBaseActivity(), BaseQuickAdapter.OnItemChildClickListener, OnRefreshListener,OnRefreshLoadMoreListener, MessageSettingContract.MessageSettingView {

    companion object {

    }

    private var presenter: MessageSettingPresenter?=null
    private var adapter: MessageSettingAdapter? = null
    /**
     * The first page number. Every reply callback compares its page number with this value to tell
     * a refresh apart from a load-more.
     */
    private var startPage = 0
    /**
     * Paging data from the latest reply that had a result. It stays null until then, and while it
     * is null onLoadMore ends with no more data.
     */
    private var page: ResponsePage? = null
    /**
     * The value -1 means no switch has been toggled yet. In that case onUpdateStatus does nothing.
     */
    private var mPosition = -1

    override fun onCreate(savedInstanceState: Bundle?) {
        // The tint call runs before super.onCreate and only on API 23 or higher. setStatusBarMode
        // runs after super.onCreate on every version.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            setStatusBarTinted(false)
        }
        super.onCreate(savedInstanceState)
        setStatusBarMode(false)
    }

    override fun getLayoutId(): Int {
        return R.layout.user_activity_message_setting
    }

    override fun initViews() {
        findViewById<TextView>(R.id.tvCenter)?.text = "消息设置"
        // The presenter must exist before loadPushList runs, because loadPushList calls it
        // null-safely and would otherwise skip the first load without any error.
        presenter = MessageSettingPresenter(this,this)
        initRecyclerView()
        loadPushList(startPage,true)
    }

    private fun initRecyclerView() {
        findViewById<RecyclerView>(R.id.msRecyclerView)?.layoutManager = LinearLayoutManager(this)
        adapter = MessageSettingAdapter(arrayListOf())
        // The empty view is attached to the RecyclerView's parent. If the RecyclerView is missing,
        // the nullable cast passes null instead of throwing.
        adapter?.setEmptyView(R.layout.common_view_empty,findViewById<RecyclerView>(R.id.msRecyclerView)?.parent as ViewGroup?)
        findViewById<RecyclerView>(R.id.msRecyclerView)?.adapter = adapter
    }

    override fun parseIntent() {
    }

    override fun initData() {
        findViewById<SmartRefreshLayout>(R.id.msRefreshLayout)?.setOnRefreshLoadMoreListener(this)
        adapter?.onItemChildClickListener = this
    }

    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        if(view?.id == R.id.svPush){
            mPosition = position
            Logger.log("MessageSettingActivity","onItemChildClick mPosition = $mPosition")
            // The status is read from the switch view bound at that position. A checked switch
            // sends "1" and an unchecked switch sends "0".
            val  switchView =  adapter?.getViewByPosition(findViewById(R.id.msRecyclerView), position, R.id.svPush) as SwitchCompat
            (this.adapter?.getItem(position) as PushQueryResponse?)?.let {
                val isChecked = switchView.isChecked
                presenter?.apply {
                    updatePushStatus(it.pushMessageManagerId,if(isChecked) "1" else "0")
                }
            }
        }
    }


    override fun onRefresh(refreshLayout: RefreshLayout?) {
        // A refresh reloads startPage without the loading dialog. Its reply replaces the whole
        // list.
        loadPushList(startPage,false)
    }

    /**
     * More is requested only while the last loaded page number is below totalPages, e.g.
     * pageNumber 2 of totalPages 3 asks for page 3. With no page yet, or on the last page, the
     * load-more indicator is closed through finishLoadMoreWithNoMoreData instead.
     */
    override fun onLoadMore(refreshLayout: RefreshLayout?) {
        page?.apply {
            if(this.totalPages!!>this.pageNumber!!){
                loadPushList(this.pageNumber!! + 1,false)
                return
            }
        }
        refreshLayout?.finishLoadMoreWithNoMoreData()
    }

    override fun showLoading() {
        showLoadingDialog()
    }

    override fun closeLoading() {
        dismissLoadingDialog()
    }

    override fun onPushListLoaded(result: CommonResponse<out java.util.ArrayList<PushQueryResponse>>?, pageNum: Int) {
        // A reply for startPage ends the pull-to-refresh through finishRefresh. Any other page ends the
        // load-more through finishLoadMore.
        if(pageNum == startPage){
            findViewById<SmartRefreshLayout>(R.id.msRefreshLayout)?.finishRefresh()
        }else{
            findViewById<SmartRefreshLayout>(R.id.msRefreshLayout)?.finishLoadMore()
        }

        // A null result leaves both page and the rows unchanged. Otherwise startPage replaces the
        // rows through setNewData, and any later page is appended with addData.
        result?.let {
            page = it.page
            if(pageNum == startPage){
                adapter?.setNewData(it.result)
            }else{
                adapter?.addData(it.result as java.util.ArrayList<PushQueryResponse>)
            }
        }

    }

    override fun onLoadPushFailed(pageNum: Int) {
        if(pageNum == startPage){
            findViewById<SmartRefreshLayout>(R.id.msRefreshLayout).finishRefresh(false)
        }else{
            findViewById<SmartRefreshLayout>(R.id.msRefreshLayout).finishLoadMore(false)
        }
    }

    override fun onUpdateStatus(isSuccess: Boolean) {
       // On failure, the toggled row is rebound from its item data, so its switch shows what the
       // item still holds. On success nothing is redrawn.
       if(!isSuccess){
           if(mPosition == -1) return
            adapter?.notifyItemChanged(mPosition)
       }
    }

    private fun loadPushList(pageNum: Int,isLoading : Boolean) {
        // Always requests 20 items per page. A missing user id is sent as an empty string, and
        // isLoading is passed through to the presenter.
        presenter?.loadPushMessages(UserSession.getUserId()?: "",pageNum,20,isLoading)
    }

    override fun showToast(toastText: String?) {
        toastText?.apply { Toast.makeText(this@MessageSettingActivity,this,Toast.LENGTH_SHORT).show() }
    }
}
