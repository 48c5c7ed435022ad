/*
 * Shows a paged, searchable list of banks and returns the tapped bank's name and number to the
 * calling screen as an activity result. initViews wires the list to ParentBankAdapter and asks
 * BankListPresenter for the first page; pull-to-refresh reloads from firstPage, and load-more
 * requests the page after the last ResponsePage. The presenter answers through showBankList or
 * onBankListFailed with the page it queried, and comparing that page to currentPage decides
 * between replacing the list and appending to it. Touching the search field enters search mode,
 * where cancel clears the key and reloads and confirm reloads with the trimmed text.
 */
package com.talnevel.agents.ui.business.money.auth

import android.content.Intent
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.talnevel.agents.R
import com.talnevel.agents.adapter.ParentBankAdapter
import com.talnevel.agents.entity.common.CommonResponse
import com.talnevel.agents.entity.common.ResponsePage
import com.talnevel.agents.entity.request.ParentBankInfo
import com.talnevel.agents.ui.base.UenBaseActivity
import com.talnevel.agents.util.ui.hide
import com.talnevel.agents.util.ui.show

class SelectParentBankActivity : UenBaseActivity(), View.OnClickListener, BankListContract.BankView {

    override fun getLayoutId() = R.layout.money_activity_auth_parent_bank

    override fun parseIntent() {}

    override fun initViews() {
        hide(findViewById(R.id.tvFilter))
        // The confirm row stays hidden until the search field is touched.
        hide(findViewById(R.id.llSearchConfirm))
        // 隐藏输入框光标
        findViewById<EditText>(R.id.etSearch).isCursorVisible = false

        findViewById<RecyclerView>(R.id.rcvBank).layoutManager = LinearLayoutManager(this)
        // bankList is initialised to an empty ArrayList at construction, so the non-null assertion
        // holds here.
        adapter = ParentBankAdapter(bankList!!)
        // The empty view is attached to the RecyclerView's parent so it appears when the adapter
        // has no rows.
        adapter?.setEmptyView(R.layout.common_view_empty, findViewById<RecyclerView>(R.id.rcvBank)?.parent as ViewGroup?)
        findViewById<RecyclerView>(R.id.rcvBank).adapter = adapter

        presenter = BankListPresenter(this, this)
        presenter?.loadBankList(searchKey, currentPage, PAGE_SIZE)

        // 下拉刷新
        findViewById<SmartRefreshLayout>(R.id.refreshLayout).setOnRefreshListener {
            // Resetting to firstPage makes the reply match currentPage, so showBankList replaces
            // the list instead of appending.
            currentPage = firstPage
            presenter?.loadBankList(searchKey, currentPage, PAGE_SIZE)
        }

        // 上推加载
        findViewById<SmartRefreshLayout>(R.id.refreshLayout).setOnLoadMoreListener(com.scwang.smartrefresh.layout.listener.OnLoadMoreListener {
            if (pageInfo == null) {
                // 如果页码为空，直接加载完成
                findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishLoadMore()
            } else {
                // 过滤分页信息不为空时，判断是否需要加载更多
                if (pageInfo != null && pageInfo?.totalPages!! > pageInfo?.pageNumber!! + 1) {
                    presenter?.loadBankList(searchKey, pageInfo?.pageNumber!! + 1, PAGE_SIZE)
                } else {
                    // 没有更多页，结束加载
                    findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishLoadMore()
                }
            }
        })
    }

    override fun initData() {
        findViewById<EditText>(R.id.etSearch).setOnTouchListener { _, motionEvent ->
            when (motionEvent.action) {
                MotionEvent.ACTION_DOWN -> {
                    setSearchMode(true)
                }
                else -> {}
            }
            // Returning false lets the EditText still handle the touch and take focus.
            return@setOnTouchListener false
        }

        // 设置点击监听
        findViewById<TextView>(R.id.tvCancel).setOnClickListener(this)
        findViewById<TextView>(R.id.tvSearch).setOnClickListener(this)

        // RecycleView条目点击
        adapter?.setOnItemClickListener { _, _, position ->
            if (position < (bankList?.size ?: 0)) {
                bankList?.get(position)?.let {
                    val intent = Intent()
                    intent.putExtra(bankNameKey, it.bankName)
                    intent.putExtra(bankCodeKey, it.bankNo)
                    // bankNo is returned under the key "bank_code".
                    setResult(RESULT_OK, intent)
                    finish()
                }
            }
        }
    }

    override fun onClick(v: View?) {
        when(v?.id) {
            R.id.tvCancel -> {
                // 搜索取消
                setSearchMode(false)
                // setSearchMode(false) has already emptied searchKey, so this reload fetches the
                // unfiltered first page.
                currentPage = firstPage
                presenter?.loadBankList(searchKey, currentPage, PAGE_SIZE)
            }
            R.id.tvSearch ->{
                // 搜索确认
                searchKey = this.findViewById<EditText>(R.id.etSearch).text.trim().toString()
                // The shown code only ever assigns firstPage to currentPage, so a search reply
                // replaces the list.
                presenter?.loadBankList(searchKey, currentPage, PAGE_SIZE)
            }
        }
    }

    override fun showBankList(
            pageList: CommonResponse<out ArrayList<ParentBankInfo>>,
            query_page: Int
    ) {
        // A reply for currentPage comes from the initial load, a refresh or a search, so the
        // refresh indicator is closed; any other page came from load-more.
        if (query_page == currentPage) {
            findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishRefresh()
        } else {
            findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishLoadMore()
        }

        pageList?.run {
            // Kept for the next load-more decision.
            pageInfo = page
            if (query_page == currentPage) {
                bankList = pageList.result
                adapter?.setNewData(bankList)
            } else {
                adapter?.addData(pageList.result as ArrayList<ParentBankInfo>)
            }
        }
    }

    override fun onBankListFailed(query_page: Int) {
        // On failure only the indicator is closed as unsuccessful; bankList and pageInfo keep
        // their previous values.
        if (query_page == currentPage) {
            findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishRefresh(false)
        } else {
            findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishLoadMore(false)
        }
    }

    override fun showLoading() = showLoadingDialog()

    override fun closeLoading() = dismissLoadingDialog()

    /**
     * Null messages are dropped without a toast.
     */
    override fun showToast(msg: String?) {
        if (msg != null) {
            Toast.makeText(this, msg, Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Every alias getter returns one of the two key strings, so a caller reading under any of
     * these names gets the same extra.
     */
    companion object EXTRA_KEYS {
        val bankNameKey = "bank_name"
        val bankCodeKey = "bank_code"
        // The names the two callers read the result under.
        val bankNoKey get() = bankCodeKey
        val EXTRA_BANK_NAME get() = bankNameKey
        val EXTRA_BANK_NO get() = bankCodeKey
    }

    /**
     * Leaving search mode clears the field and searchKey but does not reload; the caller must
     * request the list afterwards.
     */
    private fun setSearchMode(is_searching: Boolean) {
        if (is_searching) {
            // 开启搜索
            findViewById<EditText>(R.id.etSearch).isCursorVisible = true
            hide(findViewById(R.id.tvSearchLabel))
            findViewById<EditText>(R.id.etSearch).hint = "搜索..."
            show(findViewById(R.id.llSearchConfirm))
        } else {
            // 关闭搜索
            findViewById<EditText>(R.id.etSearch).isCursorVisible = false
            show(findViewById(R.id.tvSearchLabel))
            findViewById<EditText>(R.id.etSearch).hint = ""
            // 重置搜索内容
            findViewById<EditText>(R.id.etSearch).setText("")
            searchKey = ""
            hide(findViewById(R.id.llSearchConfirm))
        }
    }

    /**
     * Number of banks requested per page.
     */
    val PAGE_SIZE = 25
    val firstPage = 0
    private var currentPage = firstPage

    private var bankList : ArrayList<ParentBankInfo>? = ArrayList()
    private var searchKey = ""

    private var adapter : ParentBankAdapter? = null
    private var presenter : BankListContract.BankPresenter? = null
    /**
     * Null until the first successful reply, and while null a load-more gesture finishes at once.
     */
    private var pageInfo: ResponsePage? = null
}
