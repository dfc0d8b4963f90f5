// Stand-in for the BQMM emoji SDK com.ixdetec.bqmmsdk.layout.KeyboardViewFactory (not on any registry).
package com.ixdetec.bqmmsdk.layout;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

/** A keyboard cell: one image (see ItemViewFactory for the id map). */
public class KeyboardViewFactory {
    public static View createKeyboardItem(Context context) {
        FrameLayout root = ItemViewFactory.root(context, 40, 40);
        ItemViewFactory.add(root, new ImageView(context), 0x22000017, "keyboardimageview", -1, -1);
        return root;
    }
}
