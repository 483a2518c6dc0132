/*
 * Progress of one named stage in a list, with a diff callback that treats the name as identity and
 * the max, progress and done flag as content.
 */
package com.evdanix.english.words.business.study.view_bean

import androidx.recyclerview.widget.DiffUtil

class StageProgress(
    var name: String,
    val max: Int,
    var progress: Int,
    val isDone: Boolean? = progress >= max
) {

    /**
     * Clamps progress to max. isDone was already worked out from the value passed in, so max 10
     * with progress 12 gives progress 10 and isDone true.
     */
    init {
        if (progress > max) progress = max
    }

    companion object {

        val diffCallback: DiffUtil.ItemCallback<StageProgress> by lazy{
            object : DiffUtil.ItemCallback<StageProgress>(){

                        override fun areContentsTheSame(
                            oldItem: StageProgress,
                            newItem: StageProgress
                        ): Boolean {
                            return oldItem.max == newItem.max
                                    && oldItem.progress == newItem.progress && oldItem.isDone == newItem.isDone
                        }

                        override fun areItemsTheSame(
                            oldItem: StageProgress,
                            newItem: StageProgress
                        ): Boolean {
                            return oldItem.name == newItem.name
                        }

                    }
        }
    }

    /**
     * Equality and hash use only the name, matching areItemsTheSame, so two entries with the same
     * name compare equal even when their progress differs.
     */
    override fun equals(other: Any?): Boolean {
        return other is StageProgress && other.name == name
    }

    override fun hashCode(): Int {
        val result = name.hashCode()
        return result
    }

    override fun toString(): String {
        return "StageProgress(name=$name, max=$max, progress=$progress, isDone=$isDone)"
    }


}
