/*
 * Binds SettingChoiceTimeActivity's list of TimeChoice entries to rows. For example, a minutes
 * value of 5 appears as "5分钟" in the row's name TextView.
 */
package com.dradevio.beidagongxue.main.avtivity.setting;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dradevio.beidagongxue.R;

import java.util.ArrayList;

/**
 * Rows "N分钟" for the time choices, on the setting_child_item row.
 */
class ChoiceTimeAdapter extends BaseAdapter {

	final SettingChoiceTimeActivity activity;

	private ArrayList<TimeChoice> items;
	private LayoutInflater inflater;

	public ChoiceTimeAdapter(SettingChoiceTimeActivity activity,
			ArrayList<TimeChoice> items) {
		this.activity = activity;
		// The list is kept by reference, so the activity can change it and then notify the
		// adapter.
		this.items = items;
		// activity.context must already be set, or the inflater cannot be created.
		inflater = LayoutInflater.from(this.activity.context);
	}

	@Override
	public int getCount() {
		return this.items.size();
	}

	@Override
	public Object getItem(int pos) {
		return this.items.get(pos);
	}

	@Override
	public long getItemId(int position) {
		// Ids are positions.
		return position;
	}

	@Override
	public View getView(int position, View row, ViewGroup parent) {
		if (row == null) {
			// The row is inflated with no parent, so the layout params of its XML root are dropped
			// and the list view applies its defaults.
			row = this.inflater.inflate(R.layout.setting_child_item, null);
		}
		((TextView) row.findViewById(R.id.name)).setText(this.items.get(position)
				.getMinutes() + "分钟");
		return row;
	}
}
