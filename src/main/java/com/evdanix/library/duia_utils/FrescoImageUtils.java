/*
 * Adds to ImageLoadUtils a way to get a decoded image from Fresco's pipeline without a view: a
 * request is built from the Uri and the result goes to the given subscriber.
 */
package com.evdanix.library.duia_utils;

import android.content.Context;
import android.net.Uri;

import com.facebook.common.executors.CallerThreadExecutor;
import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.DataSubscriber;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.image.CloseableImage;
import com.facebook.imagepipeline.request.ImageRequest;

/** ImageLoadUtils, plus fetching a decoded image for a subscriber (called on the fetching thread). */
public class FrescoImageUtils extends ImageLoadUtils {
    public static void fetchDecodedImage(Context context, Uri uri, DataSubscriber<CloseableReference<CloseableImage>> subscriber) {
        // CallerThreadExecutor runs the subscriber's callbacks on whichever thread completes the
        // fetch, so they may arrive off the main thread.
        Fresco.getImagePipeline().fetchDecodedImage(ImageRequest.fromUri(uri), context)
                .subscribe(subscriber, CallerThreadExecutor.getInstance());
    }
}
