/*
 * Supplies the cells of an emoji keyboard grid. Each cell is one image view built by
 * KeyboardViewFactory and cached in a KeyboardViewHolder through the view tag. A sentinel emoji
 * whose emoCode is delete_flag draws the bundled delete image. Every other emoji loads its
 * thumbnail with Glide.
 */
package com.ixdetec.bqmmsdk.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.ixdetec.bqmmsdk.layout.KeyboardViewFactory;
import com.ixdetec.bqmmsdk.bean.Emoji;
import com.ixdetec.bqmmsdk.widget.ResourceUtils;
import com.bumptech.glide.Glide;

import java.util.Collection;
import java.util.List;
import java.util.Map;

public class KeyboardEmojiAdapter extends BaseAdapter {
	private List<Emoji> emojis;
	private Context context;

	/**
	 * emojis must be a List, because it is cast directly and the cast throws ClassCastException
	 * otherwise.
	 */
	public KeyboardEmojiAdapter(Context context, AbsListView gridView,
			Collection<Emoji> emojis) {
		this.context = context;
		// The cast is unchecked, so only a List argument works here.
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
		KeyboardViewHolder viewHolder;
		View resultView;
		if (convertView == null) {
			resultView = KeyboardViewFactory.createKeyboardItem(context);
			// The new view's tag holds a name-to-id map; keyboardimageview must be one of its
			// keys.
			Map<String, Integer> viewIds = (Map<String, Integer>) resultView
					.getTag();
			viewHolder = new KeyboardViewHolder();
			viewHolder.imageView = (ImageView) resultView
					.findViewById(viewIds.get("keyboardimageview"));
			// The holder overwrites the id map, so the reuse branch always finds a
			// KeyboardViewHolder.
			resultView.setTag(viewHolder);
		} else {
			resultView = convertView;
			viewHolder = (KeyboardViewHolder) resultView.getTag();
		}

		Emoji emoji = emojis.get(position);
		// emoCode must be non-null for every entry, because equals is called on it directly.
		if (emoji.getEmoCode().equals("delete_flag")) {
			// The drawable is looked up by resource name, with null passed as the fallback.
			viewHolder.imageView.setImageDrawable(ResourceUtils
					.getDrawableResource(context,
							"bqmm_emoji_delete_img", null));
		} else {
			Glide.with(context)
					.load(emojis.get(position)
							.getPathofThumb()).into(viewHolder.imageView);
		}
		return resultView;
	}

}
