/*
 * Holds the title view of one category header row so that recycled group rows can be rebound
 * without another lookup.
 */
package com.ixdetec.bqmmsdk.adapter;

import android.widget.TextView;

class CategoryViewHolder {
    final PackageExpandableAdapter adapter;

    CategoryViewHolder(PackageExpandableAdapter adapter) {
        this.adapter = adapter;
    }

    TextView titleView;
}
