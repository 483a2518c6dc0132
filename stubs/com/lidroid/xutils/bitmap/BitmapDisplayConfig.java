// Stand-in for xUtils 2 BitmapDisplayConfig (not served): how BitmapUtils decodes and shows an image.
package com.lidroid.xutils.bitmap;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.lidroid.xutils.bitmap.core.BitmapSize;

/**
 * Keeps only the decode config, maximum size and two placeholders, while xUtils' own class also
 * holds an animation.
 */
public class BitmapDisplayConfig {
    private Bitmap.Config bitmapConfig = Bitmap.Config.ARGB_8888;
    private BitmapSize bitmapMaxSize;
    private Drawable loadingDrawable;
    private Drawable loadFailedDrawable;

    public Bitmap.Config getBitmapConfig() {
        return bitmapConfig;
    }

    public void setBitmapConfig(Bitmap.Config bitmapConfig) {
        this.bitmapConfig = bitmapConfig;
    }

    public BitmapSize getBitmapMaxSize() {
        return bitmapMaxSize;
    }

    public void setBitmapMaxSize(BitmapSize bitmapMaxSize) {
        this.bitmapMaxSize = bitmapMaxSize;
    }

    public Drawable getLoadingDrawable() {
        return loadingDrawable;
    }

    public void setLoadingDrawable(Drawable loadingDrawable) {
        this.loadingDrawable = loadingDrawable;
    }

    public Drawable getLoadFailedDrawable() {
        return loadFailedDrawable;
    }

    public void setLoadFailedDrawable(Drawable loadFailedDrawable) {
        this.loadFailedDrawable = loadFailedDrawable;
    }
}
