package com.evdanix.cet.activity.words.mission.loader

import com.evdanix.cet.fragment.forum.domain.ListCallback
import com.evdanix.cet.http.bean.cet.smallprogram.SmallProgramWordsBook

/**
 * 单词本数据仓库接口，定义单词本相关的数据操作方法
 */
interface WordsBookRepository {

    /**
     * 获取主修课程ID
     */
    suspend fun getMissionId(): Long


    /**
     * 获取用户的每日单词学习目标数量
     */
    suspend fun getDailyGoal(): Long

    /**
     * 获取开始时间
     */
    suspend fun getStartTime(): Long

    /**
     * 获取结束时间
     */
    suspend fun getEndTime(): Long

    /**
     * 获取总单词数量
     */
    suspend fun getTotalWordCount(): Long

    /**
     * 检查任务是否已解锁
     */
    suspend fun isMissionUnlocked(): Boolean

    /**
     * 检查是否有待上传的学习记录
     */
    suspend fun hasPendingUpload(): Boolean

    /**
     * 检查数据是否已同步到服务器
     * 
     * @return 如果数据已同步返回true，否则返回false
     */
    suspend fun isSynced(): Boolean

    /**
     * 获取学习进度
     */
    suspend fun getStudyProgress(): Long

    /**
     * 获取已学习单词数量
     * 
     * @return 已学习的单词数量
     */
    suspend fun getLearnedWordCount(): Long

    /**
     * 获取复习单词数量
     * 
     * @return 复习单词数量
     */
    suspend fun getReviewWordCount(): Long

    /**
     * 获取错词数量
     * 
     * @return 错词数量
     */
    suspend fun getWrongWordCount(): Long

    /**
     * 检查单词本是否已下载
     * 
     * @param wordBookId 单词本ID
     * @return true表示已下载，false表示未下载
     */
    suspend fun checkBookDownloaded(wordBookId: Long): Boolean

    /**
     * 清除本地缓存
     */
    suspend fun clearLocalCache()

    /**
     * 获取单词本信息
     * 
     * @param wordBookId 单词本ID
     * @param callback 异步回调
     */
    fun fetchWordsBook(wordBookId: Long, callback: ListCallback<SmallProgramWordsBook>)

    /**
     * 检查单词本是否已完成
     * 
     * @param wordBookId 单词本ID
     * @return true表示已完成，false表示未完成
     */
    suspend fun isBookCompleted(wordBookId: Long): Boolean
}
