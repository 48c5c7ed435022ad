/*
 * Shows one of four statistics tabs in a lazily loaded fragment, picked by the "index" argument.
 * newInstance stores that index, onCreate reads it into tabIndex, and onCreateViewLazy inflates
 * the layout, binds the views, creates the presenter, then fills labels and zero placeholders for
 * the tab. onFragmentStartLazy reads orgId from the session cache and asks the presenter for that
 * tab's data. The presenter answers through the show* callbacks, which overwrite the placeholders.
 * Views and presenter must exist before the start callback runs, or the ?. calls skip silently.
 */
package com.talnevel.agents.ui.main.service

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import com.talnevel.agents.R
import com.talnevel.agents.core.base.LazyFragment
import com.talnevel.agents.entity.response.MonthTradingResp
import com.talnevel.agents.entity.response.PartnerStatisticalResp
import com.talnevel.agents.entity.response.ShopStatisticalResp
import com.talnevel.agents.entity.response.TerminalStatisticsResp
import com.talnevel.agents.service.cache.UserSessionCache
import com.talnevel.agents.ui.webview.CommonWebActivity
import com.talnevel.agents.ui.webview.H5PageType
import com.talnevel.agents.ui.webview.H5UrlProvider
import com.talnevel.agents.util.MoneyFormatter
import com.talnevel.agents.util.ui.checkAuth
import com.talnevel.agents.util.ui.hide
import com.talnevel.agents.util.ui.inflateLayout
import com.talnevel.agents.util.ui.show
import org.jetbrains.anko.support.v4.startActivity

/**
 * 交易统计
 */
class StatisticalTradingFragment : LazyFragment(), View.OnClickListener, StatisticalContract.StatisticalView {

    companion object Factory {

        /**
         * params is stored under "index", which onCreate reads to pick tab 0 to 3; lazyload goes
         * under "intent_boolean_lazyLoad", which this class never reads itself.
         */
        fun newInstance(params: Int, lazyload: Boolean): StatisticalTradingFragment {
            val args = Bundle()
            args.putInt("index", params)
            args.putBoolean("intent_boolean_lazyLoad", lazyload)
            val fragment = StatisticalTradingFragment()
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * The ten text views form a total row and a mine/child pair, each with a value and a change
     * view; initView binds them from tv1 to tv10 in that order.
     */
    private var totalLabel: TextView? = null
    private var newLabel: TextView? = null
    private var totalValue: TextView? = null
    private var totalChange: TextView? = null

    private var mineLabel: TextView? = null
    private var childLabel: TextView? = null

    private var mineValue: TextView? = null
    private var childValue: TextView? = null

    private var mineChange: TextView? = null
    private var childChange: TextView? = null

    /**
     * updateTabViews hides it first and shows it again only for tab 0.
     */
    private var turnoverLayout: LinearLayout? = null         //点击打开流水页面

    /**
     * Created in initView, so it stays null until the view exists, and the ?. calls made before
     * then do nothing.
     */
    private var presenter: StatisticalContract.StatisticalPresenter? = null
    /**
     * Read again on every lazy start; onClick also appends it to the turnover page URL.
     */
    private var orgId: String? = null
    /**
     * Only 0 to 3 choose content; any other value leaves the layout's own text and requests no
     * data.
     */
    private var tabIndex: Int? = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing bundle or missing key both give 0, so a fragment not built by newInstance acts
        // as tab 0.
        tabIndex = arguments?.getInt("index") ?: 0
        com.logging.core.Logger.d("StatisticalTradingFragment", "onCreate flag:$tabIndex")
    }

    override fun onCreateViewLazy(savedInstanceState: Bundle?) {
        super.onCreateViewLazy(savedInstanceState)
        // Must run before initView, because every view lookup goes through contentView.
        setContentView(activity?.inflateLayout(R.layout.service_fragment_statistical_trading))
        initView()
        updateTabViews()

    }

    /**
     * Each non-null cast throws if its id is missing from the inflated layout.
     */
    private fun initView() {
        totalLabel = contentView.findViewById<View>(R.id.tv1) as TextView
        newLabel = contentView.findViewById<View>(R.id.tv2) as TextView
        totalValue = contentView.findViewById<View>(R.id.tv3) as TextView
        totalChange = contentView.findViewById<View>(R.id.tv4) as TextView
        mineLabel = contentView.findViewById<View>(R.id.tv5) as TextView
        childLabel = contentView.findViewById<View>(R.id.tv6) as TextView
        mineValue = contentView.findViewById<View>(R.id.tv7) as TextView
        childValue = contentView.findViewById<View>(R.id.tv8) as TextView
        mineChange = contentView.findViewById<View>(R.id.tv9) as TextView
        childChange = contentView.findViewById<View>(R.id.tv10) as TextView
        turnoverLayout = contentView.findViewById<View>(R.id.llTurnover) as LinearLayout

        turnoverLayout?.setOnClickListener(this)
        presenter = StatisticalTradingPresenter(this,this)
    }

    @SuppressLint("SetTextI18n")
    private fun updateTabViews() {
        // Visibility is reset first so switching tabs always starts from the same state; for tab 0
        // the total shows formatAmount(0.0) and the change shows "+" followed by
        // formatRoundUp("0").
        newLabel?.show()
        totalChange?.show()
        mineChange?.show()
        childChange?.show()
        turnoverLayout?.hide()
        when (tabIndex) {
            0 -> {
                totalLabel?.text = "本月交易总金额"
                newLabel?.text = "今日交易"
                totalValue?.text = MoneyFormatter.formatAmount(0.0)
                totalChange?.text = "+${MoneyFormatter.formatRoundUp("0")}"

                mineLabel?.text = "个人本月交易额"
                childLabel?.text = "伙伴本月交易额"

                mineValue?.text = MoneyFormatter.formatAmount(0.0)
                childValue?.text = MoneyFormatter.formatAmount(0.0)

                mineChange?.text = "+${MoneyFormatter.formatRoundUp("0")}"
                childChange?.text = "+${MoneyFormatter.formatRoundUp("0")}"
                turnoverLayout?.show()
            }
            // Counts are plain strings with a "+" prefix on the monthly-change views, the same
            // format that showPartnerStatistical writes later.
            1 -> {
                totalLabel?.text = "总伙伴数（个）"
                newLabel?.text = "本月新增（个）"
                totalValue?.text = "0"
                totalChange?.text = "+0"

                mineLabel?.text = "我的伙伴（个）"
                childLabel?.text = "下级伙伴总数"

                mineValue?.text = "0"
                childValue?.text = "0"

                mineChange?.text = "+0"
                childChange?.text = "+0"
            }
            // This tab has no monthly change, so the new label and all change views are hidden,
            // matching showTerminalStatistical, which sets only three values.
            2 -> {
                totalLabel?.text = "总终端数（台）"
                totalValue?.text = "0"

                mineLabel?.text = "我的终端（台）"
                childLabel?.text = "伙伴终端（台）"

                mineValue?.text = "0"
                childValue?.text = "0"

                newLabel?.hide()
                totalChange?.hide()
                mineChange?.hide()
                childChange?.hide()
            }
            3 -> {
                totalLabel?.text = "总商户数（个）"
                newLabel?.text = "本月新增（个）"
                totalValue?.text = "0"
                totalChange?.text = "+0"

                mineLabel?.text = "我的商户（个）"
                childLabel?.text = "伙伴商户（个）"

                mineValue?.text = "0"
                childValue?.text = "0"

                mineChange?.text = "+0"
                childChange?.text = "+0"
            }
        }
    }

    /**
     * If there is no user info or no orgId, nothing is requested and the zero placeholders stay on
     * screen.
     */
    override fun onFragmentStartLazy() {
        super.onFragmentStartLazy()
        val userInfo = UserSessionCache.instance.getUserInfo()
        orgId = userInfo?.result?.orgId
        orgId?.let {
            // Each tab calls exactly one presenter method, which answers through the matching
            // show* callback below.
            when(tabIndex) {
                0->presenter?.monthTrading(it)
                1->presenter?.partnerStatistical(it)
                2->presenter?.terminalStatistical(it)
                3->presenter?.shopStatistical(it)
                else -> {}
            }
        }
    }

    /**
     * Only turnoverLayout registers this listener, so v is not checked; the launch runs inside
     * checkAuth's block. With orgId "A1" the URL becomes the resolved turnover page plus
     * "?orgId=A1".
     */
    override fun onClick(v: View?) {
        activity?.let {
            it.checkAuth {
                startActivity<CommonWebActivity>(
                    "url" to H5UrlProvider.resolveUrl(H5PageType.SERVICE_TURNOVER) + "?orgId=${orgId}"
                )
            }
        }
    }

    @SuppressLint("SetTextI18n")
    override fun showMonthTrading(result: MonthTradingResp?) {
         result?.let {
             totalValue?.text = MoneyFormatter.formatAmount(it.monthAll.toDouble())
             totalChange?.text = "+${MoneyFormatter.formatRoundUp(it.dayAll)}"
             mineValue?.text = MoneyFormatter.formatAmount(it.monthMine.toDouble())
             mineChange?.text = "+${MoneyFormatter.formatRoundUp(it.dayMine)}"
             childValue?.text = MoneyFormatter.formatAmount(it.monthChild.toDouble())
             childChange?.text = "+${MoneyFormatter.formatRoundUp(it.dayChild)}"
         }
    }

    @SuppressLint("SetTextI18n")
    override fun showPartnerStatistical(result: PartnerStatisticalResp?) {
        result?.let {
            totalValue?.text = it.allNum
            totalChange?.text = "+${it.monthAddAllNum}"
            mineValue?.text = it.mine
            mineChange?.text = "+${it.monthAddMine}"
            childValue?.text = it.child
            childChange?.text = "+${it.monthAddChild}"
        }
    }

    /**
     * Only the three value views are written; updateTabViews already hid the change views for tab
     * 2.
     */
    override fun showTerminalStatistical(result: TerminalStatisticsResp?) {
        result?.let {
            totalValue?.text = it.allNum
            mineValue?.text = it.mine
            childValue?.text =it.child
        }
    }

    @SuppressLint("SetTextI18n")
    override fun showShopStatistical(result: ShopStatisticalResp?) {
        result?.let {
            totalValue?.text = it.allNum
            totalChange?.text = "+${it.monthAddAllNum}"
            mineValue?.text = it.mine
            mineChange?.text = "+${it.monthAddMine}"
            childValue?.text = it.child
            childChange?.text = "+${it.monthAddChild}"
        }
    }

    override fun showLoading() {
    }

    override fun closeLoading() {
    }

    /**
     * A null message shows nothing.
     */
    override fun showToast(message: String?) {
        message?.let{
            Toast.makeText(activity,it,Toast.LENGTH_SHORT).show()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
