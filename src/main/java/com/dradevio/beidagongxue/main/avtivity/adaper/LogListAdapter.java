/*
 * Adapts a caller-supplied list of Logs to updatelog_list_item rows. getView reuses convertView
 * when the list hands one back and otherwise inflates a new row, then writes that entry's version
 * name and content into it.
 */
package com.dradevio.beidagongxue.main.avtivity.adaper;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dradevio.beidagongxue.R;
import com.dradevio.beidagongxue.main.bean.Logs;

import java.util.List;

/**
 * Rows of the update log in AndroidClient: the version name and its change text.
 */
public class LogListAdapter extends BaseAdapter {

	private final List<Logs> logs;
	private final LayoutInflater inflater;

	public LogListAdapter(Context context, List<Logs> logs) {
		this.logs = logs;
		this.inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return logs.size();
	}

	@Override
	public Object getItem(int position) {
		return logs.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are positions, not tied to a particular entry.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled row is fully rebound below, so no text from its previous entry remains.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.updatelog_list_item, parent, false);
		}
		Logs log = logs.get(position);
		((TextView) convertView.findViewById(R.id.version_name)).setText(log.getVersionName());
		((TextView) convertView.findViewById(R.id.log_content)).setText(log.getContent());
		return convertView;
	}
}
