/*
 * Binds OfficialMessageResponse items into message rows that show title, time and optional
 * content, and marks unread messages with a flag. A separator label, tvOfficialYesterdayMessage,
 * appears above the first item whose isToday is not "0", found by looking at the previous item in
 * mData. Each view is set on both branches because rows are recycled and would otherwise keep
 * another item's state.
 */
package com.talnevel.agents.adapter;

import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.widget.TextView;

import kotlin.jvm.internal.Intrinsics;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talnevel.agents.App;
import com.talnevel.agents.R;
import com.talnevel.agents.entity.response.OfficialMessageResponse;

import java.util.ArrayList;

public final class OfficialMessageAdapter extends BaseQuickAdapter {
    private final ArrayList<OfficialMessageResponse> dataList;

    public OfficialMessageAdapter(ArrayList<OfficialMessageResponse> arrayList) {
        super(R.layout.item_user_official_message, arrayList);
        this.dataList = arrayList;
    }

    @Override // com.chad.library.adapter.base.BaseQuickAdapter
    public void convert(BaseViewHolder baseViewHolder, Object obj) {
        bindItem(baseViewHolder, (OfficialMessageResponse) obj);
    }

    protected void bindItem(BaseViewHolder baseViewHolder, OfficialMessageResponse officialMessageResponse) {
        Drawable drawable;
        // An isToday of "0" hides the label outright; any other value, or a null item, goes on to
        // check the row's position and its neighbour.
        if (!Intrinsics.areEqual(officialMessageResponse != null ? officialMessageResponse.isToday() : null, "0")) {
            if (baseViewHolder != null) {
                // The label shows on the top row, or where the previous item's flag is "0": for
                // flags 0,0,1,1 it shows only at position 2, and for 1,1 only at position 0.
                if (!this.mData.isEmpty() && baseViewHolder.getAdapterPosition() == 0) {
                    baseViewHolder.setVisible((int) R.id.tvOfficialYesterdayMessage, true);
                } else if (Intrinsics.areEqual(((OfficialMessageResponse) this.mData.get(baseViewHolder.getAdapterPosition() - 1)).isToday(), "0")) {
                    baseViewHolder.setVisible((int) R.id.tvOfficialYesterdayMessage, true);
                } else {
                    // setGone with false hides the label and frees its space, whereas the
                    // setVisible calls above show it.
                    baseViewHolder.setGone(R.id.tvOfficialYesterdayMessage, false);
                }
            }
        } else if (baseViewHolder != null) {
            baseViewHolder.setGone(R.id.tvOfficialYesterdayMessage, false);
        }
        if (baseViewHolder != null) {
            baseViewHolder.setText((int) R.id.tvOfficialMessageTitle, (CharSequence) (officialMessageResponse != null ? officialMessageResponse.getMsgTitle() : null));
        }
        if (baseViewHolder != null) {
            baseViewHolder.setText((int) R.id.tvOfficialMessageTime, (CharSequence) (officialMessageResponse != null ? officialMessageResponse.getMsgTime() : null));
        }
        if (baseViewHolder != null) {
            baseViewHolder.setText((int) R.id.tvOfficialMessageContent, (CharSequence) (officialMessageResponse != null ? officialMessageResponse.getMsgContent() : null));
        }
        if (baseViewHolder != null) {
            // The content view is kept only when the content is non-empty.
            baseViewHolder.setGone(R.id.tvOfficialMessageContent, !TextUtils.isEmpty((CharSequence) (officialMessageResponse != null ? officialMessageResponse.getMsgContent() : null)));
        }
        // A readStatus of "0" marks an unread message, which gets the flag drawable and a visible
        // ivHasMsg; any other value clears both.
        if (Intrinsics.areEqual(officialMessageResponse != null ? officialMessageResponse.getReadStatus() : null, "0")) {
            drawable = ContextCompat.getDrawable(App.Companion.getInstance(), R.drawable.ic_msg_flag);
        } else {
            drawable = null;
        }
        if (baseViewHolder != null) {
            baseViewHolder.setGone(R.id.ivHasMsg, Intrinsics.areEqual(officialMessageResponse != null ? officialMessageResponse.getReadStatus() : null, "0"));
        }
        if (baseViewHolder != null) {
            TextView textView = (TextView) baseViewHolder.getView(R.id.tvOfficialMessageTitle);
            if (textView != null) {
                // Passing null for a read message removes a flag left over from the row's previous
                // item.
                textView.setCompoundDrawables(drawable, null, null, null);
            }
        }
    }
}
