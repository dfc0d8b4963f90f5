/*
 * Screen listing ten fixed child features, each a row with a title and a checkbox. populateItems
 * builds the ChildSettingItem list, and each item starts checked. onCreate hands that list to a
 * ChildSettingAdapter bound to the ListView, with dividers hidden. Tapping a row toggles its item
 * through ChildItemClickListener.
 */
package com.dradevio.beidagongxue.main.avtivity.setting;

import android.content.Context;
import android.os.Bundle;
import android.widget.ListView;

import com.dradevio.beidagongxue.R;
import com.dradevio.beidagongxue.main.avtivity.base.BaseActivity;

import java.util.ArrayList;

public class SettingChildActivity extends BaseActivity {
	/**
	 * ChildSettingAdapter reads this to create its LayoutInflater, so it must be set before the
	 * adapter is built.
	 */
	Context context;

	private ListView listView;
	private ChildSettingAdapter adapter;
	private ArrayList<ChildSettingItem> items = new ArrayList<ChildSettingItem>();

	private void populateItems() {
		ChildSettingItem item = null;

		item = new ChildSettingItem(this);
		item.setTitle("指挥安迪");
		items.add(item);

		item = new ChildSettingItem(this);
		item.setTitle("看动画");
		items.add(item);

		item = new ChildSettingItem(this);
		item.setTitle("玩游戏");
		items.add(item);
		
		item = new ChildSettingItem(this);
		item.setTitle("讲故事");
		items.add(item);
		
		item = new ChildSettingItem(this);
		item.setTitle("听音乐");
		items.add(item);
		
		item = new ChildSettingItem(this);
		item.setTitle("大百科");
		items.add(item);
		
		item = new ChildSettingItem(this);
		item.setTitle("好习惯");
		items.add(item);
		
		item = new ChildSettingItem(this);
		item.setTitle("赏古诗");
		items.add(item);
		
		item = new ChildSettingItem(this);
		item.setTitle("跟着我");
		items.add(item);
		
		item = new ChildSettingItem(this);
		item.setTitle("自媒体");
		items.add(item);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_setting_child);
		context = this;
		listView = (ListView) findViewById(R.id.setting_child_listview);
		// The items must exist before the adapter is created, because the adapter keeps this same
		// list.
		populateItems();
		adapter = new ChildSettingAdapter(this, items);
		listView.setAdapter(adapter);
		listView.setDividerHeight(0);
	}
}
