/*
 * Asks the user to confirm a transfer, showing the partner's name and the total count passed in
 * through newInstance. onCreate applies the dialog style and reads both values from the arguments.
 * onCreateView inflates the layout and fills the labels, then wires the buttons. onStart makes the
 * window transparent and 80% as wide as the screen. Close dismisses the dialog, but confirm only
 * calls the listener and leaves dismissal to it. show is overridden to add the fragment through
 * its own transaction.
 */
package com.talnevel.agents.widget.dialog

import android.annotation.SuppressLint
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.support.v4.app.DialogFragment
import android.support.v4.app.FragmentManager
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import com.logging.core.Logger
import com.talnevel.agents.R

class TerminalTransferDialog : DialogFragment() {
    private var count: Int = 0
    private var name: String? = null
    private var nameText: TextView? = null // 名称
    private var countText: TextView? = null // 台数
    private var confirmButton: Button? = null // 确认
    private var closeButton: ImageView? = null //关闭 窗口
    var listener: ConfirmListener? = null

    interface ConfirmListener {
        fun onClick()
    }

    companion object {
        /**
         * Keeping count and name in the arguments Bundle means a recreated fragment reads them
         * back in onCreate.
         */
        fun newInstance(count: Int, name: String): TerminalTransferDialog {
            val f = TerminalTransferDialog()
            val args = Bundle()
            args.putInt("count", count)
            args.putString("name", name)
            f.arguments = args

            return f
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The style must be set here, before the dialog is created, for it to take effect.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.CustomDialog)
        // getInt already gives 0 for a missing key. The elvis operator covers arguments being
        // null.
        count = arguments?.getInt("count") ?: 0
        // The "" default applies only to a missing key. With null arguments, name is null and the
        // label shows "null".
        name = arguments?.getString("name", "")

    }

    override fun onStart() {
        super.onStart()
        if (null != getDialog()) {
            val dialog = getDialog()
            val window = dialog.window
            window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            val dm = DisplayMetrics()
            val windowManager = activity?.windowManager
            val defaultDisplay = windowManager?.defaultDisplay
            defaultDisplay?.getMetrics(dm)

            val params = (window?.attributes) as WindowManager.LayoutParams
            // For example, a screen 720 pixels wide gives a width of 576 pixels.
            params.width = (resources.displayMetrics.widthPixels * 0.8).toInt()
            // window is non-null here through the smart cast from the non-null cast above.
            window.attributes = params
        }
    }

    @SuppressLint("InflateParams")
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        Logger.e("TerminalTransferDialog", "onCreateView")
        val view = inflater.inflate(R.layout.dialog_terminal_transfer, null)
        bindViews(view)
        bindListeners(view)
        return view
    }

    /**
     * 绑定 控件
     */
    private fun bindViews(view: View) {
        nameText = view.findViewById<View>(R.id.tvName) as TextView
        countText = view.findViewById<View>(R.id.tvCount) as TextView
        closeButton = view.findViewById<View>(R.id.btnClose) as ImageView
        confirmButton = view.findViewById<View>(R.id.btnConfirm) as Button
        // For example, a count of 3 shows "调拨总台数： 3".
        countText?.text = "调拨总台数： $count"
        nameText?.text = "调拨伙伴： $name"

    }

    /**
     * 绑定监听器
     */
    private fun bindListeners(view: View) {
        closeButton?.setOnClickListener { dialog?.dismiss() }
        // The dialog stays open after confirming unless the listener dismisses it.
        confirmButton?.setOnClickListener({
            listener?.onClick()
        })
    }

    /**
     * Committing with state loss lets show run after the host saved its state without throwing.
     * The dialog may then be missing after a restore. An IllegalStateException is passed to Logger.e
     * instead of propagating.
     */
    override fun show(manager: FragmentManager?, tag: String?) {
        try {
            // If manager is null, every safe call is skipped and nothing is shown.
            val ft = manager?.beginTransaction()
            ft?.add(this, tag)
            ft?.commitAllowingStateLoss()
        } catch (e: IllegalStateException) {
            Logger.e("TerminalTransferDialog", e.toString())
        }

    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
