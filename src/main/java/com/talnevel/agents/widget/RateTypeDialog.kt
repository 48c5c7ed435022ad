/*
 * Shows the rate-type choice as a full-width sheet at the bottom of the screen. onCreate sets the
 * frameless style. onStart sizes and positions the window, since the window exists only by then.
 * onCreateView sends the clicks of the four rows to this fragment. Each click dismisses first and
 * then reports the chosen key to the callback from setCallback; the close row only dismisses.
 */
package com.talnevel.agents.widget

import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.support.v4.app.DialogFragment
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import com.talnevel.agents.R

/**
 * 选择修改的费率类型: a bottom sheet that reports "orgRate", "scanQrRate" or "contact_less".
 */
class RateTypeDialog : DialogFragment(), View.OnClickListener {
    /**
     * The callback is kept neither in the arguments nor in the saved state. A fragment that the
     * system recreates has no callback, so its clicks only dismiss.
     */
    private var callback: ((String) -> Unit)? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(DialogFragment.STYLE_NO_FRAME, R.style.CustomDialog)
    }

    override fun onStart() {
        super.onStart()
        dialog?.window?.run {
            // A fully transparent background. The sheet's look then comes only from the inflated
            // layout, and the window draws no frame of its own.
            setBackgroundDrawable(ColorDrawable(0))
            setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
            setWindowAnimations(R.style.ActionSheetDialogAnimation)
            setGravity(Gravity.BOTTOM)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val rootView = inflater.inflate(R.layout.dialog_rate_type, container, false)
        for (id in intArrayOf(R.id.tvOrgRate, R.id.tvScanQrRate, R.id.tvContactLess, R.id.tvClose)) {
            rootView.findViewById<View>(id).setOnClickListener(this)
        }
        return rootView
    }

    fun setCallback(callback: (String) -> Unit) {
        this.callback = callback
    }

    override fun onClick(v: View?) {
        // Dismiss is requested before the callback runs. A null view or the close row reports
        // nothing.
        dismiss()
        when (v?.id) {
            R.id.tvOrgRate -> callback?.invoke("orgRate")
            R.id.tvScanQrRate -> callback?.invoke("scanQrRate")
            R.id.tvContactLess -> callback?.invoke("contact_less")
        }
    }

    companion object {
        fun newInstance(): RateTypeDialog = RateTypeDialog()
    }
}
