/*
 * Holds vertical drags inside this ScrollView until it reaches the edge it is being dragged
 * toward, then lets the parent intercept. It uses the same down/move bookkeeping as the
 * RecyclerView variant, but takes its edges from the scroll position instead of from adapter
 * positions. Mostly horizontal moves always release the gesture to the parent.
 */
package com.talnevel.agents.widget.verticalslide;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

public class VerticalScrollView extends ScrollView {
    /**
     * Where the current gesture went down; each ACTION_MOVE is measured against it.
     */
    private float downX;
    private float downY;

    public VerticalScrollView(Context context) {
        this(context, null);
    }

    public VerticalScrollView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.scrollViewStyle);
    }

    public VerticalScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        int action = event.getAction();
        switch (action) {
            //一个手指初次按下屏幕
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                // Every gesture starts out owned by this view.
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                float curX = event.getX();
                float curY = event.getY();
                float xDistance = curX - downX;
                float yDistance = curY - downY;
                //横向滑动或已到达边界时交给父控件处理
                boolean atEdge = true;
                // A tie between the two distances counts as horizontal, which leaves atEdge true
                // and lets the parent intercept.
                if (Math.abs(yDistance) > Math.abs(xDistance)) {
                    if (yDistance > 0) {
                        // A positive yDistance means the finger moves down, which scrolls toward
                        // the top.
                        atEdge = this.isAtTop();
                    } else {
                        atEdge = this.isAtBottom();
                    }
                }
                getParent().requestDisallowInterceptTouchEvent(!atEdge);
                break;

            default:
                break;
        }

        return super.dispatchTouchEvent(event);
    }

    @SuppressLint("NewApi")
    public boolean isAtTop() {
        // From API 14, canScrollVertically(-1) being false means the view cannot scroll further
        // up. Older releases compare scrollY with 0 instead.
        if (Build.VERSION.SDK_INT >= 14)
            return !this.canScrollVertically(-1);
        else
            return this.getScrollY() <= 0;
    }

    public boolean isAtBottom() {
        if (Build.VERSION.SDK_INT >= 14)
            return !this.canScrollVertically(1);
        else
            return (this.getScrollY() + this.getHeight()) >= this.computeVerticalScrollRange();
    }

}
