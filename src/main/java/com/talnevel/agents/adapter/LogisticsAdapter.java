/*
 * Binds logistics trajectory entries to the item_logistics layout as a timeline. convertItem
 * writes each entry's text and splits its timestamp into a date label and a time label. It then
 * sets the dot shape and the lower connector from the holder's adapter position. A null item
 * leaves the row untouched.
 */
package com.talnevel.agents.adapter;

import kotlin.text.StringsKt;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talnevel.agents.R;
import com.talnevel.agents.entity.response.Trajectory;
import com.talnevel.agents.util.common.DateUtils;

import java.util.ArrayList;
import java.util.List;

public final class LogisticsAdapter extends BaseQuickAdapter {

    private final ArrayList<Trajectory> items;

    protected void convertItem(final BaseViewHolder holder, final Trajectory item) {
        if (item != null) {
            if (holder != null) {
                holder.setText(R.id.tvContent, item.getContext());
            }
            // Both date labels are set only when the time is non-blank; otherwise they are left as
            // they are.
            if (!StringsKt.isBlank((CharSequence) item.getTime())) {
                if (holder != null) {
                    // The same "yyyy-MM-dd HH:mm:ss" value is reformatted twice: month-day goes to
                    // tvMonthOrDay and hour:minute to tvWhenOrPoints.
                    holder.setText(R.id.tvMonthOrDay, DateUtils.formatDate(item.getTime(), "yyyy-MM-dd HH:mm:ss", "MM-dd"));
                }
                if (holder != null) {
                    holder.setText(R.id.tvWhenOrPoints, DateUtils.formatDate(item.getTime(), "yyyy-MM-dd HH:mm:ss", "HH:mm"));
                }
            }
            // Logs the layout position at debug level, or null in the message when there is no
            // holder.
            com.logging.core.Logger.d("LogisticsAdapter", new StringBuilder().append("position=").append(holder != null ? Integer.valueOf(holder.getLayoutPosition()) : null).toString());
            // Only the row at adapter position 1 gets the selected dot shape. Every other row gets
            // the default shape, and nothing is set without a holder.
            if (holder != null && holder.getAdapterPosition() == 1) {
                holder.setBackgroundRes(R.id.viewLineLogistics, R.drawable.shape_logistics_selected_round);
            } else {
                if (holder != null) {
                    holder.setBackgroundRes(R.id.viewLineLogistics, R.drawable.shape_logistics_default_round);
                }
            }
            // The last entry has no connecting line below it
            if (holder != null && holder.getAdapterPosition() == this.items.size()) {
                holder.setVisible(R.id.viewDown, false);
            } else {
                if (holder != null) {
                    holder.setVisible(R.id.viewDown, true);
                }
            }
        }
    }

    @Override
    public void convert(BaseViewHolder holder, Object item) {
        this.convertItem(holder, (Trajectory) item);
    }

    public LogisticsAdapter(final ArrayList<Trajectory> data) {
        super(R.layout.item_logistics, (List) data);
        this.items = data;
    }
}
