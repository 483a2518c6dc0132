/*
 * Plain fragment that reports each resume and pause as a page start and end to MobclickAgent and
 * StatService under its class name. It also offers a lazily filled id-to-view cache, which is
 * cleared in onDestroyView.
 */
package com.evdanix.arch.base

import android.view.View
import androidx.fragment.app.Fragment
import com.baidu.mobstat.StatService
import com.umeng.analytics.MobclickAgent
import java.util.HashMap

open class TrackFragment : Fragment() {
    override fun onResume() {
        super.onResume()
        val className = this.javaClass.name
        MobclickAgent.onPageStart(className)
        StatService.onPageStart(context, className)
    }

    override fun onPause() {
        super.onPause()
        val className = this.javaClass.name
        MobclickAgent.onPageEnd(className)
        StatService.onPageEnd(context, className)
    }

    private var viewCache: HashMap<Int,View ?>? = null
    fun findCachedView(id: Int): View? {
        if (viewCache == null) {
            viewCache = HashMap()
        }

        var v = viewCache?.get(id)
        if (v == null) {
            // Returns null when there is no view; a stored null is looked up again on the next
            // call.
            val view = view ?: return null

            v = view.findViewById(id)
            viewCache?.put(id, v)
        }
        return v
    }

    fun clearViewCache() {
        viewCache?.clear()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearViewCache()
    }
}
