package com.example.ad_banner.widget.banner

import android.content.Context
import android.util.AttributeSet
import android.view.View
import com.example.ad_banner.widget.banner.listener.BannerClickListener
import com.example.ad_banner.widget.banner.loader.BannerLoader
import com.youth.banner.listener.OnBannerListener
import com.youth.banner.loader.ImageLoaderInterface

/** The ad banner: the paged image banner, fed by a BannerLoader and reporting taps to a BannerClickListener. */
class Banner @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : com.youth.banner.Banner(context, attrs) {

    fun <T : View> setImageLoader(loader: BannerLoader<T>): Banner {
        super.setImageLoader(object : ImageLoaderInterface<T> {
            override fun displayImage(context: Context, path: Any, imageView: T) = loader.bind(context, path, imageView)
            override fun createImageView(context: Context): T = loader.createView(context)
        })
        return this
    }

    fun setOnBannerListener(listener: BannerClickListener): Banner {
        super.setOnBannerListener(OnBannerListener { listener.onClick(it) })
        return this
    }

    /** Left and right space, in px, around the pages. */
    fun setMargins(left: Int, right: Int) {
        setPadding(left, paddingTop, right, paddingBottom)
    }
}
