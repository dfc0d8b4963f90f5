/*
 * Adapter that lays out InteractionData items two per row for the face grid. Row p shows items 2p
 * and 2p+1. The items list is shared with the left and right click listeners, which change its
 * start flags, call face.sendFaceAction and refresh the adapter. Each getView call builds a fresh
 * row and attaches listeners that carry the row position and the item.
 */
package com.dradevio.beidagongxue.main.avtivity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dradevio.beidagongxue.R;
import com.dradevio.beidagongxue.main.bean.InteractionData;
import com.dradevio.beidagongxue.overall.widget.GifView;

import java.util.ArrayList;

/**
 * interaction_face 界面，每行两个表情的适配器
 */
class InteractionFacePairAdapter extends BaseAdapter {

	/**
	 * The click listeners read and set start flags on this list directly.
	 */
	ArrayList<InteractionData> items;
	private LayoutInflater inflater;
	private Context context;
	final InteractionFace face;

	/**
	 * The list is stored as given, not copied, and is expected to hold InteractionData.
	 */
	public InteractionFacePairAdapter(InteractionFace face, Context context, ArrayList items) {
		this.face = face;
		this.context = context;
		this.items = items;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		// Rounds the row count up: 4 items give 2 rows and 5 items give 3.
		if(items.size()%2 == 0) {
			return items.size()/2;
		}else {
			return items.size()/2+1;
		}
	}

	/**
	 * position is a row index, so row 1 returns items 2 and 3; the last row of an odd list holds
	 * one item.
	 */
	@Override
	public Object getItem(int position) {
		return items.subList(position*2, Math.min(position*2+2, items.size()));
	}
	
	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressLint("ViewHolder")
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// convertView is ignored, so a new row is inflated on every call.
		View view = inflater.inflate(R.layout.interaction_face_item, null);
		LinearLayout layout1 = (LinearLayout)view.findViewById(R.id.interaction_face_layout1);
		LinearLayout layout2 = (LinearLayout)view.findViewById(R.id.interaction_face_layout2);		
		
		// The left slot uses index position*2. For example, row 2 of a 5-item list shows item 4
		// and hides the right half.
		if(position*2<items.size()){
			final InteractionData data1 = items.get(position*2);

			TextView name1 = (TextView)view.findViewById(R.id.interaction_face_name1);
			name1.setText(data1.getName());
			
			final GifView gif1 = (GifView)view.findViewById(R.id.interaction_face_image1);
			// The movie is always loaded, and a face that isn't started is then paused, so only a
			// started face animates.
			gif1.setMovieResource(data1.getResourceId());
			if (data1.isStart()) {
				gif1.setMovieResource(data1.getResourceId());
			}else {
				gif1.setPaused(true);
			}

			gif1.setOnClickListener(new InteractionFaceLeftClickListener(this, position, data1, gif1));
		}else {
			layout1.setVisibility(View.INVISIBLE);
		}
		
		// The right slot is index position*2+1 and is hidden when the list ends at the left item.
		if(position*2+1<items.size()){
			final InteractionData data2 = items.get(position*2+1);
			
			TextView name2 = (TextView)view.findViewById(R.id.interaction_face_name2);
			name2.setText(data2.getName());
			
			final GifView gif2 = (GifView)view.findViewById(R.id.interaction_face_image2);
			gif2.setMovieResource(data2.getResourceId());
			if (data2.isStart()) {
				gif2.setMovieResource(data2.getResourceId());
			}else {
				gif2.setPaused(true);
			}

			gif2.setOnClickListener(new InteractionFaceRightClickListener(this, position, data2, gif2));
		}else {
			layout2.setVisibility(View.INVISIBLE);
		}
		
		return view;
	}

}
