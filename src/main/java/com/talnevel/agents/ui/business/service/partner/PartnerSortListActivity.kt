/*
 * Shows a paged, pull-to-refresh list of partners for the current organization, either for
 * browsing to a partner detail screen or, when started in select mode, for picking one partner to
 * hand on to TransferTerminalActivity. Intent extras set the mode in parseIntent, initViews builds
 * the list and starts the first load through the presenter, and the presenter answers through
 * showPartnerList or onPageLoadFailed. The request code tells those answers apart: listRequestCode
 * (0) marks a fresh load that replaces the rows, and any other value is a page number whose rows
 * are appended. checkedIndex, checkedId and checkedUserName carry the selection from the row click
 * handler to the confirm button and the transfer launch.
 */
package com.talnevel.agents.ui.business.service.partner

import android.app.Activity
import android.content.Intent
import android.support.v7.widget.LinearLayoutManager
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.talnevel.agents.R
import com.talnevel.agents.adapter.PartnerSortAdapter
import com.talnevel.agents.constant.AppConfig
import com.talnevel.agents.constant.UserSession
import com.talnevel.agents.entity.common.CommonResponse
import com.talnevel.agents.entity.common.ResponsePage
import com.talnevel.agents.entity.response.PartnerListInfo
import com.talnevel.agents.ui.base.UenBaseActivity
import com.talnevel.agents.ui.business.money.terminal.transfer.TransferTerminalActivity
import com.talnevel.agents.util.ui.hide
import com.talnevel.agents.util.ui.show
import com.talnevel.agents.util.ui.takeColor
import kotlinx.android.synthetic.main.service_activity_partner_sort_list.*
import org.jetbrains.anko.startActivity
import org.jetbrains.anko.startActivityForResult

class PartnerSortListActivity : UenBaseActivity(), View.OnClickListener, PartnerListContract.View2 {
    /**
     * Read from the "partner_type" extra; select mode or a value of 1 switches the presenter's
     * first argument to true, and a value of 1 also hides tvRight.
     */
    private var type: Int = -1
    //标题
    private var title: String? = null
    private var buttonText: String? = null
    private var partners: List<PartnerListInfo>? = null
    private var adapter: PartnerSortAdapter? = null
    //下拉刷新请求码
    private var listRequestCode: Int = 0
    //是否为选择合作伙伴
    private var select: Boolean = false
    //当前选中的的下标
    private var checkedIndex: Int = -1
    /**
     * Id of the chosen partner, passed to TransferTerminalActivity under partnerOrgIdKey when the
     * confirm button is pressed.
     */
    private var checkedId: String = ""
    /**
     * Stays null unless the screen is in browse mode with a type other than 1; the same value goes
     * into every load request.
     */
    private var userId: String? = null
    private var orgId: String? = null
    /**
     * Search keyword sent with every load; tvSearch sets it and setSearchVisible(false) clears it.
     */
    private var userName: String = ""
    /**
     * Page data from the last non-null response; load-more compares its pageNumber with totalPages
     * to decide whether another page exists.
     */
    private var pageInfo: ResponsePage? = null
    private var presenter: PartnerListContract.Presenter? = null
    private var checkedUserName: String = ""


    override fun getLayoutId(): Int {
        return R.layout.service_activity_partner_sort_list
    }

    override fun parseIntent() {
        if (intent != null) {
            // A missing extra gives 0 here, so the field's -1 is kept only when there is no intent
            // at all.
            type = intent.getIntExtra("partner_type", 0)
            select = intent.getBooleanExtra("select", false)
            title = intent.getStringExtra("title")
            buttonText = intent.getStringExtra("button_text")
        }


    }

    override fun initViews() {
        //设置标题
        tvCenter.text = if (select) "" else
            if (type == 1) ""
            else ""
        tvSearchLabel?.text = if (select || type == 1) "" else ""

        tvRight?.text = ""
        tvRight?.setTextColor(takeColor(this, R.color.colorAccent))
        tvRight?.visibility = if (type == 1) View.GONE else View.VISIBLE
        if (select) {
            //传入的标题
            if (!title.isNullOrEmpty()) {
                tvCenter.text = title
            }
        }

        if (select) {
            //传入的按钮名称
            if (!buttonText.isNullOrEmpty()) {
                btnPartnerCheck.text = buttonText
            }
        }
        etSearch.isCursorVisible = false
        //初始化列表组件
        rcvPartner?.layoutManager = LinearLayoutManager(this)
        presenter = PartnerListPresenter(this, this)
        if (!select && type != 1) {
            //非选择合作伙伴情况下，userId 设置为当前登录账号
            userId = UserSession.userId
        }
        // The first load runs only when AppConfig.orgId is non-null; the copy in orgId lets
        // refresh, search and load-more reuse it, and each of them skips the request when it is
        // null or empty.
        AppConfig.orgId?.let {
            orgId = it
            presenter?.loadPartnerList(select || type == 1, it, userId, type.toString(), userName, listRequestCode, 25, true)
        }
        // Starts as an empty list given to the adapter; showPartnerList later swaps in each fresh
        // result, and the click handlers index into partners by adapter position.
        partners = ArrayList()
        adapter = PartnerSortAdapter(partners as ArrayList<PartnerListInfo>, type, select)
        adapter?.setEmptyView(R.layout.common_view_empty, rcvPartner?.parent as ViewGroup?)
        rcvPartner?.adapter = adapter

        if (select) {
            llPartnerCheck.show()
            updateCheckButton()
            // In select mode a child click moves the single selection: with checkedIndex 2 and a
            // tap on row 5, row 2 is unchecked and redrawn, row 5 is checked and redrawn, and the
            // confirm button becomes enabled.
            adapter?.setOnItemChildClickListener(object : BaseQuickAdapter.OnItemChildClickListener {
                override fun onItemChildClick(adapter: BaseQuickAdapter<Any, BaseViewHolder>?, view: View?, position: Int) {
                    val partner = partners?.get(position)
                    //更新列表上选中状态
                    if (checkedIndex > -1) {
                        partners?.get(checkedIndex)?.isChecked = false
                        adapter?.notifyItemChanged(checkedIndex)
                    }
                    checkedIndex = position
                    checkedId = partner?.id!!
                    checkedUserName = partner.userName
                    partner.isChecked = true
                    adapter?.notifyItemChanged(position)
                    updateCheckButton()
                }

            })
        } else {
            llPartnerCheck.hide()
            // In browse mode a row opens PartnerDetailActivity; the partner's own userName is sent
            // only when its isAuth is "1".
            adapter?.setOnItemClickListener(object : BaseQuickAdapter.OnItemClickListener {
                override fun onItemClick(adapter: BaseQuickAdapter<Any, BaseViewHolder>?, view: View?, position: Int) {
                    val item = partners?.get(position)
                    var userName = if (type == 1) {
                        ""
                    } else {
                        ""
                    }
                    if (null != item && item.isAuth == "1") {
                        userName = item.userName
                    }
                    this@PartnerSortListActivity.startActivity<PartnerDetailActivity>(
                            "" to item?.id
                            , "user_id" to item?.userId
                            , "user_type" to type
                            , "user_name" to userName)
                }

            })
        }
        //刷新
        refreshLayout
                .setOnRefreshListener(object : com.scwang.smartrefresh.layout.listener.OnRefreshListener {
                    // Pull-to-refresh reloads with listRequestCode so the answer replaces the list
                    // instead of appending.
                    override fun onRefresh(p0: com.scwang.smartrefresh.layout.api.RefreshLayout) {
                        if (!orgId.isNullOrEmpty())
                            presenter?.loadPartnerList(select || type == 1
                                    , orgId!!, userId, type.toString(), userName, listRequestCode, 25, false)

                    }

                })
        refreshLayout
                .setOnLoadMoreListener(object : com.scwang.smartrefresh.layout.listener.OnLoadMoreListener {
                    override fun onLoadMore(p0: com.scwang.smartrefresh.layout.api.RefreshLayout) {
                        // Without page data from an earlier success there is no page to continue
                        // from, so only the load-more spinner is stopped.
                        if (pageInfo == null) {
                            refreshLayout.finishLoadMore()
                            return
                        }
                        if (!orgId.isNullOrEmpty() && pageInfo != null) {
                            // With totalPages 3 and pageNumber 1, page 2 is requested and 2
                            // becomes the request code, so showPartnerList appends; once
                            // pageNumber reaches totalPages the spinner just stops.
                            if (pageInfo?.totalPages!! > pageInfo?.pageNumber!!) {
                                presenter?.loadPartnerList(select || type == 1
                                        , orgId!!, userId, type.toString(), userName, pageInfo?.pageNumber!! + 1, 25, false)
                                return
                            }
                        }
                        refreshLayout.finishLoadMore()

                    }

                })
    }

    override fun initData() {
        // Touching the search field switches to search mode; returning false lets the touch still
        // reach the field so the keyboard and cursor work.
        etSearch.setOnTouchListener { _, event ->
            if (event.action == MotionEvent.ACTION_DOWN) {
                setSearchVisible(true)
            }
            false
        }
        tvCancel.setOnClickListener(this)
        tvSearch.setOnClickListener(this)
        tvRight?.setOnClickListener(this)
        btnPartnerCheck.setOnClickListener(this)
    }

    override fun showLoading() {
        showLoadingDialog()
    }

    override fun closeLoading() {
        dismissLoadingDialog()
    }

    override fun onClick(v: View?) {
        when (v) {
            tvCancel -> {
                // Hiding the search bar clears userName first, so the reload that follows is
                // unfiltered.
                setSearchVisible(false)
                if (!orgId.isNullOrEmpty())
                    presenter?.loadPartnerList(select || type == 1
                            , orgId!!, userId, type.toString(), userName, listRequestCode, 25, true)
            }
            tvSearch -> {
                userName = etSearch.text.trim().toString()
                if (!orgId.isNullOrEmpty())
                    presenter?.loadPartnerList(select || type == 1
                            , orgId!!, userId, type.toString(), userName, listRequestCode, 25, true)
            }
            tvRight -> {
                //选择不同商户进行查询
                startActivityForResult<SelectMerchantActivity>(100)
            }
            btnPartnerCheck-> {
                if (select){
                    // The button is enabled only after a row is chosen, so checkedId and
                    // checkedUserName hold that partner here.
                    startActivityForResult<TransferTerminalActivity>(101, TransferTerminalActivity.partnerOrgIdKey to checkedId, TransferTerminalActivity.partnerNameKey to checkedUserName)
                }
            }
        }
    }

    /**
     * 控制搜索输入框状态
     */
    private fun setSearchVisible(visible: Boolean) {
        if (visible) {
            etSearch.isCursorVisible = true
            tvSearchLabel.hide()
            etSearch.hint = if (select || type == 1) "" else ""
            tvCancel.show()
        } else {
            etSearch.isCursorVisible = false
            tvSearchLabel.show()
            tvCancel.hide()
            etSearch.hint = ""
            userName = ""
            etSearch.setText("")
        }
    }

    /**
     * A fresh load stops the refresh spinner and, in select mode, resets the selection because the
     * old rows are about to be replaced; any other code stops the load-more spinner.
     */
    override fun showPartnerList(response: CommonResponse<out ArrayList<PartnerListInfo>>?, requestCode: Int) {
        if (requestCode == listRequestCode) {
            refreshLayout.finishRefresh()
            if (select) {
                checkedIndex = -1
                updateCheckButton()
            }
        } else {
            refreshLayout.finishLoadMore()
        }
        // A null response leaves rows and pageInfo unchanged after the spinners stop.
        if (null == response) {
            return
        }
        pageInfo = response.page
        if (requestCode == listRequestCode) {
            // Select mode keeps only partners whose isAuth is "1", both here and for appended
            // pages.
            partners = if (select) {
                response.result?.filter { it.isAuth == "1" }
            } else {
                response.result
            }
            adapter?.setNewData(partners)
        } else {
            if (select) {
                adapter?.addData(response.result?.filter { it.isAuth == "1" } as ArrayList<PartnerListInfo>)
            } else {
                adapter?.addData(response.result as ArrayList<PartnerListInfo>)
            }
        }
    }

    /**
     * Passing false ends the matching spinner as a failed refresh or load.
     */
    override fun onPageLoadFailed(requestCode: Int) {
        if (requestCode == listRequestCode) {
            refreshLayout.finishRefresh(false)
        } else {
            refreshLayout.finishLoadMore(false)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 100 && resultCode == Activity.RESULT_OK) {
            // After a merchant is chosen the old rows are cleared and a refresh is started; the
            // direct load after the elvis runs only when refreshLayout itself is null.
            if (partners!!.isNotEmpty()) adapter?.replaceData(arrayListOf())
            refreshLayout?.autoRefresh() ?: if (!orgId.isNullOrEmpty()) {
                presenter?.loadPartnerList(select ||
                        type == 1
                        , orgId!!, userId, type.toString(), userName, listRequestCode, 25, false)
            }
        }else if (requestCode == 101 && resultCode == Activity.RESULT_OK){
            // A finished transfer passes RESULT_OK back to this screen's caller and closes it.
            setResult(Activity.RESULT_OK)
            finish()
        }
    }

    /**
     * The confirm button is used only in select mode; it is enabled exactly while checkedIndex
     * points at a row.
     */
    private fun updateCheckButton() {
        if (select) {
            btnPartnerCheck.isEnabled = checkedIndex > -1
        }
    }

    /**
     * Null messages from the presenter are ignored.
     */
    override fun showToast(msg: String?) {
        if (msg != null) {
            Toast.makeText(this, msg, Toast.LENGTH_SHORT).show()
        }
    }

    companion object
}
