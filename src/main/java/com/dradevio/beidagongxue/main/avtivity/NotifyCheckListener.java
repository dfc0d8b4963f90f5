/*
 * Check box click handler that passes its row's NotifyData to the activity's uploadNotify. The
 * adapter builds a new one on each bind, so the data matches the row shown.
 */
package com.dradevio.beidagongxue.main.avtivity;

import android.view.View;

import com.dradevio.beidagongxue.main.bean.NotifyData;

class NotifyCheckListener implements View.OnClickListener{
    final NotifyAdapter adapter;
    private final NotifyData data;

    NotifyCheckListener(NotifyAdapter adapter, NotifyData data) {
        this.adapter = adapter;
        this.data = data;
    }

    @Override
    public void onClick(View arg0) {
        adapter.activity.uploadNotify(this.data);
    }
}
