/*
 * Binds merchant authentication records to the item_merchant_auth_status layout, with one status
 * fixed for the whole list at construction. convertItem switches on that status to choose the
 * logo, the name field to show and how the tvArrow view looks. It then always writes the creation
 * date, so every row in one adapter takes the same branch.
 */
package com.talnevel.agents.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.widget.TextView;

import kotlin.jvm.internal.Intrinsics;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talnevel.agents.App;
import com.talnevel.agents.R;
import com.talnevel.agents.entity.enums.MerchantAuthStatus;
import com.talnevel.agents.entity.response.MerchantAuthInfo;

import java.util.ArrayList;
import java.util.List;

public final class MerchantAuthStatusListAdapter extends BaseQuickAdapter {


    private final ArrayList<MerchantAuthInfo> items;
    /**
     * Dereferenced by the switch in convertItem, so it must not be null.
     */
    private final MerchantAuthStatus status;

    protected void convertItem(final BaseViewHolder holder, final MerchantAuthInfo item) {
        switch (status) {
            case COMPLETE:
                if (holder != null) {
                    holder.setImageResource(R.id.ivLogo, R.drawable.ic_merchant_auth_success);
                }
                if (holder != null) {
                    holder.setText(R.id.tvName, item != null ? item.getShopName() : null);
                }
                if (holder != null) {
                    // Complete merchants show the shop name, and setGone with false keeps the
                    // arrow view visible.
                    holder.setGone(R.id.tvArrow, false);
                }

                break;
            case FREEZE:
                if (holder != null) {
                    holder.setImageResource(R.id.ivLogo, R.drawable.ic_merchant_auth_freeze);
                }
                if (holder != null) {
                    holder.setText(R.id.tvName, item != null ? item.getCustomerName() : null);
                }
                if (holder != null) {
                    // Freeze status "02" reads as a prompt to submit for review. Any other value,
                    // including null, reads as under review.
                    holder.setText(R.id.tvArrow, Intrinsics.areEqual(item != null ? item.getFreezeStatus() : null, "02") ? "请提交审核" : "审核中");
                }
                // Only freeze status "02" can be resubmitted, so only it shows an arrow
                Drawable drawable = Intrinsics.areEqual(item != null ? item.getFreezeStatus() : null, "02") ? ContextCompat.getDrawable((Context) App.Companion.getInstance(), R.drawable.ic_arrow_right) : null;
                if (drawable != null) {
                    // setCompoundDrawables draws nothing unless the drawable has bounds, so they
                    // are set to its intrinsic size first.
                    drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                }
                if (holder != null) {
                    TextView arrowView = (TextView) holder.getView(R.id.tvArrow);
                    if (arrowView != null) {
                        // A null drawable clears the right-side arrow, which matters when a
                        // recycled row last held an "02" item.
                        arrowView.setCompoundDrawables((Drawable) null, (Drawable) null, (Drawable) drawable, (Drawable) null);
                    }
                }

                break;
            // Incomplete merchants change only the logo and name; tvArrow keeps what the layout
            // gives it.
            case INCOMPLETE:
                if (holder != null) {
                    holder.setImageResource(R.id.ivLogo, R.drawable.ic_merchant_not_auth);
                }
                if (holder != null) {
                    holder.setText(R.id.tvName, item != null ? item.getCustomerName() : null);
                }
                break;
        }
        if (holder != null) {
            holder.setText(R.id.tvDate, item != null ? item.getCreateTime() : null);
        }
    }

    @Override
    public void convert(BaseViewHolder holder, Object item) {
        this.convertItem(holder, (MerchantAuthInfo) item);
    }

    public MerchantAuthStatusListAdapter(final ArrayList<MerchantAuthInfo> data, final MerchantAuthStatus status) {
        super(R.layout.item_merchant_auth_status, (List) data);
        this.items = data;
        this.status = status;
    }
}
