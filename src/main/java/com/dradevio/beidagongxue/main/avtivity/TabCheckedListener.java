/*
 * Switches ChildInteractionAcitivity's content area when a tab radio button is checked. Each of
 * the three tabs builds a fresh FragmentInteraction with that tab's item list, module name, page
 * index and child page position. It then replaces the content container with it in a new
 * transaction and highlights the matching tab. The activity's fragment manager, item lists, child
 * positions and fragments array are shared state read and written here.
 */
package com.dradevio.beidagongxue.main.avtivity;

import android.os.Bundle;
import android.widget.RadioGroup;

import com.dradevio.beidagongxue.R;
import com.dradevio.beidagongxue.main.fragment.FragmentInteraction;

/**
 * 选项卡选中状态改变的监听器
 * 
 */
class TabCheckedListener implements RadioGroup.OnCheckedChangeListener {
	private final ChildInteractionAcitivity activity;

	TabCheckedListener(ChildInteractionAcitivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// The cases differ only in the list, module key and index 0 to 2; unknown ids do nothing.
		switch (checkedId) {
		case R.id.radio_button0:
			activity.fragmentTransaction = activity.fragmentManager
					.beginTransaction();

			Bundle bundle0 = new Bundle();
			bundle0.putSerializable("data", activity.musicItems);
			bundle0.putString("module", "music");
			// 0代表音乐界面
			bundle0.putInt("pagePosition", 0);
			// The child position is copied at check time, so later changes to it reach a fragment
			// only on the next tab switch.
			bundle0.putInt("childPagePosition", activity.childPosition0);

			// A new fragment is made each time, so this array slot holds the one last shown for
			// the tab.
			activity.fragments[0] = new FragmentInteraction();
			activity.fragments[0].setArguments(bundle0);

			activity.fragmentTransaction.replace(R.id.content,
					activity.fragments[0]);
			// The transaction is kept on the activity and committed right away; each check starts
			// its own.
			activity.fragmentTransaction.commit();
			activity.highlightTab(0);

			break;
		case R.id.radio_button1:
			activity.fragmentTransaction = activity.fragmentManager
					.beginTransaction();

			Bundle bundle1 = new Bundle();
			bundle1.putSerializable("data", activity.storyItems);
			bundle1.putString("module", "poetry");
			bundle1.putInt("pagePosition", 1);
			bundle1.putInt("childPagePosition", activity.childPosition1);

			activity.fragments[1] = new FragmentInteraction();
			activity.fragments[1].setArguments(bundle1);
			activity.fragmentTransaction.replace(R.id.content,
					activity.fragments[1]);
			activity.fragmentTransaction.commit();
			activity.highlightTab(1);
			break;
		case R.id.radio_button2:
			activity.fragmentTransaction = activity.fragmentManager
					.beginTransaction();

			Bundle bundle2 = new Bundle();
			bundle2.putSerializable("data", activity.encyclopediaItems);
			bundle2.putString("module", "encyclopedia");
			bundle2.putInt("pagePosition", 2);
			bundle2.putInt("childPagePosition", activity.childPosition2);

			activity.fragments[2] = new FragmentInteraction();
			activity.fragments[2].setArguments(bundle2);
			activity.fragmentTransaction.replace(R.id.content,
					activity.fragments[2]);
			activity.fragmentTransaction.commit();
			activity.highlightTab(2);
			break;

		default:

			break;
		}
	}

}
