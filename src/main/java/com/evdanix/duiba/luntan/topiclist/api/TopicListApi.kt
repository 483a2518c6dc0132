/*
 * Declares the forum topic-list requests as one RxJava interface. Each method takes ids, filters
 * and paging values plus a nullable OnHttpResponseListenner2, and returns an Observable of a
 * BaseModle wrapping a list of TopicSpecial, TopicGeneral, TopicGeneralRelyMe or TopicGeneralTop3.
 * Each refresh method takes exactly the same parameter types and order as one get method, so a
 * caller can switch between them without reordering arguments.
 */
package com.evdanix.duiba.luntan.topiclist.api

import com.evdanix.duiba.base_core.http.BaseModle
import com.evdanix.duiba.base_core.http.OnHttpResponseListenner2
import com.evdanix.duiba.luntan.topiclist.entity.TopicGeneral
import com.evdanix.duiba.luntan.topiclist.entity.TopicGeneralRelyMe
import com.evdanix.duiba.luntan.topiclist.entity.TopicGeneralTop3
import com.evdanix.duiba.luntan.topiclist.entity.TopicSpecial

import io.reactivex.Observable

/**
 * Every method takes a listener and returns Observable<BaseModle<...>>. The listener's type argument always
 * matches the list inside BaseModle, so change both together when an entity type changes.
 */
interface TopicListApi{
    /**
     * refreshSpecialTopics has this exact parameter list.
     */
    fun getSpecialTopics(orgId: Long, userId: Long, type: Int, sectionId: Long, pageNo: Int, onHttpResponseListenner: OnHttpResponseListenner2<List<TopicSpecial>>?): Observable<BaseModle<List<TopicSpecial>>>
    /**
     * The Minimal and Basic variants take no page number; Minimal has only orgId and userId, and
     * Basic adds type.
     */
    fun getSpecialTopicsMinimal(orgId: Long, userId: Long, onHttpResponseListenner: OnHttpResponseListenner2<List<TopicSpecial>>?): Observable<BaseModle<List<TopicSpecial>>>
    fun getSpecialTopicsBasic(orgId: Long, userId: Long, type: Int, onHttpResponseListenner: OnHttpResponseListenner2<List<TopicSpecial>>?): Observable<BaseModle<List<TopicSpecial>>>
    /**
     * keyword is a non-null String, so callers must pass a value even for an empty search.
     */
    fun getSpecialTopicsByName(orgId: Long, userId: Long, type: Int, keyword: String, pageNo: Int, pageSize: Int, onHttpResponseListenner: OnHttpResponseListenner2<List<TopicSpecial>>?): Observable<BaseModle<List<TopicSpecial>>>
    /**
     * General-topic methods put type and sectionId before userId, while special-topic methods put
     * userId right after orgId. Because userId and sectionId are both Long, swapping them still
     * compiles, so check the order against the parameter names.
     */
    fun getGeneralTopics(orgId: Long, type: Int, sectionId: Long, userId: Long, page: Int, pageSize: Int, onHttpResponseListenner: OnHttpResponseListenner2<List<TopicGeneral>>?): Observable<BaseModle<List<TopicGeneral>>>
    fun getGeneralTopicsSimple(orgId: Long, userId: Long, sectionId: Long, pageNo: Int, onHttpResponseListenner: OnHttpResponseListenner2<List<TopicGeneral>>?): Observable<BaseModle<List<TopicGeneral>>>
    /**
     * getRecentGeneralTopics and refreshGeneralTopics take the same parameter types in the same
     * order.
     */
    fun getHotGeneralTopics(orgId: Long, type: Int, sectionId: Long, userId: Long, pageNo: Int, pageSize: Int, onHttpResponseListenner: OnHttpResponseListenner2<List<TopicGeneral>>?): Observable<BaseModle<List<TopicGeneral>>>
    fun getRecentGeneralTopics(orgId: Long, type: Int, sectionId: Long, userId: Long, pageNo: Int, pageSize: Int, onHttpResponseListenner: OnHttpResponseListenner2<List<TopicGeneral>>?): Observable<BaseModle<List<TopicGeneral>>>
    fun getRecentGeneralTopicsSimple(orgId: Long, userId: Long, sectionId: Long, pageNo: Int, onHttpResponseListenner: OnHttpResponseListenner2<List<TopicGeneral>>?): Observable<BaseModle<List<TopicGeneral>>>
    /**
     * The listener is not last here: it is the seventh argument and lastTime is the eighth, so
     * positional calls must keep that order.
     */
    fun getGeneralTopicsWithExtra(orgId: Long, userId: Long, sectionId: Long, pageNo: Int, pageSize: Int, relateId: Long, onHttpResponseListenner: OnHttpResponseListenner2<List<TopicGeneral>>?, lastTime: Long): Observable<BaseModle<List<TopicGeneral>>>
    fun getGeneralTopicsPage(orgId: Long, userId: Long, sectionId: Long, pageNo: Int, pageSize: Int, onHttpResponseListenner: OnHttpResponseListenner2<List<TopicGeneral>>?): Observable<BaseModle<List<TopicGeneral>>>
    /**
     * This takes both pageNo as Int and page as Long, with page after the listener, and it has no
     * sectionId.
     */
    fun getGeneralTopicsPaged(orgId: Long, userId: Long, pageNo: Int, pageSize: Int, onHttpResponseListenner: OnHttpResponseListenner2<List<TopicGeneral>>?, page: Long): Observable<BaseModle<List<TopicGeneral>>>
    /**
     * Unlike getSpecialTopicsByName, this takes no userId, and type comes before sectionId.
     */
    fun getGeneralTopicsByName(orgId: Long, type: Int, sectionId: Long, keyword: String, page: Int, pageSize: Int, onHttpResponseListenner: OnHttpResponseListenner2<List<TopicGeneral>>?): Observable<BaseModle<List<TopicGeneral>>>
    /**
     * This is the only method whose list holds TopicGeneralRelyMe items.
     */
    fun getRelyMeTopics(orgId: Long, userId: Long, pageNo: Int, pageSize: Int, onHttpResponseListenner: OnHttpResponseListenner2<List<TopicGeneralRelyMe>>?): Observable<BaseModle<List<TopicGeneralRelyMe>>>
    fun refreshSpecialTopics(orgId: Long, userId: Long, type: Int, sectionId: Long, pageNo: Int, onHttpResponseListenner: OnHttpResponseListenner2<List<TopicSpecial>>?): Observable<BaseModle<List<TopicSpecial>>>
    fun refreshGeneralTopics(orgId: Long, type: Int, sectionId: Long, userId: Long, pageNo: Int, pageSize: Int, onHttpResponseListenner: OnHttpResponseListenner2<List<TopicGeneral>>?): Observable<BaseModle<List<TopicGeneral>>>
    /**
     * This has the same parameters as getGeneralTopicsSimple and getRecentGeneralTopicsSimple.
     */
    fun refreshGeneralTopicsSimple(orgId: Long, userId: Long, sectionId: Long, pageNo: Int, onHttpResponseListenner: OnHttpResponseListenner2<List<TopicGeneral>>?): Observable<BaseModle<List<TopicGeneral>>>
    fun refreshGeneralTopicsPage(orgId: Long, userId: Long, sectionId: Long, pageNo: Int, pageSize: Int, onHttpResponseListenner: OnHttpResponseListenner2<List<TopicGeneral>>?): Observable<BaseModle<List<TopicGeneral>>>
    /**
     * This takes only orgId and userId, with no paging or section values.
     */
    fun getTopThreeTopics(orgId: Long, userId: Long, onHttpResponseListenner: OnHttpResponseListenner2<List<TopicGeneralTop3>>?): Observable<BaseModle<List<TopicGeneralTop3>>>
}
