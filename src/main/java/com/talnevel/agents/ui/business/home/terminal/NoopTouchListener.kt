/*
 * Touch listener that consumes nothing: onTouch returns false, and one shared instance serves
 * every caller.
 */
package com.talnevel.agents.ui.business.home.terminal

import android.view.MotionEvent
import android.view.View

internal class NoopTouchListener : View.OnTouchListener {
    companion object {
        val Shared = NoopTouchListener()
    }

    override fun onTouch(view: View?, event: MotionEvent?): Boolean {
        return false
    }
}
