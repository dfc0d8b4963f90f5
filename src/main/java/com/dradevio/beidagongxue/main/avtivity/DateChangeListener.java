/*
 * Copies each date the picker reports into the activity's shared calendar and leaves its hour and
 * minute alone. Months arrive zero-based, as Calendar.MONTH expects, so March is 2.
 */
package com.dradevio.beidagongxue.main.avtivity;

import android.widget.DatePicker;

import java.util.Calendar;

class DateChangeListener implements DatePicker.OnDateChangedListener {
    final NotifyEditActivity activity;

    DateChangeListener(NotifyEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDateChanged(DatePicker datePicker, int year, int month, int day) {
        activity.calendar.set(Calendar.YEAR, year);
        activity.calendar.set(Calendar.MONTH, month);
        activity.calendar.set(Calendar.DAY_OF_MONTH, day);
    }
}
