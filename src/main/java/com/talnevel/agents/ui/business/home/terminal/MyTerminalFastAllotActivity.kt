/*
 * Shows the current organization's sub-organizations in a letter-indexed list with search,
 * pull-to-refresh and paging, and in select mode passes a tapped entry on to a transfer screen.
 * initViews reads the org from AppConfig and asks the presenter for the first page. The presenter
 * answers through showTerminals or appendTerminals, which replace the list when the page number
 * equals pageNo and append it otherwise. The last ResponsePage is kept so that load-more knows
 * when to stop. Picking another org resets paging and reloads, and a successful transfer closes
 * this screen with RESULT_OK.
 */
package com.talnevel.agents.ui.business.home.terminal

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.AbsListView
import android.widget.AdapterView
import android.widget.Toast
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.talnevel.agents.R
import com.talnevel.agents.constant.AppConfig
import com.talnevel.agents.constant.UserSession
import com.talnevel.agents.entity.common.ResponsePage
import com.talnevel.agents.ui.base.UenBaseActivity
import com.talnevel.agents.ui.business.money.terminal.transfer.TransferRecordActivity
import com.talnevel.agents.ui.business.money.terminal.transfer.TransferTerminalActivity
import com.talnevel.agents.ui.business.service.partner.SelectMerchantActivity
import com.talnevel.agents.ui.institutions.QueryInstitutionsActivity
import com.talnevel.agents.widget.sortList.SideBar
import com.talnevel.agents.widget.sortList.SortAdapter
import com.talnevel.agents.widget.sortList.SortModel
import kotlinx.android.synthetic.main.home_activity_terminal_fast_allot.*

// 快速划拨
class MyTerminalFastAllotActivity : UenBaseActivity(), View.OnClickListener, TerminalStatContract.TerminalStatView {
    companion object {
    }

    // Created in initViews; every load goes through it, and it reports back through the view
    // callbacks below.
    private var presenter: PartnerSelectPresenter? = null
    // Read from the "partner_type" extra, which defaults to 0, so -1 remains only when there is no
    // intent; it is sent to the presenter as a string, and a value of 2 makes tvRight open the
    // merchant picker.
    var type = -1
        private set
    // Enables item taps and drops entries with an empty name from every list shown.
    private var selectMode = false
    private var title: String? = null
    private var adapter: SortAdapter? = null
    // Only passed to loadPartners.
    private var userId: String? = null
    // Number of the first page. It is only ever set to 0, so callbacks compare against it to
    // choose between replacing and appending.
    private var pageNo = 0
    // Stays null until a non-null list arrives, and while it is null load-more finishes at once.
    private var page: ResponsePage? = null
    // Sort letter of the first item of the first page; the floating header hides while the top
    // visible row has this letter.
    private var topLetter = ""

    private var orgId: String? = null
    private var orgNo: String? = null
    private var orgName: String? = null
    private var relationType: String? = null
    // Search filter sent with every load; it changes only when the filter icon is tapped or the
    // search box is cleared.
    private var userName = ""

    override fun parseIntent() {
        if (intent != null) {
            type = intent.getIntExtra("partner_type", 0)
            selectMode = intent.getBooleanExtra("select", false)
            title = intent.getStringExtra("title")
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.home_activity_terminal_fast_allot
    }

    override fun initViews() {
        tvCenter.text = if (selectMode) {
            ""
        } else if (type == 1) {
            ""
        } else {
            ""
        }
        if (selectMode) tvRight.text = ""
        etSearch.hint = if (selectMode) {
            ""
        } else if (type == 1) {
            ""
        } else {
            ""
        }
        presenter = PartnerSelectPresenter(this, this)
        // For example, selectMode false and type 2 give the session user's id; select mode or type
        // 1 give null.
        userId = if (selectMode) null else if (type == 1) null else UserSession.getUserId()
        adapter = SortAdapter(this, ArrayList())
        lvFastAllot?.adapter = adapter

        // Falling back to "" keeps orgId non-null here, so the orgId!! below cannot fail on the
        // first load.
        orgId = AppConfig.orgId ?: ""
        orgNo = AppConfig.orgCode ?: ""
        orgName = AppConfig.orgName ?: ""
        relationType = AppConfig.relationType ?: ""
        // First page, 25 rows. The last argument is true here and for searches, and false for
        // pull-to-refresh and load-more.
        presenter?.loadSubOrgs(orgId!!, relationType, type.toString(), userName, pageNo, 25, true)
        bindOrgInfo()

        // The side bar shows the touched letter in tvChooseLetter.
        sbFastAllot.setTextView(tvChooseLetter)
    }

    private fun bindOrgInfo() {
        tvOrgName.text = orgName
        tvOrgNumber.text = orgNo
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun initData() {
        tvRight.setOnClickListener(this)
        tvOrgName.setOnClickListener(this)
        sbFastAllot?.setOnTouchingLetterChangedListener(object : SideBar.OnTouchingLetterListener {
            override fun onTouchingLetterChanged(s: String) {
                // getPositionForSection gives -1 when no row starts with that letter, and the list
                // jumps only when a row is found.
                val position = adapter?.getPositionForSection(s[0])
                if (position != -1) {
                    lvFastAllot.setSelection(position!!)
                }
            }
        })

        refreshLayout.setOnRefreshListener(object : com.scwang.smartrefresh.layout.listener.OnRefreshListener {
            override fun onRefresh(layout: RefreshLayout) {
                // Pull-to-refresh always reloads the first page with the current filter.
                if (orgId != null) presenter?.loadSubOrgs(orgId!!, relationType, type.toString(), userName, pageNo, 25, false)
            }
        })
        refreshLayout.setOnLoadMoreListener(object : com.scwang.smartrefresh.layout.listener.OnLoadMoreListener {
            override fun onLoadMore(layout: RefreshLayout) {
                if (page == null) {
                    refreshLayout.finishLoadMore()
                    return
                }
                // Example: totalPages 3 and pageNumber 3 ends load-more, while pageNumber 1
                // requests page 2.
                if (orgId.isNullOrEmpty() || page == null || page!!.totalPages!! <= page!!.pageNumber!!) {
                    refreshLayout.finishLoadMore()
                    return
                }
                presenter?.loadSubOrgs(orgId!!, relationType, type.toString(), userName, page!!.pageNumber!! + 1, 25, false)
            }
        })


        lvFastAllot?.setOnScrollListener(object : AbsListView.OnScrollListener {
            override fun onScrollStateChanged(view: AbsListView?, scrollState: Int) {

            }

            override fun onScroll(view: AbsListView?, firstVisibleItem: Int, visibleItemCount: Int, totalItemCount: Int) {
                // Takes the model of the top visible row; with no row there, the floating letter
                // header is hidden.
                val model = if (adapter?.getItem(firstVisibleItem) == null) null else adapter?.getItem(firstVisibleItem) as SortModel
                if (model == null) {
                    tvTop.visibility = View.GONE
                    return
                }
                // The header shows the top row's letter only while it differs from the first
                // page's first letter, e.g. topLetter "A" with the top row under "B" shows "B".
                if (!model.sortLetters.equals(topLetter)) {
                    tvTop.visibility = View.VISIBLE
                    com.logging.core.Logger.e("TestActivity", "model.getName() = ${model.name} --- model.getSortLetters() = ${model.sortLetters}")
                    tvTop.text = model.sortLetters
                } else {
                    tvTop.text = topLetter
                    tvTop.visibility = View.GONE
                }

            }
        })
        lvFastAllot?.setOnItemClickListener(object : AdapterView.OnItemClickListener {
            override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                // Only select mode reacts. Request code 101 lets a successful transfer close this
                // screen too.
                if (selectMode) {
                    val model = adapter?.getItem(position) as SortModel
                    org.jetbrains.anko.internals.AnkoInternals.internalStartActivityForResult(this@MyTerminalFastAllotActivity, TransferTerminalActivity::class.java,
                            101, arrayOf<Pair<String, Any?>>(TransferTerminalActivity.partnerOrgIdKey to model.key, TransferTerminalActivity.partnerNameKey to model.name,
                            TransferTerminalActivity.partnerOrgNoKey to model.id, TransferTerminalActivity.orgIdKey to orgId, TransferTerminalActivity.orgNameKey to orgName,
                            TransferTerminalActivity.orgNoKey to orgNo, TransferTerminalActivity.relationTypeKey to relationType))
                }
            }
        })

        etSearch.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable?) {
                // Typing alone does not search. Clearing the box drops the filter and reloads the
                // first page.
                if (s.toString().isEmpty()) {
                    userName = ""
                    if (orgId != null) presenter?.loadSubOrgs(orgId!!, relationType, type.toString(), userName, pageNo, 25, true)
                }
            }
        })

        // Puts a listener that consumes nothing on the first child of the content view, so touches
        // still reach normal handling.
        val contentView = findViewById<View>(Window.ID_ANDROID_CONTENT)
        val rootView = contentView as? ViewGroup?
        val noopListener = NoopTouchListener.Shared
        rootView?.getChildAt(0)?.setOnTouchListener(noopListener)

        ivFilterSearch.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // Searching copies the box text into userName and reloads from the first page.
                userName = etSearch.text.toString()
                if (orgId != null) presenter?.loadSubOrgs(orgId!!, relationType, type.toString(), userName, pageNo, 25, true)
            }
        })
    }

    // tvRight opens the transfer record in select mode and the merchant picker (request 100) when
    // type is 2; if both hold, both screens start.
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.tvRight -> {
                if (selectMode) {
                    org.jetbrains.anko.internals.AnkoInternals.internalStartActivity(this, TransferRecordActivity::class.java, arrayOf<Pair<String, Any?>>())
                }
                if (type == 2) {
                    org.jetbrains.anko.internals.AnkoInternals.internalStartActivityForResult(this, SelectMerchantActivity::class.java, 100, arrayOf<Pair<String, Any?>>())
                }
            }
            R.id.tvOrgName -> {
                // Request 105 returns the chosen org, which is handled in onActivityResult.
                org.jetbrains.anko.internals.AnkoInternals.internalStartActivityForResult(this, QueryInstitutionsActivity::class.java, 105, arrayOf<Pair<String, Any?>>())
            }
        }
    }

    // A page equal to pageNo ends the refresh, records topLetter and replaces the list. Any other
    // page ends load-more and appends. A null list only clears the adapter when it is for page 0.
    override fun showTerminals(list: List<SortModel>?, pageNumber: Int, page: ResponsePage) {
        if (this.pageNo == pageNumber) {
            refreshLayout.finishRefresh()
            if (list != null) topLetter = list[0].sortLetters
        } else {
            refreshLayout.finishLoadMore()
        }
        if (list != null) {
            this.page = page
            if (pageNumber == this.pageNo) {
                adapter?.setList(if (selectMode) list.filter { it.name != "" } else list)
            } else {
                adapter?.appendList(if (selectMode) list.filter { it.name != "" } else list)
            }
            return
        }
        if (0 == pageNumber) {
            adapter?.setList(null)
        }
    }

    // Works like showTerminals, but a first page also passes relationType to the adapter.
    override fun appendTerminals(list: List<SortModel>?, pageNumber: Int, page: ResponsePage) {
        if (this.pageNo == pageNumber) {
            refreshLayout.finishRefresh()
            if (list != null) topLetter = list[0].sortLetters
        } else {
            refreshLayout.finishLoadMore()
        }
        if (list != null) {
            this.page = page
            if (pageNumber == this.pageNo) {
                adapter?.setList(if (selectMode) list.filter { it.name != "" } else list)
                adapter?.setRelationType(this.relationType)
            } else {
                adapter?.appendList(if (selectMode) list.filter { it.name != "" } else list)
            }
            return
        }
        if (0 == pageNumber) {
            adapter?.setList(null)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when {
            requestCode == 100 && resultCode == Activity.RESULT_OK -> {
                if (refreshLayout == null) {
                    // Without a refresh layout, partners are loaded directly; otherwise
                    // autoRefresh fires the refresh listener, which reloads the first page.
                    if (orgId != null) presenter?.loadPartners(selectMode || type == 1, orgId!!, relationType, userId, type.toString(), userName, pageNo, 25, false)
                } else {
                    refreshLayout.autoRefresh()
                }
            }
            requestCode == 101 && resultCode == Activity.RESULT_OK -> {
                setResult(Activity.RESULT_OK)
                finish()
            }
            requestCode == 105 && resultCode == Activity.RESULT_OK -> {
                // Acts only when a different org was chosen: the new org's details replace the old
                // ones and paging restarts at page 0.
                if (data != null && orgId != data.getStringExtra("orgId")) {
                    orgId = data.getStringExtra("orgId")
                    orgName = data.getStringExtra("orgName")
                    orgNo = data.getStringExtra("orgNo")
                    relationType = data.getStringExtra("relationType")
                    bindOrgInfo()
                    pageNo = 0
                    presenter?.loadSubOrgs(orgId!!, relationType, type.toString(), userName, pageNo, 25, true)
                }
            }

        }
    }

    override fun showLoading() {
        showLoadingDialog()
    }

    override fun closeLoading() {
        dismissLoadingDialog()
    }

    // Null messages are ignored.
    override fun showToast(msg: String?) {
        if (msg != null) {
            val toast = Toast.makeText(this, msg, Toast.LENGTH_SHORT)
            toast.show()
        }
    }
}
