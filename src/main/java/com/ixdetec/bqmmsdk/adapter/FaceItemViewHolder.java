/*
 * Caches the image view and caption view of one face grid cell.
 */
package com.ixdetec.bqmmsdk.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class FaceItemViewHolder {
    ImageView imageView;
    TextView textView;
}
