/*
 * Holds ordinal-to-case tables for switching over BusLicImageType and EventCode. Two tables map
 * the seven listed image types the same way, to cases 1 to 7 in listing order. The third maps only
 * CODE_COMPANY_AUTH_COMMIT to case 1. Any constant not listed reads as 0, which matches none of
 * the numbered cases.
 */
package com.talnevel.agents.ui.business.money.auth;

import com.talnevel.agents.constant.EventCode;
import com.talnevel.agents.entity.enums.BusLicImageType;

public final class CompanyImageSwitchMaps {
    /**
     * Sized from values().length when the class loads, so every constant of the enum as it then
     * exists has a slot.
     */
    public static final int[] $EnumSwitchMapping$0 = new int[BusLicImageType.values().length];
    /**
     * Left final with no initializer; the static block below assigns it exactly once.
     */
    public static final int[] $SwitchMap$com$talnevel$agents$constant$EventCode;
    public static final int[] $SwitchMap$com$talnevel$agents$entity$enums$BusLicImageType;

    static {
        // Case numbers follow the order of these lines: TYPE_ID_CARD_FRONT is listed third and
        // maps to 3. A constant added to BusLicImageType stays at 0 until a line is added here.
        $EnumSwitchMapping$0[BusLicImageType.TYPE_BUS_LIC.ordinal()] = 1;
        $EnumSwitchMapping$0[BusLicImageType.TYPE_LIC_OPEN.ordinal()] = 2;
        $EnumSwitchMapping$0[BusLicImageType.TYPE_ID_CARD_FRONT.ordinal()] = 3;
        $EnumSwitchMapping$0[BusLicImageType.TYPE_ID_CARD_BACK.ordinal()] = 4;
        $EnumSwitchMapping$0[BusLicImageType.TYPE_BUS_ADDRESS_1.ordinal()] = 5;
        $EnumSwitchMapping$0[BusLicImageType.TYPE_BUS_ADDRESS_2.ordinal()] = 6;
        $EnumSwitchMapping$0[BusLicImageType.TYPE_COMPANY_DOOR_HEAD.ordinal()] = 7;
        // Every EventCode other than CODE_COMPANY_AUTH_COMMIT keeps the value 0.
        $SwitchMap$com$talnevel$agents$constant$EventCode = new int[EventCode.values().length];
        $SwitchMap$com$talnevel$agents$constant$EventCode[EventCode.CODE_COMPANY_AUTH_COMMIT.ordinal()] = 1;
        // Holds the same seven entries, with the same numbers, as $EnumSwitchMapping$0.
        $SwitchMap$com$talnevel$agents$entity$enums$BusLicImageType = new int[BusLicImageType.values().length];
        $SwitchMap$com$talnevel$agents$entity$enums$BusLicImageType[BusLicImageType.TYPE_BUS_LIC.ordinal()] = 1;
        $SwitchMap$com$talnevel$agents$entity$enums$BusLicImageType[BusLicImageType.TYPE_LIC_OPEN.ordinal()] = 2;
        $SwitchMap$com$talnevel$agents$entity$enums$BusLicImageType[BusLicImageType.TYPE_ID_CARD_FRONT.ordinal()] = 3;
        $SwitchMap$com$talnevel$agents$entity$enums$BusLicImageType[BusLicImageType.TYPE_ID_CARD_BACK.ordinal()] = 4;
        $SwitchMap$com$talnevel$agents$entity$enums$BusLicImageType[BusLicImageType.TYPE_BUS_ADDRESS_1.ordinal()] = 5;
        $SwitchMap$com$talnevel$agents$entity$enums$BusLicImageType[BusLicImageType.TYPE_BUS_ADDRESS_2.ordinal()] = 6;
        $SwitchMap$com$talnevel$agents$entity$enums$BusLicImageType[BusLicImageType.TYPE_COMPANY_DOOR_HEAD.ordinal()] = 7;
    }
}
