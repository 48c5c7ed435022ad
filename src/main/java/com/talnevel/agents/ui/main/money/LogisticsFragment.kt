/*
 * Shows one shipment's tracking state, courier details and trajectory list, and links to a web
 * page with the full details. onCreate reads the response from the arguments. onCreateViewLazy
 * then inflates the layout, finds the views, fills them and wires the button. That order matters
 * because bindData writes into views that only initView assigns, and both need the response read
 * earlier. If the response is null, the layout still appears but nothing is filled and the button
 * does nothing.
 */
package com.talnevel.agents.ui.main.money

import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.Button
import android.widget.TextView
import com.logging.core.Logger
import com.talnevel.agents.R
import com.talnevel.agents.adapter.LogisticsAdapter
import com.talnevel.agents.core.base.LazyFragment
import com.talnevel.agents.entity.response.LogisticsTrajectoryResponse
import com.talnevel.agents.entity.response.Trajectory
import com.talnevel.agents.ui.webview.CommonWebActivity
import com.talnevel.agents.ui.webview.H5PageType
import com.talnevel.agents.ui.webview.H5UrlProvider
import com.talnevel.agents.util.ui.inflateLayout
import com.talnevel.agents.util.ui.setInvisible
import com.talnevel.agents.util.ui.show
import org.jetbrains.anko.startActivity

class LogisticsFragment : LazyFragment() {

    private var tvLogisticsState: TextView? = null
    private var tvTerminalName: TextView? = null
    private var tvDeposit: TextView? = null
    private var tvCourierName: TextView? = null
    private var tvCourierNumber: TextView? = null
    private var rlLogistics: RecyclerView? = null
    private var btnCheckDetails: Button? = null

    private var logisticsAdapter: LogisticsAdapter? = null
    private var logisticsTrajectoryResponse: LogisticsTrajectoryResponse? = null

    private var tvReceivesAddress: TextView? = null
    private var viewDown: View? = null

    /**
     * 增加当前位置 tabIndex index
     */
    companion object {

        /**
         * Builds the fragment with its arguments. The "data" key must match the one read in
         * onCreate.
         */
        fun newInstance(index: Int, data: LogisticsTrajectoryResponse, delayLoad: Boolean): LogisticsFragment {
            val args = Bundle()
            args.putInt("index", index)
            args.putParcelable("data",data)
            args.putBoolean("intent_boolean_lazyLoad", delayLoad)
            val fragment = LogisticsFragment()
            fragment.arguments = args
            return fragment
        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This is null when there are no arguments or no "data" entry. Every later use goes
        // through a null check, so a missing response leaves the screen empty instead of crashing.
        logisticsTrajectoryResponse = arguments?.getParcelable("data")
        Logger.log("LogisticsFragment", "logisticsTrajectoryResponse = ${logisticsTrajectoryResponse}") }


    override fun onCreateViewLazy(savedInstanceState: Bundle?) {
        super.onCreateViewLazy(savedInstanceState)
        // If the fragment has no activity, contentView stays null, and every findViewById below
        // also yields null.
        contentView = activity?.inflateLayout(R.layout.fragment_logistics)
        initView()
        bindData()
        setupDetailsButton()
    }

    private fun initView() {
        tvLogisticsState = contentView?.findViewById(R.id.tvLogisticsState)
        tvTerminalName = contentView?.findViewById(R.id.tvTerminalName)
        tvDeposit = contentView?.findViewById(R.id.tvDeposit)
        tvCourierName = contentView?.findViewById(R.id.tvCourierName)
        tvCourierNumber = contentView?.findViewById(R.id.tvCourierNumber)
        rlLogistics = contentView?.findViewById(R.id.rlLogistics)
        rlLogistics?.layoutManager = LinearLayoutManager(activity)
        btnCheckDetails = contentView?.findViewById(R.id.btnCheckDetails)
    }

    private fun bindData() {
        logisticsTrajectoryResponse?.apply {
            // Maps the state codes "0" through "7" to fixed labels. Any other code, such as "9",
            // shows an empty label.
            tvLogisticsState?.text = when (lastResult.state) {
                "0" -> "在途中"
                "1" -> "已揽收"
                "2" -> "疑难"
                "3" -> "已签收"
                "4" -> "退签"
                "5" -> "同城派送中"
                "6" -> "退回"
                "7" -> "转单"
                else -> ""
            }

            tvTerminalName?.text = deviceTypeName
            tvDeposit?.text = depositStatus
            tvCourierName?.text = courierCompany
            tvCourierNumber?.text = lastResult.nu

            // A new header view is inflated on each bind and handed to the adapter as the list's
            // header row, so the address scrolls with the trajectory entries.
            val headerView = activity?.inflateLayout(R.layout.view_logistics_receives_address)
            tvReceivesAddress = headerView?.findViewById(R.id.tvReceivesAddress)
            viewDown = headerView?.findViewById(R.id.viewDown)
            tvReceivesAddress?.text = shippingAddress

            // The divider below the address is shown only when there is at least one trajectory
            // entry. An empty list leaves it hidden.
            if (lastResult.data.isNotEmpty()) {
                viewDown?.show() } else {

                viewDown?.setInvisible() }

            // 物流详情列表
            logisticsAdapter =
                LogisticsAdapter(lastResult.data as ArrayList<Trajectory>).apply {
                    setHeaderView(headerView)
                }
            // The adapter gets the response's own trajectory list, so the rows show exactly the
            // entries that were parsed.
            rlLogistics?.adapter = logisticsAdapter
        }
    }

    /**
     * 查看物流详情点击事件
     */
    private fun setupDetailsButton() {
        btnCheckDetails?.setOnClickListener {
            logisticsTrajectoryResponse?.let { response ->
                val url = "${H5UrlProvider.resolveUrl(H5PageType.LOGISTICS_CHECK_DETAILS)}" +
                        "?agentOrderId=${response.agentOrderId}" +
                        "&logisticsNo=${response.lastResult.nu}"
                // The tracking URL is passed to the web screen under the "url" extra.
                requireActivity().startActivity<CommonWebActivity>("url" to url) }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
