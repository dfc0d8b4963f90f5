/*
 * Caches the views of one package row, including the download button that is restyled for each
 * download state.
 */
package com.ixdetec.bqmmsdk.adapter;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixdetec.bqmmsdk.widget.DownloadButton;

class PackageViewHolder {
    final PackageExpandableAdapter adapter;
    PackageViewHolder(PackageExpandableAdapter adapter) {
        this.adapter = adapter;
    }

    ImageView coverView;
    ImageView newBadgeView;
    RelativeLayout rootLayout;
    TextView titleView;
    TextView introView;
    TextView timeView;
    DownloadButton downloadButton;
}
