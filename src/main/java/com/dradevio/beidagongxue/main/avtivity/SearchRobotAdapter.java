/*
 * List adapter for SearchRobotActivity that shows each found device code as a row with a bind
 * button. Tapping the button reaches the activity's bindRobot with that row's code, through
 * SearchRobotItemClickListener. The list is kept as given, so changes the caller makes to it show
 * on the next redraw.
 */
package com.dradevio.beidagongxue.main.avtivity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dradevio.beidagongxue.R;

import java.util.List;

class SearchRobotAdapter extends BaseAdapter {

    final SearchRobotActivity activity;

    private Context context;
    /**
     * The constructor takes a raw List, so a non-String element only fails, with
     * ClassCastException, when getView reads it.
     */
    private List<String> items;
    private LayoutInflater inflater;

    public SearchRobotAdapter(SearchRobotActivity act, Context context, List items) {
        activity = act;
        this.context = context;
        this.items = items;
        inflater = LayoutInflater.from(this.context);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int i) {
        return items.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The row position also serves as its id.
        return i;
    }

    @SuppressLint("ViewHolder")
    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        String code = items.get(i);
        // A fresh row is inflated on every call and the recycled view is not reused, which is why
        // the ViewHolder lint warning is suppressed.
        view = inflater.inflate(R.layout.search_robot_item, null);
        TextView codeText = (TextView) view.findViewById(R.id.search_robot_item_code);
        TextView bindText = (TextView) view.findViewById(R.id.search_robot_item_sure);

        codeText.setText("安迪_" + code);
        // Each row gets its own listener holding its code, so a tap binds the code shown on that
        // row.
        bindText.setOnClickListener(new SearchRobotItemClickListener(this, code));

        return view;
    }

}
