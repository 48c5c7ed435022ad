/*
 * Binds terminal rows for an org. Each row carries a rank, name and code, the total, the bound,
 * unbound, cashback and non-cashback counts, and an optional invalid count. All counts are
 * formatted with thousands separators. Tapping a row's header raises a child click. The screen
 * must flip the item's isShowData flag and rebind, and bindItem then shows or hides the detail
 * block and swaps the arrow icon to match.
 */
package com.talnevel.agents.adapter;

import kotlin.jvm.internal.Intrinsics;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talnevel.agents.R;
import com.talnevel.agents.entity.response.TerminalDetails;
import com.talnevel.agents.util.MoneyFormatter;

import java.util.List;

/**
 * <pre>
 *     @Description: 终端信息列表适配器
 * </pre>
 */

public final class TerminalInfoAdapter extends BaseQuickAdapter<TerminalDetails, BaseViewHolder> {

    public TerminalInfoAdapter(List<TerminalDetails> data) {
        super(R.layout.item_terminal_info, data);
        Intrinsics.checkParameterIsNotNull(data, "data");
    }

    @Override
    public void convert(BaseViewHolder baseViewHolder, TerminalDetails s) {
        this.bindItem(baseViewHolder, s);
    }

    protected void bindItem(BaseViewHolder helper, TerminalDetails data) {

        // Throws at once on a null holder. A null item is skipped without binding anything.
        Intrinsics.checkParameterIsNotNull(helper, "helper");
        if (data != null) {
            // Positions 0 to 998 give ranks 1 to 999. From position 999 on, the ranking text is
            // left as it was.
            if (helper.getAdapterPosition() < 999) { // 小于 1000 则显示 排名
                helper.setText(R.id.ranking, String.valueOf(helper.getAdapterPosition() + 1));
            }

            helper.setText(R.id.orgName, data.getOrgName());
            helper.setText(R.id.orgNumber, data.getOrgCode());
            helper.setText(R.id.number, String.valueOf(MoneyFormatter.INSTANCE.formatThousands(data.getAllNum())));
            helper.setText(R.id.childBindingYes, String.valueOf(MoneyFormatter.INSTANCE.formatThousands(data.getBund())));
            helper.setText(R.id.childBindingNo, String.valueOf(MoneyFormatter.INSTANCE.formatThousands(data.getUnBund())));
            helper.setText(R.id.childReturnYes, String.valueOf(MoneyFormatter.INSTANCE.formatThousands(data.getCashback())));
            helper.setText(R.id.childReturnNo, String.valueOf(MoneyFormatter.INSTANCE.formatThousands(data.getUnCashback())));
            // A null lose value makes the invalid row GONE. A present value is formatted and
            // shown.
            if (data.getLose() != null) {
                helper.setText(R.id.childInvalid, String.valueOf(MoneyFormatter.INSTANCE.formatThousands(data.getLose())));
                helper.setGone(R.id.rlInvalid, true);
            } else {
                helper.setGone(R.id.rlInvalid, false);
            }
            // The header click is delivered as an item-child click on rlFather.
            helper.addOnClickListener(R.id.rlFather);
            // The detail block is VISIBLE when isShowData is true and GONE otherwise. The arrow
            // points up when the block is open.
            helper.setGone(R.id.llChildData, data.isShowData());
            helper.setImageResource(R.id.pic, data.isShowData() ? R.drawable.ic_arrow_up : R.drawable.ic_arrow_down);
        }
    }
}
