/*
 * Ties each licence-related image kind to a fixed string code read through getCode; the codes run
 * 0, 3, 4, 5, 8, 9 and 10, with gaps between them.
 */
package com.talnevel.agents.entity.enums;

/**
 * 营业执照影像件类型
 */
public enum BusLicImageType {

    TYPE_BUS_LIC("0"),
    TYPE_LIC_OPEN("3"),
    TYPE_ID_CARD_FRONT("4"),
    TYPE_ID_CARD_BACK("5"),
    TYPE_BUS_ADDRESS_1("8"),
    TYPE_BUS_ADDRESS_2("9"),
    TYPE_COMPANY_DOOR_HEAD("10");

    private final String code;

    private BusLicImageType(String code) {
        this.code = code;
    }

    public final String getCode() {
        return code;
    }
}
