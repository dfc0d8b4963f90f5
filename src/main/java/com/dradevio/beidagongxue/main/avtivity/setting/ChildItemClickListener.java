/*
 * Click listener for one ChildSettingItem row: it flips the item's checked flag, then calls
 * notifyDataSetChanged so getView copies the new flag into the row's CheckBox.
 */
package com.dradevio.beidagongxue.main.avtivity.setting;

import android.view.View;

class ChildItemClickListener implements View.OnClickListener {

	final ChildSettingAdapter adapter;

	private final ChildSettingItem item;

	ChildItemClickListener(ChildSettingAdapter adapter, ChildSettingItem item) {
		this.adapter = adapter;
		this.item = item;
	}

	@Override
	public void onClick(View v) {
		boolean isChecked = item.isChecked();
		item.setChecked(!isChecked);
		this.adapter.notifyDataSetChanged();
	}
}
