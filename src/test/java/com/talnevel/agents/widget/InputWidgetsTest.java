/*
 * Exercises the gesture-password pad, its small indicator and the amount number pad. A shared
 * listener appends each gesture callback to heard, and the tests compare that log. The pad helper
 * hosts each pad in an activity window. The drag helper turns point numbers 1–9 into pixel centres
 * and sends them through Drawn.drag. The number pad is bound to an EditText and driven by clicking
 * keys found by their tags.
 */
package com.talnevel.agents.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import com.talnevel.agents.widget.gestrue.GestureContentContract;
import com.talnevel.agents.widget.gestrue.GestureContentView;
import com.talnevel.agents.widget.gestrue.LockIndicator;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The gesture-password pad and its indicator, and the amount number pad. */
@RunWith(RobolectricTestRunner.class)
public class InputWidgetsTest {

    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * JUnit makes a new instance per test, so this log starts empty in each one.
     */
    private final List<String> heard = new ArrayList<>();
    private final GestureContentContract.GestureListener listener = new GestureContentContract.GestureListener() {
        @Override
        public void onPatternStart() {
            heard.add("start");
        }

        @Override
        public void onPatternComplete(String pattern) {
            heard.add("complete " + pattern);
        }

        @Override
        public void onGestureInput(String pattern) {
            heard.add("input " + pattern);
        }

        @Override
        public void onCheckSuccess() {
            heard.add("success");
        }

        @Override
        public void onCheckFail() {
            heard.add("fail");
        }
    };

    @Test
    public void drawnPatternIsComparedWithTheStoredOne() {
        // Verify mode, with 1478 as the stored pattern.
        GestureContentView pad = pad(true, "1478");
        drag(pad, 1, 4, 7, 8);
        // Held until the screen clears it: a drawing meanwhile is ignored.
        drag(pad, 1, 2, 3, 6);
        // Only the first drag produced callbacks: a start, the input and the successful check.
        assertEquals(Arrays.asList("start", "input 1478", "success"), heard);
        pad.clearDrawLine(0);
        // The clear is posted, so the looper must run before the pad accepts a new drawing.
        shadowOf(Looper.getMainLooper()).idle();
        heard.clear();
        drag(pad, 1, 4, 7, 9);
        // 1479 differs from the stored 1478 in its last point, so the check fails.
        assertEquals(Arrays.asList("start", "input 1479", "fail"), heard);
    }

    @Test
    public void settingModeReportsThePatternAndTheIndicatorFillsItsPoints() {
        // In setting mode, the pad reports the drawn pattern as complete and makes no check.
        drag(pad(false, ""), 5, 2, 3, 6, 9);
        assertEquals(Arrays.asList("start", "complete 52369"), heard);

        LockIndicator indicator = new LockIndicator(context, null);
        // At 90 × 90 px, the 3 × 3 points sit in 30 px cells, with centres at 15, 45 and 75.
        indicator.layout(0, 0, 90, 90);
        indicator.setPath("52369");
        List<String> filled = new ArrayList<>();
        for (float[] circle : Drawn.of(indicator).circles) {
            // A value of 1 in slot 3 marks a circle drawn with a fill style.
            if (circle[3] == 1) {
                filled.add((int) circle[0] + "," + (int) circle[1]);
            }
        }
        // Path 52369 covers points 5, 2, 3, 6 and 9, which come out in row order as (45,15),
        // (75,15), (45,45), (75,45) and (75,75).
        assertEquals(Arrays.asList("45,15", "75,15", "45,45", "75,45", "75,75"), filled);
    }

    @Test
    public void numberPadTypesAtTheCursorAndDeletes() {
        EditText amount = new EditText(context);
        MyNumPan pad = new MyNumPan(context);
        pad.bindEditText(amount);
        // A one-element array lets the lambda set the flag.
        boolean[] completed = {false};
        pad.setOnCompleteListener(v -> completed[0] = true);
        // A second decimal point is ignored.
        press(pad, "1", "2", ".", "5", ".", "0");
        assertEquals("12.50", amount.getText().toString());
        // The key tagged "" deletes the character before the cursor: "12.50" becomes "12.5".
        press(pad, "");
        assertEquals("12.5", amount.getText().toString());
        amount.setSelection(1);
        press(pad, "9");
        // A digit is inserted at the cursor, not at the end: with the cursor at 1, "12.5" becomes
        // "192.5".
        assertEquals("192.5", amount.getText().toString());
        amount.setSelection(0, 3);
        // Delete with a selection removes the whole selection, which here is "192".
        press(pad, "");
        assertEquals(".5", amount.getText().toString());
        // Binding turns off the soft keyboard for the field.
        assertFalse(amount.getShowSoftInputOnFocus());
        // Child 1 is the key that fires the complete listener.
        pad.getChildAt(1).performClick();
        assertTrue(completed[0]);
    }

    private GestureContentView pad(boolean verify, String password) {
        // In a window, as on the gesture screens: the pad clears itself through its own message queue.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        GestureContentView pad = new GestureContentView(host, verify, password, listener);
        FrameLayout parent = new FrameLayout(host);
        pad.setParentView(parent);
        host.setContentView(parent, new ViewGroup.LayoutParams(300, 600));
        // Idling runs the pending layout so the pad has its size before any drag.
        shadowOf(Looper.getMainLooper()).idle();
        return pad;
    }

    /** Drags over the pad's points, numbered 1 to 9 row by row (cells of 100 px). */
    private static void drag(View pad, int... numbers) {
        float[][] points = new float[numbers.length][];
        for (int i = 0; i < numbers.length; i++) {
            // Number n lands in column (n−1)%3 and row (n−1)/3, at the cell centre; for example, 8
            // lands at (150, 250).
            points[i] = new float[] {(numbers[i] - 1) % 3 * 100 + 50, (numbers[i] - 1) / 3 * 100 + 50};
        }
        Drawn.drag(pad, points);
    }

    private static void press(MyNumPan pad, String... keys) {
        for (String key : keys) {
            pad.findViewWithTag(key).performClick();
        }
    }
}
