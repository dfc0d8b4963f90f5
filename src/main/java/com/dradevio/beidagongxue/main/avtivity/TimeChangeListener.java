/*
 * Copies each hour and minute the time picker reports into the shared calendar. The hour runs 0 to
 * 23, matching HOUR_OF_DAY, so 2 pm arrives as 14.
 */
package com.dradevio.beidagongxue.main.avtivity;

import android.widget.TimePicker;

import java.util.Calendar;

class TimeChangeListener implements TimePicker.OnTimeChangedListener {
    final NotifyEditActivity activity;

    TimeChangeListener(NotifyEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTimeChanged(TimePicker timePicker, int hour,int minute) {
        activity.calendar.set(Calendar.HOUR_OF_DAY, hour);
        activity.calendar.set(Calendar.MINUTE, minute);
    }
}
