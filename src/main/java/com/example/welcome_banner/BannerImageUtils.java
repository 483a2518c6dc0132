/*
 * Wraps Fresco's pipeline for the welcome banner image. buildImageUri turns a banner address into
 * a Uri through BannerUrlBuilder, and prefetchImage starts a decoded fetch of that Uri.
 * isImageCached asks the main disk cache whether the Uri's encoded key is present. The same Uri
 * must be passed to both, because the cache key is derived from it.
 */
package com.example.welcome_banner;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.util.Log;

import com.facebook.common.references.CloseableReference;
import com.facebook.imagepipeline.core.ImagePipelineFactory;

public class BannerImageUtils {

    /**
     * 根据 Banner地址 构建图片 Uri对象
     *
     * @param context 上下文
     * @param url     Banner地址
     * @return 图片Uri对象
     */
    public static Uri buildImageUri(Context context, String url) {
        return Uri.parse(BannerUrlBuilder.buildUrl(context, url, ""));
    }

    /**
     * 预取图片,调用该方法时加载图片到缓存
     *
     * @param context 上下文
     * @param uri     图片链接地址
     */
    public static void prefetchImage(Context context, Uri uri) {
        com.facebook.imagepipeline.request.ImageRequest request = com.facebook.imagepipeline.request.ImageRequestBuilder.newBuilderWithSource(uri)
                .setProgressiveRenderingEnabled(true)
                .build();
        com.facebook.datasource.DataSource<CloseableReference<com.facebook.imagepipeline.image.CloseableImage>> dataSource = com.facebook.drawee.backends.pipeline.Fresco.getImagePipeline().fetchDecodedImage(
                request, context);
        // The subscriber only logs success or failure, and CallerThreadExecutor runs those
        // callbacks on whatever thread delivers the result. Nothing is returned to the caller.
        dataSource.subscribe(new com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber() {
            @Override
            protected void onNewResultImpl(Bitmap bitmap) {
                Log.e("downLoadImg", "onNewResultImpl");

            }

            @Override
            protected void onFailureImpl(com.facebook.datasource.DataSource<CloseableReference<com.facebook.imagepipeline.image.CloseableImage>> failedSource) {
                Log.e("downLoadImg", "onFailureImpl");
            }
        }, com.facebook.common.executors.CallerThreadExecutor.getInstance());
    }

    /**
     * 判断uri对应的图片是否有缓存
     *
     * @param uri 资源地址uri
     * @return 是否有缓存：
     * true：有缓存，图片可以获取
     * false：无缓存，图片不可获取
     */
    public static boolean isImageCached(Uri uri) {
        if (uri == null) {
            return false;
        }
        com.facebook.imagepipeline.request.ImageRequest request = com.facebook.imagepipeline.request.ImageRequest.fromUri(uri);
        // Only the main file cache is checked, so an image held only in memory caches gives false.
        // The key comes from a bare request for the Uri with a null caller context.
        com.facebook.cache.common.CacheKey cacheKey = com.facebook.imagepipeline.cache.DefaultCacheKeyFactory.getInstance().getEncodedCacheKey(request, null);
        ImagePipelineFactory imagePipelineFactory = ImagePipelineFactory.getInstance();
        return imagePipelineFactory.getMainFileCache().hasKey(cacheKey);
    }
}
