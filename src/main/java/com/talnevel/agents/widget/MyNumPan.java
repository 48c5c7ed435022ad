/*
 * Builds a 4x3 key grid and a tall confirm key in code, and edits the bound EditText through its
 * Editable. Each grid key carries its text as its tag. onClick reads that tag to insert at the
 * selection or to delete, while the confirm key is matched by identity and passed to the listener.
 * Until bindEditText is given a field, only the confirm key does anything.
 */
package com.talnevel.agents.widget;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.text.Editable;
import android.text.InputType;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Number pad for amounts: digits and a decimal point go into the bound EditText at its cursor,
 * the delete key removes the character before the cursor, and the tall key on the right reports
 * completion. The bound field no longer opens the system keyboard.
 */
public class MyNumPan extends LinearLayout implements View.OnClickListener {
    /**
     * The grid rows in screen order. The empty string marks the delete key's slot and is also that
     * key's tag, which onClick tests with isEmpty.
     */
    private static final String[][] KEYS = {{"1", "2", "3"}, {"4", "5", "6"}, {"7", "8", "9"}, {".", "0", ""}};
    private EditText editText;
    private View.OnClickListener completeListener;
    private final View completeView;

    public MyNumPan(Context context) {
        this(context, null);
    }

    public MyNumPan(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setBackgroundColor(Color.parseColor("#E5E5E5"));
        // The gaps are half a dp, but never less than one pixel. For example, at density 1.5 the
        // value 0.75 truncates to 0, and the max raises it to 1.
        int gap = Math.max(1, (int) dp(0.5f));
        LinearLayout keys = new LinearLayout(context);
        keys.setOrientation(VERTICAL);
        for (String[] row : KEYS) {
            LinearLayout rowView = new LinearLayout(context);
            for (String key : row) {
                // The empty slot of the last row is the delete key.
                View keyView = key.isEmpty() ? deleteKey(context) : textKey(context, key, Color.WHITE, Color.BLACK);
                keyView.setTag(key);
                keyView.setOnClickListener(this);
                // Zero width with weight 1 gives each row three equal keys, each 54dp tall. The
                // top and right margins leave the grey background showing as grid lines.
                LayoutParams lp = new LayoutParams(0, (int) dp(54), 1);
                lp.setMargins(0, gap, gap, 0);
                rowView.addView(keyView, lp);
            }
            keys.addView(rowView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
        // Weight 3 here against weight 1 for the confirm key gives the grid three quarters of the
        // width.
        addView(keys, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 3));
        completeView = textKey(context, "确定", Color.parseColor("#FF8A00"), Color.WHITE);
        completeView.setOnClickListener(this);
        // MATCH_PARENT height makes the confirm key span all four rows of the grid.
        LayoutParams lp = new LayoutParams(0, LayoutParams.MATCH_PARENT, 1);
        lp.setMargins(0, gap, 0, 0);
        addView(completeView, lp);
    }

    private float dp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    private TextView textKey(Context context, String text, int background, int textColor) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setGravity(Gravity.CENTER);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22);
        view.setTextColor(textColor);
        view.setBackgroundColor(background);
        return view;
    }

    private ImageView deleteKey(Context context) {
        ImageView view = new ImageView(context);
        view.setImageResource(android.R.drawable.ic_input_delete);
        view.setScaleType(ImageView.ScaleType.CENTER);
        view.setBackgroundColor(Color.WHITE);
        return view;
    }

    public void bindEditText(EditText editText) {
        this.editText = editText;
        if (editText == null) {
            return;
        }
        // setShowSoftInputOnFocus exists from API 21 and keeps the field's input type. Below API
        // 21, setting TYPE_NULL is used instead to keep the system keyboard from opening.
        if (Build.VERSION.SDK_INT >= 21) {
            editText.setShowSoftInputOnFocus(false);
        } else {
            editText.setInputType(InputType.TYPE_NULL);
        }
    }

    public void setOnCompleteListener(View.OnClickListener listener) {
        this.completeListener = listener;
    }

    @Override
    public void onClick(View v) {
        // This test must come first. The confirm key has no tag, so the tag-based code below would
        // get null for it.
        if (v == completeView) {
            if (completeListener != null) {
                completeListener.onClick(v);
            }
            return;
        }
        if (editText == null) {
            return;
        }
        Editable text = editText.getText();
        // getSelectionStart returns -1 when there is no cursor, and clamping makes that 0. end is
        // kept at least start, so the delete and replace ranges are never reversed.
        int start = Math.max(0, editText.getSelectionStart());
        int end = Math.max(start, editText.getSelectionEnd());
        String key = (String) v.getTag();
        // A selected range is deleted as a whole. With no selection, one character before the
        // cursor goes: "12|3" becomes "1|3". At position 0, nothing changes.
        if (key.isEmpty()) {
            if (end > start) {
                text.delete(start, end);
            } else if (start > 0) {
                text.delete(start - 1, start);
            }
        } else if (!".".equals(key) || text.toString().indexOf('.') < 0) {
            // A second decimal point is ignored.
            text.replace(start, end, key);
        }
    }
}
