/*
 * Helpers and binding adapters that load images into a Fresco SimpleDraweeView. A drawable
 * resource id becomes a resource Uri fed to a new controller. That controller either auto-plays
 * the animation or, through GifControllerListener, starts it once when the final image is set and
 * rewinds it to frame 0 when it stops. Only bindPlayGif and bindActualImageUri are exposed to
 * layouts.
 */
package com.evdanix.arch.binding.viewadapter

import android.graphics.drawable.Animatable
import android.net.Uri
import androidx.annotation.DrawableRes
import androidx.databinding.BindingAdapter
import com.blankj.utilcode.util.UriUtils
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.drawee.controller.BaseControllerListener
import com.facebook.drawee.view.SimpleDraweeView
import com.facebook.fresco.animation.drawable.AnimatedDrawable2
import com.facebook.fresco.animation.drawable.BaseAnimationListener

object GifBindingAdapter {
    fun playGif(view: SimpleDraweeView, gifUri: Uri, autoPlay: Boolean?) {
        // A null autoPlay, as when the layout omits app:autoPlayGif, defaults to playing.
        view.controller = Fresco.newDraweeControllerBuilder().setUri(gifUri).setAutoPlayAnimations(autoPlay ?: true).build()
    }

    fun playGifOnce(view: SimpleDraweeView, gifUri: Uri) {
        view.controller = Fresco.newDraweeControllerBuilder().setUri(gifUri).setControllerListener(GifControllerListener()).build()
    }

    /**
     * 图片加载完成后开始播放gif
     */
    class GifControllerListener : BaseControllerListener<Any>() {
        override fun onFinalImageSet(s: String?, o: Any?, animatable: Animatable?) {
            super.onFinalImageSet(s, o, animatable)

            // The final image must yield an AnimatedDrawable2; a null or different animatable
            // throws at this cast.
            val gif = animatable as AnimatedDrawable2
            gif.setAnimationListener(GifAnimationListener())
            gif.start()
        }

        class GifAnimationListener : BaseAnimationListener() {
            override fun onAnimationStop(drawable: AnimatedDrawable2?) {
                super.onAnimationStop(drawable)
                // The listener is removed before rewinding, so this stop handler acts only on the
                // first stop after start.
                drawable?.setAnimationListener(null)
                drawable?.jumpToFrame(0)
            }
        }
    }

    @JvmStatic
    @BindingAdapter(value = ["app:playGif", "app:autoPlayGif"], requireAll = false)
    fun bindPlayGif(view: SimpleDraweeView, @DrawableRes gifId: Int, autoPlay: Boolean?) {
        // A resource id of 0 means no resource, so the view is left unchanged.
        if (gifId == 0) return

        val uri = UriUtils.res2Uri(gifId.toString())
        playGif(view, uri, autoPlay)
    }

    fun playGifResOnce(view: SimpleDraweeView, @DrawableRes gifId: Int) {
        if (gifId == 0) return

        val uri = UriUtils.res2Uri(gifId.toString())
        playGifOnce(view, uri)
    }

    @JvmStatic
    @BindingAdapter("app:bindActualImageUri")
    fun bindActualImageUri(simpleDraweeView: SimpleDraweeView, uriString: String ?) {
        simpleDraweeView.setImageURI(uriString)
    }
}
