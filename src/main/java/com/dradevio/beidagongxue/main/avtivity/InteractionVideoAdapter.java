/*
 * Adapter that shows one InteractionData per row as its name plus an icon picked from its start
 * flag. Each row's click listener toggles the item and reports to the owning InteractionMove. The
 * items list is shared with those listeners, which change its flags and refresh the adapter so the
 * icons redraw.
 */
package com.dradevio.beidagongxue.main.avtivity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dradevio.beidagongxue.R;
import com.dradevio.beidagongxue.main.bean.InteractionData;

import java.util.ArrayList;

/**
 * interaction_video 界面，单个视频适配器
 */
class InteractionVideoAdapter extends BaseAdapter {

	/**
	 * The click listeners clear and set start flags on this list directly.
	 */
	ArrayList<InteractionData> items;
	private LayoutInflater inflater;
	private Context context;
	final InteractionMove owner;

	public InteractionVideoAdapter(InteractionMove owner, Context context, ArrayList items) {
		this.owner = owner;
		this.context = context;
		// The list is stored as given, not copied.
		this.items = items;
		inflater = LayoutInflater.from(context);
	}
	
	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}
	
	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressLint("ViewHolder")
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final InteractionData data = items.get(position);

		// convertView is ignored, so each call inflates a new row.
		View view = inflater.inflate(R.layout.interaction_video_item, null);
		TextView name = (TextView)view.findViewById(R.id.name);
		name.setText(data.getName());
		ImageView isStart = (ImageView)view.findViewById(R.id.is_start);
		// Started items get the playing icon and all others get the idle icon.
		if (data.isStart()) {
			isStart.setBackgroundResource(R.drawable.zhengzaibofang);
		}else {
			isStart.setBackgroundResource(R.drawable.baofan);
		}

		view.setOnClickListener(new InteractionVideoClickListener(this, data));
		return view;
	}

}
