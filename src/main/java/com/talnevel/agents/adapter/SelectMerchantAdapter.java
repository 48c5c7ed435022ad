/*
 * Shows a selectable merchant name per row. The icon switches between a selected and an unselected
 * drawable based on the item's isChecked flag, and convert hands each row to bindItem.
 */
package com.talnevel.agents.adapter;

import kotlin.jvm.internal.Intrinsics;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talnevel.agents.R;
import com.talnevel.agents.entity.response.PartnerListInfo;

import java.util.ArrayList;

public final class SelectMerchantAdapter extends BaseQuickAdapter<PartnerListInfo,BaseViewHolder> {

    /**
     * The same list reference that the constructor hands to the base adapter.
     */
    private final ArrayList<PartnerListInfo> data;

    public SelectMerchantAdapter(ArrayList<PartnerListInfo> data) {
        super(R.layout.item_select_merchant,data);
        Intrinsics.checkParameterIsNotNull(data, "data");
        this.data = data;
    }

    @Override
    public void convert(BaseViewHolder baseViewHolder, PartnerListInfo partnerListInfo) {
        this.bindItem(baseViewHolder, partnerListInfo);
    }

    protected void bindItem(BaseViewHolder helper, PartnerListInfo data) {
        if (helper != null) {
            helper.setText(R.id.tvMerchant,data != null ? data.getUserName() : null);
            // Boxed, so that a null item and a null flag can both be caught before unboxing.
            Boolean checked = data != null ? data.isChecked() : null;
            if (checked == null) {
                // Throws NullPointerException for a null item or a null isChecked, instead of
                // binding a default icon.
                Intrinsics.throwNpe();
            }
            // true gives the selected drawable and false gives the choose drawable.
            helper.setImageResource(R.id.ivMerchant,checked ? R.drawable.merchants_selected : R.drawable.merchants_choose);
        }
    }
}
