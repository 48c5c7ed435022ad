/*
 * Binds merchant or sub-organisation records to the item_mer_or_sub_org layout. convertItem first
 * picks the logo from relationType, then fills title and subtitle from the fields that fit the
 * type fixed at construction. relationType can be changed through setRelationType and affects only
 * rows bound after the change.
 */
package com.talnevel.agents.adapter;

import kotlin.jvm.internal.Intrinsics;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talnevel.agents.R;
import com.talnevel.agents.entity.bean.MerOrSubOrgBean;

import java.util.ArrayList;
import java.util.List;

public final class MerOrSubOrgListAdapter extends BaseQuickAdapter {

    private final ArrayList<MerOrSubOrgBean> items;
    private final int type;
    /**
     * Mutable, unlike the other fields. Null or any value other than "02" selects the ic_mpos
     * logo.
     */
    private String relationType;
    private final boolean showStatus;

    public final void setRelationType(String relationType) {
        this.relationType = relationType;
    }

    protected void convertItem(final BaseViewHolder holder, final MerOrSubOrgBean item) {
        if (Intrinsics.areEqual(relationType, "02")) {
            if (holder != null) {
                holder.setImageResource(R.id.ivLogo, R.drawable.ic_big_pos);
            }
        } else {
            if (holder != null) {
                holder.setImageResource(R.id.ivLogo, R.drawable.ic_mpos);
            }
        }
        // Type 11 lists merchants, anything else lists sub-organisations
        if (type == 11) {
            if (holder != null) {
                holder.setText(R.id.tvTitle, item != null ? item.getMerName() : null);
            }
            if (holder != null) {
                holder.setText(R.id.tvSubTitle, item != null ? item.getOpenDate() : null);
            }
            // Status text is written only for merchant rows, and only when showStatus was set;
            // otherwise tvStatus is not touched here.
            if (showStatus && holder != null) {
                holder.setText(R.id.tvStatus, item != null ? item.getStatus() : null);
            }
        } else {
            if (holder != null) {
                holder.setText(R.id.tvTitle, item != null ? item.getOrgName() : null);
            }
            if (holder != null) {
                holder.setText(R.id.tvSubTitle, item != null ? item.getOrgNo() : null);
            }
        }
    }

    @Override
    public void convert(BaseViewHolder holder, Object item) {
        this.convertItem(holder, (MerOrSubOrgBean) item);
    }

    /**
     * The list becomes the base adapter's data. showStatus matters only when type is 11, since
     * only that branch reads it.
     */
    public MerOrSubOrgListAdapter(final ArrayList<MerOrSubOrgBean> data, int type, String relationType, boolean showStatus) {
        super(R.layout.item_mer_or_sub_org, (List) data);
        this.items = data;
        this.type = type;
        this.relationType = relationType;
        this.showStatus = showStatus;
    }
}
