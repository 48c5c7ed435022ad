/*
 * Binds TerminalInfo rows whose checked state lives on the model objects. Checkbox views are only
 * a mirror of that state, rebuilt on each bind. A row tap toggles the model and reports to
 * SelectionChangeListener. A tap on the number passes getDevNo to TerminalNoCopyListener.
 */
package com.talnevel.agents.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talnevel.agents.R;
import com.talnevel.agents.entity.response.TerminalInfo;

import java.util.List;

/**
 * Terminals to pick for a transfer: a tap on a row checks or unchecks it, a tap on its terminal
 * number hands the number over for copying.
 */
public final class TerminalSelectAdapter extends BaseQuickAdapter<TerminalInfo, BaseViewHolder> {
    private SelectionChangeListener selectionChangeListener;
    private TerminalNoCopyListener terminalNoCopyListener;

    public interface SelectionChangeListener {
        void onSelectionChanged();
    }

    public interface TerminalNoCopyListener {
        void onTerminalNoCopy(String terminalNo);
    }

    public TerminalSelectAdapter(List<TerminalInfo> data) {
        super(R.layout.item_terminal_select, data);
    }

    public void setSelectionChangeListener(SelectionChangeListener listener) {
        this.selectionChangeListener = listener;
    }

    public void setTerminalNoCopyListener(TerminalNoCopyListener listener) {
        this.terminalNoCopyListener = listener;
    }

    /**
     * This sets every item's flag and redraws all rows. It does not call selectionChangeListener,
     * so a caller that tracks a count must update it itself.
     */
    public void setAllChecked(boolean checked) {
        for (TerminalInfo info : getData()) {
            info.setChecked(checked);
        }
        notifyDataSetChanged();
    }

    @Override
    public void convert(final BaseViewHolder helper, final TerminalInfo item) {
        // The checkbox is reset from the model on every bind, so a recycled row never carries a
        // previous terminal's check.
        helper.setChecked(R.id.cbTerminal, item.isChecked());
        helper.setText(R.id.tvTerminalNo, item.getDevNo());
        helper.setText(R.id.tvTime, item.getTime());
        helper.setText(R.id.tvDevStatus, item.getDevStatus());
        // Only "0" reads "无押金", as in MyTerminalAdapter.
        helper.setText(R.id.tvDepositStatus, "0".equals(item.getDepositStatus()) ? "无押金" : "有押金");
        // New listeners are attached on each bind, replacing those from the row's previous item.
        // Each click therefore acts on the item currently shown in that row.
        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The model flips first and then the checkbox is updated in place, without
                // notifying the adapter. The listener then sees the new state.
                item.setChecked(!item.isChecked());
                helper.setChecked(R.id.cbTerminal, item.isChecked());
                if (selectionChangeListener != null) {
                    selectionChangeListener.onSelectionChanged();
                }
            }
        });
        // A tap here goes to the number's own listener. It reports getDevNo and leaves the checked
        // state alone.
        helper.getView(R.id.tvTerminalNo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (terminalNoCopyListener != null) {
                    terminalNoCopyListener.onTerminalNoCopy(item.getDevNo());
                }
            }
        });
    }
}
