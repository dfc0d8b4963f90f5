/*
 * Opens the invite screen from the grid's invite slot, passing the current user's equipment serial
 * in the "data" extra.
 */
package com.dradevio.beidagongxue.main.avtivity;

import android.content.Intent;
import android.view.View;

class InviteSlotClickListener implements View.OnClickListener {
    final MyHomePeopleAdapter adapter;

    InviteSlotClickListener(MyHomePeopleAdapter adapter) {this.adapter = adapter;}

    public void onClick(View v) {
        Intent intent = new Intent(adapter.activity.context, InviteActivity.class);
        intent.putExtra("data", adapter.activity.currentUser.getEquipSerial());
        adapter.activity.startActivity(intent);
    }
}
