/*
 * Receives the parsed contact list from ContactFetchCallback. For message 3 it stores the list on
 * the FamilyContact activity and binds it to the parent_contact ListView through a
 * FamilyContactAdapter. It also routes item clicks back to the activity.
 */
package com.dradevio.beidagongxue.main.avtivity.setting;

import android.os.Handler;
import android.os.Message;
import android.widget.ListView;

import com.dradevio.beidagongxue.R;
import com.dradevio.beidagongxue.main.avtivity.adaper.FamilyContactAdapter;
import com.dradevio.beidagongxue.main.bean.FamilyContactBean;

import java.util.List;

class ContactListHandler extends Handler {

	final FamilyContact owner;

	ContactListHandler(FamilyContact owner) {
		super();
		this.owner = owner;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {

		case 3:
			owner.list = (List<FamilyContactBean>) msg.obj;
			FamilyContactAdapter adapter = new FamilyContactAdapter(owner,
					owner.list);
			owner.parent_contact = (ListView) owner
					.findViewById(R.id.parent_contact);
			owner.parent_contact.setOnItemClickListener(owner);
			owner.parent_contact.setAdapter(adapter); // 绑定适配器
			break;
		}
	}
}
