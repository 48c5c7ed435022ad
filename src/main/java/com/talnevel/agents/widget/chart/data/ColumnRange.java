/*
 * Horizontal extent of one chart column in view pixels: a half-open start-to-end span used for hit
 * testing, plus the center x where line points sit.
 */
package com.talnevel.agents.widget.chart.data;

/**
 * Column range.
 */

public class ColumnRange {

    private float start;
    private float end;
    private float centerX;

    public float getStart() {
        return start;
    }

    public float getEnd() {
        return end;
    }

    public float getCenterX() {
        return centerX;
    }

    public ColumnRange(float start, float end, float centerX) {
        this.start = start;
        this.end = end;
        this.centerX = centerX;
    }
}
