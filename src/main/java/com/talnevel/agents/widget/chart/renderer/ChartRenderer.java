/*
 * Renderers report a height and draw into bounds, returning the y where their drawing ends.
 */
package com.talnevel.agents.widget.chart.renderer;

import android.graphics.Canvas;

public interface ChartRenderer {

    float measureHeight();

    float draw(Canvas canvas, float contentLeft, float contentTop, float contentRight, float contentBottom);

}
