/*
 * Draws a 3x3 grid of points from a string of digits: setPath stores the string and asks for a
 * redraw, and onDraw fills each point whose digit appears anywhere in it and draws the rest as
 * rings, so the order and repeats of digits do not matter.
 */
package com.talnevel.agents.widget.gestrue;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * The small 3x3 preview of a gesture pattern: the points whose numbers (1-9) occur in the path
 * are filled.
 */
public class LockIndicator extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private String path = "";

    public LockIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.WHITE);
    }

    public void setPath(String path) {
        // Null becomes empty so indexOf in onDraw always has a string; an empty path draws nine
        // rings.
        this.path = path == null ? "" : path;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cellW = getWidth() / 3f;
        float cellH = getHeight() / 3f;
        // For a 90x90 view: cell 30, radius 10, stroke 2.5.
        float radius = Math.min(cellW, cellH) / 3;
        float stroke = Math.max(1f, radius / 4);
        paint.setStrokeWidth(stroke);
        for (int i = 0; i < 9; i++) {
            boolean on = path.indexOf((char) ('1' + i)) >= 0;
            paint.setStyle(on ? Paint.Style.FILL : Paint.Style.STROKE);
            // Point i sits in column i % 3 and row i / 3, so digit '5' (i = 4) is the centre; a
            // ring shrinks by half its stroke so its outer edge meets a filled point's edge.
            canvas.drawCircle(cellW * (i % 3) + cellW / 2, cellH * (i / 3) + cellH / 2,
                    on ? radius : radius - stroke / 2, paint);
        }
    }
}
