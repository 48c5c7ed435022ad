/*
 * Shows settlement-record rows with agent name, agent number and update time, and one
 * relation-type icon that applies to all rows at once. It follows the same pattern as the
 * sub-organisation adapter above but adds the time field. Callers change the icon for the whole
 * list through setRelationType, which rebinds all rows.
 */
package com.talnevel.agents.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talnevel.agents.R;
import com.talnevel.agents.entity.response.SettlementRecordsResponse;

import java.util.ArrayList;

public final class ModifySettlementRecordsAdapter extends BaseQuickAdapter {
    private final ArrayList<SettlementRecordsResponse> dataList;
    private String relationType;

    public ModifySettlementRecordsAdapter(ArrayList<SettlementRecordsResponse> arrayList) {
        super(R.layout.item_modify_settlement_records, arrayList);
        this.dataList = arrayList;
        // "01" is the starting type, so rows show the mpos icon before any call to
        // setRelationType.
        this.relationType = "01";
    }

    @Override // com.chad.library.adapter.base.BaseQuickAdapter
    public void convert(BaseViewHolder baseViewHolder, Object obj) {
        bindItem(baseViewHolder, (SettlementRecordsResponse) obj);
    }

    protected void bindItem(BaseViewHolder baseViewHolder, SettlementRecordsResponse settlementRecordsResponse) {
        if (settlementRecordsResponse != null) {
            String str = this.relationType;
            int hashCode = str.hashCode();
            // 1537 is "01".hashCode() (48*31+49) and 1538 is "02".hashCode(); equals confirms the
            // match after the hash narrows the choice, and any other string sets no icon at all.
            if (hashCode != 1537) {
                if (hashCode == 1538 && str.equals("02") && baseViewHolder != null) {
                    baseViewHolder.setBackgroundRes(R.id.ivRelationType, R.drawable.ic_big_pos);
                }
            } else if (str.equals("01") && baseViewHolder != null) {
                baseViewHolder.setBackgroundRes(R.id.ivRelationType, R.drawable.ic_mpos);
            }
            if (baseViewHolder != null) {
                baseViewHolder.setText((int) R.id.tvOrgName, (CharSequence) settlementRecordsResponse.getAgentName());
            }
            if (baseViewHolder != null) {
                baseViewHolder.setText((int) R.id.tvOrgNumber, (CharSequence) settlementRecordsResponse.getAgentNo());
            }
            if (baseViewHolder != null) {
                // The update time is shown as received, with no formatting.
                baseViewHolder.setText((int) R.id.tvTime, (CharSequence) settlementRecordsResponse.getUpdateTime());
            }
        }
    }

    public final void setRelationType(String str) {
        this.relationType = str;
        notifyDataSetChanged();
    }
}
