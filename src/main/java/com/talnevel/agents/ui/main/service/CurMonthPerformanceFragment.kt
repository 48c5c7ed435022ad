/*
 * Shows the current month's performance figures in two sections, personal and partner, each with a
 * transaction amount, new-shop count and terminal count. The first data comes from the fragment
 * arguments in onCreate and is bound once the views exist in onCreateView. After that, a
 * CommonEvent carrying the refresh code replaces the stored data and rebinds it. The EventBus
 * registration is tied to the view lifecycle: it starts after the views are found and ends in
 * onDestroyView.
 */
package com.talnevel.agents.ui.main.service

import android.os.Bundle
import android.widget.TextView
import com.talnevel.agents.R
import com.talnevel.agents.constant.EventCode
import com.talnevel.agents.core.base.BaseFragment
import com.talnevel.agents.entity.eventbus.CommonEvent
import com.talnevel.agents.entity.response.ServeInfoResponse
import com.talnevel.agents.util.CalendarUtil
import com.talnevel.agents.util.MoneyFormatter
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class CurMonthPerformanceFragment : BaseFragment() {

    private var duringMonthView: TextView? = null  //cur month
    private var monthlyTurnoverView: TextView? = null//月交易TextView
    private var newBusinessesView: TextView? = null //月新增商户
    private var newProductView: TextView? = null //trmNum

    private var duringMonthFriendView: TextView? = null  //cur month
    private var monthlyTurnoverFriendView: TextView? = null//月交易TextView
    private var newBusinessesFriendView: TextView? = null //月新增商户
    private var newProductFriendView: TextView? = null //trmNum
    /**
     * Latest summary to display; while null, bindServeInfo does nothing and the views keep their
     * layout text.
     */
    private var serveInfo: ServeInfoResponse? = null //业绩汇总信息

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if(arguments != null){
            // Missing arguments or a missing key leave serveInfo null.
            serveInfo = arguments?.getParcelable(serveInfoKey)
        }
    }

    override fun onCreateView(savedInstanceState: Bundle?) {
        super.onCreateView(savedInstanceState)
        setContentView(R.layout.service_fragment_cur_month_performance)
        duringMonthView = contentView.findViewById(R.id.tvDuringMonth) as TextView
        monthlyTurnoverView = contentView.findViewById(R.id.tvMonthlyTurnover) as TextView
        newBusinessesView = contentView.findViewById(R.id.tvNewBusinesses) as TextView
        newProductView = contentView.findViewById(R.id.tvNewProduct) as TextView

        duringMonthFriendView = contentView.findViewById(R.id.tvDuringMonthFriend) as TextView
        monthlyTurnoverFriendView = contentView.findViewById(R.id.tvMonthlyTurnoverFriend) as TextView
        newBusinessesFriendView = contentView.findViewById(R.id.tvNewBusinessesFriend) as TextView
        newProductFriendView = contentView.findViewById(R.id.tvNewProductFriend) as TextView
        // Both headings use the same CalendarUtil month value.
        duringMonthView?.text = "${CalendarUtil.INSTANCE.month}月个人业绩"
        duringMonthFriendView?.text = "${CalendarUtil.INSTANCE.month}月伙伴业绩"
        // Binding runs before registering, so the argument data shows first and any later refresh
        // event overwrites it.
        bindServeInfo()

        EventBus.getDefault().register(this)
    }

    /**
     * MAIN thread mode lets the handler set TextView text directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: CommonEvent) {
        when (event.code) {
            //刷新当月业绩的事件
            EventCode.CODE_REFRESH_CUR_MONTH_PERFORMANCE -> {
                // A null payload is ignored and the previous figures stay; a non-ServeInfoResponse
                // payload makes the cast throw.
                if (event.obj != null) {
                    serveInfo = event.obj as ServeInfoResponse //当前月份业绩
                    bindServeInfo()
                }
            }
            else -> {}
        }
    }

    /**
     * Only the two amounts pass through MoneyFormatter.formatRoundUp; shop and terminal counts are
     * shown as received.
     */
    private fun bindServeInfo() {
        serveInfo?.run {
            monthlyTurnoverView?.text = MoneyFormatter.formatRoundUp(monthTransAmount) //月交易
            newBusinessesView?.text = monthAddShop
            newProductView?.text = terminalNum

            monthlyTurnoverFriendView?.text = MoneyFormatter.formatRoundUp(monthTransAmountFriend)
            newBusinessesFriendView?.text = monthAddShopFriend
            newProductFriendView?.text = terminalNumFriend
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Pairs with the register call in onCreateView, so a recreated view can register again.
        EventBus.getDefault().unregister(this)
    }

    companion object {

        /**
         * Argument key that onCreate reads the ServeInfoResponse from.
         */
        private const val serveInfoKey = "serve_info"

    }

}
