/*
 * Binds a List of Emoji to grid cells that each show a thumbnail image and a caption. getView
 * builds a cell from FaceItemViewFactory only when no recycled view is supplied. It swaps the
 * cell's tag from the factory's name-to-id map to a FaceItemViewHolder. Each bind then sets the
 * caption and loads the image with Glide.
 */
package com.ixdetec.bqmmsdk.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixdetec.bqmmsdk.layout.FaceItemViewFactory;
import com.ixdetec.bqmmsdk.bean.Emoji;
import com.bumptech.glide.Glide;

import java.util.Collection;
import java.util.List;
import java.util.Map;

public class FaceItemAdapter extends BaseAdapter {
	private List<Emoji> emojis;
	private Context context;

	/**
	 * emojis must be a List, because it is cast directly and the cast throws ClassCastException
	 * otherwise.
	 */
	public FaceItemAdapter(Context context, AbsListView gridView,
			Collection<Emoji> emojis) {
		this.context = context;
		// The Collection is cast unchecked, so a non-List argument fails at this cast.
		this.emojis = (List<Emoji>) emojis;
	}

	@Override
	public int getCount() {
		return emojis.size();
	}

	@Override
	public Object getItem(int position) {
		return emojis.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		FaceItemViewHolder viewHolder;
		View resultView;
		if (convertView == null) {
			resultView = FaceItemViewFactory.createFaceItem(context);
			// The factory places a map from view names to ids in the new view's tag; the two
			// lookups below depend on those exact keys.
			Map<String, Integer> viewIds = (Map<String, Integer>) resultView
					.getTag();
			viewHolder = new FaceItemViewHolder();
			viewHolder.imageView = (ImageView) resultView
					.findViewById(viewIds.get("itemImageViewFace"));
			viewHolder.textView = (TextView) resultView
					.findViewById(viewIds.get("itemTextViewFace"));
			// Replacing the map with the holder means a recycled view's tag is always a
			// FaceItemViewHolder in the else branch.
			resultView.setTag(viewHolder);
		} else {
			resultView = convertView;
			viewHolder = (FaceItemViewHolder) resultView.getTag();
		}

		// A null emoText becomes an empty string, so a recycled cell never keeps the previous
		// emoji's caption.
		if (emojis.get(position).getEmoText() != null)
			viewHolder.textView
					.setText(emojis.get(position).getEmoText().toString());
		else {
			viewHolder.textView.setText("");
		}

		// The thumbnail path goes to Glide as is, with no placeholder and no fallback source.
		Glide.with(context)
				.load(emojis.get(position).getPathofThumb())
				.into(viewHolder.imageView);

		return resultView;
	}

}
