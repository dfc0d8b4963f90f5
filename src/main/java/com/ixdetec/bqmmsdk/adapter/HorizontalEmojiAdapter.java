/*
 * Feeds a horizontal emoji strip. It shares its emojis, context and selection listener as
 * package-private fields with GifEmojiClickListener and PngEmojiClickListener. getView picks a PNG
 * or GIF source for each emoji and attaches the matching click listener. The listeners then read
 * the same list when tapped.
 */
package com.ixdetec.bqmmsdk.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.ixdetec.bqmmsdk.layout.ItemViewFactory;
import com.ixdetec.bqmmsdk.bean.Emoji;
import com.ixdetec.bqmmsdk.sdk.EmojiSelectListener;
import com.ixdetec.bqmmsdk.widget.GifMovieView;
import com.bumptech.glide.Glide;

import java.util.List;
import java.util.Map;

/**
 * Adapter for a horizontal strip of emojis. Each row holds both a GIF view and a PNG view, shows
 * the one that matches the emoji's file type and hides the other.
 */
public class HorizontalEmojiAdapter extends BaseAdapter {
	List<Emoji> emojis;
	Context context;
	EmojiSelectListener clickListener;

	public HorizontalEmojiAdapter(Context context, List<Emoji> emojis) {
		this.context = context;
		this.emojis = emojis;
	}

	/**
	 * May be called at any time; listeners already attached read this field when tapped, so a late
	 * or null assignment takes effect at once.
	 */
	public void setEmojiClickListener(EmojiSelectListener listener) {
		clickListener = listener;
	}

	@Override
	public int getCount() {
		return emojis.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the boxed position, not the Emoji; code that needs the emoji reads the emojis
		// list directly.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		EmojiViewHolder viewHolder;
		if (convertView == null) {
			viewHolder = new EmojiViewHolder();
			convertView = ItemViewFactory.createHorizontalItem(context);
			// bind views
			Map<String, Integer> viewIds = (Map<String, Integer>) convertView
					.getTag();
			viewHolder.gifView = (GifMovieView) convertView
					.findViewById(viewIds
							.get("horListItemGifMovieViewGIF"));
			viewHolder.pngView = (ImageView) convertView.findViewById(viewIds
					.get("horListItemImageViewPNG"));
			// The tag swaps from the factory's id map to the holder, which the else branch casts
			// back.
			convertView.setTag(viewHolder);
		} else {
			// get view holder directly
			viewHolder = (EmojiViewHolder) convertView.getTag();
		}

		// A non-empty pathofImage chooses the first set of sources: the PNG thumbnail from
		// pathofThumb and GIF playback from pathofImage. Otherwise the PNG loads from mainImage
		// and the GIF through loadGif with the whole emoji.
		if (emojis.get(position).getPathofImage() != null
				&& !emojis.get(position).getPathofImage().equals("")) {
			// The type comes only from the mainImage suffix. A name ending in neither .png nor
			// .gif changes nothing, so a recycled row keeps its old visibility and image.
			if (emojis.get(position).getMainImage().endsWith(".png")) {
				viewHolder.gifView.setVisibility(View.GONE);
				viewHolder.pngView.setVisibility(View.VISIBLE);
				Glide.with(context)
						.load(emojis.get(position).getPathofThumb())
						.into(viewHolder.pngView);
			} else if (emojis.get(position).getMainImage().endsWith(".gif")) {
				viewHolder.pngView.setVisibility(View.GONE);
				viewHolder.gifView.setVisibility(View.VISIBLE);
				viewHolder.gifView.setMovieResourceByUri(emojis
						.get(position).getPathofImage());
			}
		} else {
			if (emojis.get(position).getMainImage().endsWith(".png")) {
				viewHolder.gifView.setVisibility(View.GONE);
				viewHolder.pngView.setVisibility(View.VISIBLE);
				Glide.with(context)
						.load(emojis.get(position).getMainImage())
						.into(viewHolder.pngView);
			} else if (emojis.get(position).getMainImage().endsWith(".gif")) {
				viewHolder.pngView.setVisibility(View.GONE);
				viewHolder.gifView.setVisibility(View.VISIBLE);
				viewHolder.gifView.loadGif(emojis.get(position));
			}
		}
		// Only the view that is gone decides which listener is set. When the GIF view is shown, it
		// gets a GifEmojiClickListener for this position, so a recycled row reports the emoji now
		// bound to it.
		if (viewHolder.pngView.getVisibility() == View.GONE) {
		    viewHolder.gifView.setOnClickListener(new GifEmojiClickListener(this, position));
		} else if (viewHolder.gifView.getVisibility() == View.GONE) {
            viewHolder.pngView.setOnClickListener(new PngEmojiClickListener(this, position));
		}
		return convertView;
	}
}
