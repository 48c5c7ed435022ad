/*
 * Keeps a row's menus outside its own bounds and reveals them by scrolling: onLayout puts the left
 * menu at negative x and the right menu past the width, so a negative scrollX shows the left menu
 * and a positive one the right. Touch handling intercepts a horizontal drag past the touch slop
 * and clamps the scroll between minScroll and maxScroll. On release, a Scroller animation settles
 * the row open or closed, and computeScroll advances it on each frame. Until setMenus gives the
 * row a menu, no drag ever starts.
 */
package com.talnevel.agents.widget.sliderecyclerview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Scroller;
import android.widget.TextView;

import java.util.List;

/**
 * A row whose content slides sideways to uncover its menus: the left menu sits before the left
 * edge, the right menu after the right edge. A drag past half a menu's width opens it, a shorter
 * one springs back, and a tap on the content of an open row closes it.
 */
public class SwipeMenuLayout extends FrameLayout {

    /**
     * menuPosition is the item's index within its menu; direction is the menu's side constant from
     * SwipeMenuRecyclerView.
     */
    interface MenuClickListener {
        void onMenuClick(int menuPosition, int direction);
    }

    private final Scroller scroller;
    private final int touchSlop;
    private LinearLayout leftMenu;
    private LinearLayout rightMenu;
    /**
     * downX and downY are the press point, used for the slop and tap tests; lastX is the x already
     * applied to the scroll; dragging stays true from the won horizontal move until the gesture
     * ends or a new one starts.
     */
    private float downX;
    private float downY;
    private float lastX;
    private boolean dragging;

    public SwipeMenuLayout(Context context) {
        this(context, null);
    }

    public SwipeMenuLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        scroller = new Scroller(context);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public boolean isMenuOpen() {
        // Any non-zero scroll counts as open, including partway through a settle animation.
        return getScrollX() != 0;
    }

    public void closeMenu() {
        smoothScrollTo(0);
    }

    /** Replaces both menus (null or empty: none) and shows the row closed. */
    void setMenus(SwipeMenu left, SwipeMenu right, MenuClickListener listener) {
        // Old menu views are removed so a recycled row does not stack menus from earlier binds.
        if (leftMenu != null) removeView(leftMenu);
        if (rightMenu != null) removeView(rightMenu);
        leftMenu = buildMenu(left, SwipeMenuRecyclerView.LEFT_DIRECTION, listener);
        rightMenu = buildMenu(right, SwipeMenuRecyclerView.RIGHT_DIRECTION, listener);
        // Stops a settle left over from the previous binding, which would otherwise scroll the new
        // row open.
        scroller.abortAnimation();
        scrollTo(0, 0);
    }

    private LinearLayout buildMenu(SwipeMenu menu, final int direction, final MenuClickListener listener) {
        if (menu == null || menu.getMenuItems().isEmpty()) {
            return null;
        }
        LinearLayout layout = new LinearLayout(getContext());
        List<SwipeMenuItem> items = menu.getMenuItems();
        for (int i = 0; i < items.size(); i++) {
            SwipeMenuItem item = items.get(i);
            TextView view = new TextView(getContext());
            view.setGravity(Gravity.CENTER);
            view.setText(item.getText());
            view.setTextColor(item.getTextColor());
            view.setTextSize(TypedValue.COMPLEX_UNIT_SP, item.getTextSize());
            view.setBackgroundColor(item.getBackgroundColor());
            final int menuPosition = i;
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onMenuClick(menuPosition, direction);
                }
            });
            layout.addView(view, new LinearLayout.LayoutParams(item.getWidth(), item.getHeight()));
        }
        // The menu joins the frame, but its place comes from onLayout below, outside the visible
        // area.
        addView(layout, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        return layout;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        int width = right - left;
        if (leftMenu != null) {
            // A menu measured at 180 px spans -180 to 0, so scrollX -180 brings it fully into
            // view.
            leftMenu.layout(-leftMenu.getMeasuredWidth(), 0, 0, leftMenu.getMeasuredHeight());
        }
        if (rightMenu != null) {
            rightMenu.layout(width, 0, width + rightMenu.getMeasuredWidth(), rightMenu.getMeasuredHeight());
        }
    }

    private int minScroll() {
        // With a 180 px left menu and a 240 px right menu, the scroll stays within -180 to 240; a
        // missing side gives 0, so the row cannot scroll that way.
        return leftMenu == null ? 0 : -leftMenu.getWidth();
    }

    private int maxScroll() {
        return rightMenu == null ? 0 : rightMenu.getWidth();
    }

    private boolean startsDrag(MotionEvent ev) {
        float dx = Math.abs(ev.getX() - downX);
        // A drag starts only if a menu exists and the move is past the slop and more sideways than
        // up or down; the parent is then kept from intercepting so the list does not scroll while
        // the row slides.
        if ((leftMenu != null || rightMenu != null) && dx > touchSlop && dx > Math.abs(ev.getY() - downY)) {
            dragging = true;
            lastX = ev.getX();
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        return dragging;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                lastX = downX;
                dragging = false;
                scroller.abortAnimation();
                break;
            case MotionEvent.ACTION_MOVE:
                // Returning true takes the rest of the gesture from the children, so further moves
                // go to onTouchEvent.
                return startsDrag(ev);
            case MotionEvent.ACTION_UP:
                // A tap on the content of an open row closes it; the row's own click still sees
                // the menu open.
                if (isMenuOpen() && Math.abs(ev.getX() - downX) < touchSlop
                        && ev.getX() + getScrollX() >= 0 && ev.getX() + getScrollX() <= getWidth()) {
                    closeMenu();
                }
                break;
            default:
                break;
        }
        // Not intercepting the press lets child views and menu items receive taps.
        return false;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                lastX = downX;
                // Taking the press keeps the gesture coming here when no child claimed it.
                return true;
            case MotionEvent.ACTION_MOVE:
                if (dragging || startsDrag(ev)) {
                    // A finger moving left raises the scroll: lastX 300 and x 280 add 20, sliding
                    // toward the right menu.
                    int x = getScrollX() + (int) (lastX - ev.getX());
                    lastX = ev.getX();
                    scrollTo(Math.max(minScroll(), Math.min(maxScroll(), x)), 0);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                int x = getScrollX();
                if (x > 0) {
                    // A right menu of 240 settles open if released at 130 (more than 120) and
                    // closed if released at 100.
                    smoothScrollTo(x > maxScroll() / 2 ? maxScroll() : 0);
                } else if (x < 0) {
                    // minScroll is negative: with a 180 px left menu, -100 is below -90, so the
                    // row settles open at -180.
                    smoothScrollTo(x < minScroll() / 2 ? minScroll() : 0);
                }
                return true;
            default:
                return super.onTouchEvent(ev);
        }
    }

    private void smoothScrollTo(int x) {
        // Animates from the current scroll over 200 ms; invalidate leads to computeScroll, which
        // applies each step.
        scroller.startScroll(getScrollX(), 0, x - getScrollX(), 0, 200);
        invalidate();
    }

    @Override
    public void computeScroll() {
        // Keeps requesting frames until the Scroller reports the animation finished.
        if (scroller.computeScrollOffset()) {
            scrollTo(scroller.getCurrX(), 0);
            postInvalidate();
        }
    }
}
