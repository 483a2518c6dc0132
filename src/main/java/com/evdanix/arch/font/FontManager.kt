/*
 * Singleton that loads Typeface objects from the application's assets by path and caches them per
 * path. The primary and secondary getters go through the same cache, so repeated reads reuse one
 * instance.
 */
package com.evdanix.arch.font

import android.graphics.Typeface
import com.blankj.utilcode.util.Utils

class FontManager private constructor() {

    private val typefaceCache: MutableMap<String, Typeface> = LinkedHashMap()

    /**
     * 获取主字体的Typeface
     */
    val primaryTypeface: Typeface?
        get() = loadTypeface(primaryFontName)

    /**
     * 获取次字体的Typeface
     */
    val secondaryTypeface: Typeface?
        get() = loadTypeface(secondaryFontName)

    /**
     * 加载指定路径的字体
     *
     * @param fileName 路径
     * @return [Typeface]
     */
    fun loadTypeface(fileName: String): Typeface? {
        // On a cache hit, the stored instance is returned without touching the assets.
        var typeface = typefaceCache[fileName]
        if (typeface == null) {
            val application = Utils.getApp()
            typeface = Typeface.createFromAsset(application.assets, fileName)
            // Only non-null results are cached, so a null result is looked up again on the next
            // call.
            if (typeface != null) {
                typefaceCache[fileName] = typeface
            }
        }
        return typeface
    }

    companion object {

        /**
         * 主字体的名称
         */
        private var primaryFontName: String = "fonts/DINCond-Bold.otf"

        /**
         * 次字体的名称
         */
        private var secondaryFontName: String = "fonts/DINPro-Medium.otf"

        /**
         * 单例
         */
        private val instanceLazy: Lazy<FontManager> = lazy(LazyThreadSafetyMode.SYNCHRONIZED) { FontManager() }

        /**
         * SYNCHRONIZED mode makes sure only one FontManager is created, even if several threads
         * ask for it first at the same time.
         */
        val instance: FontManager by instanceLazy
    }
}
