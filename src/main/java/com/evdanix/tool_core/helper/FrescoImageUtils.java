/*
 * Loads images into Fresco SimpleDraweeView widgets from a string, Uri or drawable resource id,
 * and starts pipeline fetches whose results go to a subscriber. The String and Integer paths turn
 * their input into a Uri first, resource ids through the res scheme, and swallow any exception
 * from that step. scaleDrawable stands apart: it resizes a bitmap-backed Drawable through a
 * Matrix.
 */
package com.evdanix.tool_core.helper;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.view.SimpleDraweeView;

public class FrescoImageUtils {
    /** setImageSource under the name the mock screens call. */
    public static void loadImage(SimpleDraweeView simpleDraweeView, Object image) {
        setImageSource(simpleDraweeView, image);
    }

    /**
     * 显示图片,支持url,uri和resid
     * @param simpleDraweeView
     * @param image
     */
    public static void setImageSource(SimpleDraweeView simpleDraweeView, Object image) {
        // Null and any type other than String, Uri or Integer are ignored, so the view keeps
        // whatever it showed before.
        if (image != null) {
            if (image instanceof String) {
                try {
                    simpleDraweeView.setImageURI(Uri.parse((String) image));
                } catch (Exception e) {
                }
            } else if (image instanceof Uri) {
                simpleDraweeView.setImageURI((Uri) image);
            } else if (image instanceof Integer) {
                try {
                    simpleDraweeView.setImageURI(Uri.parse("res:///" + image));
                } catch (Exception e) {
                }
            }
        }
    }


    /**
     * 显示图片,支持url,uri和resid
     * @param mSimpleDraweeView
     * @param image
     * @param placeholderImage
     */
    public static void setImageSourceWithPlaceholder(SimpleDraweeView mSimpleDraweeView, Object image, int placeholderImage) {

        // Set before the image so the placeholder shows while loading and stays when the image is
        // null or of an unsupported type.
        mSimpleDraweeView.getHierarchy().setPlaceholderImage(placeholderImage);

        if (image != null) {
            if (image instanceof String) {
                try {
                    mSimpleDraweeView.setImageURI(Uri.parse((String) image));
                } catch (Exception e) {
                }
            } else if (image instanceof Uri) {
                mSimpleDraweeView.setImageURI((Uri) image);
            } else if (image instanceof Integer) {
                try {
                    mSimpleDraweeView.setImageURI(Uri.parse("res:///" + image));
                } catch (Exception e) {
                }
            }
        }
    }

    /**
     * 显示本地图片
     * @param simpleDraweeView
     * @param resId
     */
    public static void setResourceImage( SimpleDraweeView simpleDraweeView,int resId) {
        Uri uri = Uri.parse("res:///" + resId);
        // Unlike setImageSource, this builds a controller with animation auto-play, so animated
        // resources start on their own.
        simpleDraweeView.setController(Fresco.newDraweeControllerBuilder()
                .setUri(uri)
                .setAutoPlayAnimations(true)
                .build());
    }

    /**
     * 加载图片并交给订阅者处理
     * @param uri
     * @param dataSubscriber
     */
    public static void prefetchDecodedImage(Uri uri, com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber dataSubscriber) {
        com.facebook.imagepipeline.request.ImageRequest imageRequest = com.facebook.imagepipeline.request.ImageRequestBuilder.newBuilderWithSource(uri).setProgressiveRenderingEnabled(true).build();
        // Progressive rendering is enabled on the request; with CallerThreadExecutor the
        // subscriber runs on whichever pipeline thread delivers the result, not necessarily the
        // main thread.
        Fresco.getImagePipeline().fetchDecodedImage(imageRequest, AppContextHolder.get()).subscribe(dataSubscriber, com.facebook.common.executors.CallerThreadExecutor.getInstance());
    }

    /**
     * 加载图片数据流并交给订阅者处理
     * @param uri
     * @param dataSubscriber
     */
    public static void prefetchToDiskCache(Uri uri, BitmapStreamSubscriber dataSubscriber) {
        // Fetches encoded bytes rather than a decoded bitmap, which is what BitmapStreamSubscriber
        // wraps into a stream.
        com.facebook.imagepipeline.request.ImageRequest imageRequest = com.facebook.imagepipeline.request.ImageRequestBuilder.newBuilderWithSource(uri).build();
        Fresco.getImagePipeline().fetchEncodedImage(imageRequest, AppContextHolder.get()).subscribe(
                dataSubscriber,
                com.facebook.common.executors.CallerThreadExecutor.getInstance());
    }

    /**
     * 根据新的高度和宽度获取对应的Drawable
     */
    public static Drawable scaleDrawable(Drawable drawable, int newWidth, int newHeight) {
        // A null drawable, or one that cannot be scaled, gives null; otherwise a new drawable is returned.
        if (drawable == null) {
            return null;
        }
        Bitmap bitmap = null;
        try {
            int width = drawable.getIntrinsicWidth();
            int height = drawable.getIntrinsicHeight();
            // Throws ClassCastException for any drawable that is not a BitmapDrawable; the catch
            // below turns that into null.
            Bitmap oldBmp = ((BitmapDrawable) drawable).getBitmap(); // 直接获取
            Matrix matrix = new Matrix();
            // Scale factors are target over intrinsic size: 200x100 scaled to 100x50 gives 0.5 and
            // 0.5. A zero intrinsic size gives an infinite factor, and the bitmap call then fails
            // into the catch.
            float scareWidth = ((float) newWidth) / width;
            float scareHeight = ((float) newHeight) / height;
            matrix.postScale(scareWidth, scareHeight);
            // The filter flag asks for filtering while scaling; the source bitmap itself is not
            // modified.
            bitmap = Bitmap.createBitmap(oldBmp, 0, 0, width, height, matrix, true);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        // Only reached when scaling succeeded, so bitmap is not null here.
        return new BitmapDrawable(bitmap);
    }


}
