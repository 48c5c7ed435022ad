/*
 * Shows a bottom-anchored sheet listing customer-service contacts read from the cached user
 * session, with phone rows and QQ rows in separate containers. onCreateView binds the two
 * containers and the cancel label, then fills them; each entry's key picks its container, icon and
 * tap action. Phone taps go through startCallWithPermissionCheck, and the public call, rationale
 * and denial members, plus the forwarded permission result, serve that phone path. QQ taps dismiss
 * the sheet and open a chat link only when the QQ package is found on the device. show() commits
 * with state loss allowed and logs an IllegalStateException instead of throwing it.
 */
package com.talnevel.agents.widget

import android.annotation.SuppressLint
import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Bundle
import android.support.v4.app.DialogFragment
import android.support.v4.app.FragmentManager
import android.support.v4.content.ContextCompat
import android.util.DisplayMetrics
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import com.talnevel.agents.R
import com.talnevel.agents.service.cache.UserSessionCache
import com.talnevel.agents.util.ui.setDrawableStart
import permissions.dispatcher.PermissionRequest
import org.jetbrains.anko.support.v4.alert
import org.jetbrains.anko.support.v4.makeCall
import org.jetbrains.anko.support.v4.dip

/**
 * 客服
 */
class CustomerServiceDialog : DialogFragment() {
    private var qqContainer: LinearLayout? = null
    private var phoneContainer: LinearLayout? = null
    private var cancelView: TextView? = null

    private val defaultServices = mapOf(
            "phone1" to "13800000001",
            "phone2" to "13800000002",
            "qq1" to "999999999",
            "qq2" to "888888888"
    )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // No frame is drawn, so the inflated layout and the CustomDialog style supply the whole
        // look.
        setStyle(DialogFragment.STYLE_NO_FRAME, R.style.CustomDialog)
    }

    override fun onStart() {
        super.onStart()
        dialog?.let {
            val window = it.window
            window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            // Full width and content height; together with the bottom gravity set below, this
            // makes the dialog sit as a sheet along the foot of the screen.
            window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            window?.setWindowAnimations(R.style.ActionSheetDialogAnimation)
            val dm = DisplayMetrics()
            activity?.windowManager?.defaultDisplay?.getMetrics(dm)

            val wl = window!!.attributes
            // Gravity takes effect only once the modified attributes are written back to the
            // window.
            wl?.gravity = Gravity.BOTTOM
            window.attributes = wl
        }
    }

    @SuppressLint("InflateParams")
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.dialog_customer_service, null)

        bindViews(view)
        populateServices()
        setupCloseListener()

        return view
    }

    /**
     * Each field stays null if the view is null or the id is missing, and every later use is
     * null-safe.
     */
    private fun bindViews(view: View?) {
        phoneContainer = view?.findViewById(R.id.llPhone)
        qqContainer = view?.findViewById(R.id.llQq)
        cancelView = view?.findViewById(R.id.tvCancel)
    }
    private fun populateServices() {
        // Clears any rows already present, so only the session's entries are shown.
        phoneContainer?.removeAllViews()
        qqContainer?.removeAllViews()
        val userInfo = UserSessionCache.instance.getUserInfo()
        val customerService = userInfo?.result?.customService

        // A null or empty map leaves both containers empty, so only the cancel label remains.
        if (customerService != null && !customerService.isEmpty()) {
            customerService.forEach {
                val inflater : LayoutInflater? = activity?.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
                val contentView = inflater?.inflate(R.layout.view_phone_qq, null)
                // Each row fills the width and is 50 dp tall, converted to pixels for the current
                // density.
                val mLayoutParams = RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, dip(50))
                contentView?.layoutParams = mLayoutParams
                val phone = contentView?.findViewById<TextView>(R.id.tvValue)
                phone?.text = it.value
                // Matching is by substring: a key such as "customServicePhone2" becomes a phone
                // row, the phone test runs first, and an entry whose key matches neither is
                // inflated but never added.
                if (it.key.contains("customServicePhone")){
                    phone?.setDrawableStart(ContextCompat.getDrawable(activity!!, R.drawable.ic_customer_service))
                    // The view parameter is named _ so that it still means the map entry, whose
                    // value is the number dialed.
                    contentView?.setOnClickListener{_ ->
                        startCallWithPermissionCheck(this, it.value)
                    }
                    phoneContainer?.addView(contentView)
                } else if (it.key.contains("customServiceQQ")){
                    phone?.setDrawableStart(ContextCompat.getDrawable(activity!!, R.drawable.iv_qq))
                    contentView?.setOnClickListener{_ ->
                        openQqChat(it.value)
                    }
                    qqContainer?.addView(contentView)
                }
            }
        }
    }

    private fun setupCloseListener() {
        cancelView?.setOnClickListener { dismiss() }
    }

    override fun show(manager: FragmentManager?, tag: String?) {
        try {
            val ft = manager?.beginTransaction()
            ft?.add(this, tag)
            ft?.commitAllowingStateLoss()
        } catch (ise: IllegalStateException) {
            com.logging.core.Logger.e("CustomerServiceDialog", ise.toString())
        }
    }

    /**
     * Dismisses before checking for QQ, so the sheet closes whether the chat opens or the toast
     * appears.
     */
    private fun openQqChat(qq: String) {
        this.dismiss()
        if (isQqInstalled()) {

            // The contact's value becomes the uin parameter of the QQ chat URI, which is opened
            // with ACTION_VIEW.
            val uri = Uri.parse("mqqwpa://im/chat?chat_type=wpa&uin=$qq&version=1")
            context?.startActivity(Intent(Intent.ACTION_VIEW, uri))
        } else {
            Toast.makeText(activity, "本机未安装QQ应用", Toast.LENGTH_SHORT).show()
        }
    }

    fun call(phone: String){
        this.dismiss()
        makeCall(phone)
    }

    /**
     * Not cancelable, so the only way out is the button, which calls request.proceed().
     */
    fun showPhonePermissionRationale(request: PermissionRequest) {
        (alert("请确认提供电话权限以便拨号", "提示") {
            positiveButton("我知道了") { request.proceed() }
        }.build() as AlertDialog).run {
            this.setCancelable(false)
            show()
        }
    }

    fun showPermissionDeniedToast() {
        Toast.makeText(activity, "拒绝电话权限将无法进行拨号", Toast.LENGTH_SHORT).show()
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Passes the request code and results on to the permission helper, so the pending phone
        // request can finish.
        onRequestPermissionsResult(this, requestCode, grantResults)
    }

    /**
     * Scans every installed package for the QQ package name; a missing context or package manager
     * gives false.
     */
    private fun isQqInstalled(): Boolean {
        val pm: PackageManager? = context?.packageManager

        val installedPackages = pm?.getInstalledPackages(0)

        installedPackages?.forEach {
            if (it.packageName == "com.tencent.mobileqq") {
                return true
            }
        }
        return false
    }

    companion object {

        /**
         * Attaches an empty arguments bundle, so arguments is non-null from creation.
         */
        fun createInstance(): CustomerServiceDialog {
            val dialog = CustomerServiceDialog()
            dialog.arguments = Bundle()

            return dialog
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
