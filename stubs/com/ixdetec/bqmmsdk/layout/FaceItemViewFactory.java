// Stand-in for the BQMM emoji SDK com.ixdetec.bqmmsdk.layout.FaceItemViewFactory (not on any registry).
package com.ixdetec.bqmmsdk.layout;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/** A face cell: its image over its text (see ItemViewFactory for the id map). */
public class FaceItemViewFactory {
    public static View createFaceItem(Context context) {
        LinearLayout cell = new LinearLayout(context);
        cell.setOrientation(LinearLayout.VERTICAL);
        FrameLayout root = ItemViewFactory.root(context, 64, 80);
        root.addView(cell, -1, -1);
        ItemViewFactory.add(cell, new ImageView(context), 0x22000015, "itemImageViewFace", 64, 56);
        ItemViewFactory.add(cell, new TextView(context), 0x22000016, "itemTextViewFace", 64, 24);
        return root;
    }
}
