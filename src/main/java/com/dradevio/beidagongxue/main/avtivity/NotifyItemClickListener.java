/*
 * Opens a tapped notification in the editor, passing the entry as a Serializable "data" extra and
 * "type" set to false, under request code 1, the same code the add button uses.
 */
package com.dradevio.beidagongxue.main.avtivity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import java.io.Serializable;

class NotifyItemClickListener implements AdapterView.OnItemClickListener {
    final NotifyActivity activity;

    NotifyItemClickListener(NotifyActivity activity) {this.activity = activity;}

    @Override
    public void onItemClick(AdapterView< ?> p, View v, int pos, long id) {
        Intent intent = new Intent(activity.context, NotifyEditActivity.class);//查看
        // The cast selects the Serializable overload of putExtra.
        intent.putExtra("data", (Serializable) activity.notifyList.get(pos));
        intent.putExtra("type", false);
        activity.startActivityForResult(intent, 1);
    }
}
