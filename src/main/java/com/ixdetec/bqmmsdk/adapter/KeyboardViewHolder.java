/*
 * Caches the single image view of a keyboard grid cell.
 */
package com.ixdetec.bqmmsdk.adapter;

import android.widget.ImageView;

class KeyboardViewHolder {
    ImageView imageView;
}
