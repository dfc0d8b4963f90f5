/*
 * On a long press, opens the activity's menu for the pressed notification with its event guid and
 * list index. It returns true, so the press is consumed and no normal item click follows.
 */
package com.dradevio.beidagongxue.main.avtivity;

import android.view.View;
import android.widget.AdapterView;

class NotifyItemLongClickListener implements AdapterView.OnItemLongClickListener {
    final NotifyActivity activity;

    NotifyItemLongClickListener(NotifyActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onItemLongClick(AdapterView< ?> arg0, View arg1, int pos, long id) {
        activity.showLongClickMenu(activity.notifyList.get(pos).getEventGuid(), pos);
        return true;
    }
}
