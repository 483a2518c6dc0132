/*
 * Loads fonts from the app's assets and serves them through one shared instance. Each Typeface is
 * cached by its asset path, so every font file is read once. The getters return those fonts, and
 * applyTypeface sets a chosen Typeface on any number of TextViews.
 */
package com.evdanix.cet.util

import android.graphics.Typeface
import android.widget.TextView
import com.blankj.utilcode.util.Utils

/**
 * Typeface管理类
 */
class TypefaceManager private constructor() {
    companion object {
        private var condBoldFontPath = "fonts/DINCond-Bold.otf"
        private var mediumFontPath = "fonts/DINPro-Medium.otf"
        private var boldFontPath = "fonts/DINPro-Bold.otf"

        /**
         * Created on first access under a lock, so all callers share one instance and one cache.
         */
        val instance: TypefaceManager by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            TypefaceManager()
        }
    }

    /**
     * 字体缓存
     */
    private val typefaceCache: MutableMap<String, Typeface> = LinkedHashMap()

    /**
     * 字重: bold, cond
     *
     * @return Typeface
     */
    fun getCondBoldTypeface(): Typeface {
        return loadTypeface(condBoldFontPath)
    }

    /**
     * 字重: medium
     *
     * @return Typeface
     */
    fun getMediumTypeface(): Typeface {
        return loadTypeface(mediumFontPath)
    }

    /**
     * 字体: bold
     *
     * @return Typeface
     */
    fun getBoldTypeface(): Typeface {
        return loadTypeface(boldFontPath)
    }

    /**
     * 加载assets字体
     *
     * @param fileName 文件名
     * @return Typeface
     */
    fun loadTypeface(fileName: String): Typeface {
        // getOrPut builds the Typeface only when the path is not yet cached, using the application
        // from Utils.getApp(). Later calls return that same object.
        return typefaceCache.getOrPut(fileName) {
            Utils.getApp().let {
                Typeface.createFromAsset(it.assets, fileName)
            }
        }
    }

    /**
     * 设置字体
     *
     * @param typeface Typeface
     * @param textViews TextView
     */
    fun applyTypeface(typeface: Typeface?, vararg textViews: TextView) {
        // Does nothing when no views are passed.
        textViews.iterator().forEach {
            it.typeface = typeface
        }
    }
}
