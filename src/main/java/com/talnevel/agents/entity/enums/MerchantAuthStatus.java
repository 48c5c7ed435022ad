/*
 * Ties each merchant review state to a fixed string code, "1" through "3", read through getCode;
 * the enum adds no other behavior.
 */
package com.talnevel.agents.entity.enums;

/**
 * 商户审核状态
 */
public enum MerchantAuthStatus {

    INCOMPLETE("1"),//商户基础资料未完善
    FREEZE("2"),//基础资料完善，未提交审核
    COMPLETE("3");//基础资料完善，已提交审核

    private final String code;

    private MerchantAuthStatus(String code) {
        this.code = code;
    }

    public final String getCode() {
        return code;
    }
}
