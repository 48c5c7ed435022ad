/*
 * Adds a reusable loading dialog to lazily loaded fragments. Both show and dismiss return early
 * when the activity is gone or finishing.
 */
package com.talnevel.agents.ui.base

import android.content.Context
import android.os.Build
import android.view.View
import com.talnevel.agents.R
import com.talnevel.agents.core.base.LazyFragment
import com.talnevel.agents.widget.dialog.LoadingDialog

abstract class UenBaseFragment : LazyFragment() {

    /**
     * Built on the first show and reused afterwards, so the text passed to later calls is not
     * applied.
     */
    private var mLoadingDialog: LoadingDialog? = null

    protected val applicationContext: Context?
        get() = activity?.applicationContext

    fun requireView(): View = contentView


    /**
     * 显示Loading
     *
     * @param text 提示语句
     */
    protected fun showLoadingDialog(text:String = "") {
        activity?.let {
            if (!it.isFinishing) {
                if (mLoadingDialog == null) {
                    mLoadingDialog = LoadingDialog(it, text, R.drawable.anim_loading_dialog, false)
                }
                if (mLoadingDialog == null || !mLoadingDialog?.isShowing!!) {
                    mLoadingDialog?.show()
                }
            }
        }

    }

    /**
     * 隐藏Loading
     */
    protected fun dismissLoadingDialog() {
        if (activity == null) return

        activity?.let {
            if (it.isFinishing) {
                return
            }
            // Activity.isDestroyed exists only from API 17, so it is checked only on those
            // versions.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && it.isDestroyed) {
                return
            }
            if (mLoadingDialog != null && mLoadingDialog?.isShowing!!) {
                mLoadingDialog?.dismiss()
            }
        }
    }
}
