/*
 * Maps EventCode ordinals to switch case numbers: the company-auth result becomes case 1, and
 * every other code stays 0.
 */
package com.talnevel.agents.ui.business.money.auth;

import com.talnevel.agents.constant.EventCode;

public final class AuthEventSwitchMaps {
    public static final int[] $EnumSwitchMapping$0 = new int[EventCode.values().length];

    static {
        $EnumSwitchMapping$0[EventCode.CODE_COMPANY_AUTH_RESULT.ordinal()] = 1;
    }
}
