/*
 * Lookup tables indexed by enum ordinal, each mapping a constant to a small case number. Nine
 * Feature constants map to 1 through 9 in the order listed, and EventCode.CODE_REFRESH_USER_INFO
 * maps to 1. The tables are filled from ordinal() when the class loads, so they stay correct if
 * the enum constants are reordered.
 */
package com.talnevel.agents.ui.main.money;

import com.talnevel.agents.constant.EventCode;
import com.talnevel.agents.entity.Feature;

// $FF: synthetic class
public final class SwitchMappings {
   /**
    * Sized by the Feature count, so every ordinal is a valid index; constants not listed keep the
    * default 0.
    */
   public static final int[] $EnumSwitchMapping$0 = new int[Feature.values().length];
   public static final int[] $SwitchMap$com$talnevel$agents$constant$EventCode;

   static {
      $EnumSwitchMapping$0[Feature.REGISTER_MERCHANT.ordinal()] = 1;
      $EnumSwitchMapping$0[Feature.ADDRESS_BOOK.ordinal()] = 2;
      $EnumSwitchMapping$0[Feature.MY_MERCHANT.ordinal()] = 3;
      $EnumSwitchMapping$0[Feature.TERMINAL_MANAGER.ordinal()] = 4;
      $EnumSwitchMapping$0[Feature.ACTIVITY_AREA.ordinal()] = 5;
      $EnumSwitchMapping$0[Feature.SERVICE_PROVIDER_AUTH.ordinal()] = 6;
      $EnumSwitchMapping$0[Feature.SHOP.ordinal()] = 7;
      $EnumSwitchMapping$0[Feature.CUSTOMER_SERVICE.ordinal()] = 8;
      $EnumSwitchMapping$0[Feature.POWER_ATTORNEY.ordinal()] = 9;
      $SwitchMap$com$talnevel$agents$constant$EventCode = new int[EventCode.values().length];
      $SwitchMap$com$talnevel$agents$constant$EventCode[EventCode.CODE_REFRESH_USER_INFO.ordinal()] = 1;
   }
}
