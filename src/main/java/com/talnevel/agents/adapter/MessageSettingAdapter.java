/*
 * Renders each PushQueryResponse as a row with its type name and a switch; the switch is checked
 * only when pushStatus is exactly "1", and taps on it go to the adapter's child-click listener
 * rather than being handled here.
 */
package com.talnevel.agents.adapter;

import kotlin.jvm.internal.Intrinsics;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talnevel.agents.R;
import com.talnevel.agents.entity.response.PushQueryResponse;

import java.util.ArrayList;

public final class MessageSettingAdapter extends BaseQuickAdapter {
    private final ArrayList<PushQueryResponse> dataList;

    public MessageSettingAdapter(ArrayList<PushQueryResponse> arrayList) {
        super(R.layout.item_message_setting, arrayList);
        this.dataList = arrayList;
    }

    @Override // com.chad.library.adapter.base.BaseQuickAdapter
    public void convert(BaseViewHolder baseViewHolder, Object obj) {
        // The cast assumes every item in the list is a PushQueryResponse; an item of any other
        // type throws ClassCastException here.
        bindItem(baseViewHolder, (PushQueryResponse) obj);
    }

    protected void bindItem(BaseViewHolder baseViewHolder, PushQueryResponse pushQueryResponse) {
        if (pushQueryResponse != null) {
            if (baseViewHolder != null) {
                baseViewHolder.setText((int) R.id.tvContentPush, (CharSequence) pushQueryResponse.getTypeName());
            }
            if (baseViewHolder != null) {
                // Intrinsics.areEqual is null-safe, so a null status, or any value other than "1",
                // leaves the switch unchecked.
                baseViewHolder.setChecked(R.id.svPush, Intrinsics.areEqual(pushQueryResponse.getPushStatus(), "1"));
            }
            if (baseViewHolder != null) {
                baseViewHolder.addOnClickListener(R.id.svPush);
            }
        }
    }
}
