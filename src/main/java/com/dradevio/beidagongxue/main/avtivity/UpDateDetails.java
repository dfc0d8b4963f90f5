/*
 * Shows an update log: a title from the "title" extra and a list built from the "list" extra. The
 * ListView is looked up first, then the list text is handed to UpdateDetailsTask together with the
 * "&split;" separator string.
 */
package com.dradevio.beidagongxue.main.avtivity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.dradevio.beidagongxue.R;
import com.dradevio.beidagongxue.main.avtivity.base.UpdateActivity;

public class UpDateDetails extends UpdateActivity {


    Context context;
    ArrayAdapter<String> adapter;
    ListView listView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_updatelog);
        context = this;
        Intent intent = getIntent();
        String title = intent.getStringExtra("title");
        String list = intent.getStringExtra("list");

        TextView textView = (TextView) findViewById(R.id.updatelogtitle);
        // A null or empty title leaves the title view showing an empty string.
        if (title != null && !title.isEmpty()) {
            textView.setText(title);
        } else {
            textView.setText("");
        }
        listView = (ListView) findViewById(R.id.pull_refresh_list);
        // Without the "list" extra no task is started, so the list stays empty.
        if (list != null) {

            // A String[] as the task's params: doInBackground casts them to String[].
            new UpdateDetailsTask(this).execute(new String[] {"&split;", list});
        }


    }

}
