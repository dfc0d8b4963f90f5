/*
 * Binds a list of NotifyData to notify_item rows. Each row shows the event time, a content line
 * made of user text, a comma, event text, a space and the RobotUtils repeat name, and a check box
 * for eventControl. A click on the box passes the item to the activity's uploadNotify through
 * NotifyCheckListener. The list is held by reference, so callers change it and then call
 * notifyDataSetChanged.
 */
package com.dradevio.beidagongxue.main.avtivity;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.dradevio.beidagongxue.R;
import com.dradevio.beidagongxue.main.bean.NotifyData;
import com.dradevio.beidagongxue.overall.util.RobotUtils;

import java.util.ArrayList;

class NotifyAdapter extends BaseAdapter {
    final NotifyActivity activity;

    private ArrayList<NotifyData> notifyList;
    private LayoutInflater inflater;
    /**
     * Scratch field that getView points at the current row's holder on each call, so it means
     * nothing between calls.
     */
    private ViewHolder holder;

    public NotifyAdapter(NotifyActivity activity, ArrayList notifyList) {
        this.activity = activity;
        this.notifyList = notifyList;

        inflater = LayoutInflater.from(this.activity.context);
    }

    @Override
    public int getCount() {
        return notifyList.size();
    }

    @Override
    public Object getItem(int position) {
        return notifyList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @SuppressLint("ViewHolder")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        //init notify
        NotifyData notify = notifyList.get(position);

        if (convertView == null) {
            holder = new ViewHolder(this);

            // The row is inflated without a parent, and the tag set below lets later calls reuse
            // this row and the views already looked up.
            convertView = inflater.inflate(R.layout.notify_item, null);
            holder.timeView = (TextView) convertView.findViewById(R.id.time);
            holder.contentView = (TextView) convertView.findViewById(R.id.content);
            holder.checkBox = (CheckBox) convertView.findViewById(R.id.notify_ischeck);

            convertView.setTag(holder);
        }
        else {
            holder = (ViewHolder) convertView.getTag();
        }

        //set time
        holder.timeView.setText(
                notify.getEventTime().replace(":00.0", "").split(" ")[1]
        );
        // The time text above keeps the part after the first space with ":00.0" removed, so "...
        // 08:30:00.0" shows as 08:30. A value with no space makes index 1 throw. Enabled events
        // get white time text and disabled ones gray.
        if (notify.isEventControl()) {
            holder.timeView.setTextColor(activity.context.getResources().getColor(R.color.white));
        }
        else {
            holder.timeView.setTextColor(activity.context.getResources().getColor(R.color.notify_gray));
        }

        //set content
        holder.contentView.setText(
                new StringBuilder()
                        .append(notify.getEventUserText())
                        .append(",")
                        .append(notify.getEventText())
                        .append(" ")
                        .append(RobotUtils.repeatTypeName(notify.getEventRepeat()))
                        .toString()
        );

        //set status
        holder.checkBox.setChecked(notify.isEventControl());
        // A new listener is set on every bind because rows are recycled. An old listener would act
        // on the item the row showed before.
        holder.checkBox.setOnClickListener(new NotifyCheckListener(this, notify));

        return convertView;
    }
}
