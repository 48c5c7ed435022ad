/*
 * Lists sub-organisations as rows with agent name and number, plus an icon chosen by a single
 * adapter-wide relationType rather than by each item; setRelationType swaps that type and rebinds
 * every row.
 */
package com.talnevel.agents.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talnevel.agents.R;
import com.talnevel.agents.entity.response.GetSubOrg;

import java.util.ArrayList;

public final class ModifyActivityAdapter extends BaseQuickAdapter {
    private final ArrayList<GetSubOrg> dataList;
    private String relationType;

    public ModifyActivityAdapter(ArrayList<GetSubOrg> arrayList) {
        super(R.layout.item_modify_activity, arrayList);
        this.dataList = arrayList;
        // Defaults to "01", the mpos icon case, until setRelationType is called.
        this.relationType = "01";
    }

    @Override // com.chad.library.adapter.base.BaseQuickAdapter
    public void convert(BaseViewHolder baseViewHolder, Object obj) {
        bindItem(baseViewHolder, (GetSubOrg) obj);
    }

    protected void bindItem(BaseViewHolder baseViewHolder, GetSubOrg getSubOrg) {
        if (getSubOrg != null) {
            String str = this.relationType;
            // The hash narrows the branch and equals confirms it: "01".hashCode() is 48*31+49 =
            // 1537 and "02" gives 1538. Any other value, such as "03", matches neither branch, so
            // no background is set and the view keeps whatever it had.
            int hashCode = str.hashCode();
            if (hashCode != 1537) {
                if (hashCode == 1538 && str.equals("02") && baseViewHolder != null) {
                    baseViewHolder.setBackgroundRes(R.id.ivRelationType, R.drawable.ic_big_pos);
                }
            } else if (str.equals("01") && baseViewHolder != null) {
                baseViewHolder.setBackgroundRes(R.id.ivRelationType, R.drawable.ic_mpos);
            }
            if (baseViewHolder != null) {
                baseViewHolder.setText((int) R.id.tvOrgName, (CharSequence) getSubOrg.getAgentName());
            }
            if (baseViewHolder != null) {
                baseViewHolder.setText((int) R.id.tvOrgNumber, (CharSequence) getSubOrg.getAgentNo());
            }
        }
    }

    public final void setRelationType(String str) {
        this.relationType = str;
        // Needed because rows that are already bound keep the old icon until they are rebound.
        notifyDataSetChanged();
    }
}
