/*
 * Holds a notify row's three child views and is stored as the row's tag, so recycled rows skip
 * findViewById.
 */
package com.dradevio.beidagongxue.main.avtivity;

import android.widget.CheckBox;
import android.widget.TextView;

class ViewHolder {
    final NotifyAdapter adapter;

    TextView timeView;
    TextView contentView;
    CheckBox checkBox;

    ViewHolder(NotifyAdapter adapter) {
        this.adapter = adapter;
    }
}
