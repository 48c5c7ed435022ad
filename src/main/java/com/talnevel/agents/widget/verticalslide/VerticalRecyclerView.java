/*
 * Lets a vertically scrolling RecyclerView sit inside a parent that also handles touches, and
 * decides on each event which of the two may take the gesture. On every event it first reads the
 * first and last visible adapter positions from the layout manager. For StaggeredGridLayoutManager
 * it takes the lowest first position and the highest last position across the spans. On
 * ACTION_DOWN it keeps the parent from intercepting. On each move it frees the parent again when
 * the drag is mostly horizontal or the list is already at the edge it is being dragged toward. The
 * event is then always passed on to the normal RecyclerView dispatch.
 */
package com.talnevel.agents.widget.verticalslide;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 只会垂直滚动的RecyclerView
 */
public class VerticalRecyclerView extends RecyclerView {
    /**
     * The touch-down point in view coordinates; later moves are measured from it.
     */
    private float downX;
    private float downY;
    /**
     * atTop and atBottom are only written during vertical moves and are otherwise overwritten each
     * time.
     */
    private boolean atTop;
    private boolean atBottom;
    private int lastVisiblePosition;
    private int firstVisiblePosition;
    /**
     * The per-span arrays are allocated once, at first use, sized to the span count at that
     * moment.
     */
    private int[] lastVisiblePositions;
    private int[] firstVisiblePositions;

    protected VerticalRecyclerView() {
        super(null);
    }

    public VerticalRecyclerView(Context context) {
        super(context);
    }

    public VerticalRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {

        // With no layout manager every touch throws. A layout manager of any other type leaves the
        // positions from the previous event.
        LayoutManager l = getLayoutManager();
        //判断LayoutManager是否为空
        if (l == null) {
            throw new RuntimeException("Unsupported LayoutManager used. Valid ones are LinearLayoutManager, GridLayoutManager and StaggeredGridLayoutManager");
        }

        /**
         * 判断布局管理器是 Grid ,Linear 或 StaggeredGrid 中的哪一种
         */
        if (l instanceof GridLayoutManager) {

            //如果是greidManager,那锁定gridManager,取的当前屏幕显示的最后一条和第一条的位置放到变量中
            GridLayoutManager llm = (GridLayoutManager) l;

            // GridLayoutManager extends LinearLayoutManager, and both branches read the positions
            // the same way. Either call returns -1 (NO_POSITION) when nothing is visible.
            lastVisiblePosition = llm.findLastVisibleItemPosition();
            firstVisiblePosition = llm.findFirstVisibleItemPosition();

        } else if (l instanceof LinearLayoutManager) {

            //LinearLayoutManager的取还位置别GridManager,代码都是很简单的.
            LinearLayoutManager llm = (LinearLayoutManager) l;

            lastVisiblePosition = llm.findLastVisibleItemPosition();
            firstVisiblePosition = llm.findFirstVisibleItemPosition();

        } else if (l instanceof StaggeredGridLayoutManager) {

            StaggeredGridLayoutManager sglm = (StaggeredGridLayoutManager) l;

            if (lastVisiblePositions == null) {
                lastVisiblePositions = new int[sglm.getSpanCount()];
                firstVisiblePositions = new int[sglm.getSpanCount()];
            }

            sglm.findLastVisibleItemPositions(lastVisiblePositions);
            sglm.findFirstVisibleItemPositions(firstVisiblePositions);

            // Example: last positions {7, 9} and first positions {0, 2} give lastVisiblePosition 9
            // and firstVisiblePosition 0.
            lastVisiblePosition = findMax(lastVisiblePositions);
            firstVisiblePosition = findMin(firstVisiblePositions);
        }


        // getAction includes pointer-index bits, so secondary-pointer events match neither case
        // and fall to default.
        int action = event.getAction();

        switch (action) {
            //一个手指初次按下屏幕
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                float curX = event.getX();
                float curY = event.getY();
                float xDistance = curX - downX;
                float yDistance = curY - downY;
                //横向滑动或已到达边界时交给父控件处理
                boolean atEdge = true;
                // A tie, |dy| == |dx|, counts as horizontal. Example: dx = 30, dy = -10 is
                // horizontal, so atEdge stays true and the parent may intercept.
                if (Math.abs(yDistance) > Math.abs(xDistance)) {//上下滚动
                    //是否为顶部
                    if (yDistance > 0) {
                        // A finger moving down scrolls toward the start of the list. With no
                        // items, firstVisiblePosition is -1, so the comparison fails before
                        // getChildAt(0) is read.
                        atTop = firstVisiblePosition == 0 && getChildAt(0).getTop() >= 0;
                        atEdge = atTop;
                    } else {//是否为底部
                        // itemCount here holds the attached child count and childCount holds the
                        // adapter item count; the names stand as written.
                        int itemCount = l.getChildCount();
                        int childCount = l.getItemCount();
                        // Example: 20 items, last visible position 19, and the last child's bottom
                        // at 800 in a view 800 high mean the list is at the bottom, so the parent
                        // may take the drag.
                        atBottom = itemCount > 0
                                && (lastVisiblePosition >= childCount - 1
                                && getChildAt(getChildCount() - 1).getBottom() <= getHeight());
                        atEdge = atBottom;
                    }
                }
                // Scrolling away from an edge keeps the gesture here; at an edge it is handed back
                // to the parent.
                getParent().requestDisallowInterceptTouchEvent(!atEdge);
                break;

            default:
                break;
        }

        return super.dispatchTouchEvent(event);
    }

    private int findMax(int[] lastPositions) {
        int max = lastPositions[0];
        for (int value : lastPositions) {
            // findMax and findMin read index 0 first, so the arrays must not be empty; the span
            // arrays have one entry per span.
            if (value >= max) {
                max = value;
            }
        }
        return max;
    }

    private int findMin(int[] firstPositions) {
        int min = firstPositions[0];
        for (int value : firstPositions) {
            if (value < min) {
                min = value;
            }
        }
        return min;
    }

}
