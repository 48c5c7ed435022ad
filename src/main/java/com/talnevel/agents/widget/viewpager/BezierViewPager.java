/*
 * A ViewPager whose touch paging can be turned off, and which can hook a ShadowTransformer onto
 * its adapter to scale the cards during scrolling. The shadow only works when the adapter
 * implements CardProvider.
 */
package com.talnevel.agents.widget.viewpager;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class BezierViewPager extends ViewPager{

    /**
     * When false, both onInterceptTouchEvent and onTouchEvent report false, so swiping no longer
     * pages. Children can still receive touches, and setCurrentItem still moves the pager.
     */
    private boolean touchable = true;
    private ShadowTransformer shadowTransformer;

    public BezierViewPager(Context context) {
        super(context);
    }

    public BezierViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTouchable(boolean touchable) {
        this.touchable = touchable;
    }

    @Override
    public void scrollTo(int x, int y) {
        super.scrollTo(x, y);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if(touchable){
            return super.onTouchEvent(ev);
        }
        return false;
    }

    @Override
    public void setCurrentItem(int item, boolean smoothScroll) {
        super.setCurrentItem(item, smoothScroll);
    }

    @Override
    public void setCurrentItem(int item) {
        super.setCurrentItem(item);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if(touchable){
            return super.onInterceptTouchEvent(ev);
        }
        return false;
    }

    public void enableShadow(float scaleDelta){
        // This must run after setAdapter: with no adapter, or one that is not a CardProvider, it
        // does nothing. Each call creates and attaches a new transformer.
        if(CardProvider.class.isInstance(getAdapter())){
            shadowTransformer = new ShadowTransformer();
            shadowTransformer.attach(this, (CardProvider)getAdapter());
            shadowTransformer.setScaleDelta(scaleDelta);
        }
    }
}
