/*
 * Handles a grid delete button. It shows a cancelable loading dialog, then starts the adapter's
 * background removal with the person's guid and flat list index. The runnable later reports the
 * result through the activity's handler.
 */
package com.dradevio.beidagongxue.main.avtivity;

import android.view.View;

import com.dradevio.beidagongxue.main.bean.MyHomePeople;
import com.dradevio.beidagongxue.overall.util.LoadingDialog;

class RemoveMemberClickListener implements View.OnClickListener {
    private final MyHomePeople people;
    final MyHomePeopleAdapter adapter;
    private final int position;

    RemoveMemberClickListener(MyHomePeopleAdapter adapter, MyHomePeople people, int position) {
        this.adapter = adapter;
        this.people = people;
        this.position = position;
    }

    public void onClick(View v) {
        LoadingDialog.getInstance().showCancelable(adapter.context, "移除中...", true);
        adapter.removeMember(people.getUserGuid(), position);
    }
}
