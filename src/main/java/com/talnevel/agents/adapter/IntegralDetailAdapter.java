/*
 * Binds integral detail records to the adapter_integral_detail layout. convert casts each item to
 * IntegralDetailResponse and hands it to convertItem. convertItem fills the amount, description
 * and date text, then picks the amount's colour from the account type. Colours are resolved
 * through the App instance, not the holder's context.
 */
package com.talnevel.agents.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talnevel.agents.App;
import com.talnevel.agents.R;
import com.talnevel.agents.entity.response.IntegralDetailResponse;
import com.talnevel.agents.util.ui.ViewUtilsKt;

import java.util.ArrayList;
import java.util.List;

public final class IntegralDetailAdapter extends BaseQuickAdapter {

    private final ArrayList<IntegralDetailResponse> items;

    /**
     * When item is null, every setText passes null. Such a row then falls to the highlighted
     * colour branch, because its account type is null.
     */
    protected void convertItem(final BaseViewHolder holder, final IntegralDetailResponse item) {
        if (holder != null) {
            holder.setText(R.id.tvIntegralNum, item != null ? item.getScoreString() : null);
        }
        if (holder != null) {
            holder.setText(R.id.tvIntegralType, item != null ? item.getScoreDescribe() : null);
        }
        if (holder != null) {
            holder.setText(R.id.tvIntegralTime, item != null ? item.getScoreDate() : null);
        }
        String accountType = item != null ? item.getAccountType() : null;
        // Account type "1" uses the regular number colour, everything else is highlighted
        if (accountType != null && accountType.hashCode() == 49 && accountType.equals("1")) {
            if (holder != null) {
                holder.setTextColor(R.id.tvIntegralNum, ViewUtilsKt.getContextColor((Context) App.Companion.getInstance(), R.color.color_integral_number));
            }
        } else {
            if (holder != null) {
                holder.setTextColor(R.id.tvIntegralNum, ViewUtilsKt.getContextColor((Context) App.Companion.getInstance(), R.color.color_ff6043));
            }
        }
    }

    @Override
    public void convert(BaseViewHolder holder, Object item) {
        this.convertItem(holder, (IntegralDetailResponse) item);
    }

    public IntegralDetailAdapter(final ArrayList<IntegralDetailResponse> data) {
        super(R.layout.adapter_integral_detail, (List) data);
        this.items = data;
    }
}
