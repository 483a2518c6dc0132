/*
 * Locates each ECC error sentence in the essay text and turns its errors and word suggestions into
 * underline ranges over that text. buildErrorMap walks the response's errorInfo and finds each
 * sentence in a space-blanked copy of the essay. It inserts placeholder text for empty inserts and
 * hands each range to ErrorSpanBuilder, which merges overlapping ranges into one shared list.
 * Matched sentences are removed from the response, so a later reportUnmatched call sends only the
 * sentences that were not found. reportUnmatched also clears the explanation fields, so it must
 * run after buildErrorMap has built the spans.
 */
package com.evdanix.cet.activity.hw_essay_correct.correction

import android.text.TextUtils
import com.baidu.mobstat.StatService
import com.evdanix.cet.entity.ecc.RateEssayResponseDataResultV2
import com.evdanix.duiba.base_core.global.config.ApplicationHelper
import com.google.gson.Gson
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation
import com.tencent.mars.xlog.Log

internal class EccErrorMapper {
    private val spanBuilder = ErrorSpanBuilder()
    /**
     * 把ECC的各种类型的错误以及替换词映射到真实的位置
     */
    fun buildErrorMap(englishContent: String, rateEssayResponse: RateEssayResponseDataResultV2): LinkedHashMap<String, ArrayList<UnderlineInfo>>? {
        // A null errorInfo gives a null map. An empty errorInfo gives a map holding the unchanged
        // text and an empty list.
        val errorInfo = rateEssayResponse.errorInfo?.iterator() ?: return null

        // sb collects the displayed text, placeholders included. sbSpace keeps the same length but
        // has each located sentence blanked to spaces, so indexOf never finds the same sentence
        // twice and offsets found in it still match sb.
        var sb = englishContent
        var sbSpace = englishContent
        // i counts matched sentences only and picks the wordSuggestions entry used for each one.
        var i = 0
        val underlineBackgroundInfoList = ArrayList<UnderlineInfo>()
        val sentenceUnderlineMap = LinkedHashMap<String, ArrayList<UnderlineInfo>>()
        while (errorInfo.hasNext()) {
            val errorSentence = errorInfo.next()
            val errorList = errorSentence.errorList?.iterator()
            val raw = StringBuilder(errorSentence.rawSentence)
            //ecc给出来的错误列表对句子进行了拆分，我们原来也有一个索引，这里保证是同一句才进行定位
            val start = sbSpace.indexOf(errorSentence.rawSentence)
            if (start < 0) {
                continue
            }
            //移除已经定位到的句子
            errorInfo.remove()
            val text = "4=\u00a5 "

            //处理sentence中insert类型的错误，做个位移
            val posMap = LinkedHashMap<Int, Int>()
            // deltaLength is the total placeholder length inserted so far in this sentence, and it
            // is added to every later position in the same sentence.
            var deltaLength = 0
            while (errorList != null && errorList.hasNext()) {
                val _error = errorList.next()
                val _start: Int
                val _end: Int
                val insertOp = "i" == _error.op
                val deleteSpace = "d" == _error.op && _error.text.contains(" ")
                // An insert with no text gets placeholder text written into raw, so the underline
                // has characters to cover. Example: for a sentence at 100 with an insert at
                // position 3, _start is 103, _end is 103 plus the placeholder length minus 1, and
                // every later error moves right by that length.
                if (insertOp && TextUtils.isEmpty(_error.text)) {
                    _start = start + _error.position.toInt() + deltaLength
                    raw.insert(_error.position.toInt() + deltaLength, text)
                    posMap[_error.position] = text.length
                    deltaLength += text.length
                    _end = _start + text.length - 1
                } else if (deleteSpace) {
                    _start = start + _error.position.toInt() + deltaLength
                    _end = _start + _error.text.length - 1
                } else {
                    // Here _end is _start plus the text length. For example, "goes" at position 10
                    // of a sentence at 100 gives 110..114, and mergeOrAdd compares these bounds
                    // inclusively.
                    _start = start + _error.position.toInt() + deltaLength
                    _end = _start + _error.text.length
                }
                val info = spanBuilder.createErrorSpan(_error, _start, _end)
                spanBuilder.mergeOrAdd(info, underlineBackgroundInfoList)
            }

            // Both copies take the expanded sentence length, which keeps sb and sbSpace aligned
            // for the next sentence's indexOf.
            if (deltaLength > 0) {
                //如果raw被插入了占位字样，要替换掉对应的content
                sb = sb.replace(errorSentence.rawSentence, raw.toString())
                // "[\\d\\D]" matches every character, line breaks included, so each character
                // becomes exactly one space.
                sbSpace = sbSpace.replace(errorSentence.rawSentence, raw.toString().replace("[\\d\\D]".toRegex(), " "))
            } else {
                //替换成等长的空格，保证后面句子的位置不变
                sbSpace = sbSpace.replace(errorSentence.rawSentence, errorSentence.rawSentence.replace("[\\d\\D]".toRegex(), " "))
            }

            val sentence = rateEssayResponse.wordSuggestions?.get(i)
            if (sentence != null) {
                //因为句子有可能被插入了占位字样，需要补上对应的偏移量
                sentence.suggestions
                        ?.filterNotNull()
                        ?.forEach {
                            // Each placeholder inserted at or before a suggestion's position
                            // shifts that suggestion right by the placeholder length. For example,
                            // an insert at 5 and a suggestion at 7 give 7 plus that length. The
                            // new position is written back into the response.
                            var posOffset = 0
                            posMap.forEach { (key, value) ->
                                if (it.position.toInt() >= key) {
                                    posOffset += value
                                }
                            }
                            it.position = it.position.toInt() + posOffset
                        }
            }

            sentence
                    ?.suggestions
                    ?.forEach {
                        // deltaLength is not added here because the suggestion positions were
                        // already shifted above.
                        val _start = start + it.position.toInt()
                        val _end = _start + it.word.length
                        val candiate = it.candidates
                        if (candiate != null) {
                            val answerlist = Array(candiate.size ?: 0) { "" }
                            candiate.forEachIndexed { index, s ->
                                answerlist[index] = s
                            }
                            val info = spanBuilder.createCandidateSpan(answerlist, _start, _end)
                            spanBuilder.addSuggestion(info, underlineBackgroundInfoList, sentence.sentence)
                        }
                    }

            i++
        }
        // Every sentence shares one list, which is stored once under the final text.
        sentenceUnderlineMap[sb] = underlineBackgroundInfoList

        return sentenceUnderlineMap
    }

    companion object

    /**
     * 报告某些错误没有比对上
     */
    fun reportUnmatched(englishCompositionContent: String, rateEssayResponse: RateEssayResponseDataResultV2?) {
        // Nothing is reported when the response holds no error sentences.
        if (rateEssayResponse?.errorInfo?.isNullOrEmpty() == true) {
            return
        }
        val errorInfo = rateEssayResponse?.errorInfo?.iterator()
        while (errorInfo != null && errorInfo.hasNext()) {
            val errorSentence = errorInfo.next()
            val errorList = errorSentence.errorList?.iterator()
            while (errorList != null && errorList.hasNext()) {
                val _error = errorList.next()
                /**
                 * 不想要的数据段
                 */
                _error.explanation = null
                _error.error = null
            }
        }
        rateEssayResponse?.writingComments = null

        // The event value is the essay text, then "___", then the response JSON. It goes to the
        // log and to a StatService event.
        val s = "${englishCompositionContent}___${NBSGsonInstrumentation.toJson(Gson(), rateEssayResponse)}"
        Log.d("eccTrackNotMatchError", s)
        StatService.onEvent(ApplicationHelper.mAppContext, "microsoft_ecc_not_match", s)
    }
}
