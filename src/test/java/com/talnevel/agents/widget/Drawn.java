package com.talnevel.agents.widget;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import java.util.ArrayList;
import java.util.List;

/** A canvas that keeps what a view drew on it: circles (x, y, radius, 1 if filled), arcs (start, sweep) and texts. */
final class Drawn extends Canvas {
    final List<float[]> circles = new ArrayList<>();
    final List<float[]> arcs = new ArrayList<>();
    final List<String> texts = new ArrayList<>();

    static Drawn of(View view) {
        Drawn canvas = new Drawn();
        // Only circles, arcs and texts are kept; any other drawing goes to the plain Canvas.
        view.draw(canvas);
        return canvas;
    }

    /** A finger put down on the first point, moved over the others and lifted on the last. */
    static void drag(View view, float[]... points) {
        // Every event shares this down time and event time.
        long t = SystemClock.uptimeMillis();
        for (int i = 0; i < points.length; i++) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE;
            // Coordinates are in the view's own space, since the events go straight to the view.
            send(view, MotionEvent.obtain(t, t, action, points[i][0], points[i][1], 0));
        }
        // At least one point is needed, or this index is out of bounds.
        float[] last = points[points.length - 1];
        send(view, MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, last[0], last[1], 0));
    }

    private static void send(View view, MotionEvent event) {
        view.dispatchTouchEvent(event);
        // Recycled right after dispatch, so the view must not keep the event.
        event.recycle();
    }

    @Override
    public void drawCircle(float cx, float cy, float radius, Paint paint) {
        // Only Paint.Style.FILL counts as filled; STROKE and FILL_AND_STROKE both record 0.
        circles.add(new float[] {cx, cy, radius, paint.getStyle() == Paint.Style.FILL ? 1 : 0});
    }

    @Override
    public void drawArc(RectF oval, float startAngle, float sweepAngle, boolean useCenter, Paint paint) {
        arcs.add(new float[] {startAngle, sweepAngle});
    }

    @Override
    public void drawText(String text, float x, float y, Paint paint) {
        texts.add(text);
    }
}
