package com.dradevio.beidagongxue.main.avtivity.setting;

/**
 * One entry of SettingChoiceTimeActivity's list: a number of minutes.
 */
class TimeChoice {

	int minutes;

	TimeChoice(SettingChoiceTimeActivity activity) {
	}

	public void setMinutes(int minutes) {
		this.minutes = minutes;
	}

	public int getMinutes() {
		return this.minutes;
	}
}
