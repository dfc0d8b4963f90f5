/*
 * Screen that fills a ListView with five TimeChoice entries, given setMinutes values of 1, 5, 10,
 * 15 and 20 in that order. onCreate binds them through a ChoiceTimeAdapter and hides the dividers.
 */
package com.dradevio.beidagongxue.main.avtivity.setting;

import android.content.Context;
import android.os.Bundle;
import android.widget.ListView;

import com.dradevio.beidagongxue.R;
import com.dradevio.beidagongxue.main.avtivity.base.BaseActivity;

import java.util.ArrayList;

public class SettingChoiceTimeActivity extends BaseActivity {
	Context context;
	private ListView listView;
	private ChoiceTimeAdapter adapter;
	private ArrayList<TimeChoice> items = new ArrayList<TimeChoice>();

	private void populateItems() {
		TimeChoice item = null;
		item = new TimeChoice(this);
		item.setMinutes(1);
		items.add(item);

		item = new TimeChoice(this);
		item.setMinutes(5);
		items.add(item);

		item = new TimeChoice(this);
		item.setMinutes(10);
		items.add(item);

		item = new TimeChoice(this);
		item.setMinutes(15);
		items.add(item);

		item = new TimeChoice(this);
		item.setMinutes(20);
		items.add(item);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_setting_choice_time);
		context = this;
		listView = (ListView) findViewById(R.id.setting_choice_time_listview);
		// The list is filled before it is passed to the adapter, so all five entries are present
		// when it is attached.
		populateItems();
		adapter = new ChoiceTimeAdapter(this, items);
		listView.setAdapter(adapter);
		listView.setDividerHeight(0);
	}
}
