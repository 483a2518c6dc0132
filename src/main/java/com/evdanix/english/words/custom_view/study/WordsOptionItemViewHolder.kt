/*
 * A holder built on another holder's itemView that also records the OptionItem currently bound to
 * it, null at first.
 */
package com.evdanix.english.words.custom_view.study

import androidx.recyclerview.widget.RecyclerView

internal class WordsOptionItemViewHolder(
        viewHolder: RecyclerView.ViewHolder,
) : RecyclerView.ViewHolder(viewHolder.itemView) {
    /**
     * 当前绑定的选项
     */
    var option: OptionItem? = null

}
