// Stand-in for the BQMM emoji SDK com.ixdetec.bqmmsdk.layout.PackageItemViewFactory (not on any registry).
package com.ixdetec.bqmmsdk.layout;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixdetec.bqmmsdk.widget.DownloadButton;

/**
 * The store's rows (see ItemViewFactory for the id map). A package row: cover and "new" badge,
 * title, intro and time, and the download button, whose id is 0x22000004 (570425348).
 */
public class PackageItemViewFactory {
    public static View createPackageItem(Context context) {
        FrameLayout root = ItemViewFactory.root(context, -1, 88);
        RelativeLayout row = ItemViewFactory.add(root, new RelativeLayout(context), 0x22000001, "listItemRoot", -1, -1);
        ItemViewFactory.add(row, new ImageView(context), 0x22000002, "listItemImageView", 64, 64);
        ItemViewFactory.add(row, new ImageView(context), 0x22000003, "listItemImageViewNewEmoji", 16, 16);
        LinearLayout texts = new LinearLayout(context);
        texts.setOrientation(LinearLayout.VERTICAL);
        texts.setPadding(ItemViewFactory.dp(context, 72), 0, ItemViewFactory.dp(context, 80), 0);
        row.addView(texts, -1, -1);
        ItemViewFactory.add(texts, new TextView(context), 0x22000005, "listItemTextViewTitle", -1, 24);
        ItemViewFactory.add(texts, new TextView(context), 0x22000006, "listItemTextViewIntroduction", -1, 40);
        ItemViewFactory.add(texts, new TextView(context), 0x22000007, "listItemTextViewTime", -1, 20);
        DownloadButton button = ItemViewFactory.add(row, new DownloadButton(context), 0x22000004, "listItemButtonDownload", 64, 32);
        RelativeLayout.LayoutParams right = new RelativeLayout.LayoutParams(button.getLayoutParams());
        right.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        right.addRule(RelativeLayout.CENTER_VERTICAL);
        button.setLayoutParams(right);
        return root;
    }

    public static View createPackageGroupItem(Context context) {
        FrameLayout root = ItemViewFactory.root(context, -1, 40);
        ItemViewFactory.add(root, new TextView(context), 0x22000008, "groupItmeTextViewTitle", -1, -1);
        return root;
    }
}
