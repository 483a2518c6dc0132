/*
 * Builds ad banner fragments through one factory path and holds the process-wide fallback click
 * listener. Every companion factory funnels into getADBannerFragment2, which first hands the
 * parameters to each registered ADBannerListener and then creates the fragment, so listeners see
 * each request before its fragment exists.
 */
package com.example.ad_banner

import androidx.fragment.app.Fragment

class ADBannerAPI private constructor(){

    companion object {


        /**
         * Created once, on first access, under a lock.
         */
        val Instance:ADBannerAPI by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            ADBannerAPI()
        }

        @Deprecated("迁移至getADBannerFragment2", ReplaceWith("getADBannerFragment2"))
        fun getADBannerFragment(position: Int, width: Int = -1, height: Int = -1, column: Int = -1, errorResId: Int = ADBannerConfig.placeholderResId
        ): ADBannerFragment {
            return getADBannerFragment2(ADBannerParam(-1L, position, width, height, column, errorResId)) as ADBannerFragment
        }

        /** The banner of one server position; a positive order shows only the ad of that order. */
        fun createBannerFragment(position: Int, order: Int, width: Int, height: Int, errorResId: Int): ADBannerFragment {
            val param = ADBannerParam(-1L, position, width, height, -1, errorResId)
            param.order = order
            return getADBannerFragment2(param) as ADBannerFragment
        }

        fun getADBannerFragment2(param:ADBannerParam):Fragment{
            Instance.notifyListeners(param)
            return ADBannerFragment.newInstance(param)
        }
    }

    /**
     * Global click listener that ADBannerFragment consults last, only when neither the parent
     * fragment nor the host context consumed the click.
     */
    var listener: IOnADClickListener ?=null

    private val listeners = mutableListOf<ADBannerListener>()

    fun notifyListeners(param:ADBannerParam) {
        listeners.forEach { listener ->
            listener.onAdRequest(param)
        }
    }
}
