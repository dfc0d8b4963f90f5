/*
 * Opens the person info screen for a tapped grid slot, passing that slot's MyHomePeople entry as
 * the "data" extra. putExtra only accepts it if the type is Serializable or Parcelable.
 */
package com.dradevio.beidagongxue.main.avtivity;

import android.content.Intent;
import android.view.View;

import com.dradevio.beidagongxue.main.bean.MyHomePeople;

class PeopleItemClickListener implements View.OnClickListener {
    private final MyHomePeople people;
    final MyHomePeopleAdapter adapter;

    PeopleItemClickListener(MyHomePeopleAdapter adapter, MyHomePeople people) {
        this.adapter = adapter;
        this.people = people;
    }

    public void onClick(View v) {
        Intent intent = new Intent(adapter.activity.context, HomePeopleInfo.class);
        intent.putExtra("data", people);
        adapter.activity.startActivity(intent);
    }
}
