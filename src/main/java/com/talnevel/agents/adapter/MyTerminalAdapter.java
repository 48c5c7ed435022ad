/*
 * Shows each TerminalInfo as a row with device number, time, device status and deposit status, and
 * colours both status texts through getStatusColor. The device status text is shown as received,
 * while its colour comes from a fixed table of codes and labels; the deposit text is derived from
 * its code instead. getTerminals hands back the list given to the constructor.
 */
package com.talnevel.agents.adapter;

import kotlin.jvm.internal.Intrinsics;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talnevel.agents.App;
import com.talnevel.agents.R;
import com.talnevel.agents.entity.response.TerminalInfo;
import com.talnevel.agents.util.ui.ViewUtilsKt;

import java.util.ArrayList;

public final class MyTerminalAdapter extends BaseQuickAdapter {
    private final ArrayList<TerminalInfo> dataList;

    public MyTerminalAdapter(ArrayList<TerminalInfo> arrayList) {
        super(R.layout.item_my_terminal, arrayList);
        this.dataList = arrayList;
    }

    @Override // com.chad.library.adapter.base.BaseQuickAdapter
    public void convert(BaseViewHolder baseViewHolder, Object obj) {
        bindItem(baseViewHolder, (TerminalInfo) obj);
    }

    /**
     * Returns the same list object passed to the constructor, not a copy.
     */
    public final ArrayList<TerminalInfo> getTerminals() {
        return this.dataList;
    }

    protected void bindItem(BaseViewHolder baseViewHolder, TerminalInfo terminalInfo) {
        if (baseViewHolder != null) {
            // A null item yields null text for each field instead of skipping the row.
            baseViewHolder.setText((int) R.id.tvSn, (CharSequence) (terminalInfo != null ? terminalInfo.getDevNo() : null));
        }
        if (baseViewHolder != null) {
            baseViewHolder.setText((int) R.id.tvDate, (CharSequence) (terminalInfo != null ? terminalInfo.getTime() : null));
        }
        if (baseViewHolder != null) {
            baseViewHolder.setText((int) R.id.tvStatus, (CharSequence) (terminalInfo != null ? terminalInfo.getDevStatus() : null));
        }
        if (baseViewHolder != null) {
            baseViewHolder.setTextColor(R.id.tvStatus, getStatusColor(terminalInfo != null ? terminalInfo.getDevStatus() : null));
        }
        if (baseViewHolder != null) {
            baseViewHolder.setTextColor(R.id.tvDepositStatus, getStatusColor(terminalInfo != null ? terminalInfo.getDepositStatus() : null));
        }
        if (baseViewHolder != null) {
            // Only the code "0" reads as no deposit; any other code, and a null item or null code,
            // reads as having a deposit.
            baseViewHolder.setText((int) R.id.tvDepositStatus, Intrinsics.areEqual(terminalInfo != null ? terminalInfo.getDepositStatus() : null, "0") ? "无押金" : "有押金");
        }
    }

    /**
     * Maps a status to a colour: null and unknown values get color_text_gray; "0" and the
     * not-activated, unbound and not-met-target labels get color_ff6043; "1" and the activated and
     * met-target labels get color_ff00c293; the expired label gets color_ffc22b. For example, a
     * deposit code of "0" is coloured color_ff6043.
     */
    private final int getStatusColor(String str) {
        // The null check has to come first because a switch on a null String throws
        // NullPointerException.
        if (str == null) {
            return ViewUtilsKt.getContextColor(App.Companion.getInstance(), R.color.color_text_gray);
        }
        switch (str) {
            case "0":
                return ViewUtilsKt.getContextColor(App.Companion.getInstance(), R.color.color_ff6043);
            case "1":
                return ViewUtilsKt.getContextColor(App.Companion.getInstance(), R.color.color_ff00c293);
            case "已失效":
                return ViewUtilsKt.getContextColor(App.Companion.getInstance(), R.color.color_ffc22b);
            case "已激活":
                return ViewUtilsKt.getContextColor(App.Companion.getInstance(), R.color.color_ff00c293);
            case "已达标":
                return ViewUtilsKt.getContextColor(App.Companion.getInstance(), R.color.color_ff00c293);
            case "未激活":
                return ViewUtilsKt.getContextColor(App.Companion.getInstance(), R.color.color_ff6043);
            case "未绑定":
                return ViewUtilsKt.getContextColor(App.Companion.getInstance(), R.color.color_ff6043);
            case "未达标":
                return ViewUtilsKt.getContextColor(App.Companion.getInstance(), R.color.color_ff6043);
            default:
                break;
        }
        return ViewUtilsKt.getContextColor(App.Companion.getInstance(), R.color.color_text_gray);
    }
}
