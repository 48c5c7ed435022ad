/*
 * Mixes two row types from one list, and the library picks the layout by each item's type. convert
 * writes either a month head, with totals formatted by MoneyFormatter, or a single bill with a
 * sign taken from its direction. headPositions is filled as a side effect of binding, so it only
 * lists heads that have been displayed.
 */
package com.talnevel.agents.adapter;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talnevel.agents.R;
import com.talnevel.agents.ui.business.wallet.daybook.items.DayBookMultiItem;
import com.talnevel.agents.ui.business.wallet.daybook.items.HeadData;
import com.talnevel.agents.ui.business.wallet.daybook.items.ItemData;
import com.talnevel.agents.util.MoneyFormatter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 账簿列表: month heads (type 2) with the month's in and out totals, each followed by that month's
 * bills (type 1). headPositions collects, in ascending order, the positions of the heads bound so
 * far; the screen clears it when it loads page 0 again.
 */
public final class DayBookAdapter extends BaseMultiItemQuickAdapter<DayBookMultiItem, BaseViewHolder> {
    /**
     * The list is filled lazily during binding, not computed from the data. A head that has never
     * been scrolled into view is therefore absent.
     */
    private final List<Integer> headPositions = new ArrayList<>();

    public DayBookAdapter(List<DayBookMultiItem> data) {
        super(data);
        addItemType(1, R.layout.item_day_book);
        addItemType(2, R.layout.item_day_book_head);
    }

    public List<Integer> getHeadPositions() {
        return headPositions;
    }

    @Override
    public void convert(BaseViewHolder helper, DayBookMultiItem item) {
        // 2 is the head type and any other type binds as a bill, matching the two addItemType
        // calls in the constructor.
        if (item.getItemType() == 2) {
            int position = helper.getAdapterPosition();
            // Rebinding the same head while scrolling must not add it twice. The list is re-sorted
            // after each insert because binding order follows scrolling. For example, binding 5
            // and then 0 gives [0, 5].
            if (!headPositions.contains(position)) {
                headPositions.add(position);
                Collections.sort(headPositions);
            }
            HeadData head = item.getHeadData();
            helper.setText(R.id.tvDayBookMonth, head.getBillMonth());
            // Amounts arrive as strings and are parsed to Double before formatting. The in and out
            // totals use the same path.
            helper.setText(R.id.tvDayBookInAmount, "入账：￥" + MoneyFormatter.INSTANCE.formatAmount(toDouble(head.getEntryAmount())));
            helper.setText(R.id.tvDayBookOutAmount, "出账：￥" + MoneyFormatter.INSTANCE.formatAmount(toDouble(head.getOutAmount())));
        } else {
            ItemData bill = item.getItemData();
            // For example, "IN" with amount 12.00 shows "+12.00" and "OUT" shows "-12.00". Any
            // other direction, including null, shows the amount with no sign.
            String sign = "IN".equals(bill.getDirection()) ? "+" : "OUT".equals(bill.getDirection()) ? "-" : "";
            helper.setText(R.id.tvDayBookRemark, bill.getRemark());
            helper.setText(R.id.tvDayBookTime, bill.getBillTime());
            // Bill amounts are shown as the raw string, not through MoneyFormatter as the head
            // totals are.
            helper.setText(R.id.tvDayBookAmount, sign + bill.getTradeAmount());
        }
    }

    /**
     * Null passes through as null. A non-numeric string makes Double.valueOf throw
     * NumberFormatException.
     */
    private static Double toDouble(String amount) {
        return amount == null ? null : Double.valueOf(amount);
    }
}
