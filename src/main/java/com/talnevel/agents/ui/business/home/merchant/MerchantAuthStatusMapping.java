package com.talnevel.agents.ui.business.home.merchant;

import com.talnevel.agents.entity.enums.MerchantAuthStatus;

/**
 * Maps {@link MerchantAuthStatus} ordinals to the case numbers used when switching on the status.
 */
public final class MerchantAuthStatusMapping {
    /**
     * Indexed by enum ordinal; ordinals with no assignment stay 0 and match no case. Sized from
     * values() so added constants still fit.
     */
    public static final int[] $EnumSwitchMapping$0 = new int[MerchantAuthStatus.values().length];

    static {
        $EnumSwitchMapping$0[MerchantAuthStatus.COMPLETE.ordinal()] = 1;
        $EnumSwitchMapping$0[MerchantAuthStatus.INCOMPLETE.ordinal()] = 2;
        $EnumSwitchMapping$0[MerchantAuthStatus.FREEZE.ordinal()] = 3;
    }
}
