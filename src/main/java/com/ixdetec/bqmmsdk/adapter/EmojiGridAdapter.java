/*
 * Adapts a list of Emoji objects to a grid of thumbnail images, one image view per cell. The
 * emojiMode flag chosen at construction picks which item layout the factory builds and which
 * view-id key is looked up in it. Each row view's tag first carries the factory's name-to-id map
 * and is then replaced by a GridViewHolder, so later reuse goes straight to the image view.
 */
package com.ixdetec.bqmmsdk.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.ixdetec.bqmmsdk.layout.ItemViewFactory;
import com.ixdetec.bqmmsdk.bean.Emoji;
import com.ixdetec.bqmmsdk.widget.ResourceUtils;
import com.bumptech.glide.Glide;

import java.util.List;
import java.util.Map;

public class EmojiGridAdapter extends BaseAdapter {
	private boolean emojiMode;
	private List<Emoji> emojis;
	private Context context;

	public EmojiGridAdapter(List<Emoji> emojis, Context context,
			boolean emojiMode) {
		this.context = context;
		this.emojis = emojis;
		this.emojiMode = emojiMode;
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
		// Ids are plain positions, so they change whenever the list contents shift.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View resultView;
		// A holder is built on every call, but when a view is reused it is dropped and replaced by
		// the one stored in that view's tag.
		GridViewHolder viewHolder = new GridViewHolder(this);
		Emoji emoji = (Emoji) getItem(position);
		Map<String, Integer> viewIds;
		if (convertView == null) {
			// create views from scratch
			if (emojiMode) {
				resultView = ItemViewFactory.createEmojiGridItem(context);
				// bind views
				viewIds = (Map<String, Integer>) resultView.getTag();
				viewHolder.imageView = (ImageView) resultView
						.findViewById(viewIds
								.get("emojiGridViewImageView"));
			} else {
				resultView = ItemViewFactory.createFaceGridItem(context);
				// bind views
				viewIds = (Map<String, Integer>) resultView.getTag();
				viewHolder.imageView = (ImageView) resultView
						.findViewById(viewIds
								.get("faceGridViewImageView"));
			}
			// From here on the tag is a GridViewHolder, which the reuse branch relies on when it
			// casts the tag.
			resultView.setTag(viewHolder);
		} else {
			// use previous view and its holder
			resultView = convertView;
			viewHolder = (GridViewHolder) resultView.getTag();
		}
		// A non-empty thumbnail path wins; an empty or null one falls back to getThumbail. Both
		// loads show the bqmm_pic_bg placeholder while loading.
		if (emoji.getPathofThumb() != null && !emoji.getPathofThumb().equals("")) {
			ResourceUtils
					.loadWithPlaceholder(Glide.with(context).load(
									emoji.getPathofThumb()),
							context, "bqmm_pic_bg").into(viewHolder.imageView);
		} else {
			ResourceUtils
					.loadWithPlaceholder(Glide.with(context).load(
									emoji.getThumbail()),
							context, "bqmm_pic_bg").into(viewHolder.imageView);
		}
		return resultView;
	}

}
