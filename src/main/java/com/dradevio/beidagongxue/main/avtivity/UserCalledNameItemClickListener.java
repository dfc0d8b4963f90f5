/*
 * When a suggested name is tapped, copies the matching entry of the activity's names array into
 * nameInput. The position indexes names directly, so the list must show the names in array order.
 */
package com.dradevio.beidagongxue.main.avtivity;

import android.view.View;
import android.widget.AdapterView;

class UserCalledNameItemClickListener implements AdapterView.OnItemClickListener {

    final UserCalledNameActivity activity;

    UserCalledNameItemClickListener(UserCalledNameActivity act) {
        activity = act;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        activity.nameInput.setText(activity.names[position]);
        // The cursor is placed after the last character, so further typing extends the chosen
        // name.
        activity.nameInput.setSelection(activity.names[position].length());  //就在最后一个字后
    }
}
