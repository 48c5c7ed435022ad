/*
 * Immutable pair of category labels and an axis title, set in the constructor and read through
 * getters.
 */
package com.talnevel.agents.widget.chart.data;

/**
 * category axis labels.
 */

public class AxisLabels {

    private String[] labels;
    private String axisTitle;

    public AxisLabels(String[] labels, String axisTitle) {
        this.labels = labels;
        this.axisTitle = axisTitle;
    }

    public String[] getLabels() {
        return labels;
    }

    public String getAxisTitle() {
        return axisTitle;
    }
}
