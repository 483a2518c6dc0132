/*
 * A list adapter that renders one line per WordFreq3 item. Each line is a type label, then the
 * count in the main colour, then a fixed suffix string. convert hands each row to bindFreq, which
 * looks up the label in the typeName map built at construction.
 */
package com.evdanix.english.words.business.card.adapter

import android.widget.TextView
import com.blankj.utilcode.util.SpanUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.evdanix.cet.http.bean.WordFreq3
import com.evdanix.english.words.R
import com.evdanix.tool_core.helper.AppContextHolder

class FreqAdapter(data: MutableList<WordFreq3>?) : BaseQuickAdapter<WordFreq3, BaseViewHolder>(R.layout.words_item_card_freq, data) {

    /**
     * Display label for each frequency type key
     */
    private val typeName = mapOf(Pair("r", AppContextHolder.get().getText(R.string.words_card_type_r)),
            Pair("l", AppContextHolder.get().getText(R.string.words_card_type_l)),
            Pair("t", AppContextHolder.get().getText(R.string.words_card_type_t)),
            Pair("w", AppContextHolder.get().getText(R.string.words_card_type_w))
    )

    override fun convert(helper: BaseViewHolder, item: WordFreq3?) {
        bindFreq(helper, item)
    }

    /**
     * The count is built as its own span first, so only the number is coloured. The label and
     * suffix are appended around it in the text view.
     */
    protected fun bindFreq(viewHolder: BaseViewHolder, freq: WordFreq3?) {
        val textView = viewHolder.getView<TextView>(R.id.freq_tv)
        // A null item shows a count of 0.
        val num = SpanUtils()
                .append((freq?.value ?: 0).toString())
                .setForegroundColor(mContext.resources.getColor(R.color.words_main))
                .create()
        // A null item, or a key other than r, l, t or w, gives an empty label rather than failing.
        val label = typeName[freq?.key ?: ""]
                ?: ""
        SpanUtils.with(textView)
                .append(label)
                .append(num)
                .append(mContext.getString(R.string.words_card_freq_num_text))
                .create()
    }
}
