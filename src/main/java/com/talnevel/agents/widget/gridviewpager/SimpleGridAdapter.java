/*
 * Binds one page's slice of string maps into item views inflated from a given layout. For each
 * item, the view id at index i is paired with the key at index i, and the map value is pushed into
 * that view as text, checked state or image. RecyclerView creates holders through
 * onCreateViewHolder and binds them through onBindViewHolder, which delegate to createItemHolder
 * and bindItem. A click on an item reports its page number and its position within the page to the
 * listener.
 */
package com.talnevel.agents.widget.gridviewpager;

import android.content.Context;
import android.net.Uri;
import android.support.annotation.IdRes;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Checkable;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SimpleGridAdapter extends RecyclerView.Adapter implements Serializable {
    private Context context;
    private int layoutRes;
    private String[] keys;
    private int[] viewIds;
    private List<HashMap<String, String>> data;
    private OnGridClickListener listener;
    private int page;

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Holders only come from createItemHolder, so the cast to GridViewHolder holds.
        bindItem((GridViewHolder) holder, position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createItemHolder(parent, viewType);
    }

    public SimpleGridAdapter(Context context, int page, List<HashMap<String, String>> data, @LayoutRes int layoutRes, String[] keys, @IdRes int[] viewIds, OnGridClickListener listener) {
        this.listener = listener;
        this.page = page;
        this.layoutRes = layoutRes;
        this.context = context;
        this.data = data;
        this.keys = keys;
        this.viewIds = viewIds;
    }

    @NonNull
    public GridViewHolder createItemHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(layoutRes, parent, false);
        return new GridViewHolder(itemView);
    }

    /**
     * keys must have at least as many entries as viewIds, since keys[i] is read for each id. Ids
     * not found in the item view are skipped.
     */
    public void bindItem(@NonNull GridViewHolder holder, int position) {
        final Map<String, String> dataSet = data.get(position);
        // A null map returns before the click listener is set, so a recycled view keeps its
        // earlier content and listener.
        if (dataSet == null) {
            return;
        }

        View itemView = holder.rootView;
        final int count = viewIds.length;
        for (int i = 0; i < count; i++) {
            final View v = itemView.findViewById(viewIds[i]);
            if (v != null) {
                final Object data = dataSet.get(keys[i]);
                String text = data == null ? "" : data.toString();
                if (text == null) {
                    text = "";
                }

                // Checkable views are tested first because many of them are also TextViews. These
                // get the text when the value is not a Boolean.
                if (v instanceof Checkable) {
                    if (data instanceof Boolean) {
                        ((Checkable) v).setChecked((Boolean) data);
                    } else if (v instanceof TextView) {
                        setViewText((TextView) v, text);
                    } else {
                        throw new IllegalStateException(v.getClass().getName() +
                                " should be bound to a Boolean, not a " +
                                (data == null ? "<unknown type>" : data.getClass()));
                    }
                } else if (v instanceof TextView) {
                    // Note: keep the instanceof TextView check at the bottom of these
                    // ifs since a lot of views are TextViews (e.g. CheckBoxes).
                    setViewText((TextView) v, text);
                } else if (v instanceof ImageView) {
                    // An Integer value is taken as a drawable resource id, and anything else goes
                    // through the string overload.
                    if (data instanceof Integer) {
                        setViewImage((ImageView) v, (Integer) data);
                    } else {
                        setViewImage((ImageView) v, text);
                    }
                } else {
                    // Any view type not handled above stops binding with an exception.
                    throw new IllegalStateException(v.getClass().getName() + " is not a " +
                            " view that can be bounds by this SimpleAdapter");
                }
            }
        }

        // item布局添加点击事件
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is set again on each bind, so a recycled view reports this page and
                // its current position within the page.
                if (listener != null){
                    listener.onGridItemClick(page, position);
                }
            }
        });
    }

    public void setViewImage(ImageView v, int value) {
        v.setImageResource(value);
    }

    /**
     * A numeric string is used as a drawable resource id, and any other text is parsed as a Uri
     * for setImageURI.
     */
    public void setViewImage(ImageView v, String value) {
        try {
            v.setImageResource(Integer.parseInt(value));
        } catch (NumberFormatException nfe) {
            v.setImageURI(Uri.parse(value));
        }
    }

    public void setViewText(TextView v, String text) {
        v.setText(text);
    }

    @Override
    public int getItemCount() {
        // The count is the size of this page's slice, not of the whole list.
        return data.size();
    }

    /**
     * Keeps the inflated item view so bindItem can look up the bound views by id.
     */
    class GridViewHolder extends RecyclerView.ViewHolder{
        View rootView;
        public GridViewHolder(View itemView) {
            super(itemView);
            rootView = itemView;
        }
    }

    interface OnGridClickListener{
        void onGridItemClick(int page, int index);
    }
}
