/*
 * Declares two public static arrays, one of bytes and one of ints, which stay null until assigned.
 */
package com.talnevel.agents.ui.business.money.register.register;

public class Tables {

    /**
     *  byte数据表
     */
    public static byte[] byteTable;

    /**
     *  int数据表
     */
    public static int[] intTable;
}
