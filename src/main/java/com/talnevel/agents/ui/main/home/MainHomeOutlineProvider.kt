/*
 * Gives a view a rounded-rectangle outline covering its whole bounds, so the view's content is cut
 * to rounded corners when the view clips to its outline. The radius follows screen density, so at
 * density 3 it is 24 px.
 */
package com.talnevel.agents.ui.main.home

import android.graphics.Outline
import android.os.Build
import android.support.annotation.RequiresApi
import android.view.View
import android.view.ViewOutlineProvider

/**
 * 首页Banner圆角裁剪
 */
@RequiresApi(Build.VERSION_CODES.LOLLIPOP)
class MainHomeOutlineProvider : ViewOutlineProvider() {

    override fun getOutline(view: View, outline: Outline) {
        // 8dp corners over the whole view bounds
        outline.setRoundRect(0, 0, view.width, view.height, 8 * view.resources.displayMetrics.density)
    }
}
