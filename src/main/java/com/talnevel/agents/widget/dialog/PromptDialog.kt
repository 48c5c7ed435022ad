/*
 * Shows a title and a message, read from the fragment arguments under "title" and "content", with
 * a close icon and a confirm button, in a dialog 80% as wide as the screen. onCreate stores the
 * arguments in fields. onCreateView then inflates the layout, and bindViews writes those fields
 * into the views before bindListeners wires the clicks. onStart gives the window a transparent
 * background and its width. Confirm calls the listener and then dismisses, while close only
 * dismisses. The listener is a plain field outside the arguments, so a recreated instance starts
 * with it null.
 */
package com.talnevel.agents.widget.dialog

import android.annotation.SuppressLint
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.support.v4.app.DialogFragment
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

class PromptDialog : DialogFragment() {
    /**
     * Starts as "" but becomes null in onCreate when the arguments or the key are absent.
     */
    private var title: String? = ""
    private var content: String? = ""
    private var contentText: TextView? = null // 内容
    private var tvTitle: TextView? = null // 标题
    private var confirmButton: Button? = null // 确认
    private var closeButton: ImageView? = null //关闭 窗口
    var listener: ConfirmListener? = null

    interface ConfirmListener {
        fun onConfirm()
    }

    companion object {

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // onCreate runs before onCreateView, so bindViews sees these values.
        title = arguments?.getString("title")
        content = arguments?.getString("content")

    }

    override fun onStart() {
        super.onStart()
        val dialog = getDialog()
        if (null != dialog) {
            val window = dialog.window
            window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            val dm = DisplayMetrics()
            val windowManager = activity?.windowManager
            val defaultDisplay = windowManager?.defaultDisplay
            defaultDisplay?.getMetrics(dm)

            // The cast to a non-null type lets Kotlin treat window as non-null afterwards, which
            // is why the assignment below needs no safe call.
            val params = (window?.attributes) as WindowManager.LayoutParams
            // For example, a display 1080 pixels wide gives a dialog 864 pixels wide.
            params.width = (resources.displayMetrics.widthPixels * 0.8).toInt()

            // Assigning the attributes back is what applies the new width to the window.
            window.attributes = params
        }
    }

    @SuppressLint("InflateParams")
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        Logger.e("TerminalTransferDialog", "onCreateView")
        // The layout is inflated without a parent, which is what the InflateParams suppression
        // covers.
        val view = inflater.inflate(R.layout.dialog_prompt, null)
        // bindViews must come first, because bindListeners uses the fields it fills, and its safe
        // calls would otherwise do nothing.
        bindViews(view)
        bindListeners(view)
        return view
    }

    /**
     * 绑定监听器
     */
    private fun bindListeners(view: View) {
        closeButton?.setOnClickListener { dialog?.dismiss() }
        confirmButton?.setOnClickListener {
            // The listener runs before dismissal. With no listener set, the click only dismisses.
            listener?.onConfirm()
            dialog?.dismiss()
        }
    }

    /**
     * 绑定 控件
     */
    private fun bindViews(view: View) {
        // Each cast expects the layout to hold a view of that type under the id; a missing id
        // makes the cast throw.
        closeButton = view.findViewById<View>(R.id.ivClose) as ImageView
        confirmButton = view.findViewById<View>(R.id.btnConfirm) as Button

        tvTitle = view.findViewById<View>(R.id.tvTitle) as TextView
        contentText = view.findViewById<View>(R.id.tvContent) as TextView

        tvTitle?.text = title
        contentText?.text = content

    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
