package com.example.ad_banner.widget.banner.loader;

import android.content.Context;
import android.view.View;

import java.io.Serializable;

/**
 * Implementations must be Serializable, so every field an implementation keeps must be
 * serializable too.
 */
public interface BannerLoader<T extends View> extends Serializable {

    /**
     * @param context context
     * @param path    data
     * @param view    image view
     */
    void bind(Context context, Object path, T view);

    T createView(Context context);

}
