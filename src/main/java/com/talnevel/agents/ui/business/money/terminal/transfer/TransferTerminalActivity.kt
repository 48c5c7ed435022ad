/*
 * Lists an organisation's terminals and lets the user check some and transfer them to a partner
 * organisation, in two modes. Normal mode pages through the terminals through the presenter's
 * queryTerminals, with pull-to-refresh and load-more. A filter popup opened from the title bar's
 * right text collects a terminal type and a start/end number range, typed or scanned. A range
 * search then switches to batch mode with every result pre-checked. The presenter answers through
 * the on…Loaded, onTerminalsSearched and onTransferResult callbacks, which share the mode,
 * requestType, terminals and selection fields, and a transfer runs confirm(), then a dialog, then
 * confirmTransfer().
 */
package com.talnevel.agents.ui.business.money.terminal.transfer

import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.support.v7.widget.LinearLayoutManager
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import com.talnevel.agents.R
import com.talnevel.agents.adapter.TerminalSelectAdapter
import com.talnevel.agents.constant.EventCode
import com.talnevel.agents.entity.common.CommonResponse
import com.talnevel.agents.entity.common.ResponsePage
import com.talnevel.agents.entity.eventbus.CommonEvent
import com.talnevel.agents.entity.response.OwnTerminalType
import com.talnevel.agents.entity.response.TerminalInfo
import com.talnevel.agents.entity.response.TransferTerminalResponse
import com.talnevel.agents.ui.base.UenBaseActivity
import com.talnevel.agents.util.common.StringUtils
import com.talnevel.agents.util.ui.show
import com.talnevel.agents.util.ui.takeColor
import com.talnevel.agents.widget.dialog.TerminalTransferDialog
import com.talnevel.agents.widget.dialog.popup.FilterDialog
import com.talnevel.zxing.client.android.DefaultCaptureActivity
import com.talnevel.zxing.client.android.ScanConfig

import java.util.ArrayList
import java.util.regex.Pattern

import kotlinx.android.synthetic.main.money_activity_terminal_transfer.*
import org.jetbrains.anko.dimen
import org.jetbrains.anko.selector
import org.greenrobot.eventbus.EventBus

/**
 * 机具划拨
 */
class TransferTerminalActivity : UenBaseActivity(), View.OnClickListener, TerminalTransferContract.TerminalTransferView {

    /**
     * Intent extra keys that callers fill with the partner organisation, this organisation and the
     * relation type; parseIntent reads them back with the same keys.
     */
    companion object {
        var partnerOrgIdKey = "partner_org_id"
        var partnerNameKey = "partner_name"
        var partnerOrgNoKey = "partner_org_no"
        var orgIdKey = "org_id"
        var orgNameKey = "org_name"
        var orgNoKey = "org_no"
        var relationTypeKey = "relation_type"
    }

    /**
     * Page value used for a fresh load; requestType is reset to it, and a callback whose
     * requestType equals the current field is treated as a refresh rather than an appended page.
     */
    private var defaultType = 0
    private var presenter: TerminalTransferContract.TerminalTransferPresenter? = null
    private var adapter: TerminalSelectAdapter? = null
    private var resetView: TextView? = null
    private var confirmView: TextView? = null
    private var terminalTypes: ArrayList<OwnTerminalType>? = null
    /**
     * Stays -1 until a type is picked in the selector; the popup's confirm refuses to search while
     * it is -1, and normalizeTerminalNo needs it for 16-character numbers.
     */
    private var selectedTypeIndex = -1
    private var terminalModelView: TextView? = null
    private var rangeEndEdit: EditText? = null
    private var rangeStartEdit: EditText? = null

    private var devStatus = 0
    private var relationType: String? = null
    private var responsePage: ResponsePage? = null
    /**
     * Backing list for the adapter; a refresh result or a range search replaces it, and confirm()
     * reads the checked items from it.
     */
    private var terminals: ArrayList<TerminalInfo>? = ArrayList()
    private var devNo = ""
    /**
     * Rows requested per page by every queryTerminals call.
     */
    private val PAGE_SIZE = 25
    /**
     * A missing extra leaves the field null; orgId is later dereferenced with !!, so callers must
     * supply the org id extra.
     */
    override fun parseIntent() {
        intent?.run {
            partnerOrgId = getStringExtra(TransferTerminalActivity.partnerOrgIdKey)
            partnerName = getStringExtra(TransferTerminalActivity.partnerNameKey)
            partnerOrgNo = getStringExtra(TransferTerminalActivity.partnerOrgNoKey)

            orgId = getStringExtra(TransferTerminalActivity.orgIdKey)
            orgName = getStringExtra(TransferTerminalActivity.orgNameKey)
            orgNo = getStringExtra(TransferTerminalActivity.orgNoKey)

            relationType = getStringExtra(TransferTerminalActivity.relationTypeKey)
        }
    }

    /**
     * Shows this organisation's name and number as read from the intent.
     */
    private fun bindOrgInfo() {
        tvOrgName.text = orgName
        tvOrgNumber.text = orgNo
    }

    /**
     * Puts the screen into normal mode with the transfer button disabled until something is
     * checked, then binds the still-empty terminal list and starts the first load.
     */
    override fun initViews() {
        tvCenter.text = ""
        tvRight.show()
        tvRight.text = ""
        tvRight.setTextColor(takeColor(R.color.colorButtonNormal))

        mode = NORMAL_MODE
        btnConfirm.isEnabled = false
        rcvTerminal.layoutManager = LinearLayoutManager(this)
        adapter = TerminalSelectAdapter(terminals!!)
        adapter?.setEmptyView(R.layout.common_view_empty, rcvTerminal?.parent as ViewGroup?)
        rcvTerminal.adapter = adapter

        presenter = TerminalTransferPresenter2(this, this)
        bindOrgInfo()
        // Passes requestType, still equal to defaultType, as the page, so onTerminalsLoaded treats
        // this first answer as a refresh and replaces the list.
        presenter?.queryTerminals(orgId!!, devNo, devStatus, relationType, requestType, PAGE_SIZE)

        /**下拉数据加载处理*/
        refreshLayout.setOnRefreshListener {
            // A normal-mode refresh clears the checked counter and resets requestType so the
            // answer replaces the list instead of appending.
            if (mode == NORMAL_MODE) {
                tvTerminalCheckedNumByFree.text = "0"
                requestType = defaultType
                presenter?.queryTerminals(orgId!!, devNo, devStatus, relationType, requestType, PAGE_SIZE)
            }
            if (mode == BATCH_MODE) {
                presenter?.queryTerminalsByRange(orgId!!, relationType, terminalModelView?.text.toString(),
                        StringUtils.dealTerminalNo(rangeStartEdit?.text?.toString()?.trim()!!, 1), StringUtils.dealTerminalNo(rangeEndEdit?.text?.toString()?.trim(), 1))
            }
        }
        // Load-more only pages in normal mode and stops when no page info has arrived yet or the
        // last page is reached. For example, with totalPages 3 and pageNumber 3 it just finishes,
        // while pageNumber 2 requests page 3; that page value differs from requestType, so the
        // result is appended.
        refreshLayout.setOnLoadMoreListener {
            if (mode == NORMAL_MODE) {
                val page: ResponsePage? = responsePage
                if (page == null) {
                    refreshLayout.finishLoadMore()
                    return@setOnLoadMoreListener
                }
                if ((responsePage?.totalPages as Int) <= (responsePage?.pageNumber as Int)) {
                    refreshLayout.finishLoadMore()
                    return@setOnLoadMoreListener
                }
                presenter?.queryTerminals(orgId!!, devNo, devStatus, relationType, (responsePage?.pageNumber as Int) + 1, PAGE_SIZE)
            }
        }
    }

    /**
     * Hooks up listeners on the adapter built in initViews; if the adapter were still null, the ?.
     * calls would silently skip wiring it.
     */
    override fun initData() {
        tvRight.setOnClickListener(this)
        btnConfirm.setOnClickListener(this)

        adapter?.setSelectionChangeListener(object : TerminalSelectAdapter.SelectionChangeListener {
            override fun onSelectionChanged() {
                updateCheckedCount()
            }
        })

        // Copying a terminal number to the clipboard only happens in normal mode; in batch mode
        // the callback does nothing.
        adapter?.setTerminalNoCopyListener(object : TerminalSelectAdapter.TerminalNoCopyListener {
            override fun onTerminalNoCopy(terminalNo: String?) {
                if (mode == NORMAL_MODE) {
                    val clipboardManager: ClipboardManager = this@TransferTerminalActivity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                    clipboardManager.primaryClip = ClipData.newPlainText("text", terminalNo)
                    Toast.makeText(this@TransferTerminalActivity, "${terminalNo}已复制，搜索时可粘贴", Toast.LENGTH_SHORT).show()
                }

            }
        })

        // Select-all acts only in batch mode, checking or unchecking every row and setting the
        // count to the full list size or zero.
        cbTerminalAllCheck.setOnClickListener {
            val isChecked = cbTerminalAllCheck.isChecked
            if (mode == BATCH_MODE) {
                if (isChecked) {
                    adapter?.setAllChecked(isChecked)
                    btnConfirm.isEnabled = true
                    tvTerminalCheckedNumByBatch.text = "${terminals?.size}"
                } else {
                    adapter?.setAllChecked(isChecked)
                    btnConfirm.isEnabled = false
                    tvTerminalCheckedNumByBatch.text = "0"
                }
            }
        }
    }

    /**
     * Counts checked rows in the adapter's data and updates the counter for the current mode; the
     * transfer button is enabled only when at least one row is checked.
     */
    private fun updateCheckedCount() {
        var count = 0
        adapter?.data?.forEach {
            if (it.isChecked) count++
        }

        if (mode == NORMAL_MODE) {
            tvTerminalCheckedNumByFree.text = count.toString()
            btnConfirm.isEnabled = count != 0
        }

        if (mode == BATCH_MODE) {
            // In batch mode the select-all box reflects whether every row is checked; for example,
            // 3 of 5 checked leaves it unticked.
            cbTerminalAllCheck.isChecked = if (null != adapter && null != adapter?.data && count == adapter?.data?.size) true else false
            tvTerminalCheckedNumByBatch.text = count.toString()
            btnConfirm.isEnabled = count != 0
        }
    }

    private var filterPopup: FilterDialog? = null
    private var partnerOrgId: String? = null
    private var orgNo: String? = null
    private var orgId: String? = null
    private var orgName: String? = null
    private var partnerOrgNo: String? = null
    private var partnerName: String? = null
    /**
     * The right title text toggles the filter popup, and the confirm button starts a transfer.
     */
    override fun onClick(view: View?) {
        when (view) {
        //统一处理 title 右侧文本点击事件
            tvRight -> {
                // The popup is built only on the first click, so its view fields such as
                // rangeStartEdit are set once; later clicks just hide or show it.
                if (null == filterPopup) {
                    val contentView = LayoutInflater.from(this).inflate(R.layout.widget_dialog_filter_terminal_transfer, null)
                    terminalModelView = contentView.findViewById<View>(R.id.tvTerminalModel) as TextView
                    val rlTerminalModel = contentView.findViewById<View>(R.id.rlTerminalModel) as RelativeLayout
                    rlTerminalModel.setOnClickListener(object : View.OnClickListener {
                        override fun onClick(v: View?) {
                            // Terminal types are fetched only when none are cached;
                            // onTerminalTypesLoaded opens the selector once they arrive.
                            if (terminalTypes == null || terminalTypes?.isEmpty() as Boolean) {
                                presenter?.queryTerminalTypes(orgId!!, relationType)
                            } else {
                                showTerminalTypeDialog(terminalTypes!!)
                            }
                        }
                    })

                    (contentView.findViewById<View>(R.id.ivRangeStart) as ImageView).setOnClickListener(object : View.OnClickListener {
                        override fun onClick(v: View?) {
                            var scanIntegrator: ScanConfig = ScanConfig.Builder().setCodeType(ScanConfig.CodeType.ONE_D).setPrompt("将条形码对准至框内，即可自动扫描").setEnabled(true).build()
                            // Launches the capture screen with the start request code, so
                            // onActivityResult writes the scanned code into the start field.
                            org.jetbrains.anko.internals.AnkoInternals.internalStartActivityForResult(this@TransferTerminalActivity, DefaultCaptureActivity::class.java, scanStartRequestCode, arrayOf())
                        }
                    })

                    (contentView.findViewById<View>(R.id.ivRangeEnd) as ImageView).setOnClickListener(object : View.OnClickListener {
                        override fun onClick(v: View?) {
                            var scanIntegrator: ScanConfig = ScanConfig.Builder().setCodeType(ScanConfig.CodeType.ONE_D).setPrompt("将条形码对准至框内，即可自动扫描").setEnabled(true).build()
                            // Same as the start scan but with the end request code, so the result
                            // fills the end field.
                            org.jetbrains.anko.internals.AnkoInternals.internalStartActivityForResult(this@TransferTerminalActivity, DefaultCaptureActivity::class.java, scanEndRequestCode, arrayOf())
                        }
                    })

                    val tvTerminalNoTitle = contentView.findViewById<View>(R.id.tvTerminalNoTitle) as TextView
                    rangeEndEdit = contentView.findViewById<View>(R.id.etRangeEnd) as EditText
                    rangeStartEdit = contentView.findViewById<View>(R.id.etRangeStart) as EditText
                    resetView = contentView.findViewById<View>(R.id.tvReset) as TextView
                    confirmView = contentView.findViewById<View>(R.id.tvConfirm) as TextView
                    confirmView?.isEnabled = false

                    // Hints depend on relationType; values other than the two handled here keep
                    // the layout's defaults.
                    when (relationType) {
                        "01" -> {
                            tvTerminalNoTitle.text = ""
                            rangeStartEdit?.hint = "请输入起始机身号"
                            rangeEndEdit?.hint = ""
                        }
                        "02" -> {
                            tvTerminalNoTitle.text = ""
                            rangeStartEdit?.hint = ""
                            rangeEndEdit?.hint = ""
                        }
                    }

                    // Clearing both fields fires the text watchers, which then disable the popup's
                    // confirm.
                    resetView?.setOnClickListener(object : View.OnClickListener {
                        override fun onClick(v: View?) {
                            terminalModelView?.text = ""
                            rangeEndEdit?.setText("")
                            rangeStartEdit?.setText("")
                        }
                    })

                    // Both watchers recompute the popup's confirm state after every edit of either
                    // range field.
                    rangeStartEdit?.addTextChangedListener(object : TextWatcher {
                        override fun afterTextChanged(s: Editable?) {
                            updateConfirmButton()
                        }

                        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                        }

                        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                        }
                    })
                    rangeEndEdit?.addTextChangedListener(object : TextWatcher {
                        override fun afterTextChanged(s: Editable?) {
                            updateConfirmButton()
                        }

                        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                        }

                        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                        }
                    })

                    confirmView?.setOnClickListener(object : View.OnClickListener {
                        override fun onClick(v: View?) {
                            // A type must be chosen first, because normalizeTerminalNo checks
                            // 16-character numbers against that type.
                            if (selectedTypeIndex == -1) {
                                Toast.makeText(this@TransferTerminalActivity, "", Toast.LENGTH_SHORT).show()
                                return
                            }

                            // The trimmed inputs are kept in the startNo and endNo fields before
                            // normalisation.
                            startNo = rangeStartEdit?.text?.toString()?.trim()
                            endNo = rangeEndEdit?.text?.toString()?.trim()

                            var startNo2: String? = null
                            if (startNo != null) {
                                // A null or empty result from normalisation means the number does
                                // not fit the rules for the relation type, so the search is
                                // aborted.
                                startNo2 = normalizeTerminalNo(startNo as String)
                                if (startNo2 == null || startNo2.isEmpty()) {
                                    Toast.makeText(this@TransferTerminalActivity, "开始区间机具类型不符或格式错误", Toast.LENGTH_SHORT).show()
                                    return
                                }
                            }

                            var endNo2: String? = null
                            if (endNo != null) {
                                endNo2 = normalizeTerminalNo(endNo as String)
                                if (endNo2 == null || endNo2.isEmpty()) {
                                    Toast.makeText(this@TransferTerminalActivity, "", Toast.LENGTH_SHORT).show()
                                    return
                                }
                            }

                            // For relation type 01 the normalised numbers are compared as Long and
                            // the end must be strictly greater; for example, 123 and 200 pass,
                            // while 200 and 200 are rejected.
                            if (relationType == "01") {
                                if (startNo2!!.toLong() >= endNo2!!.toLong()) {
                                    showToast("结束区间必须大于开始区间")
                                    return
                                }
                            }

                            presenter?.queryTerminalsByRange(orgId!!, relationType, terminalModelView?.text.toString(), startNo2!!, endNo2!!)
                        }
                    })

                    // Popup offset in pixels: top bar height plus status bar height plus 10.
                    val filterPopupHeight: Int = this@TransferTerminalActivity.dimen(R.dimen.height_top_bar) + this@TransferTerminalActivity.dimen(R.dimen.status_bar_height) + 10
                    filterPopup = FilterDialog(this@TransferTerminalActivity, contentView, filterPopupHeight)
                    filterPopup?.showAt(titleBar)
                    // Making the popup window focusable and updating it lets the edit fields
                    // inside it take keyboard input.
                    filterPopup?.popupWindow?.setFocusable(true)
                    filterPopup?.popupWindow?.update()
                } else {
                    if (filterPopup?.isShowing() as Boolean) {
                        filterPopup?.hide()
                    } else {
                        filterPopup?.showAt(titleBar)
                    }
                }
            }

            btnConfirm -> {
                confirm()
            }
        }
    }

    /**
     * Kept so the dialog's confirm listener can dismiss it.
     */
    private var transferDialog: TerminalTransferDialog? = null
    /**
     * Decides refresh versus append by comparing the callback's requestType with the field. A
     * refresh finishes the refresh indicator and replaces terminals, while any other value
     * finishes load-more and appends the rows. A null response only stops the indicator, and the
     * page info is saved for the next load-more.
     */
    override fun onTerminalsLoaded(response: CommonResponse<ArrayList<TerminalInfo>>?, requestType: Int) {
        if (requestType == this.requestType) {
            refreshLayout.finishRefresh()
        } else {
            //添加数据
            refreshLayout.finishLoadMore()
        }
        if (response != null) {
            responsePage = response.page
            if (requestType == this.requestType) {
                terminals = response.result
                adapter?.setNewData(terminals)
            } else {
                adapter?.addData(response.result as ArrayList<TerminalInfo>)
            }
        }
    }

    /**
     * Uses the same refresh-versus-append split as onTerminalsLoaded to mark the right indicator
     * as failed.
     */
    override fun onLoadFailed(requestType: Int) {
        if (requestType == this.requestType) {
            refreshLayout.finishRefresh(false)
        } else {
            refreshLayout.finishLoadMore(false)
        }
    }

    /**
     * Posts a success event for other subscribers and then updates this screen by mode. After a
     * batch transfer it returns to normal mode and reloads after 100 ms. After a normal transfer
     * it drops the checked rows locally without reloading.
     */
    override fun onTransferResult(response: TransferTerminalResponse?) {
        com.logging.core.Logger.d("TransferTerminalActivity", "showTerminalTransferResult")
        EventBus.getDefault().post(CommonEvent(EventCode.CODE_TERMINAL_RECORD_SUCCESS))
        showToast("")

        if (mode == BATCH_MODE) {
            refreshLayout.setEnableRefresh(true)
            refreshLayout.setEnableLoadMore(true)
            tvRight.visibility = View.VISIBLE
            mode = NORMAL_MODE
            this.requestType = defaultType
            updateModeLayout()
            btnConfirm.isEnabled = false
            refreshLayout.autoRefresh(100)
        } else {
            if (terminals!!.isNotEmpty()) {
                // Removing through the iterator lets checked rows be deleted while traversing the
                // list without a concurrent modification error.
                val iterator: MutableIterator<TerminalInfo> = terminals!!.iterator()
                while (iterator.hasNext()) {
                    if (iterator.next().isChecked) {
                        iterator.remove()
                    }
                }
                adapter?.setNewData(terminals)
            }
        }
        // Clears the normal-mode counter in both branches, since no rows remain checked.
        tvTerminalCheckedNumByFree.text = "0"
    }

    /**
     * Caches the types so later popup clicks skip the query; an empty list shows a toast instead
     * of the selector.
     */
    override fun onTerminalTypesLoaded(data: ArrayList<OwnTerminalType>) {
        terminalTypes = data
        if (terminalTypes == null || terminalTypes?.isEmpty() as Boolean) {
            Toast.makeText(this@TransferTerminalActivity, "", Toast.LENGTH_SHORT).show()
        } else {
            showTerminalTypeDialog(data)
        }
    }

    /**
     * An empty search result leaves the current mode untouched. Otherwise paging is disabled, the
     * popup is hidden and batch mode starts with every found terminal checked.
     */
    override fun onTerminalsSearched(terminals: ArrayList<TerminalInfo>?) {
        if (terminals?.isEmpty() as Boolean) {
            Toast.makeText(this, "暂未搜索到机具", Toast.LENGTH_SHORT).show()
            return
        }
        refreshLayout.setEnableRefresh(false)
        refreshLayout.setEnableLoadMore(false)

        if (filterPopup?.isShowing()!!) {
            filterPopup?.hide()
        }

        tvRight.visibility = View.INVISIBLE
        btnConfirm.isEnabled = true
        mode = BATCH_MODE
        updateModeLayout()

        cbTerminalAllCheck.isChecked = true
        // Replaces the shared list, so confirm() later reads its selection from these search
        // results.
        this.terminals = terminals
        for (item in this.terminals!!) {
            item.isChecked = true
        }
        adapter?.setNewData(this.terminals)
        tvTerminalCheckedNumByBatchTotal.text = "${this.terminals?.size}"
        tvTerminalCheckedNumByBatch.text = "${this.terminals?.size}"
    }

    override fun onRefreshFinished() {
        refreshLayout.finishRefresh()
    }

    /**
     * The selector lists each type's abbreviation; the picked index is looked up in terminalTypes,
     * which both callers make the same list as the argument.
     */
    private fun showTerminalTypeDialog(terminals: ArrayList<OwnTerminalType>) {
        val types = terminals.map { it.terminalAbbre }
        this@TransferTerminalActivity.selector("选择起始机具号", types) { _, which ->
            selectedTypeIndex = which
            terminalModelView?.text = terminalTypes?.get(selectedTypeIndex)?.terminalAbbre
            updateConfirmButton()
        }
    }

    /**
     * The popup's confirm is enabled only when the trimmed start, the trimmed end and the selected
     * model text are all non-empty.
     */
    private fun updateConfirmButton() {
        confirmView?.let {
            val rangeStart = rangeStartEdit?.text?.toString()?.trim()
            val rangeEnd = rangeEndEdit?.text?.toString()?.trim()
            val modelIsSelect = terminalModelView?.text

            it.isEnabled = !(rangeStart.isNullOrEmpty() || rangeEnd.isNullOrEmpty() || modelIsSelect.isNullOrEmpty())
        }
    }

    /**
     * Holds -1 until initViews sets normal mode; updateModeLayout changes nothing for values other
     * than the two mode constants.
     */
    private var mode = -1
    private val BATCH_MODE: Int = 2
    private val NORMAL_MODE: Int = 1
    /**
     * Shows the free-selection counter row in normal mode and the batch counter row in batch mode.
     */
    private fun updateModeLayout() {

        if (mode == NORMAL_MODE) {
            llTerminalNumByFree.visibility = View.VISIBLE
            llTerminalNumByBatch.visibility = View.GONE
        } else if (mode == BATCH_MODE) {
            llTerminalNumByFree.visibility = View.GONE
            llTerminalNumByBatch.visibility = View.VISIBLE
        }
    }

    override fun showLoading() {
        showLoadingDialog()
    }

    override fun closeLoading() {
        dismissLoadingDialog()
    }

    //划拨按钮点击处理
    private var selectedDevNos: ArrayList<String>? = null
    /**
     * Collects the device numbers of checked terminals and requires a partner and a non-empty
     * selection. It saves the list for confirmTransfer and opens a non-cancelable dialog showing
     * the count and partner name, so partnerName must be non-null here.
     */
    private fun confirm() {
        val devNos = terminals?.filter { it.isChecked }?.map { it.devNo }
        if (partnerOrgId.isNullOrEmpty()) {
            showToast("请选择需要调拨的伙伴")
            return
        }

        if (null != devNos && devNos.isEmpty()) {
            showToast("请选择需要调拨的机具")
            return
        }

        selectedDevNos = devNos as ArrayList<String>?
        transferDialog = TerminalTransferDialog.newInstance(devNos!!.size, partnerName!!)
        transferDialog?.setCancelable(false)
        transferDialog?.listener = ConfirmClickListener()
        transferDialog?.show(supportFragmentManager, "TransferTerminalActivity")
    }

    //返回按钮
    override fun back(view: View) {
        if (mode == BATCH_MODE) {
            refreshLayout.setEnableRefresh(true)
            refreshLayout.setEnableLoadMore(true)
            tvRight.visibility = View.VISIBLE
            mode = NORMAL_MODE
            this.requestType = defaultType
            updateModeLayout()
            btnConfirm.isEnabled = false
            refreshLayout.autoRefresh(100)
        } else {
            super.back(view)
        }
    }

    override fun onBackPressed() {
        // Routes the system back key through back(), so batch mode is exited before the screen
        // closes.
        back(ivRight)
    }


    private val scanStartRequestCode: Int = 102
    private val scanEndRequestCode: Int = 103
    private var startNo: String? = ""
    private var endNo: String? = ""
    /**
     * The request code chooses which range field gets the scan. For relation type 01 a code that
     * is not exactly 16 characters shows a toast and leaves the field unchanged, while other
     * relation types accept any code.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, imageData: Intent?) {
        super.onActivityResult(requestCode, resultCode, imageData)
        if (resultCode == Activity.RESULT_OK && requestCode == scanStartRequestCode) {
            if (null != imageData) {
                val startCode = imageData.getStringExtra("result_scan_code")
                if (relationType == "01") {
                    if (null == startCode || startCode?.length != 16) {
                        showToast("")
                        return
                    }
                }
                rangeStartEdit?.setText(startCode)
            }
        } else if (resultCode == Activity.RESULT_OK && requestCode == scanEndRequestCode) {
            if (null != imageData) {
                val endCode = imageData.getStringExtra("result_scan_code")
                if (relationType == "01") {
                    if (null == endCode || endCode?.length != 16) {
                        showToast("")
                        return
                    }
                }
                rangeEndEdit?.setText(endCode)
            }
        }
    }


    //内部delegate class定义
    inner class ConfirmClickListener : TerminalTransferDialog.ConfirmListener {
        /**
         * Dismissing with state loss allowed avoids an exception if the activity state was already
         * saved, and the transfer then starts.
         */
        override fun onClick() {
            com.logging.core.Logger.d("TransferTerminalActivity", "MyOnConfirmListener onClick--->")
            transferDialog?.dismissAllowingStateLoss()
            confirmTransfer()
        }
    }

    //执行划拨
    fun confirmTransfer() {

        if (partnerOrgId.isNullOrEmpty() || partnerName.isNullOrEmpty()) {
            showToast("请选择需要调拨的伙伴")
            return
        }
        if (null != selectedDevNos && (selectedDevNos as ArrayList<String>).isEmpty()) {
            showToast("请选择需要调拨的机具")
            return
        }
        presenter?.transferTerminals(orgId!!, partnerOrgId!!, partnerName!!, relationType, selectedDevNos!!)
    }

    /**
     * Turns a typed or scanned number into the form the range query uses, returning null on any
     * mismatch. For relation type 01, a 16-character number needs a chosen type and a matching
     * prefix, and numbers of 14 or 15 characters always yield null. Relation type 02 returns the
     * input unchanged, and any other relation type yields null.
     */
    private fun normalizeTerminalNo(terminalNo: String): String? {
        when (relationType) {
            "01" -> {
                if (terminalNo.length == 16) {
                    if (selectedTypeIndex != -1 && null != terminalTypes && terminalTypes?.isNotEmpty() == true) {
                        val terminalType = terminalTypes?.get(selectedTypeIndex)?.terminalAbbre
                        if (terminalType != null) {
                            if (Pattern.matches("^" + terminalType + "", terminalNo)) {
                                // 跳过前三位，再去掉其后的前导零
                                var firstCutIndex: Int = -1
                                // Skips indexes 0 to 2 and cuts at the first non-'0' after them;
                                // for example, if indexes 3 to 9 are '0' and index 10 is '7', the
                                // result starts at index 10. A tail of all zeros leaves the index
                                // at -1, so null is returned.
                                loop@ for ((index, value) in terminalNo.withIndex()) {
                                    if (index > 2 && value != '0') {
                                        firstCutIndex = index
                                        break@loop
                                    }
                                }
                                if (firstCutIndex != -1) return terminalNo.substring(firstCutIndex)
                            }
                        }
                    }
                } else if (terminalNo.length <= 13) {
                    if (Pattern.matches("", terminalNo)) {
                        // 去掉前导零
                        var firstCutIndex: Int = -1
                        // Cuts at the first non-'0' character, so "0000987" becomes "987", and an
                        // all-zero input returns null.
                        loop@ for ((index, value) in terminalNo.withIndex()) {
                            if (value != '0') {
                                firstCutIndex = index
                                break@loop
                            }
                        }
                        if (firstCutIndex != -1) return terminalNo.substring(firstCutIndex)
                    }
                }
                return null
            }
            "02" -> {
                return terminalNo
            }
        }
        return null
    }

    /**
     * Null messages are ignored instead of shown.
     */
    override fun showToast(msg: String?) {
        if (msg != null) {
            Toast.makeText(this, msg, Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Initialised when the instance is created, after defaultType, so it starts at 0 before any
     * method runs; only refresh and reset paths assign it.
     */
    private var requestType = defaultType

    /**
     * Layout whose views the synthetic imports such as refreshLayout and rcvTerminal refer to.
     */
    override fun getLayoutId() = R.layout.money_activity_terminal_transfer
}
