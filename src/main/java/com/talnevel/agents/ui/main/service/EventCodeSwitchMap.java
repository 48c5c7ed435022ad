/*
 * Holds a lookup array indexed by EventCode ordinal in which only
 * CODE_REFRESH_CUR_MONTH_PERFORMANCE maps to 1 and every other code stays 0.
 */
package com.talnevel.agents.ui.main.service;

import com.talnevel.agents.constant.EventCode;

// EventCode 到 switch 分支序号的映射
public final class EventCodeSwitchMap {
    public static final int[] $EnumSwitchMapping$0 = new int[EventCode.values().length];

    static {
        $EnumSwitchMapping$0[EventCode.CODE_REFRESH_CUR_MONTH_PERFORMANCE.ordinal()] = 1;
    }
}
