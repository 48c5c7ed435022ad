package com.talnevel.agents.ui.main;

import com.talnevel.agents.constant.EventCode;

// Maps EventCode ordinals to the case indices used when switching on event codes.
public final class MainEventCodeMappings {
    /**
     * Sized to every EventCode constant; codes not listed below stay 0, which matches no case.
     */
    public static final int[] $EnumSwitchMapping$0 = new int[EventCode.values().length];

    static {
        // Case numbers start at 1 so that the default 0 means an unmapped code.
        $EnumSwitchMapping$0[EventCode.CODE_QUERY_PERSONAL_INFORMATION.ordinal()] = 1;
        $EnumSwitchMapping$0[EventCode.CODE_REFRESH_PUSH_MESSAGE.ordinal()] = 2;
        $EnumSwitchMapping$0[EventCode.CODE_QUERY_INSTITUTION_DATA.ordinal()] = 3;
    }
}
