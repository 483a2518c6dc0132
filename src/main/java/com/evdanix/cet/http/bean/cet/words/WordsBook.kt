/*
 * Describes a word book read from JSON, with a DiffUtil callback for list updates. Equality and
 * hashing cover only id, baseNum, bookName, studyNum and wordNum, so the callback treats a change
 * to learnedNum or cover alone as no content change. The cover URL is built through PicUrlHelper,
 * and safeLastNum gives a remaining-word count that falls back to the full total.
 */
package com.evdanix.cet.http.bean.cet.words

import androidx.recyclerview.widget.DiffUtil

import com.evdanix.cet.http.url.PicUrlHelper
import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 * 单词书对象
 */
data class WordsBook(

    @SerializedName("id")
    val id: Long,

    /**
     * 基数
     */
    @SerializedName("baseNum")
    val baseNum: Int,
    @SerializedName("bookName")
    val bookName: String,
    @SerializedName("studyNum")
    val studyNum: Int,
    @SerializedName("wordNum")
    val wordNum: Int,
    @SerializedName("learnedNum")
    val learnedNum: Int,
    @SerializedName("cover")
    var cover: String
) : Serializable {
    /**
     * Mixes the same five fields that equals compares, so equal books always get equal hashes.
     */
    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + baseNum
        result = 31 * result + bookName.hashCode()
        result = 31 * result + studyNum
        result = 31 * result + wordNum
        return result
    }

    override fun equals(other: Any?): Boolean {
        if (other is WordsBook) {
            val book = other
            if (book.id == id && book.baseNum == baseNum && book.bookName == bookName
                && book.studyNum == studyNum && book.wordNum == wordNum
            ) {
                return true
            }
        }
        return false
    }

    fun getCoverUrl(): String = with(PicUrlHelper) { cover.picUrl() }

    private val lastNum: Int
        get() = wordNum - learnedNum

    /**
     * Falls back to wordNum once nothing is left: with wordNum 100, learnedNum 100 gives 100,
     * while learnedNum 40 gives 60.
     */
    val safeLastNum: Int
        get() = if (lastNum <= 0) wordNum else lastNum

    companion object {
        fun getDiffCallback(): DiffUtil.ItemCallback<WordsBook> {
            return object : DiffUtil.ItemCallback<WordsBook>() {
                override fun areItemsTheSame(oldItem: WordsBook, newItem: WordsBook): Boolean {
                    return oldItem.id == newItem.id
                }

                override fun areContentsTheSame(oldItem: WordsBook, newItem: WordsBook): Boolean {
                    return oldItem == newItem
                }
            }
        }
    }
}
