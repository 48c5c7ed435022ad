/*
 * Binds timely message rows, each with an icon chosen from titleType by getTitleIcon, a title, a
 * creation time and the content. Each row also has a section label, tvYesterdayMessage, placed by
 * comparing the row with the one before it. Rows whose readStatus is "0" never show the label. Any
 * other row shows it when it is first in the list or when the row above has readStatus "0", so the
 * label starts each run of such rows.
 */
package com.talnevel.agents.adapter;

import kotlin.jvm.internal.Intrinsics;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talnevel.agents.R;
import com.talnevel.agents.entity.response.TimelyMessageResponse;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * 时讯信息列表的adapter
 */
public final class TimelyMessageAdapter extends BaseQuickAdapter<TimelyMessageResponse, BaseViewHolder> {

    /**
     * The same list reference that the constructor hands to the base adapter.
     */
    private final ArrayList<TimelyMessageResponse> data;

    public TimelyMessageAdapter(ArrayList<TimelyMessageResponse> data) {
        super(R.layout.item_user_timely_message, data);
        Intrinsics.checkParameterIsNotNull(data, "data");
        this.data = data;
    }

    @Override
    public void convert(BaseViewHolder baseViewHolder, TimelyMessageResponse s) {
        this.bindItem(baseViewHolder, s);
    }

    protected void bindItem(BaseViewHolder helper, TimelyMessageResponse data) {

        // Any readStatus other than "0", including a null item, takes the label check.
        if (!Intrinsics.areEqual(data != null ? data.getReadStatus() : null, "0")) {
            if (helper != null) {
                List<TimelyMessageResponse> mData = this.mData;
                Intrinsics.checkExpressionValueIsNotNull(mData, "mData");
                // At position 0 the first clause is true and short-circuits, so get(position - 1)
                // is only reached for later rows. For example, with statuses "0","0","1","1", only
                // the row at position 2 shows the label.
                if (!((Collection) mData).isEmpty() && helper.getAdapterPosition() == 0 || Intrinsics.areEqual(this.mData.get(helper.getAdapterPosition() - 1).getReadStatus(), "0")) {
                    helper.setVisible(R.id.tvYesterdayMessage, true);
                } else {
                    // Hidden with GONE, so rows without the label take no space for it.
                    helper.setGone(R.id.tvYesterdayMessage, false);
                }
            }
        } else {
            if (helper != null) {
                helper.setGone(R.id.tvYesterdayMessage, false);
            }
        }

        if (helper != null) {
            // A null item gives a null titleType, which falls back to the launcher icon.
            helper.setImageResource(R.id.ivTimelyPicture, this.getTitleIcon(data != null ? data.getTitleType() : null));
        }
        if (helper != null) {
            helper.setText(R.id.tvTimelyType, data != null ? data.getContentTitle() : null);
        }
        if (helper != null) {
            helper.setText(R.id.tvTimelyTime, data != null ? data.getCreateTime() : null);
        }
        if (helper != null) {
            helper.setText(R.id.tvTimelyMessageContext, data != null ? data.getContent() : null);
        }
    }

    /**
     * Maps titleType values "1" to "6" to their message drawables. Null or any other value falls
     * back to the launcher icon.
     */
    private int getTitleIcon(String titleType) {

        if (titleType != null) {
            switch (titleType) {
                case "1":
                    return R.drawable.message_service_certification;
                case "2":
                    return R.drawable.message_child_institutions_registered;
                case "3":
                    return R.drawable.message_business_registration;
                case "4":
                    return R.drawable.message_run_return;
                case "5":
                    return R.drawable.message_mall_orders;
                case "6":
                    return R.drawable.message_terminal_transfers;
            }
            return R.mipmap.ic_launcher;
        } else {
            return R.mipmap.ic_launcher;
        }
    }
}
