/*
 * Handles the confirm button of the date-time dialog: it copies the picked date and time into the
 * shared calendar, then writes that moment into the time field using the activity's dateFormat.
 */
package com.dradevio.beidagongxue.main.avtivity;

import android.content.DialogInterface;

import java.util.Calendar;

class DateTimeConfirmListener implements DialogInterface.OnClickListener {
    final NotifyEditActivity activity;

    DateTimeConfirmListener(NotifyEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Clearing focus makes each picker apply a value still being typed into it, so the getters
        // below read that value.
        activity.datePicker.clearFocus();
        activity.timePicker.clearFocus();

        //set calendar
        activity.calendar.set(Calendar.YEAR, activity.datePicker.getYear());
        activity.calendar.set(Calendar.MONTH, activity.datePicker.getMonth());
        activity.calendar.set(Calendar.DAY_OF_MONTH, activity.datePicker.getDayOfMonth());
        activity.calendar.set(Calendar.HOUR_OF_DAY, activity.timePicker.getCurrentHour());
        activity.calendar.set(Calendar.MINUTE, activity.timePicker.getCurrentMinute());

        //set reminder time
        activity.timeView.setText(activity.dateFormat.format(activity.calendar.getTime()));
    }
}
