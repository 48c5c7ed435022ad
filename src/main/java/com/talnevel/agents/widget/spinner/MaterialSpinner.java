/*
 * A text view acting as a drop-down, built on a modal ListPopupWindow anchored to itself. setItems
 * copies the given items into the items list and gives the popup an ArrayAdapter over that same
 * list. onTouchEvent opens or closes the popup on each finger lift. A row click shows that item's
 * String.valueOf as the text, closes the popup, then calls the listener. The index and the shown
 * text change together through setSelectedIndex, which ignores positions outside the list.
 */
package com.talnevel.agents.widget.spinner;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.ListPopupWindow;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * A text field that drops down its item list when tapped; the chosen item becomes its text and
 * is reported to the listener. Click listeners still run on every tap.
 */
public class MaterialSpinner extends AppCompatTextView {

    public interface OnItemSelectedListener<T> {
        void onItemSelected(MaterialSpinner view, int position, long id, T item);
    }

    /**
     * The adapter reads this list directly, so it is cleared and refilled in place rather than
     * replaced.
     */
    private final List<Object> items = new ArrayList<>();
    private final ListPopupWindow popupWindow;
    private OnItemSelectedListener listener;
    /**
     * Stays 0 when there are no items, so it does not mark a valid item on its own.
     */
    private int selectedIndex;

    public MaterialSpinner(Context context) {
        this(context, null);
    }

    public MaterialSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClickable(true);
        popupWindow = new ListPopupWindow(context);
        popupWindow.setAnchorView(this);
        popupWindow.setModal(true);
        popupWindow.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @SuppressWarnings("unchecked")
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The text and index change before the listener runs, so inside the listener
                // getSelectedIndex() already equals position.
                setSelectedIndex(position);
                popupWindow.dismiss();
                if (listener != null) {
                    // The listener field has a raw type, so the item is passed unchecked; a
                    // listener typed for another T fails only when it uses the item.
                    listener.onItemSelected(MaterialSpinner.this, position, id, items.get(position));
                }
            }
        });
    }

    /** Shows the list's first item; the list drops down on the next tap. */
    public <T> void setItems(List<T> items) {
        this.items.clear();
        if (items != null) {
            this.items.addAll(items);
        }
        popupWindow.setAdapter(new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_1, this.items));
        // With no items the setSelectedIndex(0) below does nothing, so the index and text are
        // reset here instead; for example, setItems((List) null) leaves index 0 and an empty text.
        if (this.items.isEmpty()) {
            selectedIndex = 0;
            setText(null);
        }
        setSelectedIndex(0);
    }

    @SafeVarargs
    public final <T> void setItems(T... items) {
        setItems(Arrays.asList(items));
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    public void setSelectedIndex(int position) {
        // Out-of-range positions, including -1 or a position after the list shrank, are dropped
        // silently and keep the old index and text.
        if (position >= 0 && position < items.size()) {
            selectedIndex = position;
            setText(String.valueOf(items.get(position)));
        }
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        this.listener = listener;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The popup reacts only to the lift, so one tap toggles it once; a disabled or empty
        // spinner never opens. The super call below still runs, so click listeners fire.
        if (event.getAction() == MotionEvent.ACTION_UP && isEnabled() && !items.isEmpty()) {
            if (popupWindow.isShowing()) {
                popupWindow.dismiss();
            } else {
                popupWindow.show();
            }
        }
        return super.onTouchEvent(event);
    }
}
