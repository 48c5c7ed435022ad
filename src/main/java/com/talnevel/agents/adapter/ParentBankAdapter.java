/*
 * Lists parent banks by name only, one ParentBankInfo per item_parent_bank row; the adapter keeps
 * the caller's list as its data.
 */
package com.talnevel.agents.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talnevel.agents.R;
import com.talnevel.agents.entity.request.ParentBankInfo;

import java.util.ArrayList;

public final class ParentBankAdapter extends BaseQuickAdapter {
    private final ArrayList<ParentBankInfo> dataList;

    public ParentBankAdapter(ArrayList<ParentBankInfo> arrayList) {
        super(R.layout.item_parent_bank, arrayList);
        this.dataList = arrayList;
    }

    @Override // com.chad.library.adapter.base.BaseQuickAdapter
    public void convert(BaseViewHolder baseViewHolder, Object obj) {
        bindItem(baseViewHolder, (ParentBankInfo) obj);
    }

    protected void bindItem(BaseViewHolder baseViewHolder, ParentBankInfo parentBankInfo) {
        if (baseViewHolder != null) {
            // A null item sets the text to null rather than skipping the row, which clears any
            // name left in a recycled view.
            baseViewHolder.setText((int) R.id.tvParentBankName, (CharSequence) (parentBankInfo != null ? parentBankInfo.getBankName() : null));
        }
    }
}
