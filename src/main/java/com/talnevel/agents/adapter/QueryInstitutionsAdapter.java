/*
 * Shows institutions and marks one of them. The library's own item-click callback is wrapped once
 * in the constructor and forwards the position and the Institutions item to this class's listener.
 * Which row is marked depends only on the orgId compared in convert.
 */
package com.talnevel.agents.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talnevel.agents.R;
import com.talnevel.agents.entity.response.Institutions;

import java.util.List;

/**
 * 关联机构列表: each institution with its relation-type icon ("01" mPOS, else big POS); the one
 * whose id was given to setOrgId is marked.
 */
public final class QueryInstitutionsAdapter extends BaseQuickAdapter<Institutions, BaseViewHolder> {
    /**
     * A null orgId marks no row, because the comparison in convert is
     * item.getOrgId().equals(orgId).
     */
    private String orgId;
    private OnItemClickListener listener;

    /** Receives the tapped row's position and institution. */
    public interface OnItemClickListener {
        void onItemClick(int position, Institutions bean);
    }

    public QueryInstitutionsAdapter(List<Institutions> data) {
        super(R.layout.item_query_institutions, data);
        // The library callback is installed once here and reads listener when a click happens, so
        // the listener can be set or swapped later without reinstalling it.
        super.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (listener != null) {
                    // getItem turns the library position into the tapped institution.
                    listener.onItemClick(position, getItem(position));
                }
            }
        });
    }

    /**
     * This overloads the base class setter with a different listener type. Calling the base
     * version with a library listener would replace the forwarding wrapper.
     */
    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * This does not refresh the list. Rows already on screen keep their old check mark until they
     * are rebound.
     */
    public void setOrgId(String orgId) {
        this.orgId = orgId;
    }

    @Override
    public void convert(BaseViewHolder helper, Institutions item) {
        helper.setImageResource(R.id.ivOrgType, "01".equals(item.getRelationType()) ? R.drawable.ic_mpos : R.drawable.ic_big_pos);
        helper.setText(R.id.tvOrgName, item.getOrgName());
        helper.setText(R.id.tvOrgNumber, item.getOrgCode());
        // The check mark is shown only on the row whose orgId equals the stored one.
        helper.setVisible(R.id.ivChecked, item.getOrgId().equals(orgId));
    }
}
