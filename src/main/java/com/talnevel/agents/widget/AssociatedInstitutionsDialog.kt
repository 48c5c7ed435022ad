/*
 * Shows the associated-institutions prompt as a DialogFragment. The type is read from the "type"
 * argument in onCreate and then drives both onStart and onViewCreated. onStart applies a
 * transparent background and a screen-relative size for the default type. onViewCreated hides the
 * close icon and clears margins for type 1. The main button opens AddInstitutionsActivity and
 * dismisses the dialog only for the default type.
 */
package com.talnevel.agents.widget

import android.annotation.SuppressLint
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.support.v4.app.DialogFragment
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import com.talnevel.agents.R
import com.talnevel.agents.ui.institutions.AddInstitutionsActivity
import com.talnevel.agents.util.ui.hide
import org.jetbrains.anko.startActivity

/**
 * 关联机构对话框
 */

class AssociatedInstitutionsDialog : DialogFragment() {

    companion object {
        private const val TAG = "AssociatedInstitutionsDialog"
        val TYPE_DEFAULT = 0
        private var TYPE_WITHOUT_CLOSE = 1
    }

    var type: Int = TYPE_DEFAULT
        private set

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(DialogFragment.STYLE_NORMAL, R.style.CustomDialog)
        // A missing arguments bundle falls back to TYPE_DEFAULT, and Bundle.getInt returns 0,
        // which also equals TYPE_DEFAULT, for a missing key.
        type = arguments?.getInt("type") ?: TYPE_DEFAULT
    }

    override fun onStart() {
        super.onStart()
        // Only the default type gets the transparent background and the 80% by 50% screen size;
        // other types leave the window attributes unchanged.
        if (type == TYPE_DEFAULT && dialog != null) {
            val window = dialog.window
            window?.setBackgroundDrawable(ColorDrawable(android.graphics.Color.TRANSPARENT))
            val dm = DisplayMetrics()
            activity?.windowManager?.defaultDisplay?.getMetrics(dm)
            //设置宽高
            val lp = window.attributes
            lp.width = (resources.displayMetrics.widthPixels * 0.8).toInt()//屏幕的80%
            lp.height = (resources.displayMetrics.heightPixels * 0.5).toInt()
            window.attributes = lp

        }

    }

    @SuppressLint("InflateParams")
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.widget_dialog_associated_institutions, null)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        if (type == TYPE_WITHOUT_CLOSE) {
            view.findViewById<ImageView>(R.id.ivClose).hide()
            // Margins are zeroed in place on the existing params object; the cast requires
            // llContainer's parent to be a RelativeLayout, otherwise it throws.
            val lp = view.findViewById<LinearLayout>(R.id.llContainer).layoutParams as RelativeLayout.LayoutParams
            lp.setMargins(0, 0, 0, 0)
        }

        view.findViewById<Button>(R.id.btnAssociatedInstitutions).setOnClickListener {
            // In TYPE_WITHOUT_CLOSE the dialog stays showing while AddInstitutionsActivity starts,
            // and its close icon is hidden.
            if (type == TYPE_DEFAULT) {
                dismiss()
            }
            activity?.startActivity<AddInstitutionsActivity>()
        }
        view.findViewById<ImageView>(R.id.ivClose).setOnClickListener {
            dismiss()
        }
    }
}
