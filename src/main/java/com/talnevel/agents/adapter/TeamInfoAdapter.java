/*
 * Binds team-member rows that show a rank, the org name and code, and four counts formatted with
 * thousands separators. Each row has a header that can be tapped and a detail block. Tapping the
 * header only raises a child click, so the screen must flip the item's isShowData flag and rebind.
 * bindItem then shows or hides the detail block and swaps the arrow icon to match.
 */
package com.talnevel.agents.adapter;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talnevel.agents.R;
import com.talnevel.agents.entity.response.TeamDetails;
import com.talnevel.agents.util.MoneyFormatter;

import java.util.List;

/**
 * <pre>
 *     @Description: 团队信息列表适配器
 * </pre>
 */

public final class TeamInfoAdapter extends BaseQuickAdapter<TeamDetails, BaseViewHolder> {

    /**
     * Holds no members. The public constructor that takes a DefaultConstructorMarker only forwards
     * to the private one.
     */
    public static final Companion Companion = new Companion(null);

    public TeamInfoAdapter(List<TeamDetails> data) {
        super(R.layout.item_team_info, data);
        Intrinsics.checkParameterIsNotNull(data, "data");
    }

    @Override
    public void convert(BaseViewHolder baseViewHolder, TeamDetails s) {
        this.bindItem(baseViewHolder, s);
    }

    protected void bindItem(BaseViewHolder helper, TeamDetails data) {
        // Throws at once on a null holder. A null item is skipped without binding anything.
        Intrinsics.checkParameterIsNotNull(helper, "helper");
        if (data != null) {
            // Positions 0 to 998 give ranks 1 to 999, so position 998 shows "999". Positions from
            // 999 on leave the ranking text untouched.
            if (helper.getAdapterPosition() < 999) { // 小于 1000 则显示 排名
                helper.setText(R.id.ranking, String.valueOf(helper.getAdapterPosition() + 1));
            }
            helper.setText(R.id.orgName, data.getOrgName());
            helper.setText(R.id.orgNumber, data.getOrgCode());
            // Each count passes through MoneyFormatter.formatThousands, and the result is turned
            // into text with String.valueOf.
            helper.setText(R.id.childTrading, String.valueOf(MoneyFormatter.INSTANCE.formatThousands(data.getTradeAmount())));
            helper.setText(R.id.childOpen, String.valueOf(MoneyFormatter.INSTANCE.formatThousands(data.getAddTerminal())));
            helper.setText(R.id.childStandard, String.valueOf(MoneyFormatter.INSTANCE.formatThousands(data.getCashbackNum())));
            helper.setText(R.id.childNewTeam, String.valueOf(MoneyFormatter.INSTANCE.formatThousands(data.getAddAgent())));
            // The header click is delivered as an item-child click on rlFather, not as a row
            // click.
            helper.addOnClickListener(R.id.rlFather);
            // The detail block is VISIBLE when isShowData is true and GONE otherwise. The arrow
            // points up when the block is open.
            helper.setGone(R.id.llChildData, data.isShowData());
            helper.setImageResource(R.id.pic, data.isShowData() ? R.drawable.ic_arrow_up : R.drawable.ic_arrow_down);
        }
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
