/*
 * Shows a paged, pull-to-refresh list of partner merchants, keeping only entries whose isAuth is
 * "1", and lets the user search by name, pick one merchant and migrate it. Every list and
 * migration request goes through a PartnerMigrationContract.Presenter, which reports back through
 * the View2 callbacks this activity implements. The activity keeps shared state between calls:
 * orgId and userId from the session cache, the userName filter, the last pageInfo, the selected
 * index and the shopId from the latest migration check. A confirmed migration sets migrated, and
 * the screen then returns RESULT_OK when closed. initData attaches the item listener to the
 * adapter built in initViews, so initViews has to run first.
 */
package com.talnevel.agents.ui.business.service.partner

import android.app.Activity
import android.content.DialogInterface
import android.support.v7.app.AlertDialog
import android.support.v7.widget.LinearLayoutManager
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import com.chad.library.adapter.base.BaseQuickAdapter
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import com.talnevel.agents.R
import com.talnevel.agents.adapter.SelectMerchantAdapter
import com.talnevel.agents.entity.common.CommonResponse
import com.talnevel.agents.entity.common.ResponsePage
import com.talnevel.agents.entity.response.MerchantsMigrationCheckInfo
import com.talnevel.agents.entity.response.PartnerListInfo
import com.talnevel.agents.service.cache.UserSessionCache
import com.talnevel.agents.ui.base.UenBaseActivity
import com.talnevel.agents.util.ui.hide
import com.talnevel.agents.util.ui.inflateLayout
import com.talnevel.agents.util.ui.show
import kotlinx.android.synthetic.main.service_activity_select_merchant.*
import org.jetbrains.anko.alert

/**
 * The View2 interface is how the presenter delivers list pages, failures, migration checks, tips,
 * warnings and success back to this screen.
 */
class SelectMerchantActivity : UenBaseActivity(), View.OnClickListener, BaseQuickAdapter.OnItemClickListener, OnRefreshLoadMoreListener, PartnerMigrationContract.View2 {
    override fun initViews() {
        tvCenter?.text = "选择商户"
        ivRight?.setImageResource(R.drawable.iv_question_mark)
        // The presenter is created here, before the first loadPartnerList call below and before
        // any click can reach it.
        presenter = PartnerPresenter(this, this)
        rcvMerchant?.layoutManager = LinearLayoutManager(this)
        // The adapter starts on the empty partners list. showPartnerList later replaces that list
        // on each first-page load.
        adapter = SelectMerchantAdapter(partners!!)
        // The empty view is attached to the RecyclerView's parent, so it appears whenever the
        // adapter holds no items.
        adapter?.setEmptyView(R.layout.common_view_empty, rcvMerchant?.parent as ViewGroup)
        rcvMerchant?.adapter = adapter
        val info = UserSessionCache.instance.getUserInfo()
        // orgId and userId are stored on the activity so that refresh, search, cancel and
        // load-more can reuse them. If either is null or empty, no request is made and the list
        // stays empty.
        info?.result?.run {
            val orgId = this.orgId
            val userId = this.userId
            this@SelectMerchantActivity.orgId = orgId
            this@SelectMerchantActivity.userId = userId
            if (!orgId.isNullOrEmpty() && !userId.isNullOrEmpty()) {
                // listRequestCode is sent as the page index. showPartnerList and onPageLoadFailed
                // compare the echoed index against it to tell a first-page load from a load-more.
                presenter?.loadPartnerList(orgId!!, userId!!, this@SelectMerchantActivity.userType, this@SelectMerchantActivity.userName, listRequestCode, PAGE_SIZE, true)
            }
        }
    }

    override fun initData() {
        // click events
        tvLeft?.setOnClickListener(this)
        ivRight?.setOnClickListener(this)
        btnMerConfirm?.setOnClickListener(this)
        tvCancel?.setOnClickListener(this)
        tvSearch?.setOnClickListener(this)

        merchantRefreshLayout?.setOnRefreshLoadMoreListener(this)
        adapter?.setOnItemClickListener(this)
        // The listener returns false, so the EditText still handles the touch itself (focus,
        // cursor) after search mode is switched on.
        etSearch.setOnTouchListener(object : View.OnTouchListener {
            override fun onTouch(v: View?, event: MotionEvent): Boolean {
                if (event.action == MotionEvent.ACTION_DOWN) {
                    setSearchVisible(true)
                }
                return false
            }
        })
    }

    /**
     * Switches search mode on or off. Turning it off also clears userName and the text, so the
     * next list request is unfiltered.
     */
    private fun setSearchVisible(isVisible: Boolean) {
        if (isVisible) {
            etSearch.isCursorVisible = true
            tvSearchLabel.hide()
            etSearch.hint = "请输入完整姓名"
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

    override fun parseIntent() {

    }

    override fun showLoading() {
        showLoadingDialog()
    }

    override fun closeLoading() {
        dismissLoadingDialog()
    }

    /**
     * Keeps the selection single: every row is unchecked, then only the tapped row is checked. The
     * position is kept in index so it can be removed after a successful migration.
     */
    override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        com.logging.core.Logger.d("SelectMerchantActivity", "position=$position")
        partners!!.indices.forEach { partners!![it].isChecked = false }
        partners!![position].isChecked = true
        this@SelectMerchantActivity.adapter?.notifyDataSetChanged()
        btnMerConfirm?.isEnabled = true
        index = position
    }

    /**
     * Handles clicks from the toolbar, the search bar, the confirm button, and the close and
     * confirm views of the migration dialog.
     */
    override fun onClick(v: View?) {
        when (v) {
            tvLeft -> {
                // RESULT_OK is sent only after at least one migration has succeeded. Otherwise the
                // screen finishes with no result set.
                if (migrated) setResult(Activity.RESULT_OK)
                finish()
            }
            ivRight -> {
                presenter?.loadMigrationInfo()
            }
            btnMerConfirm -> {
                if (partners!!.size > 0) {
                    // Takes the first checked row. If none is checked, nothing is requested.
                    val position = partners!!.indices.toList().find { partners!![it]?.isChecked == true }
                    position?.run {
                        val oId = orgId.orEmpty()
                        val mcu = partners?.get(position)?.id.orEmpty()
                        // This check request is what leads to showMigrationCheck, which opens the
                        // confirmation dialog and records the shopId used by confirmButton.
                        presenter?.checkMigration(oId, mcu)
                    }
                }
            }
            closeIcon -> {
                dialog?.dismiss()
            }
            // shopId comes from the most recent showMigrationCheck. The migration is confirmed
            // only when both orgId and shopId are non-empty.
            confirmButton -> {
                dialog?.dismiss()
                val oId = orgId
                val sId = shopId
                if (!oId.isNullOrEmpty() && !sId.isNullOrEmpty()) {
                    presenter?.confirmMigration(oId!!, sId!!)
                }
            }
            // Leaving search mode reloads the first page without a filter. The confirm button is
            // disabled because the previous selection is no longer on screen.
            tvCancel -> {
                setSearchVisible(false)
                val oId = orgId
                val uId = userId
                if (!oId.isNullOrEmpty() && !uId.isNullOrEmpty()) {
                    presenter?.loadPartnerList(oId!!, uId!!, userType, userName, listRequestCode, PAGE_SIZE, true)
                }
                btnMerConfirm?.isEnabled = false
            }
            // The trimmed search text becomes userName, which then goes with every later list
            // request, including refresh and load-more, until search is cancelled.
            tvSearch -> {
                userName = etSearch.text.toString().trim()
                val oId = orgId
                val uId = userId
                if (!oId.isNullOrEmpty() && !uId.isNullOrEmpty()) {
                    presenter?.loadPartnerList(oId!!, uId!!, userType, userName, listRequestCode, PAGE_SIZE, true)
                }
                btnMerConfirm?.isEnabled = false
            }
        }
    }


    private var closeIcon: ImageView? = null
    private var shopNameView: TextView? = null
    private var recvOrgView: TextView? = null
    private var migrateConfirmView: TextView? = null
    private var confirmButton: Button? = null
    private var adapter: SelectMerchantAdapter? = null
    /**
     * Position of the selected row. dismissMigrationDialog removes this row and then resets it to
     * 0.
     */
    private var index: Int = 0
    private var orgId: String? = null
    private var userId: String? = null
    /**
     * Page index of the first page. It also marks first-page responses and failures.
     */
    private var listRequestCode = 0
    /**
     * Paging metadata from the latest response, whether first page or load-more. onLoadMore reads
     * pageNumber and totalPages from it.
     */
    private var pageInfo: ResponsePage? = null
    private var partners: ArrayList<PartnerListInfo>? = ArrayList()
    private var presenter: PartnerMigrationContract.Presenter? = null
    private val PAGE_SIZE = 25

    private var dialogView: View? = null
    private var dialogBuilder: AlertDialog.Builder? = null
    private var dialog: AlertDialog? = null
    private var shopId: String? = null

    /**
     * Name filter sent with every list request. It is set by tvSearch and cleared by
     * setSearchVisible(false).
     */
    private var userName = ""

    /**
     * Requests the next page only while totalPages > pageNumber. For example, pageNumber 1 and
     * totalPages 3 requests page 2, while pageNumber 3 of 3 ends loading with no more data. With
     * no response yet, there is nothing to page.
     */
    override fun onLoadMore(refreshLayout: RefreshLayout?) {
        val page = pageInfo
        if (page == null) {
            refreshLayout?.finishLoadMoreWithNoMoreData()
            return
        }

        val oId = orgId
        val uId = userId
        if (!oId.isNullOrEmpty() && !uId.isNullOrEmpty() &&
                page.totalPages!! > page.pageNumber!!) {
            presenter?.loadPartnerList(oId!!, uId!!, userType, userName, page.pageNumber!! + 1, PAGE_SIZE, false)
        } else {
            refreshLayout?.finishLoadMoreWithNoMoreData()
        }
    }

    /**
     * Reloads the first page using the current filter and disables confirm, since the reloaded
     * rows replace the previous selection.
     */
    override fun onRefresh(refreshLayout: RefreshLayout?) {
        val oId = orgId
        val uId = userId
        if (!oId.isNullOrEmpty() && !uId.isNullOrEmpty()) {
            presenter?.loadPartnerList(oId!!, uId!!, userType, userName, listRequestCode, PAGE_SIZE, false)
            btnMerConfirm?.isEnabled = false
        }
    }

    /**
     * The echoed index decides whether the rows replace the list (first page) or are appended
     * (load-more). Because unauthorized rows are filtered out, a page can show fewer than
     * PAGE_SIZE items.
     */
    override fun showPartnerList(response: CommonResponse<out ArrayList<PartnerListInfo>>?, index: Int) {
        if (index == listRequestCode) {
            merchantRefreshLayout.finishRefresh()
        } else {
            merchantRefreshLayout.finishLoadMore()
        }
        response?.run {
            pageInfo = page

            val partnerList = result?.filterTo(ArrayList(), { it.isAuth == "1" })
            if (index == listRequestCode) {
                // 首次加载
                this@SelectMerchantActivity.partners = partnerList
                // partners now points at the same list the adapter shows, so the isChecked changes
                // in onItemClick reach the displayed rows.
                adapter?.setNewData(partners)
            } else {
                // 加载更多
                adapter?.addData(partnerList as ArrayList<PartnerListInfo>)
            }
        }
    }

    /**
     * Passing false ends the matching refresh or load-more animation in its failed state.
     */
    override fun onPageLoadFailed(pageIndex: Int) {
        if (pageIndex == listRequestCode) {
            merchantRefreshLayout.finishRefresh(false)
        } else {
            merchantRefreshLayout.finishLoadMore(false)
        }
    }

    override fun showMigrationTip(tip: String?) {
        tip?.run {
            this@SelectMerchantActivity.alert(MessageDialogHelper(tip)).show()
        }
    }

    /**
     * The dialog view and builder are created only once and reused. Later calls just show the
     * dialog again and refresh its texts and shopId. Its close icon and confirm button are routed
     * to onClick.
     */
    override fun showMigrationCheck(migrationCheck: MerchantsMigrationCheckInfo?) {
        com.logging.core.Logger.d("SelectMerchantActivity", migrationCheck?.toString())
        migrationCheck?.run {
            if (dialogBuilder == null) {
                dialogView = inflateLayout(this@SelectMerchantActivity, R.layout.widget_select_merchant)
                dialogView?.run {
                    closeIcon = findViewById(R.id.ivClose)
                    shopNameView = findViewById(R.id.tvOutMerchants)
                    recvOrgView = findViewById(R.id.tvNameOrInstitutions)
                    migrateConfirmView = findViewById(R.id.tvContext)
                    confirmButton = findViewById(R.id.btnDialogDetermine)

                    closeIcon?.setOnClickListener(this@SelectMerchantActivity)
                    confirmButton?.setOnClickListener(this@SelectMerchantActivity)
                }
                dialogBuilder = AlertDialog.Builder(this@SelectMerchantActivity)
                        .setView(dialogView)
            }
            if (dialog == null) {
                dialog = dialogBuilder?.create()
            }
            dialog?.run {
                show()
            }
            shopNameView?.text = migrationCheck.shopName
            recvOrgView?.text = migrationCheck.recvOrg
            migrateConfirmView?.text = migrationCheck.shopMigrateConfirm

            // Kept so that the confirmButton branch of onClick can pass it to confirmMigration.
            this@SelectMerchantActivity.shopId = migrationCheck.shopId
        }
    }

    /**
     * Success callback after confirmMigration. It records that a migration happened, removes the
     * migrated row and disables confirm until a new row is picked.
     */
    override fun dismissMigrationDialog() {
        val toast = Toast.makeText(this@SelectMerchantActivity, "商户迁移成功", Toast.LENGTH_SHORT)
        toast.show()
        migrated = true
        btnMerConfirm?.isEnabled = false
        if (partners!!.isNotEmpty()) {
            adapter?.remove(index)
            index = 0
        }
    }

    private var migrated: Boolean = false

    /**
     * A function object given to Anko's alert as the builder setup. It shows the message with one
     * button that dismisses the dialog.
     */
    private class MessageDialogHelper(val msg: String) : (org.jetbrains.anko.AlertBuilder<DialogInterface>) -> Unit {
        override fun invoke(builder: org.jetbrains.anko.AlertBuilder<DialogInterface>) {
            showMessage(builder)
        }

        fun showMessage(builder: org.jetbrains.anko.AlertBuilder<DialogInterface>) {
            with(builder) {
                message = msg
                positiveButton("知道了", { dialog ->
                    dialog.dismiss()
                })
            }
        }
    }

    override fun showMigrationWarning(warning: String?) {
        warning?.run {
            this@SelectMerchantActivity.alert(WarningDialogHelper(warning)).show()
        }
    }

    /**
     * Same as MessageDialogHelper, but it also sets a title for warnings.
     */
    private class WarningDialogHelper(val msg: String) : (org.jetbrains.anko.AlertBuilder<DialogInterface>) -> Unit {
        override fun invoke(builder: org.jetbrains.anko.AlertBuilder<DialogInterface>) {
            showWarning(builder)
        }

        fun showWarning(builder: org.jetbrains.anko.AlertBuilder<DialogInterface>) {
            with(builder) {
                title = "注意"
                message = msg
                positiveButton("知道了", { dialog ->
                    dialog.dismiss()
                })
            }
        }
    }

    /**
     * On the first Back press after a migration (repeatCount 0 ignores key auto-repeat), RESULT_OK
     * is set before finishing. The default Back handling still runs afterward in both branches.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?) = when (keyCode) {
        KeyEvent.KEYCODE_BACK -> {
            if (migrated && event?.repeatCount == 0) {
                setResult(Activity.RESULT_OK)
                finish()
            }
            super.onKeyDown(keyCode, event)
        }
        else -> {
            super.onKeyDown(keyCode, event)
        }
    }

    /**
     * Fixed user type sent with every partner list request.
     */
    private val userType = "2"

    /**
     * Null content is ignored, so no empty toast appears.
     */
    override fun showToast(content: String?) {
        content?.run {
            Toast.makeText(this@SelectMerchantActivity, this, Toast.LENGTH_SHORT).show()
        }
    }

    override fun getLayoutId()= R.layout.service_activity_select_merchant

}
