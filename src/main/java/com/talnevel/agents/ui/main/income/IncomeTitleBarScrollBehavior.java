/*
 * A CoordinatorLayout behavior that slides the attached title bar into view as the scrolling
 * target passes the top layout's height. It accepts only vertical nested scrolls. On each
 * pre-scroll it sets the bar's translation from the target's scrollY; it consumes no scroll
 * itself.
 */
package com.talnevel.agents.ui.main.income;

import android.content.Context;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.view.View;

import com.talnevel.agents.R;

public final class IncomeTitleBarScrollBehavior extends CoordinatorLayout.Behavior<View> {

    public static final Companion Companion = new Companion();
    public static final String TAG = "Behavior";

    private final Context context;
    private final AttributeSet attrs;

    public IncomeTitleBarScrollBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        this.attrs = attrs;
    }

    @Override
    public void onNestedPreScroll(CoordinatorLayout coordinatorLayout, View child, View target, int dx, int dy, int[] consumed, int type) {
        super.onNestedPreScroll(coordinatorLayout, child, target, dx, dy, consumed, type);
        int itemHeight = context.getResources().getDimensionPixelSize(R.dimen.income_top_layout_height);
        // With a top height of 200px and a bar of 50px: scrollY 180 gives -20, so the bar is fully
        // hidden at -50. scrollY 220 gives 20, so it sits at 20 - 50 = -30. scrollY 260 gives 60,
        // so it sits at 0.
        int dy2 = target.getScrollY() - itemHeight;
        // The range check uses the integer pixel size, while the translation uses the float
        // dimension.
        if (dy2 >= 0 && dy2 < context.getResources().getDimensionPixelSize(R.dimen.income_float_title_bar_height)) {
            child.setTranslationY(dy2 - (context.getResources().getDimension(R.dimen.income_float_title_bar_height)));
        } else if(dy2 < 0) {
            child.setTranslationY(-(context.getResources().getDimension(R.dimen.income_float_title_bar_height)));
        } else {
            child.setTranslationY(0);
        }
    }

    @Override
    public boolean onStartNestedScroll(CoordinatorLayout coordinatorLayout, View child, View directTargetChild, View target, int axes, int type) {
        return (axes &  ViewCompat.SCROLL_AXIS_VERTICAL) != 0;
    }


    public final Context getContext() {
        return this.context;
    }

    public final AttributeSet getAttrs() {
        return this.attrs;
    }

    public static final class Companion {

        private Companion() {
        }
    }
}
