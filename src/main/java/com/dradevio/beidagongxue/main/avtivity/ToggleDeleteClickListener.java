/*
 * Flips the delete state of every person in the grid, so type 2 slots show or hide their delete
 * buttons together.
 */
package com.dradevio.beidagongxue.main.avtivity;

import android.view.View;

import com.dradevio.beidagongxue.main.bean.MyHomePeople;

class ToggleDeleteClickListener implements View.OnClickListener {
    final MyHomePeopleAdapter adapter;

    ToggleDeleteClickListener(MyHomePeopleAdapter adapter) {
        this.adapter = adapter;
    }

    public void onClick(View v) {
        for (MyHomePeople p : adapter.people) {
            if (p.isDelState()) {
                p.setDelState(false);
            } else {
                p.setDelState(true);
            }

            // This call sits inside the loop, so the grid is notified once per person.
            adapter.notifyDataSetChanged();
        }
    }
}
