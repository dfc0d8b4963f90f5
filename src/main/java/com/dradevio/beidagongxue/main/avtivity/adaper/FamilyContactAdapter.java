/*
 * Backs a list view with a caller-supplied list of FamilyContactBean. getCount and getItem read
 * that list directly, and getView fills either a recycled row or a newly inflated
 * family_contact_item row.
 */
package com.dradevio.beidagongxue.main.avtivity.adaper;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dradevio.beidagongxue.R;
import com.dradevio.beidagongxue.main.bean.FamilyContactBean;

import java.util.List;

/**
 * Rows of family contacts: name and phone. FamilyContact.onItemClick reads both back from the
 * row's person_name and person_tel views.
 */
public class FamilyContactAdapter extends BaseAdapter {

	/**
	 * The list is held by reference, so it changes when the caller changes it; the view updates
	 * once the adapter is notified.
	 */
	private final List<FamilyContactBean> contacts;
	private final LayoutInflater inflater;

	public FamilyContactAdapter(Context context, List<FamilyContactBean> contacts) {
		this.contacts = contacts;
		this.inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return contacts.size();
	}

	@Override
	public Object getItem(int position) {
		return contacts.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Row ids are just positions, so an id moves to another contact if the list is reordered.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// Passing the parent with attachToRoot false applies the parent's layout params
			// without adding the row to it; the list view adds the row itself.
			convertView = inflater.inflate(R.layout.family_contact_item, parent, false);
		}
		FamilyContactBean contact = contacts.get(position);
		((TextView) convertView.findViewById(R.id.person_name)).setText(contact.getContactName());
		((TextView) convertView.findViewById(R.id.person_tel)).setText(contact.getContactPhone());
		return convertView;
	}
}
