/*
 * Mutable holder of everything the chart shows: header text, axis labels, the bar flag, one value
 * list per series, series names, color resource ids, a unit and the display mode. ULineChart,
 * AxisRenderer and LineRenderer all read from the same instance.
 */
package com.talnevel.agents.widget.chart.data;

import java.util.ArrayList;
import java.util.List;

/**
 * chart data.
 */

public class ChartData {

    private TitledInfo header;
    private AxisLabels axisLabels;
    private boolean bar;
    /**
     * One list per series; the axis maximum and tooltips read entries as Integer, Float or Double,
     * line heights via toString and Float.parseFloat.
     */
    private ArrayList<List<Object>> values;
    private String[] seriesNames;
    private int[] colors;
    private String unit;
    /**
     * Mode 1 gives seven columns with date labels under the grid; any other value takes the month
     * column layout.
     */
    private int selectedIndex = 0; //0 按月，1，按周

    public TitledInfo getHeader() {
        return header;
    }

    public void setHeader(TitledInfo header) {
        this.header = header;
    }

    public AxisLabels getAxisLabels() {
        return axisLabels;
    }

    public void setAxisLabels(AxisLabels axisLabels) {
        this.axisLabels = axisLabels;
    }

    public boolean isBar() {
        return bar;
    }

    public void setBar(boolean bar) {
        this.bar = bar;
    }

    public ArrayList<List<Object>> getValues() {
        return values;
    }

    public void setValues(ArrayList<List<Object>> values) {
        this.values = values;
    }

    public int[] getColors() {
        return colors;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public String[] getSeriesNames() {
        return seriesNames;
    }

    public void setSeriesNames(String[] seriesNames) {
        this.seriesNames = seriesNames;
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
    }

}
