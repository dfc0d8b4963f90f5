/*
 * Default Glide request builder for a model. It decodes through both the stream and
 * file-descriptor loaders into a GifBitmapWrapper and transcodes that to a GlideDrawable. asBitmap
 * and asGif switch to narrower builders, and each passes this builder as the source so its
 * settings carry over. downloadOnly instead goes through a transcode request that fetches the raw
 * stream into a File. Every derived builder is returned through the options applier. buildProvider
 * returns null when both loaders are null, so a builder can exist without a load provider.
 */
package com.valtano.bumptech.glide;

import android.content.Context;
import android.os.ParcelFileDescriptor;

import com.valtano.bumptech.glide.load.model.ImageVideoModelLoader;
import com.valtano.bumptech.glide.load.model.ImageVideoWrapper;
import com.valtano.bumptech.glide.load.model.ModelLoader;
import com.valtano.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.valtano.bumptech.glide.load.resource.gifbitmap.GifBitmapWrapper;
import com.valtano.bumptech.glide.load.resource.transcode.ResourceTranscoder;
import com.valtano.bumptech.glide.manager.Lifecycle;
import com.valtano.bumptech.glide.manager.RequestTracker;
import com.valtano.bumptech.glide.provider.DataLoadProvider;
import com.valtano.bumptech.glide.provider.FixedLoadProvider;
import com.valtano.bumptech.glide.request.FutureTarget;
import com.valtano.bumptech.glide.request.target.Target;

import java.io.File;
import java.io.InputStream;

public class DrawableTypeRequest<ModelType> extends DrawableRequestBuilder<ModelType> {
    private final ModelLoader<ModelType, InputStream> streamLoader;
    private final ModelLoader<ModelType, ParcelFileDescriptor> fileDescriptorLoader;
    private final RequestManager.OptionsApplier requestManager;

    /**
     * Glide chooses the transcoder here because buildProvider is given none, turning
     * GifBitmapWrapper into GlideDrawable.
     */
    DrawableTypeRequest(Class<ModelType> modelClass, ModelLoader<ModelType, InputStream> streamLoader, ModelLoader<ModelType, ParcelFileDescriptor> fileDescriptorLoader, Context context, Glide glide, RequestTracker requestTracker, Lifecycle lifecycle, RequestManager.OptionsApplier requestManager) {
        super(context, modelClass, buildProvider(glide, streamLoader, fileDescriptorLoader, GifBitmapWrapper.class, GlideDrawable.class, null), glide, requestTracker, lifecycle);
        this.streamLoader = streamLoader;
        this.fileDescriptorLoader = fileDescriptorLoader;
        this.requestManager = requestManager;
    }

    private static <A, Z, R> FixedLoadProvider<A, ImageVideoWrapper, Z, R> buildProvider(Glide glide, ModelLoader<A, InputStream> streamLoader, ModelLoader<A, ParcelFileDescriptor> fileDescriptorLoader, Class<Z> resourceClass, Class<R> transcodedClass, ResourceTranscoder<Z, R> transcoder) {
        // Null when neither loader exists, as in BitmapTypeRequest.
        if (streamLoader == null && fileDescriptorLoader == null) {
            return null;
        } else {
            // A null transcoder means Glide looks one up for resourceClass to transcodedClass.
            if (transcoder == null) {
                transcoder = glide.buildTranscoder(resourceClass, transcodedClass);
            }

            DataLoadProvider<ImageVideoWrapper, Z> loadProvider = glide.buildDataProvider(ImageVideoWrapper.class, resourceClass);
            ImageVideoModelLoader<A> modelLoader = new ImageVideoModelLoader<>(streamLoader, fileDescriptorLoader);
            return new FixedLoadProvider<>(modelLoader, transcoder, loadProvider);
        }
    }

    private GenericTranscodeRequest<ModelType, InputStream, File> fileRequest() {
        // Only the stream loader is used, so a model that has only a file-descriptor loader cannot
        // be downloaded this way.
        return requestManager.apply(new GenericTranscodeRequest<>(File.class, this, streamLoader, InputStream.class, File.class, requestManager));
    }

    public BitmapTypeRequest<ModelType> asBitmap() {
        // Both loaders are handed on, so bitmap loading can use either data source.
        return requestManager.apply(new BitmapTypeRequest<>(this, streamLoader, fileDescriptorLoader, requestManager));
    }

    public GifTypeRequest<ModelType> asGif() {
        // Only the stream loader is passed, so GIF loading never uses the file-descriptor loader.
        return requestManager.apply(new GifTypeRequest<>(this, streamLoader, requestManager));
    }

    public FutureTarget<File> downloadOnly(int width, int height) {
        // Each call builds a fresh File request, and the width and height are passed to it
        // unchanged.
        return fileRequest().downloadOnly(width, height);
    }

    public <Y extends Target<File>> Y downloadOnly(Y target) {
        return fileRequest().downloadOnly(target);
    }
}
