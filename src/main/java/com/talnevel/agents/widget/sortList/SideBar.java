/*
 * Shows a vertical index of 27 letters in equal cells. onTouchEvent maps the touch height to a
 * cell, and whenever the cell changes it records it in choose, tells the listener and shows the
 * letter in the bound TextView; onDraw highlights the chosen cell. Lifting or cancelling clears
 * the choice and hides the TextView. The listener and the TextView are both optional.
 */
package com.talnevel.agents.widget.sortList;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

/**
 * The A-Z (and "#") index down the side of a sorted list. Touching or sliding over a letter
 * reports it and shows it in the bound TextView until the finger lifts.
 */
public class SideBar extends View {

    public interface OnTouchingLetterListener {
        void onTouchingLetterChanged(String s);
    }

    private static final String[] LETTERS = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L",
            "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnTouchingLetterListener listener;
    private TextView textView;
    /**
     * -1 means no letter, so the first touch in any cell counts as a change.
     */
    private int choose = -1;

    public SideBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12,
                getResources().getDisplayMetrics()));
    }

    public void setTextView(TextView textView) {
        this.textView = textView;
    }

    public void setOnTouchingLetterChangedListener(OnTouchingLetterListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // A 540 px tall bar gives each letter a 20 px cell.
        float cell = getHeight() / (float) LETTERS.length;
        for (int i = 0; i < LETTERS.length; i++) {
            paint.setColor(i == choose ? Color.parseColor("#FF8A00") : Color.parseColor("#666666"));
            paint.setFakeBoldText(i == choose);
            // ascent is negative and descent positive, so subtracting half their sum moves the
            // baseline until the glyph's middle sits at the cell's centre.
            canvas.drawText(LETTERS[i], getWidth() / 2f, cell * i + cell / 2 - (paint.ascent() + paint.descent()) / 2, paint);
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The touch height as a share of the bar, scaled to 27 cells: at 540 px, y = 50 gives 2.5,
        // which truncates to 2, "C". Touches just above the top truncate to 0, and farther above
        // or below the bar give out-of-range indexes.
        int index = (int) (event.getY() / getHeight() * LETTERS.length);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                choose = -1;
                if (textView != null) {
                    textView.setVisibility(View.INVISIBLE);
                }
                break;
            default:
                // Fires only when the cell changes, so sliding inside one cell reports it once; an
                // out-of-range index is ignored and the last letter stays chosen.
                if (index != choose && index >= 0 && index < LETTERS.length) {
                    choose = index;
                    if (listener != null) {
                        listener.onTouchingLetterChanged(LETTERS[index]);
                    }
                    if (textView != null) {
                        textView.setText(LETTERS[index]);
                        textView.setVisibility(View.VISIBLE);
                    }
                }
                break;
        }
        // Redraws on every event so the highlight follows the finger; returning true keeps the
        // moves and the lift coming here.
        invalidate();
        return true;
    }
}
