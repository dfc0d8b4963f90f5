/*
 * Backs a ListView with ChildSettingItem rows, each showing a title and a CheckBox. getView reuses
 * recycled rows through the ChildSettingViewHolder kept in the view's tag. It then copies the
 * title and checked state from the item at that position. It also attaches a
 * ChildItemClickListener, so a tap toggles that item and redraws the list.
 */
package com.dradevio.beidagongxue.main.avtivity.setting;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.dradevio.beidagongxue.R;

import java.util.ArrayList;

class ChildSettingAdapter extends BaseAdapter {

	final SettingChildActivity activity;

	private ArrayList<ChildSettingItem> items;
	private LayoutInflater inflater;
	/**
	 * Holds the row bound by the latest getView call and is replaced on each call, so it only
	 * means something inside getView.
	 */
	private ChildSettingViewHolder currentHolder;

	public ChildSettingAdapter(SettingChildActivity activity,
			ArrayList<ChildSettingItem> items) {
		this.activity = activity;
		this.items = items;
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
		return position;
	}

	@Override
	public View getView(int position, View freeView, ViewGroup parent) {
		final ChildSettingItem item = this.items.get(position);

		if (freeView == null) {
			currentHolder = new ChildSettingViewHolder(this);
			freeView = this.inflater.inflate(R.layout.setting_child_item,
					null);

			currentHolder.nameText = (TextView) freeView
					.findViewById(R.id.name);
			currentHolder.checkBox = (CheckBox) freeView
					.findViewById(R.id.setting_child_item_ischeck);
			freeView.setTag(currentHolder);

		} else {
			currentHolder = (ChildSettingViewHolder) freeView.getTag();
		}

		currentHolder.nameText.setText(item.title);
		currentHolder.checkBox.setChecked(item.isChecked());
		// A new listener is attached on every bind, which ties a recycled row to the item it now
		// shows rather than the one it showed before.
		freeView.setOnClickListener(new ChildItemClickListener(this, item));

		return freeView;
	}
}
