/*
 * Makes the rights-change list a single choice. A tap clears every person's flag, then sets the
 * tapped person's flag to the opposite of its earlier value. Tapping the ticked person therefore
 * unticks it and leaves nobody chosen.
 */
package com.dradevio.beidagongxue.main.avtivity;

import android.view.View;
import android.widget.AdapterView;

import com.dradevio.beidagongxue.main.bean.MyHomePeople;

class PowerItemClickListener implements AdapterView.OnItemClickListener {
    final MyHomeChangePower activity;

    PowerItemClickListener(MyHomeChangePower activity) {this.activity = activity;}

    @Override
    public void onItemClick(AdapterView< ?> arg0, View view, int position, long id) {
        boolean currentDelState = activity.people.get(position).isDelState();
        for (MyHomePeople p : activity.people) {
            p.setDelState(false);
        }
        activity.people.get(position).setDelState(!currentDelState);
        activity.powerAdapter.notifyDataSetChanged();
    }
}
