/*
 * Shows the customer service screen with two tappable images. One opens
 * CustomerOnLineServiceActivity, and the other shows CustomerServiceDialog for the hotline.
 * initViews finds both images and sizes them to the screen width. initData then attaches this
 * activity as their click listener, so the views must be found first; otherwise the null-safe
 * calls skip them and taps do nothing.
 */
package com.talnevel.agents.ui.account.customerservice

import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.talnevel.agents.R
import com.talnevel.agents.ui.base.UenBaseActivity
import com.talnevel.agents.widget.CustomerServiceDialog
import kotlinx.android.synthetic.main.account_activity_customer_service.*
import org.jetbrains.anko.startActivity

class CustomerServiceActivity : UenBaseActivity(), View.OnClickListener {
    private var onlineServiceView: ImageView? = null
    private var hotlineView: ImageView? = null

    override fun getLayoutId(): Int
        = R.layout.account_activity_customer_service

    override fun onCreate(savedInstanceState: Bundle?) {
        // The status bar tint is changed only on API 23 (M) and above, and before super.onCreate
        // runs.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            setStatusBarTinted(false)
        }
        super.onCreate(savedInstanceState)
        setStatusBarMode(false)
    }

    override fun parseIntent() {
        tvCenter.text = "我的客服"
    }

    override fun initViews() {
        onlineServiceView = findViewById(R.id.ivOnlineService) as ImageView
        hotlineView = findViewById(R.id.ivHotLineService) as ImageView

        val display = windowManager.defaultDisplay
        val screenWidth = display.width

        // Width fills the screen and height follows the image, capped at five screen widths. On a
        // 1080-pixel-wide display the image may grow to 5400 pixels tall.
        onlineServiceView?.let {
            val params: ViewGroup.LayoutParams = it.layoutParams
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT
            params.width = screenWidth
            it.layoutParams = params
            it.maxWidth = screenWidth
            it.maxHeight = screenWidth * 5
        }
        hotlineView?.let {
            val params: ViewGroup.LayoutParams = it.layoutParams
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT
            params.width = screenWidth
            it.layoutParams = params
            it.maxWidth = screenWidth
            it.maxHeight = screenWidth * 5
        }
    }

    override fun initData() {
        onlineServiceView?.setOnClickListener(this)
        hotlineView?.setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        // Compares by reference against the views stored in initViews, so clicks from any other
        // view are ignored.
        if (v == onlineServiceView) {
            //跳往在线客服页面
            startActivity<CustomerOnLineServiceActivity>()
        } else if (v == hotlineView) {
            //弹出客服电话窗口
            CustomerServiceDialog.createInstance().show(supportFragmentManager, "hotline")

        }
    }
}
