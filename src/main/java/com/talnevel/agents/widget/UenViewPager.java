package com.talnevel.agents.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * A ViewPager whose swiping can be switched off; setCurrentItem still changes pages.
 */
public class UenViewPager extends ViewPager {
    /** false: swipes neither page nor get intercepted, so children still receive them. */
    public boolean scrollable = true;

    public UenViewPager(Context context) {
        super(context);
    }

    public UenViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCanScroll(boolean canScroll) {
        // Takes effect from the next touch event; a swipe already in progress is not stopped.
        this.scrollable = canScroll;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // When off, touches are not consumed, so they go back up to the parent views.
        return scrollable && super.onTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Not intercepting leaves swipes to the child views.
        return scrollable && super.onInterceptTouchEvent(ev);
    }
}
