/*
 * Collects an email address in a dialog 80% of the screen wide and hands it to the host through
 * EmailCallback. onAttach resolves the callback, onCreateView binds the views and wires the close
 * and confirm listeners, and confirm trims the input and rejects blank or badly formed addresses
 * with a toast before calling back and dismissing. onResume posts a keyboard toggle 200 ms later,
 * and onPause cancels it so it cannot fire after the dialog leaves the foreground. show()
 * tolerates a host whose state is already saved.
 */
package com.talnevel.agents.widget

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.os.Handler
import android.support.v4.app.DialogFragment
import android.support.v4.app.FragmentManager
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.Toast

import com.logging.core.Logger
import com.talnevel.agents.R
import com.talnevel.agents.util.Validator

/**
 * 编辑邮箱
 */
class EditorEmailDialog: DialogFragment() {

    /**
     * Assigned in bindViews; all stay null if the view is null.
     */
    private var confirmButton: Button ? = null
    private var closeView: ImageView ? = null
    private var emailInput: EditText ? = null

    private var callback: EmailCallback? = null

    /**
     * Bound to the looper of the thread that constructs the dialog; it is used only for the
     * delayed keyboard toggle.
     */
    private val keyboardHandler = Handler()

    interface EmailCallback {
        fun onEmailEntered(email: String)
    }

    companion object {}

    override fun onAttach(context: Context?) {
        super.onAttach(context)
        // The host, a parent fragment or else the activity, receives the entered address.
        callback = (parentFragment ?: context) as? EmailCallback
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A normal dialog window themed by dialog_personal_email; the background is made
        // transparent later, in onStart.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.dialog_personal_email)
    }

    override fun onStart() {
        super.onStart()
        val dialog = dialog
        if (dialog != null) {
            val window = dialog.window
            window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            val dm = DisplayMetrics()
            activity?.windowManager?.defaultDisplay?.getMetrics(dm)

            // Dialog takes 80% of the screen width
            val attributes = window!!.attributes
            // For example, a 1080-pixel-wide screen gives 1080 × 0.8 = 864 pixels.
            attributes.width = (resources.displayMetrics.widthPixels * 0.8).toInt()
            window.attributes = attributes
        }
    }

    @SuppressLint("InflateParams")
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        Logger.e("EditorEmailDialog", "onCreateView")

        val contentView = inflater.inflate(R.layout.widget_dialog_personal_email, null)

        bindViews(contentView)
        setupListeners()

        return contentView
    }

    private fun setupListeners() {
        closeView?.setOnClickListener {
            this.dismiss()
        }

        confirmButton?.setOnClickListener {
            val email = emailInput?.text?.trim()?.toString()!!
            if (email.isBlank()){
                Toast.makeText(activity, "邮箱输入不能为空", Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }
            // Runs only after the blank check, so Validator.isEmail always receives a non-empty
            // string.
            if (!Validator.isEmail(email)){
                Toast.makeText(activity, "邮箱输入格式有误", Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }
            // A host that does not implement EmailCallback gets nothing; the dialog still closes.
            callback?.onEmailEntered(email)
            this.dismiss()
        }
    }

    override fun show(manager: FragmentManager?, tag: String?) {
        try {
            val ft = manager?.beginTransaction()
            // Adding through a transaction with commitAllowingStateLoss lets show run after the
            // host has saved its state; if an IllegalStateException is still thrown, it is logged
            // and the dialog does not appear.
            ft?.add(this, tag)
            ft?.commitAllowingStateLoss()
        } catch (ise: IllegalStateException) {
            Logger.e("EditorEmailDialog", ise.toString())
        }

    }

    override fun onResume() {
        super.onResume()
        Logger.d("EditorEmailDialog", "onResume")

        // toggleSoftInput flips the keyboard's current state, so after the 200 ms delay it opens
        // only if it is hidden at that moment, and closes it otherwise.
        keyboardHandler.postDelayed({
            val imm = activity?.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
            /**
             * 显示或者隐藏输入法
             */
            imm?.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS)
        }, 200)
    }

    override fun onPause() {
        // A null token removes every pending callback, so a toggle queued in onResume never runs
        // after pausing.
        keyboardHandler.removeCallbacksAndMessages(null)
        super.onPause()
    }

    private fun bindViews(view: View ?) {
        // The casts assume these ids are a Button, an ImageView and an EditText in the inflated
        // layout.
        this.confirmButton = view?.let { it.findViewById<View>(R.id.btnConfirm) as Button }
        this.closeView = view?.let { it.findViewById<View>(R.id.ivCloseEmail) as ImageView }
        this.emailInput = view?.let { it.findViewById<View>(R.id.etEditorEmail) as EditText }
    }
}
