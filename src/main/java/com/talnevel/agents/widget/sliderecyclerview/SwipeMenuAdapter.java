/*
 * Puts swipe menus on every row of a RecyclerView. onCreateViewHolder takes the subclass's content
 * and makes sure a SwipeMenuLayout is at or inside it. onBindViewHolder asks the attached
 * SwipeMenuRecyclerView's creator to fill fresh left and right menus for the position, then hands
 * them to that layout with a callback that forwards taps to the list's item-click listener. The
 * list is only remembered when it is a SwipeMenuRecyclerView; under any other RecyclerView, rows
 * get empty menus and taps are not forwarded.
 */
package com.talnevel.agents.widget.sliderecyclerview;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * Base adapter of a {@link SwipeMenuRecyclerView}: subclasses give the row content and its
 * holder, this class gives each row the menus of the list's creator. The row's
 * {@link SwipeMenuLayout} is the content itself or its first one inside; content without one is
 * wrapped in a new one.
 */
public abstract class SwipeMenuAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Stays null under a plain RecyclerView, and the creator and listener lookups then do nothing.
     */
    private SwipeMenuRecyclerView recyclerView;

    public abstract View createContentView(ViewGroup parent, int viewType);

    public abstract RecyclerView.ViewHolder createViewHolder(View realContentView, int viewType);

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        if (recyclerView instanceof SwipeMenuRecyclerView) {
            this.recyclerView = (SwipeMenuRecyclerView) recyclerView;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View content = createContentView(parent, viewType);
        // The search is depth-first, so a layout anywhere inside the content is reused rather than
        // wrapped in a second one.
        if (findSwipeMenuLayout(content) == null) {
            SwipeMenuLayout layout = new SwipeMenuLayout(parent.getContext());
            layout.addView(content);
            content = layout;
        }
        if (content.getLayoutParams() == null) {
            // Content inflated without a parent has no layout params: a row spans the list.
            content.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        return createViewHolder(content, viewType);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position, List<Object> payloads) {
        // Menus are rebuilt on each bind because holders are recycled; setMenus drops the previous
        // row's menus and shows the row closed.
        final SwipeMenuLayout layout = findSwipeMenuLayout(holder.itemView);
        if (layout != null) {
            SwipeMenu left = new SwipeMenu();
            SwipeMenu right = new SwipeMenu();
            if (recyclerView != null && recyclerView.getSwipeMenuCreator() != null) {
                recyclerView.getSwipeMenuCreator().onCreateMenu(left, right, position);
            }
            layout.setMenus(left, right, new SwipeMenuLayout.MenuClickListener() {
                @Override
                public void onMenuClick(int menuPosition, int direction) {
                    // The listener is read at tap time, so one set after binding is still called.
                    OnSwipeMenuItemClickListener listener = recyclerView != null
                            ? recyclerView.getSwipeMenuItemClickListener() : null;
                    if (listener != null) {
                        // getAdapterPosition rather than the bound position, since the row may
                        // have moved since it was bound.
                        listener.onItemClick(new SwipeMenuBridge(layout), holder.getAdapterPosition(), menuPosition, direction);
                    }
                }
            });
        }
        // The payload form of onBindViewHolder in RecyclerView.Adapter calls the two-argument one
        // the subclass implements, so the content is still bound.
        super.onBindViewHolder(holder, position, payloads);
    }

    /**
     * Pre-order search: the view itself first, then each child subtree in child order; the first
     * match wins.
     */
    private static SwipeMenuLayout findSwipeMenuLayout(View view) {
        if (view instanceof SwipeMenuLayout) {
            return (SwipeMenuLayout) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                SwipeMenuLayout found = findSwipeMenuLayout(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
