package com.talnevel.agents.ui.business.home.merchant.list;

import com.talnevel.agents.constant.EventCode;

// Maps EventCode ordinals to the case numbers of a switch over EventCode.
public final class MerchantListEventCodeMapping {
    /**
     * Slots for constants not set below stay 0, so such values fall to the switch's default
     * branch.
     */
    public static final int[] $EnumSwitchMapping$0 = new int[EventCode.values().length];

    static {
        $EnumSwitchMapping$0[EventCode.CODE_REFRESH_SUB_ORG_TOTAL.ordinal()] = 1;
        $EnumSwitchMapping$0[EventCode.CODE_RECOMMIT_ORG_AUTH_AFTER.ordinal()] = 2;
        $EnumSwitchMapping$0[EventCode.CODE_RECOMMIT_MERCHANT_AUTH_AFTER.ordinal()] = 3;
    }
}
