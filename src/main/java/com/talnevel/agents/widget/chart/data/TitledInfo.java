/*
 * Immutable header text passed to the bar renderer, split into a prefix, a title and a suffix, all
 * set once in the constructor.
 */
package com.talnevel.agents.widget.chart.data;

/**
 * 图表标题信息类
 */

public class TitledInfo {
    private String prefix;
    private String title;
    private String suffix;

    public TitledInfo(String prefix, String title, String suffix) {
        this.prefix = prefix;
        this.title = title;
        this.suffix = suffix;
    }

    public String getPrefix() {
        return prefix;
    }

    public String getTitle() {
        return title;
    }

    public String getSuffix() {
        return suffix;
    }
}
