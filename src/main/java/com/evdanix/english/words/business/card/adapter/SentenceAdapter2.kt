/*
 * A list adapter that shows one row per key of sentenceMap, in the map's insertion order. Each row
 * lists that key's sentences: the English text with the target word highlighted, a "<label-type>"
 * line, and the Chinese text. Highlighting runs two regex passes over each sentence, one for the
 * word followed by a space and one for the word followed by punctuation. Both passes add colour
 * spans to the same SpannableString. The adapter also records each row's view by position and
 * answers indicator label queries with the row's key.
 */
package com.evdanix.english.words.business.card.adapter

import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.util.Log
import android.view.View
import android.widget.TextView
import com.blankj.utilcode.util.Utils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.evdanix.arch.component.crash.ErrorReporter
import com.evdanix.cet.http.bean.Sentence
import com.evdanix.english.words.R
import com.evdanix.english.words.custom_view.WordsDetailIndicator
import com.evdanix.tool_core.helper.AppContextHolder

class SentenceAdapter2(private val sentenceMap: LinkedHashMap<String, MutableList<Sentence>>, private val wordsEnglish: String) :
    BaseQuickAdapter<String, BaseViewHolder>(R.layout.words_item_card_sentence, sentenceMap.keys.toList()), WordsDetailIndicator.IndicatorLabelGetter {

    /**
     * Display label for each sentence type key
     */
    private val typeName = mapOf(
        Pair("r", AppContextHolder.get().getText(R.string.words_card_type_r)),
        Pair("l", AppContextHolder.get().getText(R.string.words_card_type_l)),
        Pair("t", AppContextHolder.get().getText(R.string.words_card_type_t)),
        Pair("w", AppContextHolder.get().getText(R.string.words_card_type_w))
    )

    /**
     * 获取完整的单词名字，单词必须是“ + wordsEnglish + ”
     */
    private val pattern = Regex(" ${Regex.escape(wordsEnglish)}(s|es|d|ed|ing|er|est)? ", RegexOption.IGNORE_CASE)

    /**
     * Covers a match that ends in punctuation, such as " like,", which the space-terminated
     * pattern cannot match.
     */
    private val pattern2 = Regex(
        " ${Regex.escape(wordsEnglish)}(s|es|d|ed|ing|er|est)?\\p{P}",
        RegexOption.IGNORE_CASE
    )
    private val separator = " "

    /**
     * Maps a layout position to the first item view bound there; entries are added but never
     * removed here.
     */
    private val itemViews = mutableMapOf<Int, View>()

    override fun convert(helper: BaseViewHolder, item: String) {
        bindSentence(helper, item)
    }

    fun getItemViews(): Map<Int, View> = itemViews

    protected fun bindSentence(viewHolder: BaseViewHolder, label: String) {
        // Only the first view seen at a position is stored; later binds at that position leave the
        // entry unchanged.
        if (!itemViews.containsKey(viewHolder.layoutPosition)) {
            itemViews[viewHolder.layoutPosition] = viewHolder.itemView
        }

        val textView = viewHolder.getView<TextView>(R.id.sentence_tv)
        val text = buildSentenceText(sentenceMap[label], getLabel(viewHolder.layoutPosition))
        textView.text = text
    }

    /**
     * The label for an index is the map key at that position. bindSentence passes it in as the
     * date label.
     */
    override fun getLabel(index: Int): String = data[index]

    fun buildSentenceText(list: List<Sentence?>?, dateLabel: String): SpannableStringBuilder {
        val ssb = SpannableStringBuilder()
        // map is used only for its side effects. Null sentences are skipped.
        list?.map {
            if (it != null) {
                // 前面拼接一个空格的原因是：like±single 如果在句子的开头匹配到like，那么like前面没有空格就匹配不成功。
                val englishSpan = SpannableString("$separator${it.english}")
                val wordsSS = setWordsColorSpan(englishSpan, pattern.findAll(englishSpan).iterator())

                val wordsSS2 = setWordsColorSpan(wordsSS, pattern2.findAll(wordsSS).iterator())

                // An unknown or null type gives an empty type string inside the angle brackets.
                val typeStr = typeName[it.type?:""]?: ""
                // Drops the space that was added in front of the sentence, while keeping the
                // colour spans. Each sentence ends with a blank line after its Chinese text.
                ssb.append(wordsSS2.subSequence(separator.length, englishSpan.length))
                        .append("<$dateLabel-").append(typeStr).append(">").append("\n")
                        .append(it.chinese)
                        .append("\n\n")
            }
        }
        return ssb
    }

    /**
     * Returns the same SpannableString it was given, so both passes colour one object.
     */
    fun setWordsColorSpan(wordsSS: SpannableString, iterator: Iterator<MatchResult>): SpannableString {
        while (iterator.hasNext()) {
            val match = iterator.next()
            //为每一个符合搜索的单词设置颜色
            try {
                // range.last is inclusive, but the span end is exclusive, so the final matched
                // character is left uncoloured. That character is the trailing space or
                // punctuation. In the example, 2 until 7 colours " like".
                wordsSS.setSpan(ForegroundColorSpan(Utils.getApp().resources.getColor(R.color.words_main)),
                        match.range.first,
                        match.range.last,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            } catch (e: Throwable) {
                // A failure on one match is logged and reported, and the loop goes on to the next
                // match.
                com.tencent.mars.xlog.Log.e("setWordsColorSpan", Log.getStackTraceString(e))
                ErrorReporter.report(e)
            }
        }
        return wordsSS
    }
}
