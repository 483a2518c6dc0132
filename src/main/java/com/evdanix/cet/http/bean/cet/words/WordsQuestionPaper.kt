/*
 * Holds five Boolean completion flags, one for each stage of a words question paper, which Gson
 * fills from JSON keys of the same names as the properties.
 */
package com.evdanix.cet.http.bean.cet.words

import com.google.gson.annotations.SerializedName

data class WordsQuestionPaper(
        @SerializedName("firstStageFinish")
        val firstStageFinish: Boolean,
        @SerializedName("secondStageFinish")
        val secondStageFinish: Boolean,
        @SerializedName("thirdStageFinish")
        val thirdStageFinish: Boolean,
        @SerializedName("fourthStageFinish")
        val fourthStageFinish: Boolean,
        @SerializedName("fifthStageFinish")
        val fifthStageFinish: Boolean
) : PaperAllStage()
