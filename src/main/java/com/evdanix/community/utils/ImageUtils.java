/*
 * Turns a picture's location into a Uri and loads it into a SimpleDraweeView through Fresco.
 * getUri feeds displayImage, which sets the scale type and then a new controller whose request may
 * be resized to the cell.
 */
package com.evdanix.community.utils;

import android.content.Context;
import android.net.Uri;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.ControllerListener;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.image.ImageInfo;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

import java.io.File;

/** The picture picker's image loading: a local or web picture decoded at the cell's size. */
public class ImageUtils {

    /** A web address as it is, a file path as a file uri. */
    public static Uri getUri(String url) {
        if (url == null) {
            return Uri.EMPTY;
        }
        return url.startsWith("http") || url.contains("://") ? Uri.parse(url) : Uri.fromFile(new File(url));
    }

    public static void displayImage(Context context, SimpleDraweeView view, int width, int height, Uri uri,
                                    ScalingUtils.ScaleType scaleType, ControllerListener<ImageInfo> listener) {
        ImageRequestBuilder request = ImageRequestBuilder.newBuilderWithSource(uri);
        // A width or height of 0 or less skips resizing, so the picture decodes at full size.
        if (width > 0 && height > 0) {
            request.setResizeOptions(new ResizeOptions(width, height));
        }
        view.getHierarchy().setActualImageScaleType(scaleType);
        // Passing the old controller lets Fresco reuse it when a cell's view is bound again.
        view.setController(Fresco.newDraweeControllerBuilder()
                .setImageRequest(request.build())
                .setOldController(view.getController())
                .setControllerListener(listener)
                .build());
    }
}
