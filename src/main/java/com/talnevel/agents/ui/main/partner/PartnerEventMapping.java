package com.talnevel.agents.ui.main.partner;

import com.talnevel.agents.constant.EventCode;

// Switch indices for the events handled by the partner screen
public final class PartnerEventMapping {

	/**
	 * Sized by the number of EventCode constants and indexed by ordinal, so adding an event code
	 * never overflows it.
	 */
	public static final int[] $EnumSwitchMapping$0 = new int[EventCode.values().length];

	static {
		// Entries left unset stay 0, which a switch on this table sends to its default branch.
		$EnumSwitchMapping$0[EventCode.CODE_REFRESH_USER_INFO.ordinal()] = 1;
		$EnumSwitchMapping$0[EventCode.CODE_REFRESH_ORG_DATA.ordinal()] = 2;
	}
}
