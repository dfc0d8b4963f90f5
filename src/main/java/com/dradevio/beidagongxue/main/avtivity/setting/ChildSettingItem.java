/*
 * One toggleable row of the child settings list: a title plus a checked flag that starts true and
 * is flipped by ChildItemClickListener.
 */
package com.dradevio.beidagongxue.main.avtivity.setting;

class ChildSettingItem {

	final SettingChildActivity activity;

	String title;
	boolean checked;

	ChildSettingItem(SettingChildActivity activity) {
		this.activity = activity;
		this.checked = true;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setChecked(boolean checked) {
		this.checked = checked;
	}

	public boolean isChecked() {
		return this.checked;
	}
}
