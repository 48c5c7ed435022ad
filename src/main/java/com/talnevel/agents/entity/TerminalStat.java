/*
 * Terminal count categories, each carrying a display label.
 */
package com.talnevel.agents.entity;

public enum TerminalStat {
    BIND_NUM("已绑定终端数量"),
    UNBIND_NUM("未绑定终端数量"),
    ACTIVATED_NUM("押金（已激活）"),
    UNACTIVATED_NUM("押金（未激活）"),
    REACHED_NUM("无押金（已达标）"),
    UNREACHED_NUM("无押金（未达标）"),
    FAILURE_NUM("无押金（已失效）");

    private String type;

    private TerminalStat(String type) {
        this.type = type;
    }

    public final String getType() {
        return this.type;
    }

    /**
     * Each constant is a single shared instance, so setType changes the label for every user of
     * that constant.
     */
    public final void setType(String type) {
        this.type = type;
    }
}
