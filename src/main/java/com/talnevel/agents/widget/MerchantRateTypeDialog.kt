/*
 * Bottom-aligned dialog offering two rate choices and a close button. onCreateView inflates the
 * layout and wires all three text views to this fragment's onClick, which dismisses the dialog
 * and, for a rate choice, passes "rate_t0" or "rate_t1" to conClickListener when it has been
 * assigned. onStart makes the window full width, transparent and bottom-aligned with the
 * ActionSheetDialogAnimation window animations. show adds the fragment with a commit that
 * tolerates state loss, and Factory.create builds instances.
 */
package com.talnevel.agents.widget;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import com.logging.core.Logger;
import com.talnevel.agents.R;

/**
 * 修改商户费率类型
 */

class MerchantRateTypeDialog : DialogFragment(), View.OnClickListener {
    private var rateT0View: TextView? = null
    private var rateT1View: TextView? = null
    private var closeView: TextView? = null

    /**
     * 回调监听
     */
    lateinit var conClickListener: (String) -> Unit

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // No frame, with the CustomDialog theme; set in onCreate so it applies before the dialog
        // is built.
        setStyle(DialogFragment.STYLE_NO_FRAME, R.style.CustomDialog)
    }


    override fun onStart() {
        super.onStart()
        // The window can be adjusted only after the dialog exists, which is why this runs in
        // onStart.
        if (dialog != null) {
            val win = dialog.window
            //设置背景透明
            win?.setBackgroundDrawable(ColorDrawable(0))
            //设置大小，宽度铺满，高度自适应
            win?.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
            //设置显示和隐藏时的转场效果
            win?.setWindowAnimations(R.style.ActionSheetDialogAnimation)
            // 获取屏幕尺寸
            val dm = DisplayMetrics()
            activity?.windowManager?.defaultDisplay?.getMetrics(dm)
            //设置位置，下方
            val wl = win!!.attributes
            wl?.gravity = Gravity.BOTTOM
            win.attributes = wl
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val rootView = inflater.inflate(R.layout.dialog_merchant_edit_rate_type, null)
        bindViews(rootView)
        setListeners()
        return rootView
    }

    private fun bindViews(rootView: View?) {
        // The safe casts keep the fields null when the root or a view is missing.
        rateT0View = rootView?.findViewById(R.id.merchantRateT0) as TextView?
        rateT1View = rootView?.findViewById(R.id.merchantRateT1) as TextView?
        closeView = rootView?.findViewById(R.id.tvClose) as TextView?
    }

    private fun setListeners() {
        rateT0View?.setOnClickListener(this)
        rateT1View?.setOnClickListener(this)
        closeView?.setOnClickListener(this)
    }

    /**
     * commitAllowingStateLoss lets the dialog be added even after the host saved its state; an
     * IllegalStateException from the transaction is logged instead of thrown.
     */
    override fun show(manager: FragmentManager?, tag: String?) {
        try {
            val ft = manager?.beginTransaction()
            ft?.add(this, tag)
            ft?.commitAllowingStateLoss()
        } catch (e: IllegalStateException) {
            Logger.e("MerchantRateTypeDialog", e.toString())
        }
    }

    /**
     * The dialog closes first, then the listener runs; views are matched by reference, and a rate
     * choice with no listener assigned only dismisses.
     */
    override fun onClick(v: View?) {
        dismiss()
        when (v) {
        //T0
            rateT0View -> {
                if (this::conClickListener.isInitialized) {
                    conClickListener.invoke("rate_t0")
                }
            }
        //T1
            rateT1View -> {
                if (this::conClickListener.isInitialized) {
                    conClickListener.invoke("rate_t1")
                }
            }
        //关闭
            closeView -> dismiss()
        }
    }

    companion object Factory {
        fun create(): MerchantRateTypeDialog = MerchantRateTypeDialog()
    }

}
