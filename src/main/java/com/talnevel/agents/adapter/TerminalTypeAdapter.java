/*
 * A single-choice list of terminal type names. The adapter holds the selected position itself and
 * compares it with each row's layout position, which decides whether the row's radio button is
 * checked. Taps are raised as child clicks. The screen is expected to call setSelectedPosition,
 * which updates the field and rebinds every row so that exactly the new row shows as checked.
 */
package com.talnevel.agents.adapter;

import android.widget.RadioButton;

import kotlin.jvm.internal.Intrinsics;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talnevel.agents.R;

import java.util.ArrayList;

/**
 * <pre>
 *     @Description: 终端类型列表适配器
 * </pre>
 */
public final class TerminalTypeAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    /**
     * Starts at 0, so the first row shows as selected before any tap.
     */
    private int selectedPosition;
    private final ArrayList<String> data;

    public TerminalTypeAdapter(ArrayList<String> data) {
        super(R.layout.item_terminal_type, data);
        Intrinsics.checkParameterIsNotNull(data, "data");
        this.data = data;
        this.selectedPosition = 0;
    }

    @Override
    public void convert(BaseViewHolder baseViewHolder, String s) {
        this.bindItem(baseViewHolder, s);
    }

    protected void bindItem(BaseViewHolder helper, String data) {
        // A null name binds nothing, so the row keeps whatever its reused view last showed.
        if (data != null) {
            // The selected row is checked and disabled, so tapping it again cannot uncheck it.
            if (helper != null && helper.getLayoutPosition() == this.selectedPosition) {
                helper.setChecked(R.id.terminalType, true);
                RadioButton rb = helper.getView(R.id.terminalType);
                if (rb != null) {
                    rb.setEnabled(false);
                }
            } else {
                // Other rows are unchecked and enabled explicitly, because a reused view may still
                // carry the checked or disabled state of an earlier row.
                if (helper != null) {
                    helper.setChecked(R.id.terminalType, false);
                }
                if (helper != null) {
                    RadioButton rb = helper.getView(R.id.terminalType);
                    if (rb != null) {
                        rb.setEnabled(true);
                    }
                }
            }
            if (helper != null) {
                helper.setText(R.id.terminalType, data);
            }
            if (helper != null) {
                helper.addOnClickListener(R.id.terminalType);
            }
        }
    }

    /**
     * Rebinds all rows because both the old and the new selected rows need updating. A value
     * outside the list leaves no row checked.
     */
    public final void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        this.notifyDataSetChanged();
    }
}
