/*
 * Caches the GIF view and the PNG view of one horizontal emoji row.
 */
package com.ixdetec.bqmmsdk.adapter;

import android.widget.ImageView;

import com.ixdetec.bqmmsdk.widget.GifMovieView;

class EmojiViewHolder {
    GifMovieView gifView;
    ImageView pngView;
}
