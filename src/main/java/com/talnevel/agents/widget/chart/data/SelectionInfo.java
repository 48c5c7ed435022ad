/*
 * Tooltip payload that LineRenderer builds for a touched column and ULineChart passes to the
 * highlighter: anchor point, chart mode, series color resource ids and one text line per series,
 * with a date line appended in month mode.
 */
package com.talnevel.agents.widget.chart.data;

import java.util.List;

/**
 * chart selection info.
 */

public class SelectionInfo {
    private ChartPoint point;
    private int selectedIndex;
    private int[] colors;
    private List<String> tooltipLines;

    public int getSelectedIndex() {
        return selectedIndex;
    }

    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
    }

    public ChartPoint getPoint() {
        return point;
    }

    public void setPoint(ChartPoint point) {
        this.point = point;
    }

    public int[] getColors() {
        return colors;
    }

    public void setColors(int[] colors) {
        this.colors = colors;
    }

    public List<String> getTooltipLines() {
        return tooltipLines;
    }

    public void setTooltipLines(List<String> tooltipLines) {
        this.tooltipLines = tooltipLines;
    }
}
