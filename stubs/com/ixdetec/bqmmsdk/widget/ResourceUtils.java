// Stand-in for the BQMM emoji SDK com.ixdetec.bqmmsdk.widget.ResourceUtils (not on any registry).
package com.ixdetec.bqmmsdk.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.DrawableTypeRequest;

/**
 * The SDK's resources, looked up by name in the app's; the fallback where the app has none.
 */
public class ResourceUtils {
    private static int id(Context context, String name, String type) {
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }

    public static int getColorResource(Context context, String name, int fallback) {
        int id = id(context, name, "color");
        return id != 0 ? context.getResources().getColor(id) : fallback;
    }

    public static Drawable getDrawableResource(Context context, String name, Drawable fallback) {
        int id = id(context, name, "drawable");
        return id != 0 ? context.getResources().getDrawable(id) : fallback;
    }

    public static <T> DrawableRequestBuilder<T> loadWithPlaceholder(DrawableTypeRequest<T> request, Context context, String name) {
        int id = id(context, name, "drawable");
        return id != 0 ? request.placeholder(id) : request;
    }
}
