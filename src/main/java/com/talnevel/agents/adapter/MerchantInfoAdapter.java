/*
 * Binds merchant ranking records to the item_merchant_info layout. convertItem sets the rank from
 * the holder's adapter position: medal images for the first three rows and a number for the rest.
 * It then writes the shop name and phone, and the trade amount parsed into a Double and formatted
 * by MoneyFormatter.
 */
package com.talnevel.agents.adapter;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talnevel.agents.R;
import com.talnevel.agents.entity.response.MerchantsDetailsInfo;
import com.talnevel.agents.util.MoneyFormatter;

import java.util.ArrayList;
import java.util.List;

public final class MerchantInfoAdapter extends BaseQuickAdapter {

    private final ArrayList<MerchantsDetailsInfo> items;

    protected void convertItem(final BaseViewHolder holder, final MerchantsDetailsInfo item) {
        Double amount = null;
        // The rank comes from where the row sits, not from a field of the item, so the order of
        // the data list alone decides each row's rank.
        Integer position = holder != null ? Integer.valueOf(holder.getAdapterPosition()) : null;
        // The first three ranks show a medal image, the rest a rank number
        if (position == null || position.intValue() != 0) {
            if (position == null || position.intValue() != 1) {
                if (position == null || position.intValue() != 2) {
                    // Reached for positions 3 and up, or when position is null. A null holder here
                    // ends in throwNpe, which throws a NullPointerException.
                    if (holder != null) {
                        holder.setVisible(R.id.tvRank, true);
                    }
                    if (holder != null) {
                        holder.setVisible(R.id.ivLogo, false);
                    }
                    Integer currentPosition = holder != null ? Integer.valueOf(holder.getAdapterPosition()) : null;
                    if (currentPosition == null) {
                        Intrinsics.throwNpe();
                    }
                    // Only positions below 999 get rank text, which is the position plus one. For
                    // example, adapter position 3 shows "4" and position 998 shows "999".
                    if (currentPosition.intValue() < 999) {
                        holder.setText(R.id.tvRank, String.valueOf(holder.getAdapterPosition() + 1));
                    }
                } else {
                    // Positions 0, 1 and 2 show trading_one, trading_two and trading_three in
                    // place of the number, hiding tvRank.
                    holder.setVisible(R.id.ivLogo, true);
                    holder.setVisible(R.id.tvRank, false);
                    holder.setImageResource(R.id.ivLogo, R.drawable.trading_three);
                }
            } else {
                holder.setVisible(R.id.ivLogo, true);
                holder.setVisible(R.id.tvRank, false);
                holder.setImageResource(R.id.ivLogo, R.drawable.trading_two);
            }
        } else {
            holder.setVisible(R.id.ivLogo, true);
            holder.setVisible(R.id.tvRank, false);
            holder.setImageResource(R.id.ivLogo, R.drawable.trading_one);
        }

        if (holder != null) {
            holder.setText(R.id.tvMerchantName, item != null ? item.getShopName() : null);
        }
        if (holder != null) {
            holder.setText(R.id.tvMerchantPhone, item != null ? item.getPhoneNo() : null);
        }
        if (holder != null) {
            MoneyFormatter formatter = MoneyFormatter.INSTANCE;
            if (item != null) {
                String tradeAmount = item.getTradeAmount();
                if (tradeAmount != null) {
                    amount = StringsKt.toDoubleOrNull(tradeAmount);
                }
            }
            holder.setText(R.id.tvMerchantAmount, String.valueOf(formatter.formatAmount(amount)));
        }
    }

    @Override
    public void convert(BaseViewHolder holder, Object item) {
        this.convertItem(holder, (MerchantsDetailsInfo) item);
    }

    public MerchantInfoAdapter(final ArrayList<MerchantsDetailsInfo> data) {
        super(R.layout.item_merchant_info, (List) data);
        this.items = data;
    }
}
