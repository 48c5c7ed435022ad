/*
 * Takes the TabLayout's first child as the strip of tab views and gives each tab new equal-weight
 * layout parameters with the given pixel margins. Only tabs that exist at call time change; tabs
 * added later keep their own parameters.
 */
package com.talnevel.agents.util.common;

import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.LinearLayout;

/**
 * Narrows a TabLayout's tabs (and so their indicator) by giving each tab side margins in pixels.
 */
public class ReflectUtil {

    public static void setTabMargins(TabLayout tabLayout, int leftMargin, int rightMargin) {
        // Nothing happens when the layout has no children or its first child is not a
        // LinearLayout.
        if (tabLayout == null || !(tabLayout.getChildAt(0) instanceof LinearLayout)) {
            return;
        }
        LinearLayout strip = (LinearLayout) tabLayout.getChildAt(0);
        for (int i = 0; i < strip.getChildCount(); i++) {
            View tab = strip.getChildAt(i);
            // With padding cleared, the margins alone set each tab's inset.
            tab.setPadding(0, 0, 0, 0);
            // A width of 0 with weight 1 shares the strip equally. A 1080 px strip with three tabs
            // and 40 px margins on each side gives each tab 280 px of content width.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1);
            params.leftMargin = leftMargin;
            params.rightMargin = rightMargin;
            tab.setLayoutParams(params);
            tab.invalidate();
        }
    }
}
