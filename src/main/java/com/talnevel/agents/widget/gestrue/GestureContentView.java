/*
 * A touch-driven pattern pad. onTouchEvent collects point indices 0 to 8 into selected, and onDraw
 * paints lines and rings from that list and the current touch. On lift, finishPattern locks the
 * pad, builds the digit string and passes it to the listener. The stored password is compared only
 * in verifying mode. The lock stays until clearDrawLine's delayed task clears the selection, the
 * error and the lock. After each pattern, resetView or clearDrawLine must be called, or later
 * touches are ignored.
 */
package com.talnevel.agents.widget.gestrue;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * The 3x3 gesture-password pad. In setting mode a finished pattern goes to onPatternComplete; in
 * verifying mode it is compared with the stored password and reported as onCheckSuccess or
 * onCheckFail. The drawn line stays until resetView or clearDrawLine clears it.
 */
public class GestureContentView extends View {
    private static final int COLOR_NORMAL = Color.argb(128, 255, 255, 255);
    private static final int COLOR_SELECTED = Color.WHITE;
    private static final int COLOR_ERROR = Color.parseColor("#FF6043");

    private final boolean verify;
    private final String password;
    private final GestureContentContract.GestureListener listener;
    /**
     * Indices in the order they were joined, without duplicates, since addPoint skips points
     * already chosen.
     */
    private final List<Integer> selected = new ArrayList<>();
    private final Paint pointPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float touchX;
    private float touchY;
    private boolean drawing;
    /**
     * Set by finishPattern; while it is set, touches are consumed and ignored.
     */
    private boolean locked;
    private boolean error;

    public GestureContentView(Context context, boolean verify, String password,
                              GestureContentContract.GestureListener listener) {
        super(context);
        this.verify = verify;
        this.password = password;
        this.listener = listener;
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeCap(Paint.Cap.ROUND);
    }

    /** Shows the pad inside the parent, as the largest square that fits its width. */
    public void setParentView(FrameLayout parent) {
        parent.addView(this, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The pad is square, using the width, or the height if that is smaller. An UNSPECIFIED
        // height, as inside a scroll container, does not limit the size.
        int size = MeasureSpec.getSize(widthMeasureSpec);
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.UNSPECIFIED) {
            size = Math.min(size, MeasureSpec.getSize(heightMeasureSpec));
        }
        setMeasuredDimension(size, size);
    }

    private float cell() {
        // All geometry comes from the width, which onMeasure made equal to the height.
        return getWidth() / 3f;
    }

    private float centerX(int index) {
        // An index maps to column index % 3 and row index / 3. With cells of 100, index 5 is
        // column 2, row 1, centred at (250, 150).
        return cell() * (index % 3) + cell() / 2;
    }

    private float centerY(int index) {
        return cell() * (index / 3) + cell() / 2;
    }

    private int pointAt(float x, float y) {
        // The hit radius is a quarter cell, the same radius as the drawn ring. With cells of 100,
        // a touch must land within 25 of a centre. Only points the finger actually crosses are
        // added.
        float radius = cell() / 4;
        for (int i = 0; i < 9; i++) {
            float dx = x - centerX(i);
            float dy = y - centerY(i);
            if (dx * dx + dy * dy <= radius * radius) {
                return i;
            }
        }
        return -1;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (locked) {
            return true;
        }
        touchX = event.getX();
        touchY = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Each new touch starts from an empty pattern and clears the error colour left by
                // the last one.
                selected.clear();
                error = false;
                drawing = true;
                if (listener != null) {
                    listener.onPatternStart();
                }
                addPoint(pointAt(touchX, touchY));
                break;
            case MotionEvent.ACTION_MOVE:
                addPoint(pointAt(touchX, touchY));
                break;
            case MotionEvent.ACTION_UP:
                // Ending drawing removes the line that follows the finger.
                drawing = false;
                finishPattern();
                break;
            case MotionEvent.ACTION_CANCEL:
                drawing = false;
                selected.clear();
                if (listener != null) {
                    listener.onPatternCancel();
                }
                break;
            default:
                break;
        }
        invalidate();
        return true;
    }

    private void addPoint(int index) {
        if (index >= 0 && !selected.contains(index)) {
            selected.add(index);
        }
    }

    private void finishPattern() {
        // A touch that crossed no point ends with no report and no lock.
        if (selected.isEmpty()) {
            return;
        }
        // Held until the screen clears it, so the pattern stays visible meanwhile.
        locked = true;
        StringBuilder pattern = new StringBuilder();
        for (int index : selected) {
            // Indices are stored 0-based and written 1-based: points 0, 4 and 8 give "159".
            pattern.append(index + 1);
        }
        // The pad is already locked here, even with no listener, so clearDrawLine is still needed
        // to unlock it.
        if (listener == null) {
            return;
        }
        if (!verify) {
            listener.onPatternComplete(pattern.toString());
            return;
        }
        listener.onGestureInput(pattern.toString());
        // The comparison is exact string equality; a null password never matches, so the check
        // always fails.
        if (pattern.toString().equals(password)) {
            listener.onCheckSuccess();
        } else {
            listener.onCheckFail();
        }
    }

    /** Clears the pattern after delayMillis; with a delay it is shown as wrong until then. */
    public void clearDrawLine(long delayMillis) {
        // With delay 0, the pattern is not painted as an error and is cleared as soon as the
        // posted task runs.
        if (delayMillis > 0) {
            error = true;
            invalidate();
        }
        postDelayed(new Runnable() {
            @Override
            public void run() {
                selected.clear();
                error = false;
                locked = false;
                invalidate();
            }
        }, delayMillis);
    }

    public void resetView(long delayMillis) {
        clearDrawLine(delayMillis);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float radius = cell() / 4;
        int active = error ? COLOR_ERROR : COLOR_SELECTED;
        // Stroke widths scale with the cell. With cells of 120, the radius is 30, the line is 5
        // wide and each ring 3.
        linePaint.setStrokeWidth(radius / 6);
        linePaint.setColor(active);
        for (int i = 1; i < selected.size(); i++) {
            int from = selected.get(i - 1);
            int to = selected.get(i);
            canvas.drawLine(centerX(from), centerY(from), centerX(to), centerY(to), linePaint);
        }
        // Only while the finger is down, a line runs from the last joined point to the touch
        // position.
        if (drawing && !selected.isEmpty()) {
            int last = selected.get(selected.size() - 1);
            canvas.drawLine(centerX(last), centerY(last), touchX, touchY, linePaint);
        }
        for (int i = 0; i < 9; i++) {
            boolean on = selected.contains(i);
            pointPaint.setStyle(Paint.Style.STROKE);
            pointPaint.setStrokeWidth(radius / 10);
            pointPaint.setColor(on ? active : COLOR_NORMAL);
            canvas.drawCircle(centerX(i), centerY(i), radius, pointPaint);
            // Chosen points also get a filled dot one third of the ring's radius.
            if (on) {
                pointPaint.setStyle(Paint.Style.FILL);
                canvas.drawCircle(centerX(i), centerY(i), radius / 3, pointPaint);
            }
        }
    }
}
