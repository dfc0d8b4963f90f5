package com.dradevio.beidagongxue.main.avtivity.setting;

/**
 * One entry of SettingChoiceTimeActivity's list: a number of minutes.
 */
class TimeChoice {

	final SettingChoiceTimeActivity activity;

	int minutes;

	TimeChoice(SettingChoiceTimeActivity activity) {
		this.activity = activity;
	}

	public void setMinutes(int minutes) {
		this.minutes = minutes;
	}

	public int getMinutes() {
		return this.minutes;
	}
}
