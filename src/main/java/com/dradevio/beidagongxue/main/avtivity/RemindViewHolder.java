/*
 * Holds the three views of one reminder row, so RemindAdapter looks them up only once per inflated
 * row.
 */
package com.dradevio.beidagongxue.main.avtivity;

import android.widget.ImageView;
import android.widget.TextView;

class RemindViewHolder {
	TextView messageView;
	TextView timeView;
	ImageView pointView;
}
