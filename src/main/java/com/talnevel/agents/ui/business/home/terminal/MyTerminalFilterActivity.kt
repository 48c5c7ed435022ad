/*
 * Shows a pull-to-refresh, paged list of terminals for one organization, with filters for bind
 * status, terminal status and a device-number search. The filter state lives in the fields
 * bindStatus, terminalStatus, devNo and orgId. Every filter change goes through loadTerminals,
 * which picks one of two presenter queries. The presenter answers through showTerminals,
 * onPageFailed and showTerminalInfo. initViews creates the presenter and starts the first loads,
 * and initData wires the listeners and pre-checks buttons from the intent values. Picking another
 * organization resets the filters and reloads.
 */
package com.talnevel.agents.ui.business.home.terminal

import android.app.Activity
import android.content.Intent
import android.support.v7.widget.LinearLayoutManager
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.Toast
import com.logging.core.Logger
import com.talnevel.agents.R
import com.talnevel.agents.adapter.MyTerminalAdapter
import com.talnevel.agents.constant.AppConfig
import com.talnevel.agents.entity.common.CommonResponse
import com.talnevel.agents.entity.common.ResponsePage
import com.talnevel.agents.entity.response.TerminalInfo
import com.talnevel.agents.entity.response.TerminalInfoResponse
import com.talnevel.agents.ui.base.UenBaseActivity
import com.talnevel.agents.ui.business.money.terminal.TerminalContract
import com.talnevel.agents.ui.business.money.terminal.TerminalPresenter
import com.talnevel.agents.ui.institutions.QueryInstitutionsActivity
import com.talnevel.agents.widget.verticalslide.UenTableLayout
import kotlinx.android.synthetic.main.home_activity_terminal_filter.*
import org.jetbrains.anko.startActivityForResult

class MyTerminalFilterActivity : UenBaseActivity(), View.OnClickListener,
        RadioGroup.OnCheckedChangeListener,
        TerminalContract.View2 {
    private var layoutManager: LinearLayoutManager? = null
    private var adapter: MyTerminalAdapter? = null
    private var presenter: TerminalPresenter? = null
    private var orgId: String? = null
    private var orgName: String? = null
    private var orgNo: String? = null
    private var relationType: String? = null

    /**
     * Only ever set to 0 in this class, so showTerminals treats page 0 as a refresh and any other
     * page as a load-more append.
     */
    private var currentPage = 0
    /**
     * Paging data from the latest successful response. It decides whether load-more requests
     * another page.
     */
    private var responsePage: ResponsePage? = null
    /**
     * -1 means no bind filter; 1 is set by rbTypeBind and 0 by rbTypeUnbind.
     */
    private var bindStatus = -1
    /**
     * -1 means no status filter; 1 to 5 match the five status buttons in the order handled in
     * initData.
     */
    private var terminalStatus = -1
    private var devNo = ""

    /**
     * The same list instance is handed to the adapter in initViews and is replaced on each page-0
     * response.
     */
    private var terminals: ArrayList<TerminalInfo>? = ArrayList()


    override fun parseIntent() {
        if (intent != null) {
            terminalStatus = intent.getIntExtra("terStatus", -1)
            // When a terminal status is passed in, a missing bindStatus defaults to 1 instead of
            // -1. For example, terStatus=2 with no bindStatus gives bindStatus 1.
            bindStatus = if (terminalStatus != -1) intent.getIntExtra("bindStatus", 1) else intent.getIntExtra("bindStatus", -1)
        }
    }

    override fun initViews() {
        tvCenter.text = ""
        // The empty-string fallbacks keep orgId non-null, so the let below always runs.
        orgId = AppConfig.orgId ?: ""
        orgNo = AppConfig.orgCode ?: ""
        orgName = AppConfig.orgName ?: ""
        relationType = AppConfig.relationType ?: ""
        bindOrgInfo()

        layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)

        adapter = MyTerminalAdapter(terminals!!)

        rvTerminalFilter.layoutManager = layoutManager
        rvTerminalFilter.adapter = adapter

        // The presenter must exist before loadTerminals, which calls it through a safe call and
        // would otherwise send nothing.
        presenter = TerminalPresenter(this, this)
        orgId?.let { orgId ->
            loadTerminals(bindStatus, terminalStatus, currentPage)
            presenter?.loadTerminalInfo(orgId, relationType)
        }
    }

    override fun initData() {
        tvOrgName.setOnClickListener(this)
        // The status table gets two inflated layouts, at index 0 and 1. Together they hold the
        // five status buttons.
        utlStatus?.addView(
                layoutInflater.inflate(R.layout.table_activate, null),
                0,
                ViewGroup.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT
                )
        )
        utlStatus?.addView(
                layoutInflater.inflate(R.layout.table_achieve, null),
                1,
                ViewGroup.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT
                )
        )
        utlStatus?.setOnTableItemClickListener(object : UenTableLayout.OnItemCheckedListener {
            override fun onItemChecked(button: RadioButton) {
                // While the bind filter is 0, status choices are refused and the selection is
                // cleared.
                if (bindStatus == 0) {
                    utlStatus.clearCheck()
                    return
                }
                Logger.log("KLOG", "filterBindType = $bindStatus")
                // Choosing a status with no bind filter forces bind filter 1 and checks its
                // button, so a status query always carries a bind value.
                if (bindStatus == -1) {
                    bindStatus = 1
                    utlBindStatus.setChildChecked(R.id.rbTypeBind)
                }
                when (button.id) {
                    // Tapping the already selected status toggles it off. For example,
                    // terminalStatus 1 plus a tap on Activated gives -1 and an unfiltered reload.
                    // Every branch restarts at page 0.
                    R.id.rbTypeActivated -> {
                        if (terminalStatus == 1) {
                            terminalStatus = -1
                            utlStatus.clearCheck()
                        } else terminalStatus = 1
                        loadTerminals(bindStatus, terminalStatus, 0)
                    }
                    R.id.rbTypeUnActivated -> {
                        if (terminalStatus == 2) {
                            terminalStatus = -1
                            utlStatus.clearCheck()
                        } else terminalStatus = 2
                        loadTerminals(bindStatus, terminalStatus, 0)
                    }
                    R.id.rbTypeAchieve -> {
                        if (terminalStatus == 3) {
                            terminalStatus = -1
                            utlStatus.clearCheck()
                        } else terminalStatus = 3
                        loadTerminals(bindStatus, terminalStatus, 0)
                    }
                    R.id.rbTypeUnAchieve -> {
                        if (terminalStatus == 4) {
                            terminalStatus = -1
                            utlStatus.clearCheck()
                        } else terminalStatus = 4
                        loadTerminals(bindStatus, terminalStatus, 0)
                    }
                    R.id.rbTypeLost -> {
                        if (terminalStatus == 5) {
                            terminalStatus = -1
                            utlStatus.clearCheck()
                        } else terminalStatus = 5
                        loadTerminals(bindStatus, terminalStatus, 0)
                    }
                }
            }
        })

        utlBindStatus?.addView(
                layoutInflater.inflate(R.layout.table_bind, null),
                0,
                ViewGroup.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT
                )
        )
        utlBindStatus?.setOnTableItemClickListener(object : UenTableLayout.OnItemCheckedListener {
            override fun onItemChecked(button: RadioButton) {
                // The bind buttons toggle in the same way. Any bind change also drops the status
                // filter, since status filtering depends on the bind choice.
                when (button.id) {
                    R.id.rbTypeBind -> {
                        if (bindStatus == 1) {
                            bindStatus = -1
                            utlBindStatus.clearCheck()
                        } else bindStatus = 1
                        utlStatus.clearCheck()
                        terminalStatus = -1
                        loadTerminals(bindStatus, terminalStatus, 0)
                    }
                    R.id.rbTypeUnbind -> {
                        if (bindStatus == 0) {
                            bindStatus = -1
                            utlBindStatus.clearCheck()
                        } else bindStatus = 0
                        utlStatus.clearCheck()
                        terminalStatus = -1
                        loadTerminals(bindStatus, terminalStatus, 0)
                    }
                }
            }
        })

        // Reflects the values from parseIntent in the two button tables.
        if (terminalStatus != -1)
            when (terminalStatus) {
                1 -> utlStatus?.setChildChecked(R.id.rbTypeActivated)
                2 -> utlStatus?.setChildChecked(R.id.rbTypeUnActivated)
                3 -> utlStatus?.setChildChecked(R.id.rbTypeAchieve)
                4 -> utlStatus?.setChildChecked(R.id.rbTypeUnAchieve)
                5 -> utlStatus?.setChildChecked(R.id.rbTypeLost)
            }
        if (bindStatus != -1) utlBindStatus?.setChildChecked(if (bindStatus == 1) R.id.rbTypeBind else R.id.rbTypeUnbind)

        // Pull-to-refresh always reloads from page 0 with the current filters.
        refreshLayout?.setOnRefreshListener {
            currentPage = 0
            loadTerminals(bindStatus, terminalStatus, currentPage)
        }

        refreshLayout?.setOnLoadMoreListener {
            if (responsePage == null) {
                refreshLayout.finishLoadMore()
            } else {
                // Another page is requested only while totalPages exceeds pageNumber. For example,
                // totalPages 3 and pageNumber 1 requests page 2, while 3 and 3 just ends the
                // load-more.
                if (responsePage != null && responsePage?.totalPages!! > responsePage?.pageNumber!!)
                    loadTerminals(bindStatus, terminalStatus, responsePage?.pageNumber!! + 1)
                else refreshLayout.finishLoadMore()
            }
        }

        cetSearch.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // Only an emptied box triggers a query here, dropping the device filter. Typed
                // text is applied when ivFilterSearch is pressed.
                if (s.toString().isEmpty()) {
                    devNo = ""
                    loadTerminals(bindStatus, terminalStatus, 0)
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }
        })

        ivFilterSearch.setOnClickListener {
            devNo = cetSearch.text.toString()
            loadTerminals(bindStatus, terminalStatus, currentPage)
        }
    }

    private fun bindOrgInfo() {
        tvOrgName.text = orgName
        tvOrgNumber.text = orgNo
    }

    override fun onClick(v: View?) {
        when (v) {
            // Request code 100 is the one onActivityResult accepts.
            tvOrgName -> startActivityForResult<QueryInstitutionsActivity>(100)
        }
    }

    // A terminal status of -1 means the list is not filtered by terminal status
    private fun loadTerminals(bindStatus: Int, terminalStatus: Int, currentPage: Int) {
        // -1 queries without a status, and 1 to 5 pass the status to loadTerminalsPaged. Any other
        // value sends no request. Pages hold 20 items, and orgId must be non-null here.
        when (terminalStatus) {
            -1 -> presenter?.loadTerminals(orgId!!, devNo, bindStatus, relationType, currentPage, 20, true)
            1, 2, 3, 4, 5 -> presenter?.loadTerminalsPaged(orgId!!, devNo, bindStatus, relationType, terminalStatus, currentPage, 20, true)
        }
    }


    /**
     * Sets the bind filter directly, without toggling. It clears the status buttons and reloads
     * page 0 with status -1, but it leaves the terminalStatus field unchanged.
     */
    override fun onCheckedChanged(group: RadioGroup?, checkedId: Int) {
        Logger.log("KLOG", "checkedId=$checkedId")
        when (checkedId) {
            R.id.rbTypeBind -> {
                bindStatus = 1
                utlStatus.clearCheck()
                loadTerminals(bindStatus, -1, 0)
            }
            R.id.rbTypeUnbind -> {
                bindStatus = 0
                utlStatus.clearCheck()
                loadTerminals(bindStatus, -1, 0)
            }
        }
    }

    override fun showTerminalInfo(terminalInfo: TerminalInfoResponse?) {
        // A null response sets null text, which a TextView shows as empty.
        tvTerminalTotal.text = terminalInfo?.let { it.terminalNum.toString() }
    }

    override fun showTerminals(terminals: CommonResponse<out ArrayList<TerminalInfo>>?, page: Int) {
        // Ends whichever indicator started the request: refresh for page 0, load-more for later
        // pages.
        if (page == currentPage) refreshLayout.finishRefresh()
        else refreshLayout.finishLoadMore()

        if (terminals != null) {
            responsePage = terminals.page
            // A page-0 response replaces both the list and the adapter data, while later pages are
            // appended.
            if (page == currentPage) {
                this.terminals = terminals.result
                adapter?.setNewData(this.terminals)
                adapter?.terminals?.size
            } else {
                adapter?.addData(terminals.result as ArrayList<TerminalInfo>)
            }

            // The count label always updates on page 0. On later pages it updates only when
            // totalElements is above 0, with null counted as 0.
            if (page == 0 || page > 0 && terminals.page?.totalElements ?: 0 > 0)
                tvTypeCheckedAccount.text = terminals.page?.totalElements.toString()
        }
    }

    override fun onPageFailed(page: Int) {
        // The false flag marks the refresh or load-more as failed rather than finished.
        if (page == currentPage) refreshLayout.finishRefresh(false)
        else refreshLayout.finishLoadMore(false)
    }

    override fun showLoading() {
        showLoadingDialog()
    }

    override fun closeLoading() {
        dismissLoadingDialog()
    }

    override fun showToast(text: String?) {
        text?.let {
            val toast = Toast.makeText(this, text, Toast.LENGTH_SHORT)
            toast.show()
        }
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a successful result from the organization picker, carrying data, is handled.
        if (requestCode == 100 && resultCode == Activity.RESULT_OK && data != null) {
            // Choosing the organization already shown changes nothing.
            if (orgId != data.getStringExtra("orgId")) {

                orgId = data.getStringExtra("orgId")
                orgName = data.getStringExtra("orgName")
                orgNo = data.getStringExtra("orgNo")
                relationType = data.getStringExtra("relationType")
                bindOrgInfo()

                // The bind filter, search text and paging reset for the new organization, while
                // terminalStatus is kept.
                currentPage = 0
                bindStatus = -1
                devNo = ""
                cetSearch.setText("")
                utlBindStatus.clearCheck()

                loadTerminals(bindStatus, terminalStatus, currentPage)
                presenter?.loadTerminalInfo(orgId!!, relationType)
            }
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.home_activity_terminal_filter
    }

    companion object {
        /**
         * Kept in the companion object, so one value is shared by every instance of this activity.
         */
        private var filterMap: Map<Int, Int>? = null

        fun setFilterMap(filterMap: Map<Int, Int>?) {
            this.filterMap = filterMap
        }
    }
}
