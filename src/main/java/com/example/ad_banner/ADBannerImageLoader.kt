/*
 * Binds one ADBanner into a Fresco SimpleDraweeView for the banner widget, sizing it by an
 * optional aspect ratio.
 */
package com.example.ad_banner

import android.content.Context
import android.view.ViewGroup
import com.example.ad_banner.widget.banner.loader.BannerLoader
import com.example.welcome_banner.BannerUrlBuilder
import com.facebook.drawee.drawable.ScalingUtils
import com.facebook.drawee.view.SimpleDraweeView

class ADBannerImageLoader(private val aspectRatio: Float = 0F, private val placeholderResId: Int = ADBannerConfig.placeholderResId) : BannerLoader<SimpleDraweeView> {


    override fun bind(context: Context, path: Any, imageView: SimpleDraweeView) {

        // With a positive ratio the view is full width and its height follows the ratio, e.g.
        // ratio 2.5 on a 1000 px width gives 400 px; otherwise it fills the parent. The default 0
        // and -1 both count as no ratio. path must be an ADBanner.
        imageView.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,if (aspectRatio > 0F) ViewGroup.LayoutParams.WRAP_CONTENT else ViewGroup.LayoutParams.MATCH_PARENT)
        if (aspectRatio > 0F) imageView.setAspectRatio(aspectRatio)
        imageView.setImageURI(BannerUrlBuilder.buildUrl((path as ADBanner).image))
        var hierarchy = imageView.getHierarchy();
        hierarchy.setActualImageScaleType(ScalingUtils.ScaleType.FIT_XY);

        hierarchy.setPlaceholderImage(placeholderResId);
        imageView.hierarchy = hierarchy
    }

    override fun createView(context: Context) = SimpleDraweeView(context)
}
