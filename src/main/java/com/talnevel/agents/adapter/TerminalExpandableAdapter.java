/*
 * A two-level list. Level-0 rows show a rank, the org name and code, and a total, and tapping one
 * expands or collapses its children. Level-1 rows show the bound, unbound, cashback and
 * non-cashback counts, plus an invalid count that appears only when present. bindItem picks the
 * branch from the holder's view type and casts the item to match, so each item's type value must
 * agree with its class. expand and collapse come from the base adapter, which inserts or removes
 * the child rows.
 */
package com.talnevel.agents.adapter;

import android.view.View;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.talnevel.agents.R;
import com.talnevel.agents.entity.response.ExpandChildItem;
import com.talnevel.agents.entity.response.ExpandItem;
import com.talnevel.agents.util.MoneyFormatter;

/**
 * <pre>
 *     @Description: 终端 列表适配器
 * </pre>
 */
public final class TerminalExpandableAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {

    /**
     * Holds no members. The public constructor that takes a DefaultConstructorMarker only forwards
     * to the private one.
     */
    public static final Companion Companion = new Companion(null);

    @Override
    public void convert(BaseViewHolder baseViewHolder, MultiItemEntity s) {
        this.bindItem(baseViewHolder, s);
    }

    protected void bindItem(final BaseViewHolder helper, final MultiItemEntity item) {
        Intrinsics.checkParameterIsNotNull(helper, "helper");
        Intrinsics.checkParameterIsNotNull(item, "item");
        // Type 0 is cast to ExpandItem and type 1 to ExpandChildItem. Any other type binds
        // nothing.
        switch (helper.getItemViewType()) {
            case 0: // 一级条目
                final ExpandItem expandItem = (ExpandItem) item;
                // The rank is the adapter position plus 1, and that position counts child rows.
                // For example, if the first parent is expanded with one child, the next parent
                // sits at position 2 and shows "3".
                helper.setText(R.id.ranking, String.valueOf(helper.getAdapterPosition() + 1));
                helper.setText(R.id.orgName, expandItem.getOrgName());
                helper.setText(R.id.orgNumber, expandItem.getOrgCode());
                helper.setText(R.id.number, String.valueOf(MoneyFormatter.INSTANCE.formatThousands(expandItem.getAllNum())));
                // Setting the listener again on each bind replaces the previous one, so the holder
                // always acts on the item it currently shows.
                helper.itemView.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public final void onClick(View view) {
                        // The position is read at click time because expanding or collapsing
                        // earlier rows shifts this row's position after it was bound.
                        int pos = helper.getAdapterPosition();
                        // The item's isExpanded flag picks the direction, so repeated taps
                        // alternate between collapse and expand.
                        if (expandItem.isExpanded()) {
                            TerminalExpandableAdapter.this.collapse(pos);
                        } else {
                            TerminalExpandableAdapter.this.expand(pos);
                        }
                    }
                });
                break;
            case 1: // 二级条目
                com.logging.core.Logger.d("TerminalExpandableAdapter", "TYPE_LEVEL_1 == " + helper.getAdapterPosition());
                ExpandChildItem childItem = (ExpandChildItem) item;
                helper.setText(R.id.childBindingYes, String.valueOf(MoneyFormatter.INSTANCE.formatThousands(childItem.getBund())));
                helper.setText(R.id.childBindingNo, String.valueOf(MoneyFormatter.INSTANCE.formatThousands(childItem.getUnBund())));
                helper.setText(R.id.childReturnYes, String.valueOf(MoneyFormatter.INSTANCE.formatThousands(childItem.getCashback())));
                helper.setText(R.id.childReturnNo, String.valueOf(MoneyFormatter.INSTANCE.formatThousands(childItem.getUnCashback())));
                // A null lose value makes the invalid row GONE. Otherwise the formatted count is
                // shown.
                if (childItem.getLose() != null) {
                    helper.setText(R.id.childInvalid, String.valueOf(MoneyFormatter.INSTANCE.formatThousands(childItem.getLose())));
                    helper.setGone(R.id.rlInvalid, true);
                } else {
                    helper.setGone(R.id.rlInvalid, false);
                }
                break;
        }
    }

    /**
     * Starts with a null list, which leaves the base adapter to supply its own empty data.
     */
    protected TerminalExpandableAdapter() {
        super(null);
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
