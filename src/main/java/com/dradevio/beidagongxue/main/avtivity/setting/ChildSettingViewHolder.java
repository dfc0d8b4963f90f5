/*
 * Caches a row's title TextView and CheckBox so ChildSettingAdapter can skip findViewById when it
 * reuses a row.
 */
package com.dradevio.beidagongxue.main.avtivity.setting;

import android.widget.CheckBox;
import android.widget.TextView;

class ChildSettingViewHolder {

	final ChildSettingAdapter adapter;

	TextView nameText;
	CheckBox checkBox;

	ChildSettingViewHolder(ChildSettingAdapter adapter) {
		this.adapter = adapter;
	}
}
