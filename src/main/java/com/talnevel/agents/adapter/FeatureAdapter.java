/*
 * Binds each Feature into item_main_money_features. convert sets an icon from a drawable resource
 * id and the title text.
 */
package com.talnevel.agents.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talnevel.agents.R;
import com.talnevel.agents.entity.Feature;

import java.util.List;

/**
 * Feature grid entries: the feature's icon above its title (the money-features grid item).
 */
public final class FeatureAdapter extends BaseQuickAdapter<Feature, BaseViewHolder> {

    public FeatureAdapter(List<Feature> data) {
        super(R.layout.item_main_money_features, data);
    }

    @Override
    public void convert(BaseViewHolder helper, Feature item) {
        // When an item is null, nothing is bound, so a reused grid cell keeps its earlier icon and
        // title.
        if (item != null) {
            // getIcon is used as a resource id, so it must name a drawable.
            helper.setImageResource(R.id.ivIcon, item.getIcon());
            helper.setText(R.id.tvName, item.getTitle());
        }
    }
}
