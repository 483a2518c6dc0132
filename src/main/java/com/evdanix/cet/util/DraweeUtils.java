/*
 * Wraps Fresco image loading for SimpleDraweeView. The shorter loadImage overloads fill in
 * defaults (CENTER_CROP scale type, no low-res URI, no retry image, no listener) and forward to
 * one of two full variants. Without roundOnlyTop, the forwarded call edits the view's existing
 * hierarchy in place; with it, a new hierarchy is built from scratch. Both variants turn
 * MATCH_PARENT sizes into pixels from the screen width minus the margins returned by getMargins.
 * Both then build a controller that is handed the view's old controller. resourceToUri and
 * parseUri produce the Uri values the loaders take.
 */
package com.evdanix.cet.util;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TableLayout;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.drawee.controller.ControllerListener;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

public class DraweeUtils {
    /**
     * Falls back to the resource id when uri is null, so the view always receives some image URI.
     */
    @Deprecated
    public static void setImageOrResource(SimpleDraweeView imageView, Uri uri, int id) {
        if (uri != null) {
            imageView.setImageURI(uri);
        } else {
            imageView.setImageURI(resourceToUri(id));
        }
    }

    public static Uri resourceToUri(int id) {
        return Uri.parse("res:///" + id);
    }

    public static Uri parseUri(String url) {
        // The url is first passed through CetPathUtils.completeUrlOrDefault with an empty default,
        // and only the result is parsed.
        url = CetPathUtils.completeUrlOrDefault(url, "");
        return Uri.parse(url);
    }


    public static void setControllerListenerAndReuse(
            Context context,
            SimpleDraweeView draweeView, Uri uri,
            Drawable placeholderImage, Drawable failureImage,
            boolean isCircle) {
        // Passes the view's current layout-param width and height, so MATCH_PARENT and
        // WRAP_CONTENT reach the size handling below unchanged. Rounding radius, border width and
        // border color are all zero, and the call ends in the variant that edits the existing
        // hierarchy.
        loadImage(context, draweeView, uri, draweeView.getLayoutParams().width, draweeView.getLayoutParams().height, placeholderImage, failureImage, isCircle, 0, 0, 0);
    }

    /**
     * 网络加载图片 圆形 可加边框和圆角
     *
     * @param isCircle              是否是圆
     * @param w                     宽度 如果为 -1 则按 DensityUtils.getScreenWidth 减去左右外边距计算
     * @param h                     高度 如果为 -1 则按 DensityUtils.getScreenWidth 减去上下外边距计算
     * @param overlayRoundingRadius 圆角幅度
     */
    public static void loadImage(Context context,
                                 SimpleDraweeView draweeView, Uri uri,
                                 int w, int h,
                                 Drawable placeholderImage,
                                 Drawable failureImage,
                                 boolean isCircle,
                                 int overlayRoundingRadius,
                                 int roundingBorderWidth,
                                 int roundingBorderColor) {
        // Forwards with ScalingUtils.ScaleType.CENTER_CROP as the default scale type.
        loadImage(context, draweeView, uri, w, h, placeholderImage, failureImage, isCircle, overlayRoundingRadius, roundingBorderWidth, roundingBorderColor, ScalingUtils.ScaleType.CENTER_CROP);
    }

    /**
     * 网络加载图片 圆形 可加边框和圆角
     *
     * @param isCircle              是否是圆
     * @param w                     宽度 如果为 -1 则按 DensityUtils.getScreenWidth 减去左右外边距计算
     * @param h                     高度 如果为 -1 则按 DensityUtils.getScreenWidth 减去上下外边距计算
     * @param overlayRoundingRadius 圆角幅度
     */
    public static void loadImage(Context context,
                                 SimpleDraweeView draweeView, Uri uri,
                                 int w, int h,
                                 Drawable placeholderImage,
                                 Drawable failureImage,
                                 boolean isCircle,
                                 int overlayRoundingRadius,
                                 boolean roundOnlyTop,
                                 int roundingBorderWidth,
                                 int roundingBorderColor) {
        // This is the only overload that reaches the roundOnlyTop variant, which builds a fresh
        // hierarchy instead of reusing the view's one.
        loadImage(context, draweeView, uri, null, w, h,
                placeholderImage, failureImage, isCircle, overlayRoundingRadius,
                roundOnlyTop, roundingBorderWidth, roundingBorderColor,
                ScalingUtils.ScaleType.CENTER_CROP, null, null);
    }

    public static void loadImage(Context context,
                                 SimpleDraweeView draweeView, Uri uri,
                                 int w, int h,
                                 Drawable placeholderImage,
                                 Drawable failureImage,
                                 boolean isCircle,
                                 int overlayRoundingRadius,
                                 int roundingBorderWidth,
                                 int roundingBorderColor,
                                 ScalingUtils.ScaleType scaleType) {
        // Forwards with no low-res URI, no retry image and no listener to the variant that edits
        // the view's own hierarchy.
        loadImage(context, draweeView, uri, null, w, h,
                placeholderImage, failureImage, isCircle, overlayRoundingRadius,
                roundingBorderWidth, roundingBorderColor,
                scaleType, null, null);
    }

    public static void loadImage(Context context,
                                 SimpleDraweeView draweeView, Uri uri,
                                 int w, int h,
                                 Drawable placeholderImage,
                                 Drawable failureImage,
                                 boolean isCircle,
                                 int overlayRoundingRadius,
                                 int roundingBorderWidth,
                                 int roundingBorderColor,
                                 ScalingUtils.ScaleType scaleType,
                                 ControllerListener listener) {
        // Same forwarding as the previous overload, but it keeps the caller's listener.
        loadImage(context, draweeView, uri, null, w, h,
                placeholderImage, failureImage, isCircle, overlayRoundingRadius,
                roundingBorderWidth, roundingBorderColor,
                scaleType, null, listener);
    }

    public static void loadImage(Context context,
                                 SimpleDraweeView draweeView, Uri uri,
                                 Uri uriLowResolution,
                                 int w, int h,
                                 Drawable placeholderImage,
                                 Drawable failureImage,
                                 boolean isCircle,
                                 int overlayRoundingRadius,
                                 int roundingBorderWidth,
                                 int roundingBorderColor,
                                 ScalingUtils.ScaleType scaleType,
                                 Drawable retryImage,
                                 ControllerListener listener) {
        // Only when both sides are WRAP_CONTENT does the method return early; the view then keeps
        // its previous image, hierarchy and controller untouched.
        if (w == ViewGroup.LayoutParams.WRAP_CONTENT && h == ViewGroup.LayoutParams.WRAP_CONTENT) {
            return;
        }

        // For MATCH_PARENT the width becomes screen width minus left and right margins; for
        // example 1080 - 16 - 16 = 1048 px.
        if (w == ViewGroup.LayoutParams.MATCH_PARENT) {
            int[] margins = getMargins(draweeView.getLayoutParams());
            w = DensityUtils.getScreenWidth(context) - margins[0] - margins[2];
        }
        // The height is also computed from the screen width, minus the top and bottom margins; for
        // example 1080 - 20 - 20 = 1040.
        if (h == ViewGroup.LayoutParams.MATCH_PARENT) {
            int[] margins = getMargins(draweeView.getLayoutParams());
            h = DensityUtils.getScreenWidth(context) - margins[1] - margins[3];
        }

        // 创建加载过程中需要显示的图片的等级
        GenericDraweeHierarchy hierarchy = draweeView.getHierarchy();

        // 设置圆形图片
        RoundingParams params = hierarchy.getRoundingParams();
        // Reuses the hierarchy's existing rounding params, so any setting not overwritten below
        // carries over from earlier loads. A new object is created only when the hierarchy has
        // none.
        if (params == null) {
            params = new RoundingParams();
        }
        params.setBorder(roundingBorderColor, roundingBorderWidth);
        params.setRoundAsCircle(isCircle);
        params.setCornersRadius((float) overlayRoundingRadius);

        // Fades in over 100 ms when the image arrives.
        hierarchy.setFadeDuration(100);

        hierarchy.setPlaceholderImage(placeholderImage);
        hierarchy.setFailureImage(failureImage);

        hierarchy.setRoundingParams(params);

        // Only the actual image's scale type changes here; placeholder and failure images keep
        // whatever scale types the hierarchy already had.
        hierarchy.setActualImageScaleType(scaleType);

        //控制类
        PipelineDraweeControllerBuilder controllerBuilder = Fresco.newDraweeControllerBuilder();

        // 需要加载的图片
        ImageRequest requestBuilder = null;
        // A zero in either dimension requests the image at its original size. Otherwise
        // ResizeOptions asks the pipeline to decode it down to about w by h. A null uri leaves the
        // request null.
        if (w == 0 || h == 0) {
            // 原尺寸显示
            if (uri != null) {
                requestBuilder = ImageRequest.fromUri(uri);
            }
        } else {
            // 设置修改后的尺寸
            if (uri != null) {
                requestBuilder = ImageRequestBuilder.newBuilderWithSource(uri)
                        .setResizeOptions(new ResizeOptions(w, h))
                        .build();
            }
        }
        // The low-res request is shown while the main request loads; every shorter overload passes
        // null for uriLowResolution.
        controllerBuilder.setLowResImageRequest(ImageRequest.fromUri(uriLowResolution));
        controllerBuilder.setImageRequest(requestBuilder);
        controllerBuilder.setAutoPlayAnimations(true);
        // Handing over the view's old controller lets Fresco reuse it rather than start from a new
        // one.
        controllerBuilder.setOldController(draweeView.getController());
        controllerBuilder.setControllerListener(listener);

        //********这边有点不理解具体含义了********
        //需要加载的图片的等级
        draweeView.setHierarchy(hierarchy);
        //控制类
        draweeView.setController(controllerBuilder.build());
    }

    /**
     * 网络加载图片 圆形 可加边框和圆角
     *
     * @param isCircle              是否是圆
     * @param w                     宽度 如果为 -1 则按 DensityUtils.getScreenWidth 减去左右外边距计算
     * @param h                     高度 如果为 -1 则按 DensityUtils.getScreenWidth 减去上下外边距计算
     * @param overlayRoundingRadius 圆角幅度
     * @param roundOnlyTop          是否只给上边两个角加圆角
     * @param roundingBorderWidth   边框宽度
     * @param roundingBorderColor   边框颜色
     * @param scaleType             fresco 填充方式
     * @param retryImage            重试图片
     * @param listener              监听
     */
    public static void loadImage(Context context,
                                 SimpleDraweeView draweeView, Uri uri,
                                 Uri uriLowResolution,
                                 int w, int h,
                                 Drawable placeholderImage,
                                 Drawable failureImage,
                                 boolean isCircle,
                                 int overlayRoundingRadius,
                                 boolean roundOnlyTop,
                                 int roundingBorderWidth,
                                 int roundingBorderColor,
                                 ScalingUtils.ScaleType scaleType,
                                 Drawable retryImage,
                                 ControllerListener listener) {
        // Same early return as the other variant when both sides are WRAP_CONTENT.
        if (w == ViewGroup.LayoutParams.WRAP_CONTENT && h == ViewGroup.LayoutParams.WRAP_CONTENT) {
            return;
        }

        if (w == ViewGroup.LayoutParams.MATCH_PARENT) {
            int[] margins = getMargins(draweeView.getLayoutParams());
            w = DensityUtils.getScreenWidth(context) - margins[0] - margins[2];
        }
        if (h == ViewGroup.LayoutParams.MATCH_PARENT) {
            int[] margins = getMargins(draweeView.getLayoutParams());
            h = DensityUtils.getScreenWidth(context) - margins[1] - margins[3];
        }

        // 设置圆形图片
        RoundingParams params = new RoundingParams();
        // Rounding params are always new here, so nothing from earlier loads on this view carries
        // over.
        params.setBorder(roundingBorderColor, roundingBorderWidth);
        params.setRoundAsCircle(isCircle);
        // setCornersRadii takes top-left, top-right, bottom-right and bottom-left in that order. A
        // radius of 8 rounds only the top two corners by 8 and leaves the bottom square.
        if (roundOnlyTop) {
            float radius = overlayRoundingRadius;
            params.setCornersRadii(radius, radius, 0.0F, 0.0F);
        } else {
            params.setCornersRadius((float) overlayRoundingRadius);
        }

        // 创建加载过程中需要显示的图片的等级
        GenericDraweeHierarchy hierarchy = new GenericDraweeHierarchyBuilder(context.getResources())
                .setFadeDuration(100)
                .setPlaceholderImage(placeholderImage)
                .setFailureImage(failureImage)
                .setRoundingParams(params)
                .setPlaceholderImageScaleType(scaleType)
                .setFailureImageScaleType(scaleType)
                .setActualImageScaleType(scaleType)
                .setRetryImage(retryImage)
                .build();

        //控制类
        PipelineDraweeControllerBuilder controllerBuilder = Fresco.newDraweeControllerBuilder();

        // 需要加载的图片
        ImageRequest requestBuilder;
        // Zero width or height loads the original size; otherwise the decode is resized to w by h,
        // as in the other variant.
        if (w == 0 || h == 0) {
            // 原尺寸显示
            requestBuilder = ImageRequest.fromUri(uri);
        } else {
            // 设置修改后的尺寸
            requestBuilder = ImageRequestBuilder.newBuilderWithSource(uri)
                    .setResizeOptions(new ResizeOptions(w, h))
                    .build();
        }
        controllerBuilder.setLowResImageRequest(ImageRequest.fromUri(uriLowResolution));
        controllerBuilder.setImageRequest(requestBuilder);
        controllerBuilder.setAutoPlayAnimations(true);
        controllerBuilder.setOldController(draweeView.getController());
        // The listener may be null, which is what the one overload reaching this variant passes.
        controllerBuilder.setControllerListener(listener);

        //********这边有点不理解具体含义了********
        //需要加载的图片的等级
        draweeView.setHierarchy(hierarchy);
        //控制类
        draweeView.setController(controllerBuilder.build());
    }

    /**
     * Returns the margins as {left, top, right, bottom}. The result is all zeros for null params
     * and for any params class not checked below, such as a plain MarginLayoutParams.
     */
    public static int[] getMargins(ViewGroup.LayoutParams lp) {
        int[] result = new int[4];
        if (lp != null) {
            int left = 0;
            int top = 0;
            int right = 0;
            int bottom = 0;

            if (lp instanceof LinearLayout.LayoutParams) {
                LinearLayout.LayoutParams linearLayoutParams = (LinearLayout.LayoutParams) lp;
                left = linearLayoutParams.leftMargin;
                top = linearLayoutParams.topMargin;
                right = linearLayoutParams.rightMargin;
                bottom = linearLayoutParams.bottomMargin;
            } else if (lp instanceof RelativeLayout.LayoutParams) {
                RelativeLayout.LayoutParams relativeLayoutParams = (RelativeLayout.LayoutParams) lp;
                left = relativeLayoutParams.leftMargin;
                top = relativeLayoutParams.topMargin;
                right = relativeLayoutParams.rightMargin;
                bottom = relativeLayoutParams.bottomMargin;
            } else if (lp instanceof FrameLayout.LayoutParams) {
                FrameLayout.LayoutParams frameLayoutParams = (FrameLayout.LayoutParams) lp;
                left = frameLayoutParams.leftMargin;
                top = frameLayoutParams.topMargin;
                right = frameLayoutParams.rightMargin;
                bottom = frameLayoutParams.bottomMargin;
            } else if (lp instanceof TableLayout.LayoutParams) {
                TableLayout.LayoutParams tableLayoutParams = (TableLayout.LayoutParams) lp;
                left = tableLayoutParams.leftMargin;
                top = tableLayoutParams.topMargin;
                right = tableLayoutParams.rightMargin;
                bottom = tableLayoutParams.bottomMargin;
            }
            // Callers rely on this order: [0] and [2] give the horizontal margins, [1] and [3] the
            // vertical ones.
            result[0] = left;
            result[1] = top;
            result[2] = right;
            result[3] = bottom;
        } else {
            result[0] = 0;
            result[1] = 0;
            result[2] = 0;
            result[3] = 0;
        }
        return result;
    }
}
