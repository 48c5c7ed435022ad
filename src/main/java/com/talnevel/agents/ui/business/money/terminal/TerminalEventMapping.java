/*
 * Holds a lookup table indexed by EventCode ordinal that maps CODE_TERMINAL_RECORD_SUCCESS to 1
 * and leaves every other code at 0.
 */
package com.talnevel.agents.ui.business.money.terminal;

import com.talnevel.agents.constant.EventCode;

public final class TerminalEventMapping {
    public static final int[] $EnumSwitchMapping$0 = new int[EventCode.values().length];

    static {
        $EnumSwitchMapping$0[EventCode.CODE_TERMINAL_RECORD_SUCCESS.ordinal()] = 1;
    }
}
