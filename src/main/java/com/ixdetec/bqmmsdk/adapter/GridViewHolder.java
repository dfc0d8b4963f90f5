/*
 * Holds the cached image view for one EmojiGridAdapter cell.
 */
package com.ixdetec.bqmmsdk.adapter;

import android.widget.ImageView;

class GridViewHolder {
    final EmojiGridAdapter adapter;

    GridViewHolder(EmojiGridAdapter adapter) {
        this.adapter = adapter;
    }
    ImageView imageView;
}
