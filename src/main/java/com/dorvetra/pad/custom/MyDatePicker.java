package com.dorvetra.pad.custom;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.DatePicker;

/**
 * Date dialog that asks for a year and a month only: the day column of the spinner picker is
 * hidden. The listener still receives a day, the one the dialog was opened with. The theme passed
 * in must use the spinner picker (android:datePickerMode="spinner"); the calendar picker has no
 * day column to hide.
 */
public class MyDatePicker extends DatePickerDialog {

    public MyDatePicker(Context context, int themeResId, OnDateSetListener listener, int year, int monthOfYear,
                        int dayOfMonth) {
        super(context, themeResId, listener, year, monthOfYear, dayOfMonth);
        hideDay(getDatePicker());
    }

    private void hideDay(DatePicker datePicker) {
        // The spinner layout of the framework names its columns year, month and day.
        int dayId = Resources.getSystem().getIdentifier("day", "id", "android");
        if (dayId != 0) {
            View dayView = datePicker.findViewById(dayId);
            if (dayView != null) {
                dayView.setVisibility(View.GONE);
            }
        }
    }
}
