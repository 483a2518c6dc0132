/*
 * Tracks one frame animation per list position, so recycled option rows can keep or drop a running
 * animation. Each entry stores its option, the ImageView showing it and the AnimationDrawable.
 * playRight and playWrong load a drawable and hand it to playFrame. playFrame either starts the
 * drawable or, when the same option already animates at that position, moves the existing drawable
 * onto the new view.
 */
package com.evdanix.english.words.custom_view.study

import android.graphics.drawable.AnimationDrawable
import android.widget.ImageView
import androidx.core.content.ContextCompat
import com.blankj.utilcode.util.Utils
import com.evdanix.english.words.R

/**
 * 管理帧动画的播放
 */
class OptionAnimator<T> {

    /**
     * 选项动画实体
     */
    private class AnimationEntry<T>(
        val item: T,
        var view: ImageView?,
        var drawable: AnimationDrawable?,
    )
    {
        /**
         * Clears the view's image and drops both references, so the entry no longer ties the
         * drawable to any view.
         */
        fun release() {
            drawable = null
            view?.setImageDrawable(null)
            view = null
        }
    }

    /**
     * 替换目标控件已有的帧动画
     */
    fun replaceFrame(view: ImageView?, position: Int, option:T)
    {
        findEntry(position,option)?.let {
            it.view?.setImageDrawable(null)
            /*需要重新赋值*/
            view?.setImageDrawable(it.drawable)
            it.view = view
        }
    }

    fun stopFrame(view: ImageView?, position: Int, option:T)
    {
        view?.setImageDrawable(null)
        findEntry(position,option)?.let { it.release(); entries.remove(position) }
    }

    fun playRight(view: ImageView?, position: Int, option:T)
    {
        val drawable =
            ContextCompat.getDrawable(
                Utils.getApp(),
                R.drawable.words_anim_study_option_right_frame
            ) as AnimationDrawable
        playFrame(view, position, option, drawable)
    }

    fun playWrong(view: ImageView?, position: Int, option:T)
    {
        val drawable =
            ContextCompat.getDrawable(
                Utils.getApp(),
                R.drawable.words_anim_study_option_wrong_frame
            ) as AnimationDrawable
       playFrame(view, position, option,drawable)
    }

    /**
     * 播放帧动画，同一位置已有该选项的动画时只替换控件
     */
    fun playFrame(view: ImageView?, position: Int, option:T, drawable:AnimationDrawable)
    {
        // Example: position 1 is animating option A. Playing A at position 1 again only moves A's
        // drawable onto the new view. Playing B at position 1 makes findEntry discard A's entry,
        // and then B starts fresh.
        if (findEntry(position, option) != null){
            replaceFrame(view,position,option)
            return
        }
        entries[position] = AnimationEntry(option,view,drawable)
        view?.setImageDrawable(drawable)
        drawable.start()
    }

    /**
     * This lookup has side effects. If the position holds a different option, that entry is
     * released, its view is cleared and the entry is removed before null is returned.
     */
    private fun findEntry(position: Int, option: T):AnimationEntry<T>? = entries[position]?.let {
        if (it.item != option){
            it.release()
            it.view?.setImageDrawable(null)
            entries.remove(position)
            return@let null
        }
        it
    }

    fun clearAll()
    {
        // Releasing each entry before clearing the map leaves no view still holding an animation
        // drawable.
        entries.values.forEach { e->
            /*移除引用链*/
            e.release()
        }
        entries.clear()
    }

    private val entries = LinkedHashMap<Int,AnimationEntry<T>>()
}
