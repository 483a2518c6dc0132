/*
 * Turns an essay and its JSON correction result into underline ranges over the essay text and
 * hands them to the view. loadCorrection takes the content and result from the view or fetches
 * them by record id, then renderEccResult parses the JSON on a background thread.
 * buildUnderlineMap splits the text into sentences, finds each commented sentence (merging split
 * pieces when needed) and turns suggestions into UnderlineInfo ranges. Located comments are
 * removed from the result, and the remainder is logged and reported afterwards. ignoredIndexes and
 * paragraphText are working state that buildUnderlineMap resets on each run.
 */
package com.evdanix.cet.activity.hw_essay_correct.presenter

import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import com.baidu.mobstat.StatService
import com.evdanix.cet.OnlineConfigHelper
import com.evdanix.cet.R
import com.evdanix.cet.activity.hw_essay_correct.correction.EccRepository
import com.evdanix.cet.activity.hw_essay_correct.correction.UnderlineInfo
import com.evdanix.cet.activity.hw_essay_correct.view.TencentECCResultView
import com.evdanix.cet.entity.ecc.ECCRecordDetail
import com.evdanix.cet.entity.ecc.TencentECCResult
import com.evdanix.duiba.base_core.global.config.ApplicationHelper
import com.evdanix.duiba.base_core.http.OnHttpResponseListenner2
import com.evdanix.duiba.base_core.kt.ext.HttpApiWrongState
import com.evdanix.duiba.base_core.kt.ext.getHttpApiFailureCause
import com.google.gson.Gson
import com.tencent.mars.xlog.Log
import io.reactivex.disposables.Disposable
import org.jetbrains.anko.doAsync
import org.jetbrains.anko.uiThread
import org.json.JSONObject

class EccResultPresenter {

    /**
     * Sentence separators, read from online config once when the presenter is built. The default
     * matches sentence punctuation with optional quotes and whitespace, or a comma with spaces and
     * a newline; split drops the matched text, and appendSplitPunctuation later puts it back.
     */
    private val splitSentenceRegex = OnlineConfigHelper.getConfigOrDefault(
            ApplicationHelper.mAppContext,
            "tencent_ecc_split_sentence_rule",
            "([.!?]\"*\\s)|(, *\n)"
    )
            .toRegex()

    /** 格式化句子时，将匹配到的部分替换为单个空格 */
    private val formatSentenceRegex = OnlineConfigHelper.getConfigOrDefault(
            ApplicationHelper.mAppContext,
            "tencent_ecc_format_sentence_rule",
            "\\s+"
    )
            .toRegex()

    /**
     * Word separator used by wordRangeInSentence and to rebuild suggestion origins into a pattern;
     * defaults to a single whitespace character.
     */
    private val splitWordsRegex = OnlineConfigHelper.getConfigOrDefault(
            ApplicationHelper.mAppContext,
            "tencent_ecc_split_words_rule",
            "\\s"
    )
            .toRegex()

    private val matchSentenceRegex = OnlineConfigHelper.getConfigOrDefault(
            ApplicationHelper.mAppContext,
            "when_matching_split_sentence_regex",
            "([.!?]\"*)|(,\$)"
    )
            .toRegex()

    private val recordRepository = EccRepository()

    /**
     * Working copy of the normalized text; each sentence that has been processed is masked with ¥
     * here, so indexOf finds the next sentence after it rather than an earlier copy of the same
     * text.
     */
    private var paragraphText: String = ""

    /**
     * Sentence indexes whose removed separator has already been restored; without this a sentence
     * would get its punctuation appended twice across calls.
     */
    private val ignoredIndexes = mutableSetOf<Int>()

    /**
     * Nullable so every UI call is skipped through ?. when no view is set.
     */
    private var view: TencentECCResultView? = null

    constructor(eccResultActivityView: TencentECCResultView) {
        this.view = eccResultActivityView
    }

    fun getView() = this.view

    /**
     * Content and result already held by the view are rendered directly; otherwise the record is
     * fetched by id, and a null id goes straight to the load-failed state.
     */
    fun loadCorrection() {
        view?.showLoading()
        val recordId = view?.resultId
        val content = view?.englishContent
        val result = view?.resultJson

        if (!TextUtils.isEmpty(content) && !TextUtils.isEmpty(result)) {
            renderEccResult(content!!, result!!)
        } else when (recordId) {
            null -> view?.showLoadFailed()
            else -> {
                // The disposable is handed to the view so the request can be disposed along with
                // it.
                recordRepository.fetchRecordDetail(recordId, object : OnHttpResponseListenner2<ECCRecordDetail?> {
                    override fun onSubscribe(disposable: Disposable) {
                        view?.addDisposable(disposable)
                    }

                    override fun onSuccsess(detail: ECCRecordDetail?) {
                        val eccContent = detail?.content
                        val eccResult = detail?.result
                        when {
                            // A detail with empty content or result is sent through onFailure with
                            // a no-info cause, so it is handled on the same path as request
                            // failures.
                            TextUtils.isEmpty(eccContent) || TextUtils.isEmpty(eccResult) ->
                                onFailure(null, Throwable(HttpApiWrongState.FAILURE_CAUSE_NO_INFO))
                            else ->
                                renderEccResult(eccContent!!, eccResult!!)
                        }
                    }

                    // Only the no-network cause gets its own screen; every other cause shows load
                    // failed.
                    override fun onFailure(baseModle: ECCRecordDetail?, throwable: Throwable) {
                        when (throwable.getHttpApiFailureCause()) {
                            HttpApiWrongState.FAILURE_CAUSE_NO_NET ->
                                view?.showNoNetwork()
                            else ->
                                view?.showLoadFailed()
                        }
                    }
                })
            }
        }
    }

    /**
     * Parsing and building run off the main thread; view calls are posted back with uiThread.
     */
    fun renderEccResult(englishCompositionContent: String, eccResultJson: String) {
        doAsync {
            // A parse exception is logged and reported, and the result becomes null, which falls
            // through to showLoadFailed below.
            val tencentECCResult = try {
                Gson().fromJson(eccResultJson, TencentECCResult::class.java)
            } catch (e: Exception) {
                e.printStackTrace()
                val logErrorMessage = android.util.Log.getStackTraceString(e)
                Log.e("fromJsonTencentECCResult", logErrorMessage)
                StatService.setCrashExtraInfo(logErrorMessage)
                StatService.recordException(ApplicationHelper.mAppContext, e)
                null
            }
            when {
                // A result is accepted only if it parsed and carries a non-empty requestId.
                tencentECCResult != null && !TextUtils.isEmpty(tencentECCResult.requestId) -> {
                    var paragraphInfoMap: LinkedHashMap<String, ArrayList<UnderlineInfo>>? = null
                    try {
                        // If building fails, the map stays null and the result is still shown
                        // without underlines.
                        paragraphInfoMap = buildUnderlineMap(englishCompositionContent, tencentECCResult)
                    } catch (e: Exception) {
                        Log.e("getParagraphInfoMap", android.util.Log.getStackTraceString(e))
                        StatService.recordException(ApplicationHelper.mAppContext, e)
                        e.printStackTrace()
                    }
                    // 展示数据
                    uiThread {
                        view?.hideLoading()
                        view?.showEccResult(englishCompositionContent, tencentECCResult, paragraphInfoMap)
                        // Runs after buildUnderlineMap has removed each located comment, so the
                        // report carries only the comments it could not place.
                        doAsync {
                            reportNotMatchError(englishCompositionContent, tencentECCResult)
                        }
                    }
                }
                else -> {
                    uiThread { view?.showLoadFailed() }
                }
            }
        }
    }

    /**
     * 构建 段落 -> ErrorInfo 集合映射
     */
    private fun buildUnderlineMap(
            englishCompositionContent: String,
            tencentECCResult: TencentECCResult
    ): LinkedHashMap<String, ArrayList<UnderlineInfo>> {
        // Returns a single-entry map keyed by the normalized essay text, whose value is the
        // underline list for the whole text.
        Log.d(
                "getSpecialErrorSentencePosition",
                "englishCompositionContent = ${englishCompositionContent}\n"
        )
        // Reset so that indexes from an earlier run do not stop separators from being restored.
        ignoredIndexes.clear()
        var msgContent = englishCompositionContent
        // 替换正文中所有的 制表符
        val reReplaceRuleJSONObject = JSONObject(
                OnlineConfigHelper.getConfigOrDefault(
                        ApplicationHelper.mAppContext,
                        "re_replace_rule_regex",
                        "{\"\t\" : \"    \"}"
                )
        )
        // Each key of the config JSON is used as a regex and replaced by its string value; the
        // default turns each tab into four spaces. Every later offset is measured on this replaced
        // text.
        with(reReplaceRuleJSONObject) {
            keys().forEach {
                msgContent = msgContent.replace(Regex(it), optString(it))
            }
        }
        paragraphText = msgContent
        // Splitting removes the separators, so the pieces are shorter than the text until
        // appendSplitPunctuation adds them back.
        val sentenceList = msgContent.split(splitSentenceRegex).toMutableList()
        val paragraphInfoMap = LinkedHashMap<String, ArrayList<UnderlineInfo>>()
        // 处理下划线的地方
        val underlineInfoList = arrayListOf<UnderlineInfo>()
        val data = tencentECCResult.data
        val sentenceCommentIterator = data?.sentenceComments?.iterator()
        // Comments whose sentence cannot be found are skipped and left in the result; found ones
        // are removed at the end of each pass.
        while (sentenceCommentIterator != null && sentenceCommentIterator.hasNext()) {
            val sentenceComment = sentenceCommentIterator.next()
            val errorSentence = sentenceComment.sentence.sentence
            val (errorSentencePosition, errorSentenceStartIndex) = locateSentence(
                    sentenceList, errorSentence,
                    splitSentenceRegex, matchSentenceRegex, formatSentenceRegex
            )
            if (errorSentencePosition < 0) {
                continue
            }
            // 找到了
            val tencentErrorWord = sentenceList[errorSentencePosition]
            // Taken before masking, so it holds the sentence with its restored punctuation, and
            // that is what word offsets are measured on.
            val errorSentenceStartIndexInParagraph = errorSentenceStartIndex
            // Every character becomes ¥, so the length and all later offsets stay the same, while
            // a later comment with identical text can no longer match this sentence.
            val undealReplaceErrorSentence = sentenceList[errorSentencePosition].replace(Regex("[\\d\\D]"), "¥")
            sentenceList[errorSentencePosition] = undealReplaceErrorSentence
            // 组装错误类型信息
            val suggestionList = sentenceComment.suggestions
            val suggestionIterator = suggestionList.iterator()
            while (suggestionIterator.hasNext()) {
                val suggestion = suggestionIterator.next()
                // The word indexes are sorted so that [0] is the start and [1] the end, whichever
                // order they arrived in.
                suggestion.errorPosition.sort()
                val underlineRangeInSentence =
                        wordRangeInSentence(tencentErrorWord, suggestion.errorPosition[0], suggestion.errorPosition[1])
                val underlineStartIndexInSentence = underlineRangeInSentence[0]
                val underlineEndIndexInSentence = underlineRangeInSentence[1]

                // Offsets within the sentence become offsets within the text; e.g. a sentence
                // starting at 6 with a word range [3,10] gives [9,16].
                val underlineStartIndex = errorSentenceStartIndexInParagraph + underlineStartIndexInSentence
                val underlineEndIndex = errorSentenceStartIndexInParagraph + underlineEndIndexInSentence
                val errorInfo = createErrorInfo(
                        suggestion.errorType,
                        suggestion.message,
                        underlineStartIndex,
                        underlineEndIndex
                )

                // 添加标记下划线的地方
                val suggestionOrigin = suggestion.origin
                // May move the range onto where the suggestion's origin text actually appears, and
                // marks it selected when that is ambiguous or not found.
                fillErrorInfo(
                        errorInfo, suggestionOrigin,
                        tencentErrorWord, msgContent,
                        underlineStartIndex, underlineEndIndex,
                        errorSentenceStartIndex
                )

                addOrMergeUnderline(errorInfo, underlineInfoList)
                // Removing handled suggestions and comments prunes the parsed result in place; the
                // view and reportNotMatchError receive this pruned object.
                suggestionIterator.remove()
            }
            sentenceCommentIterator.remove()

            // 防止 endIndex 越界
            if (underlineInfoList.size > 0) {
                // Only the most recently stored entry is clamped to the text length, after each
                // comment.
                val lastErrorInfo = underlineInfoList[underlineInfoList.size - 1]
                if (lastErrorInfo.endIndex > msgContent.length) {
                    lastErrorInfo.endIndex = msgContent.length
                }
            }
        }

        paragraphInfoMap[msgContent] = underlineInfoList

        return paragraphInfoMap
    }

    /**
     * 上报无匹配错误
     */
    private fun reportNotMatchError(
            englishCompositionContent: String,
            tencentECCResult: TencentECCResult
    ) {
        // Message and error type of the remaining suggestions, plus the overall comment and score
        // category, are set to null before serializing, so the event holds the text and the
        // remaining data.
        val data = tencentECCResult.data
        // Nothing is reported when every comment was located.
        if (data.sentenceComments.size == 0) {
            return
        }
        val sentenceCommentIterator = data.sentenceComments.iterator()
        while (sentenceCommentIterator.hasNext()) {
            val sentenceComment = sentenceCommentIterator.next()
            val suggestionIterator = sentenceComment.suggestions.iterator()
            while (suggestionIterator.hasNext()) {
                val suggestion = suggestionIterator.next()
                suggestion.message = null
                suggestion.errorType = null
            }
        }
        tencentECCResult.data?.comment = null
        tencentECCResult.data?.scoreCat = null
        // The event payload is the essay, then "___", then the trimmed result JSON.
        val message = englishCompositionContent + "___" + Gson().toJson(tencentECCResult)
        Log.d("eccTrackNotMatchError", message)
        StatService.onEvent(
                ApplicationHelper.mAppContext,
                "ecc_result_not_match",
                message
        )
    }

    private fun countCharsBefore(sentenceList: List<String>, errorSentencePosition: Int): Int {
        val accumulateCounter = StringBuilder()

        if (errorSentencePosition > 0) {
            for (i in 0 until errorSentencePosition) {
                accumulateCounter.append(sentenceList[i])
            }
        } else {
            return 0
        }

        return accumulateCounter.length
    }

    /**
     * 找到句子在段落的位置
     */
    private fun locateSentence(
            sentenceList: MutableList<String>,
            tencentErrorSentence: String,
            splitSentenceRegex: Regex,
            matchSentenceRegex: Regex,
            formatSentenceRegex: Regex
    ): IntArray {
        // Both sides are compared after trimming, removing matchSentenceRegex matches and
        // collapsing whitespace runs to one space.
        val errorSentencePosition = sentenceList.indexOfFirst {
            formatSentenceRegex.replace(matchSentenceRegex.replace(it.trim(), ""), " ")
                    .trim() == formatSentenceRegex.replace(matchSentenceRegex.replace(tencentErrorSentence.trim(), ""), " ").trim()
        }

        if (errorSentencePosition >= 0) {
            // Separators must be restored for all entries up to this one before its start offset
            // is counted, or the offset would leave out the dropped punctuation.
            appendSplitPunctuation(sentenceList, errorSentencePosition)
            val errorSentenceStartIndex = countCharsBefore(sentenceList, errorSentencePosition)

            // 找到第一次命中的那个index
            return intArrayOf(errorSentencePosition, errorSentenceStartIndex)
        } else {
            // No single piece matched, so the sentence may span several pieces; the copy gets
            // masked during the search, while sentenceList itself is changed only by a successful
            // merge.
            val deepCopySentenceList: MutableList<String> = sentenceList.toMutableList()
            val specialErrorSentencePosition = findSentenceIndex(
                    sentenceList, deepCopySentenceList, tencentErrorSentence,
                    splitSentenceRegex, matchSentenceRegex, formatSentenceRegex
            )
            Log.d("getSpecialErrorSentencePosition", "specialErrorSentencePosition = $specialErrorSentencePosition")
            Log.d("getSpecialErrorSentencePosition", "-----------------------------------------------------------")

            if (specialErrorSentencePosition >= 0) {
                val errorSentenceStartIndex = countCharsBefore(sentenceList, specialErrorSentencePosition)

                // 找到第一次命中的那个index
                return intArrayOf(specialErrorSentencePosition, errorSentenceStartIndex)
            } else {
                return intArrayOf(-1, -1)
            }
        }
    }

    /**
     * 添加标记下划线的地方
     */
    private fun fillErrorInfo(
            errorInfo: UnderlineInfo,
            tencentErrorWordOrigin: String,
            tencentErrorWord: String,
            msgContent: String,
            underlineStartIndex: Int,
            underlineEndIndex: Int,
            errorSentenceStartIndex: Int
    ) {
        // Text actually under the computed range, with the end clamped to the text length.
        var errorWordsOrigin = msgContent.substring(
                underlineStartIndex,
                when {
                    underlineEndIndex > msgContent.length -> msgContent.length
                    else -> underlineEndIndex
                }
        )
        Log.d("getParagraphInfoMap2", "errorWordsOrigin = ${errorWordsOrigin} , tencentErrorWordOrigin = ${tencentErrorWordOrigin}")
        // 腾讯命中
        if (!TextUtils.isEmpty(tencentErrorWordOrigin.trim())) {
            // 添加标记下划线的地方
            val errorWordsOriginFormat = formatSentenceRegex.replace(Regex("\\p{P}").replace(errorWordsOrigin.trim(), " "), " ").trim()
            val tencentErrorWordsOriginFormat =
                    formatSentenceRegex.replace(Regex("\\p{P}").replace(tencentErrorWordOrigin.trim(), " "), " ").trim()
            Log.d(
                    "getParagraphInfoMap2",
                    "errorWordsOriginFormat = ${errorWordsOriginFormat} , tencentErrorWordsOriginFormat = ${tencentErrorWordsOriginFormat}"
            )
            // Both sides have punctuation turned into spaces and whitespace collapsed; if the
            // origin is still not inside the underlined text, the range is searched for again
            // inside the sentence.
            if (!errorWordsOriginFormat.contains(tencentErrorWordsOriginFormat)) {
                // 发现不同点
                // 回到原文
                var tencenOrigintErrorWord = tencentErrorWordOrigin

                // 将单词间的分隔替换为格式化句子所用的正则
                tencenOrigintErrorWord = tencenOrigintErrorWord.split(splitWordsRegex)
                        .joinToString(formatSentenceRegex.pattern) { Regex.escape(it) }

                // 正则可能的位置
                val find = Regex(tencenOrigintErrorWord).find(tencentErrorWord, 0)
                // 如果有多次命中只下划线第一次出现的地方
                if (null != find) {
                    // The match is in sentence coordinates; the sentence start is added, and 1 is
                    // added to the end because range.last is inclusive.
                    val group = find.groups[0]
                    if (null != group) {
                        errorInfo.startIndex = group.range.first + errorSentenceStartIndex
                        errorInfo.endIndex = group.range.last + errorSentenceStartIndex + 1
                    }
                    // A second occurrence means the first one may be the wrong place, so the entry
                    // is marked selected; no match at all also marks it selected.
                    if (null != find.next()) {
                        errorInfo.selected = true
                    }
                } else {
                    // 如果字数都不等于，有部分匹配不上的，就直接全部错误吧
                    errorInfo.selected = true
                }
            }
            Log.d("getParagraphInfoMap2", "isWrong = ${errorInfo.selected}")
        }
    }

    /**
     * 添加 split 的标点 "."
     */
    private fun appendSplitPunctuation(sentenceList: MutableList<String>, startIndex: Int) {
        // Walks every entry from 0 to startIndex, restoring each one's dropped separator unless
        // ignoredIndexes shows it is done already.
        if (startIndex >= 0) {
            // 从第一句处理到 startIndex
            var underlineSentenceStartIndex = 0
            while (true) {
                // 查找段落中的句子位置
                if (!ignoredIndexes.contains(underlineSentenceStartIndex)) {
                    // Offset is counted before this entry is changed, so it includes the
                    // separators of earlier entries that were already restored.
                    val errorSentenceStartIndexInParagraph = countCharsBefore(sentenceList, underlineSentenceStartIndex)
                    // 拿到句子
                    val errorSentence = sentenceList[underlineSentenceStartIndex]

                    // 修改错误句子的开始和结束索引值（段落），添加split拼接的 "."
                    val errorSentenceEndIndex = errorSentenceStartIndexInParagraph + errorSentence.length
                    // 判断是不是最后一句
                    if (underlineSentenceStartIndex == when {
                                "" == sentenceList[sentenceList.size - 1] -> sentenceList.size - 2
                                else -> sentenceList.size - 1
                            }) {
                        // The last entry (or the one before it when the split left a trailing "")
                        // gets a fixed "....." suffix instead of text taken from the paragraph.
                        sentenceList[underlineSentenceStartIndex] = "$errorSentence....."
                    } else {
                        // The entry's first occurrence in paragraphText is masked, so indexOf for
                        // the next sentence cannot land on or before it.
                        val nextSentence = sentenceList[underlineSentenceStartIndex + 1]
                        // 替换段落中这个句子为¥字符
                        paragraphText = paragraphText.replaceFirst(
                                errorSentence,
                                errorSentence.replace(Regex("[\\d\\D]"), "¥")
                        )
                        // 下一句在段落中的开头
                        val nextSentenceStartIndex = paragraphText.indexOf(nextSentence, 0)
                        Log.d(
                                "AppendSplitPun",
                                "errorSentenceStartIndexInParagraph = $errorSentenceStartIndexInParagraph " +
                                        "errorSentenceEndIndex = $errorSentenceEndIndex nextSentence = $nextSentence nextSentenceStartIndex = $nextSentenceStartIndex"
                        )
                        // 如果和上一个断句一个断句就不处理了
                        val extendEndSentence = when {
                            nextSentenceStartIndex <= errorSentenceEndIndex -> ". "
                            else -> paragraphText.substring(errorSentenceEndIndex, nextSentenceStartIndex)
                        }

                        sentenceList[underlineSentenceStartIndex] = "$errorSentence$extendEndSentence"

                    }
                    // Recorded even for the last entry, so a later call never appends "....."
                    // twice.
                    ignoredIndexes.add(underlineSentenceStartIndex)
                }

                // 最后一次，结束创建
                if (underlineSentenceStartIndex == startIndex) {
                    // Stops after the requested index; later entries keep their separators missing
                    // until a later call reaches them.
                    break
                }
                underlineSentenceStartIndex++
            }
        }
    }

    /**
     * 合并句子，利用 split 的标点 "."将句子操作后合并起来
     */
    private fun mergeSentences(
            errorSentence: String,
            splitSentenceRegex: Regex,
            startIndex: Int,
            sentenceList: MutableList<String>
    ) {
        // The error sentence is split with the same regex as the text, so its piece count tells
        // how many list entries it covers; a trailing empty piece is not counted.
        val errorSentenceShadow = errorSentence.split(splitSentenceRegex, 0)
        val newSentenceStringBuilder = StringBuilder()
        // 判断最后一个元素是空""的方式，设置 endIndex
        var endIndex = errorSentenceShadow.size

        if ("" == errorSentenceShadow[endIndex - 1]) {
            endIndex -= 1
        }
        val totalErrorSentenceIndexes = startIndex + endIndex
        // 合并前设置 split 的标点
        for (i in startIndex until totalErrorSentenceIndexes) {
            // Separators are restored for each covered entry first, so the merged sentence keeps
            // its punctuation.
            appendSplitPunctuation(sentenceList, i)
        }
        // 合并
        for (i in startIndex until totalErrorSentenceIndexes) {
            // Covered entries are emptied rather than removed, so list indexes stay valid and
            // countCharsBefore still adds up correctly.
            newSentenceStringBuilder.append(sentenceList[i])
            sentenceList[i] = ""
        }
        // 填入新生成的合并好的句子
        sentenceList[startIndex] = newSentenceStringBuilder.toString()
    }

    /**
     * 找到句子在段落的位置
     */
    private fun findSentenceIndex(
            sentenceList: MutableList<String>,
            deepCopySentenceList: MutableList<String>,
            errorSentence: String,
            splitSentenceRegex: Regex,
            matchSentenceRegex: Regex,
            formatSentenceRegex: Regex
    ): Int {
        // Debug dump of the copy, with entries joined by "___".
        val deepCopySentenceListStringBuilder = StringBuilder()
        for (sentence in deepCopySentenceList) {
            deepCopySentenceListStringBuilder.append(sentence)
            deepCopySentenceListStringBuilder.append("___")
        }
        Log.d("getSpecialErrorSentencePosition", "deepCopySentenceList = $deepCopySentenceListStringBuilder")
        Log.d("getSpecialErrorSentencePosition", "errorSentence = $errorSentence")

        // 错误句按照句子分割符号分割开来，分成 分片句子 [S1, S2, S3 ...]
        val errorSentenceShadow = errorSentence.split(splitSentenceRegex, 0)

        // The list entry that matches the error sentence's first piece is where the search starts;
        // entries masked with ¥ in earlier rounds can no longer match.
        var errorFirstSentencePosition = deepCopySentenceList.indexOfFirst {
            formatSentenceRegex.replace(matchSentenceRegex.replace(it.trim(), ""), " ")
                    .trim() == formatSentenceRegex.replace(matchSentenceRegex.replace(errorSentenceShadow[0].trim(), ""), " ").trim()
        }
        Log.d("getSpecialErrorSentencePosition", "errorSentenceShadow.size = ${errorSentenceShadow.size}")
        Log.d("getSpecialErrorSentencePosition", "deepCopySentenceList.size = ${deepCopySentenceList.size}")
        Log.d("getSpecialErrorSentencePosition", "errorFirstSentencePosition = ${errorFirstSentencePosition}")

        val accumulativeSentence = StringBuilder()
        if (errorFirstSentencePosition >= 0) {
            val errorSentenceFormat = formatSentenceRegex.replace(matchSentenceRegex.replace(errorSentence.trim(), ""), " ").trim()
            var findEnd = false
            // Looks at no more entries than the error sentence has pieces.
            for (index in errorFirstSentencePosition until (errorFirstSentencePosition + errorSentenceShadow.size)) {
                Log.d("getSpecialErrorSentencePosition", "errorSentenceIndex = $index")
                val sentence = deepCopySentenceList[index]

                accumulativeSentence.append(sentence)
                // 将原段落的句子替换为¥
                deepCopySentenceList[index] = sentence.replace(Regex("[\\d\\D]"), "¥")

                // 合并成新的句子，与错误句子比较
                val findSentence = accumulativeSentence.toString()
                // The accumulated text is normalized the same way as the error sentence; the added
                // spaces get collapsed.
                val findSentenceFormat = formatSentenceRegex.replace(matchSentenceRegex.replace(findSentence.trim(), ""), " ").trim()
                Log.d("getSpecialErrorSentencePosition", "errorSentenceFormat = $errorSentenceFormat")
                Log.d("getSpecialErrorSentencePosition", "findSentence = $findSentenceFormat")
                // 相等，找到句子，合并句子，退出
                if (findSentenceFormat == errorSentenceFormat) {
                    // 合并句子
                    mergeSentences(errorSentence, splitSentenceRegex, errorFirstSentencePosition, sentenceList)
                    // Only a successful match changes sentenceList, through mergeSentences; the
                    // returned index now holds the whole merged sentence.
                    return errorFirstSentencePosition
                }

                // Space between entries stands in for the separator that split removed.
                accumulativeSentence.append(" ")

                // Stops at the last entry so that index never goes past the list.
                if (index >= deepCopySentenceList.size - 1) {
                    findEnd = true
                    break
                }
            }

            Log.d("getSpecialErrorSentencePosition", "findEnd = $findEnd")
            // Reaching the end of the list ends the search with no match; otherwise it tries again
            // from the next entry that matches the first piece, because this attempt's entries are
            // masked in the copy.
            if (findEnd) {
                // 找末尾了
                return -1
            }

            // 从下一句开头继续找
            return findSentenceIndex(
                    sentenceList,
                    deepCopySentenceList,
                    errorSentence,
                    splitSentenceRegex,
                    matchSentenceRegex,
                    formatSentenceRegex
            )
        } else {
            return -1
        }
    }

    /**
     * 获取目标单词在句子的 段落之中的range
     */
    private fun wordRangeInSentence(sentence: String, atIndex: Int, endIndex: Int): IntArray {
        // Each separator match becomes one space, so character offsets stay aligned with the
        // sentence; runs of whitespace give empty words.
        val sentenceList = splitWordsRegex.replace(sentence, " ").split(" ")
        val intArray = IntArray(2)

        var startIndex = 0
        var endIndexResult = 0

        val accumulatedSentenceBuilder = StringBuffer()

        var index = 0
        // Optional config regex; while the accumulated text contains a match of it, words are not
        // counted.
        val calculateWordsIndexIgnoreRule = OnlineConfigHelper.getConfigOrDefault(
                view?.getContext(),
                "calculate_words_index_ignore_rule", ""
        )
        // Counted words advance index; every word is still appended with a space, so offsets
        // include uncounted words too. E.g. "I  go home" with indexes 1..2 gives words
        // ["I","","go","home"] and range [3,10], which is "go home".
        for (word in sentenceList) {
            if (when {
                        // A word with a quote mark is counted only if the text before it does not
                        // end with an ASCII or full-width colon.
                        word.contains("[\u201c\"]".toRegex()) -> {
                            accumulatedSentenceBuilder.toString().trim().let {
                                !it.endsWith(":") && !it.endsWith("：")
                            }
                        }
                        // With no ignore rule, only the empty words produced by repeated
                        // whitespace are skipped.
                        TextUtils.isEmpty(calculateWordsIndexIgnoreRule) -> "" != word
                        else -> !accumulatedSentenceBuilder.contains(calculateWordsIndexIgnoreRule.toRegex())
                    }) {
                if (index == atIndex) {
                    startIndex = accumulatedSentenceBuilder.length
                }
                if (index == endIndex) {
                    // End is the length after appending the end word, so it is exclusive.
                    endIndexResult = accumulatedSentenceBuilder.append(word).length
                    intArray[0] = startIndex
                    intArray[1] = endIndexResult
                    return intArray
                }
                index++
            }
            accumulatedSentenceBuilder.append(word).append(" ")
        }

        // If endIndex is never reached, [0,0] is returned.
        return intArray
    }

    /**
     * 创建 ErrorInfo
     */
    private fun createErrorInfo(errorType: String, message: String, startIndex: Int, endIndex: Int): UnderlineInfo {
        // The text reads "[type]message", with only the bracketed type coloured.
        val errorTypeSpanned = "[$errorType]"
        val errorTypeMessage = SpannableString(errorTypeSpanned + message)
        errorTypeMessage.setSpan(
                ForegroundColorSpan(ApplicationHelper.mAppContext.resources.getColor(R.color.cet_ecc_error_type)),
                0,
                errorTypeSpanned.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        return UnderlineInfo().apply {
            this.startIndex = startIndex
            this.endIndex = endIndex
            doubleUnderline = false
            text = errorTypeMessage
        }
    }

    /**
     * 如果保存了，修改原信息,merge
     */
    private fun addOrMergeUnderline(errorInfo: UnderlineInfo, underlineInfoList: ArrayList<UnderlineInfo>) {
        for (underlineInfo in underlineInfoList) {
            // New range lies inside an existing one: its message is appended below the existing
            // text and the selected flags are combined.
            if (!(underlineInfo.startIndex > errorInfo.startIndex || underlineInfo.endIndex < errorInfo.startIndex) &&
                    !(underlineInfo.startIndex > errorInfo.endIndex || underlineInfo.endIndex < errorInfo.endIndex)
            ) {
                underlineInfo.selected = errorInfo.selected || underlineInfo.selected
                underlineInfo.text = SpannableStringBuilder(underlineInfo.text).append("\n").append(errorInfo.text)
                return
            }
            // New range contains an existing one: the entry is widened to the new range and the
            // new message goes first. E.g. existing [5,10] with new [3,12] becomes [3,12].
            if (!(errorInfo.startIndex > underlineInfo.startIndex || errorInfo.endIndex < underlineInfo.startIndex) &&
                    !(errorInfo.startIndex > underlineInfo.endIndex || errorInfo.endIndex < underlineInfo.endIndex)
            ) {
                underlineInfo.selected = errorInfo.selected || underlineInfo.selected
                underlineInfo.startIndex = errorInfo.startIndex
                underlineInfo.endIndex = errorInfo.endIndex

                underlineInfo.text = SpannableStringBuilder(errorInfo.text).append("\n").append(underlineInfo.text)
                return
            }
        }
        // Ranges that only partly overlap or are separate are stored as their own entries; only
        // the first containing entry is ever merged into.
        underlineInfoList.add(errorInfo)
    }

    companion object
}
