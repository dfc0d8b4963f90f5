// Stand-in for the BQMM emoji SDK com.ixdetec.bqmmsdk.layout.ItemViewFactory (not on any registry).
package com.ixdetec.bqmmsdk.layout;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.ixdetec.bqmmsdk.widget.GifMovieView;

import java.util.HashMap;
import java.util.Map;

/**
 * Builds the SDK's item views in code. Like the other factories it leaves a map of view name to
 * id in the root's tag; the ids are the SDK's own (0x22000001 on), clear of the app's and of the
 * row ids the store list gives.
 */
public class ItemViewFactory {
    public static View createHorizontalItem(Context context) {
        FrameLayout root = root(context, 64, 64);
        add(root, new GifMovieView(context), 0x22000011, "horListItemGifMovieViewGIF", -1, -1);
        add(root, new ImageView(context), 0x22000012, "horListItemImageViewPNG", -1, -1);
        return root;
    }

    public static View createEmojiGridItem(Context context) {
        FrameLayout root = root(context, 72, 72);
        add(root, new ImageView(context), 0x22000013, "emojiGridViewImageView", -1, -1);
        return root;
    }

    public static View createFaceGridItem(Context context) {
        FrameLayout root = root(context, 40, 40);
        add(root, new ImageView(context), 0x22000014, "faceGridViewImageView", -1, -1);
        return root;
    }

    static FrameLayout root(Context context, int widthDp, int heightDp) {
        FrameLayout root = new FrameLayout(context);
        root.setLayoutParams(new ViewGroup.LayoutParams(widthDp < 0 ? -1 : dp(context, widthDp), dp(context, heightDp)));
        root.setTag(new HashMap<String, Integer>());
        return root;
    }

    /** Adds a view sized in dp (-1: match the parent) and names its id in the root's map. */
    @SuppressWarnings("unchecked")
    static <V extends View> V add(ViewGroup parent, V view, int id, String name, int widthDp, int heightDp) {
        view.setId(id);
        View root = parent;
        while (!(root.getTag() instanceof Map)) {
            root = (View) root.getParent();
        }
        ((Map<String, Integer>) root.getTag()).put(name, id);
        parent.addView(view, new ViewGroup.LayoutParams(widthDp < 0 ? -1 : dp(parent.getContext(), widthDp), heightDp < 0 ? -1 : dp(parent.getContext(), heightDp)));
        return view;
    }

    static int dp(Context context, int dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}
