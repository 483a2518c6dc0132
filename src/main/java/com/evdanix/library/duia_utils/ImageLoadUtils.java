/*
 * Builds Fresco Uris from resource ids, file paths and addresses, and loads them into
 * SimpleDraweeViews. Loading works either simply through setImageURI, or through a controller
 * whose request and hierarchy carry resize, placeholder, failure and rounding settings. Several
 * methods are alternate names that delegate to one implementation.
 */
package com.evdanix.library.duia_utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

import java.io.File;

/** Fresco image loading into SimpleDraweeViews, and the Uris for resources, files and addresses. */
public class ImageLoadUtils {

    public static Uri getResUri(int resId) {
        return Uri.parse("res:///" + resId);
    }

    public static Uri fromResource(int resId) {
        return getResUri(resId);
    }

    public static Uri fromDrawableRes(int resId) {
        return getResUri(resId);
    }

    public static Uri getFileUri(String path) {
        // A null or empty path gives Uri.EMPTY, and any other path gives a file Uri of the path as
        // given.
        return TextUtils.isEmpty(path) ? Uri.EMPTY : Uri.fromFile(new File(path));
    }

    /** An address (or a file path, which gets file://) as a Uri; empty text gives Uri.EMPTY. */
    public static Uri parseUri(String url) {
        if (TextUtils.isEmpty(url)) {
            return Uri.EMPTY;
        }
        return url.startsWith("/") ? getFileUri(url) : Uri.parse(url);
    }

    public static Uri parse(String url) {
        return parseUri(url);
    }

    public static Uri getNetUri(String url) {
        return parseUri(url);
    }

    public static void loadImage(Context context, SimpleDraweeView view, Uri uri) {
        if (view != null) {
            view.setImageURI(uri);
        }
    }

    public static void setImage(Context context, SimpleDraweeView view, Uri uri) {
        loadImage(context, view, uri);
    }

    public static void displayImage(Context context, SimpleDraweeView view, Uri uri) {
        loadImage(context, view, uri);
    }

    /** With placeholder and failure images; circle crops round. */
    public static void loadImage(Context context, SimpleDraweeView view, Uri uri, Drawable placeholder,
                                 Drawable failure, boolean circle) {
        // Size 0 and radius 0 mean no resize and no rounded corners, so rounding comes only from
        // circle.
        loadImage(context, view, uri, 0, 0, placeholder, failure, circle, 0, 0, 0);
    }

    /**
     * Resized to width x height (when both are above 0), with placeholder and failure images,
     * round (circle) or with rounded corners of radius px and a border of borderWidth px.
     */
    public static void loadImage(Context context, SimpleDraweeView view, Uri uri, int width, int height,
                                 Drawable placeholder, Drawable failure, boolean circle, int radius,
                                 int borderWidth, int borderColor) {
        if (view == null) {
            return;
        }
        // The hierarchy belongs to the view, so placeholder and failure images set here stay for
        // later loads into it. Null arguments keep the ones already set.
        GenericDraweeHierarchy hierarchy = view.getHierarchy();
        if (placeholder != null) {
            hierarchy.setPlaceholderImage(placeholder);
        }
        if (failure != null) {
            hierarchy.setFailureImage(failure);
        }
        // Circle takes precedence over radius. With neither, the null rounding clears any rounding
        // an earlier call set on this view.
        RoundingParams rounding = null;
        if (circle) {
            rounding = RoundingParams.asCircle();
        } else if (radius > 0) {
            rounding = RoundingParams.fromCornersRadius(radius);
        }
        // The border is part of the rounding parameters, so without rounding no border is drawn.
        if (rounding != null && borderWidth > 0) {
            rounding.setBorder(borderColor, borderWidth);
        }
        hierarchy.setRoundingParams(rounding);
        // A null uri is replaced with Uri.EMPTY so the builder always has a source.
        ImageRequestBuilder builder = ImageRequestBuilder.newBuilderWithSource(uri == null ? Uri.EMPTY : uri);
        // The resize hint applies only when both sides are positive, so 200 by 0 decodes at full
        // size.
        if (width > 0 && height > 0) {
            builder.setResizeOptions(new ResizeOptions(width, height));
        }
        ImageRequest request = builder.build();
        // Passing the old controller lets Fresco reuse it, and auto-play starts animated images
        // once they load.
        view.setController(Fresco.newDraweeControllerBuilder()
                .setImageRequest(request)
                .setOldController(view.getController())
                .setAutoPlayAnimations(true)
                .build());
    }
}
