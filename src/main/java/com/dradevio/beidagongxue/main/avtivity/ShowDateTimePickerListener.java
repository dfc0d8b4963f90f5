/*
 * Opens the date-time picker. When editing an existing notify, it first sets the shared calendar
 * from the time field, while a new notify keeps whatever the calendar already holds.
 */
package com.dradevio.beidagongxue.main.avtivity;

import android.view.View;

import com.dradevio.beidagongxue.overall.util.DateUtil;

import java.util.Date;

class ShowDateTimePickerListener implements View.OnClickListener {
    final NotifyEditActivity activity;

    ShowDateTimePickerListener(NotifyEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (! activity.isNewNotify) {
            //parse reminder time
            Date notifyDate = DateUtil.parse(activity.timeView.getText().toString(), "yyyy-MM-dd HH:mm");
            // The pattern has no seconds, so the parsed time has zero seconds and milliseconds.
            activity.calendar.setTimeInMillis(notifyDate.getTime());
        }

        //show datetime picker
        activity.showDateTimePicker();
    }
}
