/*
 * Builds a Glide request that decodes a model to a Bitmap and optionally transcodes it to another
 * type such as byte arrays. Every load provider comes from buildProvider, which wraps the stream
 * and file-descriptor loaders in one ImageVideoModelLoader. It pairs that loader with a transcoder
 * and with Glide's data provider for ImageVideoWrapper-to-Bitmap decoding. transcode and both
 * toBytes overloads make a new builder with its own provider, copy settings from this one, and
 * pass it through the options applier before returning it.
 */
package com.valtano.bumptech.glide;

import android.graphics.Bitmap;
import android.os.ParcelFileDescriptor;

import com.valtano.bumptech.glide.load.model.ImageVideoModelLoader;
import com.valtano.bumptech.glide.load.model.ImageVideoWrapper;
import com.valtano.bumptech.glide.load.model.ModelLoader;
import com.valtano.bumptech.glide.load.resource.transcode.BitmapBytesTranscoder;
import com.valtano.bumptech.glide.load.resource.transcode.ResourceTranscoder;
import com.valtano.bumptech.glide.provider.DataLoadProvider;
import com.valtano.bumptech.glide.provider.FixedLoadProvider;

import java.io.InputStream;

public class BitmapTypeRequest<ModelType> extends BitmapRequestBuilder<ModelType, Bitmap> {
    private final RequestManager.OptionsApplier requestManager;
    private final ModelLoader<ModelType, InputStream> streamLoader;
    private final ModelLoader<ModelType, ParcelFileDescriptor> fileDescriptorLoader;
    private final Glide glide;

    BitmapTypeRequest(GenericRequestBuilder<ModelType, ?, ?, ?> other, ModelLoader<ModelType, InputStream> streamLoader, ModelLoader<ModelType, ParcelFileDescriptor> fileDescriptorLoader, RequestManager.OptionsApplier requestManager) {
        // A null transcoder makes buildProvider ask Glide for a Bitmap-to-Bitmap transcoder; the
        // provider itself is null when both loaders are null.
        super(buildProvider(other.glide, streamLoader, fileDescriptorLoader, Bitmap.class, null), Bitmap.class, other);
        this.streamLoader = streamLoader;
        this.fileDescriptorLoader = fileDescriptorLoader;
        // The Glide instance is kept so later transcode calls can build new providers from the
        // same registry.
        this.glide = other.glide;
        this.requestManager = requestManager;
    }

    private static <A, R> FixedLoadProvider<A, ImageVideoWrapper, Bitmap, R> buildProvider(Glide glide, ModelLoader<A, InputStream> streamLoader, ModelLoader<A, ParcelFileDescriptor> fileDescriptorLoader, Class<R> transcodedClass, ResourceTranscoder<Bitmap, R> transcoder) {
        // With neither loader there is no way to fetch data, so no provider is built.
        if (streamLoader == null && fileDescriptorLoader == null) {
            return null;
        } else {
            // A caller's transcoder takes precedence; only when none is given does Glide pick one
            // for the Bitmap-to-target pair.
            if (transcoder == null) {
                transcoder = glide.buildTranscoder(Bitmap.class, transcodedClass);
            }

            DataLoadProvider<ImageVideoWrapper, Bitmap> loadProvider = glide.buildDataProvider(ImageVideoWrapper.class, Bitmap.class);
            ImageVideoModelLoader<A> modelLoader = new ImageVideoModelLoader<>(streamLoader, fileDescriptorLoader);
            return new FixedLoadProvider<>(modelLoader, transcoder, loadProvider);
        }
    }

    public BitmapRequestBuilder<ModelType, byte[]> toBytes() {
        // Uses BitmapBytesTranscoder's own default format and quality.
        return this.transcode(new BitmapBytesTranscoder(), byte[].class);
    }

    public BitmapRequestBuilder<ModelType, byte[]> toBytes(Bitmap.CompressFormat compressFormat, int quality) {
        return this.transcode(new BitmapBytesTranscoder(compressFormat, quality), byte[].class);
    }

    public <R> BitmapRequestBuilder<ModelType, R> transcode(ResourceTranscoder<Bitmap, R> transcoder, Class<R> transcodedClass) {
        // This builder is passed as the source, so settings carry over to the new builder while
        // the loaders stay the same.
        return requestManager.apply(new BitmapRequestBuilder<>(buildProvider(this.glide, streamLoader, fileDescriptorLoader, transcodedClass, transcoder), transcodedClass, this));
    }
}
