/*
 * Wraps an AlertDialog built once in the constructor, with a year picker and a month picker side
 * by side. OK reads both pickers and calls the listener; cancel only closes. The same dialog is
 * shown on every show call, so the pickers keep the values last chosen.
 */
package com.talnevel.agents.widget.dialog.monthYearPicker;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import java.util.Calendar;

/**
 * Picks a year and a month, starting at the given calendar's. The month is reported 0-based, as
 * Calendar.MONTH takes it.
 */
public class MonthYearPickerDialog {

    public interface OnMonthYearSetListener {
        void onMonthYearSet(int year, int month);
    }

    private final AlertDialog dialog;

    public MonthYearPickerDialog(Context context, Calendar calendar, final OnMonthYearSetListener listener) {
        final NumberPicker yearPicker = new NumberPicker(context);
        final NumberPicker monthPicker = new NumberPicker(context);
        int year = calendar.get(Calendar.YEAR);
        // The range reaches 50 years either side of the calendar's year: year Y allows Y - 50 to Y
        // + 50.
        yearPicker.setMinValue(year - 50);
        yearPicker.setMaxValue(year + 50);
        yearPicker.setValue(year);
        monthPicker.setMinValue(1);
        monthPicker.setMaxValue(12);
        // The picker shows 1 to 12, while Calendar.MONTH counts from 0. MONTH 0 is therefore shown
        // as 1.
        monthPicker.setValue(calendar.get(Calendar.MONTH) + 1);
        LinearLayout layout = new LinearLayout(context);
        layout.setGravity(Gravity.CENTER);
        layout.addView(yearPicker);
        layout.addView(monthPicker);
        dialog = new AlertDialog.Builder(context)
                .setView(layout)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        if (listener != null) {
                            // Subtracting 1 returns to 0-based: picker value 12 is reported as 11.
                            listener.onMonthYearSet(yearPicker.getValue(), monthPicker.getValue() - 1);
                        }
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .create();
    }

    public void show() {
        dialog.show();
    }
}
