/*
 * Renders banner items for the Banner widget. createImageView supplies a SimpleDraweeView, and
 * displayImage casts the view and hands it to bindBanner, which sets size, image and placeholder.
 */
package com.evdanix.cet.fragment.home_page_main.loader;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.evdanix.cet.R;
import com.evdanix.cet.entity.CetBanner;
import com.evdanix.cet.util.DraweeUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.view.SimpleDraweeView;

/**
 * 图片加载器
 */

public class BannerImageLoader implements com.youth.banner.loader.ImageLoaderInterface<View> {

    @Override
    public void displayImage(Context context, Object path, View imageView) {
        bindBanner(context, path, (SimpleDraweeView) imageView);
    }

    public void bindBanner(Context context, Object path, SimpleDraweeView imageView) {
        // -1 and -2 are MATCH_PARENT width and WRAP_CONTENT height. Combined with the aspect
        // ratio, the height follows the width, for example 1080 px wide gives about 484 px tall.
        imageView.setLayoutParams(new ViewGroup.LayoutParams(-1, -2));
        imageView.setAspectRatio(2.23333f);
        // The path object must be a CetBanner, otherwise the cast throws ClassCastException.
        imageView.setImageURI(DraweeUtils.parseUri(((CetBanner) path).getImage()));
        GenericDraweeHierarchy hierarchy = imageView.getHierarchy();
        hierarchy.setPlaceholderImage(R.drawable.cet_ad_banner_placeholder);
        imageView.setHierarchy(hierarchy);
    }

    @Override
    public SimpleDraweeView createImageView(Context context) {
        return new SimpleDraweeView(context);
    }
}
