/*
 * An immutable pair of coordinates. Both values are set in the constructor and read back only
 * through the getters.
 */
package com.talnevel.agents.widget.chart.data;

/**
 * 图表上的一个点 (view coordinates).
 */

public class ChartPoint {
    private float x;
    private float y;

    public ChartPoint(float x, float y) {
        this.x = x;
        this.y = y;
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }
}
