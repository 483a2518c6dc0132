package com.evdanix.duiba.luntan.api

import com.evdanix.duiba.base_core.http.BaseModle
import com.evdanix.duiba.base_core.http.BaseModleNoinfo
import com.evdanix.duiba.luntan.giftgiving.entity.GoodsDetail
import com.evdanix.duiba.luntan.giftgiving.entity.UserIntegral
import com.evdanix.duiba.luntan.label.entity.LabelLunTanHomeSearch
import com.evdanix.duiba.luntan.sendtopic.entity.SendPicIsValidationPhoneNo
import com.evdanix.duiba.luntan.sendtopic.entity.TopicCates
import com.evdanix.duiba.luntan.topicdetail.entity.PraiseTopicResInfo
import com.evdanix.duiba.luntan.topicdetail.entity.TopicGeneralDetail
import com.evdanix.duiba.luntan.topicdetail.entity.TopicReplyDetailObject
import com.evdanix.duiba.luntan.topicdetail.entity.TopicSpecialDetail
import com.evdanix.duiba.luntan.topiclist.entity.TopicGeneral
import com.evdanix.duiba.luntan.topiclist.entity.TopicGeneralRelyMe
import com.evdanix.duiba.luntan.topiclist.entity.TopicGeneralTop3
import com.evdanix.duiba.luntan.topiclist.entity.TopicSpecial
import io.reactivex.Observable
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

/**
 * Several methods share one endpoint and differ only in the form fields they send. topic/search
 * has five variants; g-ques-list, reply/publish and st-reply/publish have two each. A shared
 * endpoint sees only the fields of the variant that was called. Per the docs below, mid is the id
 * of the last item of the previous page, or 0 for the first page, and lguid 0 means not logged in.
 * The "/api/…" paths start with "/" and so resolve from the host root rather than under the base
 * URL.
 */
interface ForumHttpApi {

    /**
     * Kotlin reads these as ForumHttpApi.typeAll and so on. None of them is const, so each read is
     * a getter call and Java goes through Constants2.
     */
    companion object Constants2 {
        val typeAll: Int = 0//所有
        /**
         * With private set, only code inside Constants2 can change this, so to callers it reads as
         * fixed. Unlike a val, it is not guaranteed to stay 1.
         */
        var typeNew: Int = 1//综合
            private set
        val sortDefault: Int = 0 // 默认排序
        /**
         * Holds the same value as typeNew, and sortDefault holds the same value as typeAll.
         * Passing a value from the wrong pair still compiles and still sends a valid-looking
         * number.
         */
        var sortTime: Int = 1  //时间排序
            private set
        private val unusedFlag: Int = 1
        /**
         * A small count of 2; nothing in this interface ties it to any len argument.
         */
        var pageSizeSmall: Int = 2 //小分页数据
            private set
        var pageSizeLarge: Int = 3 //大分页数据
            private set
        /**
         * Zero matches the lguid value that the methods below document as not logged in.
         */
        val defaultUserId: Long = 0

        /**
         * The type is inferred as Int, which matches the appType fields below.
         */
        var appTypeDefault = 2
            private set
    }


    /**
     * 1 获取帖子列表
     * @param gid：圈子id
     */
    @FormUrlEncoded
    @POST("topic/g-t-list")
    fun getTopicListLunTanHomeMain(
            @Field("lguid") lguid: Long,
            @Field("gid") gid: Long,
            @Field("mid") mid: Long,
            @Field("len") len: Int,
            @Field("t") t: Int,
            @Field("mmid") mmid: Long,
            @Field("dtId") dtId: Long
    ): Observable<BaseModle<List<TopicGeneral>>>


    /**
     * 1.1 获取精华帖列表
     * @param lguid    登陆用户id(0代表未登录)
     * @param gid      圈子id
     * @param mid      最后一条数据的id，如果是加载最新的数据，则传0
     * @param len      加载的条数
     */
    @FormUrlEncoded
    @POST("topic/g-ques-list")
    fun getTopicListQiuZhuPaged(
            @Field("lguid") lguid: Long,
            @Field("gid") gid: Long,
            @Field("mid") mid: Long,
            @Field("len") len: Int,
            @Field("s") s: Int
    ): Observable<BaseModle<List<TopicGeneral>>>


    /**
     * 1.2 获取精华帖列表
     * @param lguid    登陆用户id(0代表未登录)
     * @param gid      圈子id
     * @param mid      最后一条数据的id，如果是加载最新的数据，则传0
     * @param len      加载的条数
     */
    @FormUrlEncoded
    @POST("topic/g-ques-list")
    fun getTopicListQiuZhu(
            @Field("lguid") lguid: Long,
            @Field("gid") gid: Long,
            @Field("mid") mid: Long,
            @Field("len") len: Int
    ): Observable<BaseModle<List<TopicGeneral>>>


    /**
     * 1.3 上周热帖
     * @param lguid
     * @param gid
     * @param idx
     * @param len
     * @param dtId
     */
    @FormUrlEncoded
    @POST("topic/g-hts")
    fun getTopicListMainPageTop3Paged(@Field("lguid") lguid: Long,
                     @Field("gid") gid: Long,
                     @Field("idx") idx: Int,
                     @Field("len") len: Int,
                     @Field("dtId") dtId: Long
    ): Observable<BaseModle<List<TopicGeneral>>>


    /**
     * 1.4 获取帖子置顶数据
     * @param lguid        登陆用户id
     * @param gid          圈子id
     * 查找多个置顶帖子
     */
    @FormUrlEncoded
    @POST("topic/top-list")
    fun getTopicListTopic(
            @Field("lguid") lguid: Long,
            @Field("gid") gid: Long
    ): Observable<BaseModle<List<TopicGeneralTop3>>>


    /**
     * 2、获取帖子详情,
     * @param uid    用户uid
     * @param tid     帖子tid
     */
    @FormUrlEncoded
    @POST("topic/g-t-d")
    fun getTopicDetailGeneral(
            @Field("uid") uid: Long,
            @Field("tid") tid: Long,
            @Field("addView") addView: Int
            //1-添加阅读数，0-不添加
    ): Observable<BaseModle<TopicGeneralDetail>>


    /**
     * 2.1、获取用户积分信息
     * @param uid    用户uid
     */
    @FormUrlEncoded
    @POST("user/g-u")
    fun fetchUserIntegral(
            @Field("uid") token: Long
    ): Observable<BaseModle<UserIntegral?>>

    /**
     * 2.1.1获取商品列表
     * @param uid    用户uid
     * @param t    1：全部
     * @param mid
     * @param len
     */
    @FormUrlEncoded
    @POST("goods/g-list")
    fun fetchGoodsList(
            @Field("uid") uid: Long,
            @Field("t") t: Int,
            @Field("mid") mid: Long,
            @Field("len") len: Int
    ): Observable<BaseModle<MutableList<GoodsDetail>?>>


    /**
     * 3、点赞,
     * @param uid    用户uid
     * @param tid     帖子tid
     * */
    @FormUrlEncoded
    @POST("topic/praise")
    fun praiseTopic(
            @Field("uid") uid: Long,
            @Field("tid") tid: Long
    ): Observable<BaseModle<PraiseTopicResInfo>>

    /**
     * 4、收藏帖子
     * @param uid    用户uid
     * @param tid     帖子tid
     */
    @FormUrlEncoded
    @POST("topic/collect")
    fun collectTopic(
            @Field("uid") uid: Long,
            @Field("tid") tid: Long
    ): Observable<BaseModleNoinfo>

    /**
     * 5、取消收藏,
     * @param uid    用户uid
     * @param tid  帖子tid
     */
    @FormUrlEncoded
    @POST("topic/cancel-collect")
    fun cancelCollectTopic(
            @Field("uid") uid: Long,
            @Field("tid") tid: Long
    ): Observable<BaseModleNoinfo>

    /**
     * 6 回复某个帖子,
     * @param uid  用户uid
     * @param tid  帖子Tid
     * @param s    回复来源;[0:网页,1:iOS App,2:Android App,3:微信录音,4:微信图片,5:微信表情]
     * @param at   所回复人的ID
     * @param frid 所回复的楼层ID;0代表不是回复某楼层
     * @param tno 规定时间(后台计算用的)
     * @param stopUID 规定时间(后台计算用的)
     * @param ct   内容;
     */
    @FormUrlEncoded
    @POST("reply/publish")
    fun replyTopicGeneral(
            @Field("uid") uid: Long,
            @Field("tid") tid: Long,
            @Field("at") at: Int,
            @Field("frid") frid: Long,
            @Field("ct") ct: String,
            @Field("s") s: Int,
            @Field("tno") tno: Int,//规定时间(后台计算用的)
            @Field("stid") stopUID: Long//规定时间(后台计算用的)
    ): Observable<BaseModleNoinfo>


    /**
     * 6 回复某个帖子,
     * @param uid  用户uid
     * @param tid  帖子Tid
     * @param s    回复来源;[0:网页,1:iOS App,2:Android App,3:微信录音,4:微信图片,5:微信表情]
     * @param at   所回复人的ID
     * @param frid 所回复的楼层ID;0代表不是回复某楼层
     * @param ct   内容;
     */
    @FormUrlEncoded
    @POST("reply/publish")
    fun replyTopicGeneral(
            @Field("uid") uid: Long,
            @Field("tid") tid: Long,
            @Field("at") at: Int,
            @Field("frid") frid: Long,
            @Field("ct") ct: String,
            @Field("s") s: Int
    ): Observable<BaseModleNoinfo>

    /**
     * 7 获取回复详情(通知)：
     *  @param  uid   登陆用户uid
     *  @param  rid   回复ID
     *  @param  tid   帖子ID
     *  @param  signtoken 从服务器获取签名口令
     */
    @FormUrlEncoded
    @POST("reply/g-r-d")
    fun getTopicReplyDetailGeneral(
            @Field("uid") uid: Long,
            @Field("tid") tid: Long,
            @Field("rid") rid: Long,
            @Field("signtoken") signtoken: String
    ): Observable<BaseModle<TopicReplyDetailObject>>

    /**
     *  8 获取用户回复数
     * @param uid    用户uid
     */
    @FormUrlEncoded
    @POST("/api/reply/c-n-r")
    fun getReplyCount(
            @Field("uid") uid: Long
    ): Observable<BaseModle<String>>

    /**
     * 9 删除帖子回复(只能帖子的主人或是社区管理者才能删除帖子回复)
     * @param uid  登陆用户uid
     * @param rid  回复ID
     */
    @FormUrlEncoded
    @POST("reply/delete")
    fun deleteTopicReplyGeneral(
            @Field("uid") uid: Long,
            @Field("rid") rid: Long
    ): Observable<BaseModleNoinfo>


    /**
     * 10 设置帖子回复已读
     * @param  uid   登陆用户ID
     * @param  rid   回复ID
     */
    @FormUrlEncoded
    @POST("reply/red")
    fun redReply(
            @Field("uid") uid: Long,
            @Field("rid") rid: Long
    ): Observable<BaseModleNoinfo>

    /**
     * 11 删除系统通知回复
     * @param  uid   用户uid
     * @param  rid   回复ID
     */
    @FormUrlEncoded
    @POST("/api/reply/del-sms")
    fun batchDeleteReplies(
            @Field("uid") uid: Int,
            @Field("rid") rid: Int
    ): Observable<BaseModleNoinfo>

    /**
     * 12 删除系统通知
     * @param  uid  用户ID
     */
    @FormUrlEncoded
    @POST("/api/reply/del-all-sms")
    fun deleteReplyDetail(
            @Field("uid") uid: Int
    ): Observable<BaseModleNoinfo>

    /**
     * 13 投诉某个帖子
     * @param  uid  用户ID
     * @param   t    0：投诉的是帖子    1：投诉的是人
     * @param   tid  t=0时为帖子Id,t=1时为用户Id
     */
    @FormUrlEncoded
    @POST("user/complain")
    fun reportTopicOrReply(
            @Field("uid") uid: Long,
            @Field("t") t: Int,
            @Field("tid") tid: Long
    ): Observable<BaseModleNoinfo>


    /**
     * 14 获取提问后获取百科的分享
     */
    @FormUrlEncoded
    @POST("share/g-s-h")
    fun getTopicListMainPageTop3(
            @Field("lguid") lguid: Long,
            @Field("gid") gid: Long
    ): Observable<BaseModle<List<TopicSpecial>>>


    /**
     * 15 获取用户参与的分享
     * uid      用户ID
     * mid      要获取收藏的指标点(for instance:第一页的max值为0，第二页的mid值等于第一页列表里最后一个项目的id，以此类推)
     * len      加载的条数
     */
    @FormUrlEncoded
    @POST("share/g-j-st")
    fun getTopicListUserJoinHuoDong(
            @Field("uid") uid: Long,
            @Field("mid") mid: Long,
            @Field("len") len: Int
    ): Observable<BaseModle<List<TopicSpecial>>>


    /**
     * 16 获取分享详情
     *  uid   登陆用户uid
     *  tid   帖子ID
     *  addView  是否加读数,1为加读树
     */
    @FormUrlEncoded
    @POST("share/g-t-d")
    fun getTopicDetailSpecial(
            @Field("uid") uid: Long,
            @Field("tid") tid: Long,
            @Field("addView") addView: Int
    ): Observable<BaseModle<TopicSpecialDetail>>


    /**
     * 17 添加分享点赞
     * @param uid     登陆用户ID
     * @param tid     帖子ID
     */
    @FormUrlEncoded
    @POST("share/praise")
    fun praiseTopicSpecial(
            @Field("uid") uid: Long,
            @Field("tid") tid: Long
    ): Observable<BaseModle<PraiseTopicResInfo>>


    /**
     * 18 获取某人跟分享相关的帖子列表
     * @param   uid  用户ID
     * @param   lguid 登陆用户ID
     * @param   t    0 获取某人发起的分享,包括已经解决和正在添砖的    1 获取某人参与的分享
     * @param   mid  分页加载,
     * @param   len  mid位置加载len条数据
     */
    @FormUrlEncoded
    @POST("share/c-ts")
    fun getTopicListThisUserCellectSpecial(
            @Field("uid") uid: Long,
            @Field("lguid") lguid: Long,
            @Field("t") t: Int,
            @Field("mid") mid: Long,
            @Field("len") len: Int
    ): Observable<BaseModle<List<TopicSpecial>>>

    /**
     * 获取某人相关的帖子列表
     * @param   uid  用户ID
     * @param   lguid 登陆用户ID
     * @param   mid  分页加载,
     * @param   len  mid位置加载len条数据
     */
    @FormUrlEncoded
    @POST("topic/c-ts")
    fun getTopicListThisUserCellectGeneral(
            @Field("uid") uid: Long,
            @Field("lguid") lguid: Long,
            @Field("mid") mid: Long,
            @Field("len") len: Int
    ): Observable<BaseModle<List<TopicGeneral>>>

    /**
     * 20.参与状态
     * @param   uid  用户ID
     * @param   tid  帖子ID
     */
    @FormUrlEncoded
    @POST("share/j-at")
    fun getPraiseCount(
            @Field("uid") uid: Long,
            @Field("tid") tid: Long
    ): Observable<BaseModle<Int>>

    /**
     * 21.取消分享收藏
     * @param   uid    用户ID
     * @param   tid    帖子Tid
     */
    @FormUrlEncoded
    @POST("share/cancel-collect")
    fun cancelCollectTopicSpecial(
            @Field("uid") uid: Long,
            @Field("tid") tid: Long
    ): Observable<BaseModleNoinfo>

    /**
     * 22 分享收藏
     * @param uid    用户UID
     * @param tid   帖子Tid
     */
    @FormUrlEncoded
    @POST("share/collect")
    fun collectTopicSpecial(
            @Field("uid") uid: Long,
            @Field("tid") tid: Long
    ): Observable<BaseModleNoinfo>


    /**
     * 23 回复分享
     *
     * @param at     所回复人的ID
     * @param frid   所回复的楼层ID
     * @param ct     内容;
     * @param s      回复来源;[0:网页,1:iOS App,2:Android App,3:微信录音,4:微信图片,5:微信表情]
     *
     * @param stopUID 规定时间(后台计算用的)
     * @param tno 规定时间(后台计算用的)
     */
    @FormUrlEncoded
    @POST("st-reply/publish")
    fun replyTopicSpecial(
            @Field("uid") uid: Long,
            @Field("tid") tid: Long,
            @Field("at") at: Int,
            @Field("frid") frid: Long,
            @Field("ct") ct: String,
            @Field("s") s: Int,
            @Field("tno") tno: Int,
            @Field("stid") stopUID: Long
    ): Observable<BaseModleNoinfo>

    /**
     * 23 回复分享
     *
     * @param uid    登陆用户ID
     * @param tid    所回复帖子的ID
     * @param at     所回复人的ID
     * @param frid   所回复的楼层ID
     * @param ct     内容;
     * @param s      回复来源;[0:网页,1:iOS App,2:Android App,3:微信录音,4:微信图片,5:微信表情]
     */
    @FormUrlEncoded
    @POST("st-reply/publish")
    fun replyTopicSpecial(
            @Field("uid") uid: Long,
            @Field("tid") tid: Long,
            @Field("at") at: Int,
            @Field("frid") frid: Long,
            @Field("ct") ct: String,
            @Field("s") s: Int
    ): Observable<BaseModleNoinfo>


    /**
     * 24 分享的通知详情
     *
     * @param rid    所回复楼层的ID
     * @param tid    通知详情所在的帖子uid
     * @param uid    登录用户uid
     * @param signtoken 服务器给的签名口令
     */
    @FormUrlEncoded
    @POST("st-reply/g-r-d")
    fun getTopicReplyDetailSpecial(
            @Field("uid") uid: Long,
            @Field("tid") tid: Long,
            @Field("rid") rid: Long,
            @Field("signtoken") token: String
    ): Observable<BaseModle<TopicReplyDetailObject>>


    /**
     * 25 分享的通知删除
     *
     * @param uid    登陆用户ID
     * @param rid    回复ID
     */
    @FormUrlEncoded
    @POST("st-reply/delete")
    fun deleteTopicReplySpecial(
            @Field("uid") uid: Long,
            @Field("rid") rid: Long
    ): Observable<BaseModleNoinfo>


    /**
     * 26 获取帖子评论列表
     */
    @FormUrlEncoded
    @POST("topic/g-c-list")
    fun getTopicListShaiZheng(
            @Field("lguid") lguid: Long,
            @Field("gid") gid: Long,
            @Field("mid") mid: Long,
            @Field("len") len: Int
    ): Observable<BaseModle<List<TopicGeneral>>>


    /**
     * 9 获取话题列表
     */
    @FormUrlEncoded
    @POST("topic/m-ts")
    fun getTopicListThisUserSendTopicRecord(
            @Field("uid") uid: Long,
            @Field("lguid") lguid: Long,
            @Field("mid") mid: Long,
            @Field("len") len: Int,
            @Field("appType") appType: Int
    ): Observable<BaseModle<List<TopicGeneral>>>


    /**
     * 10 根据自定义ID获取话题列表
     * @param t:    0：根据标签ID查询    1：根据模块段落ID查询
     */
    @FormUrlEncoded
    @POST("topic/search")
    fun getTopicListLunTanHomeMainFiltrateCategory(
            @Field("lguid") lguid: Long,
            @Field("t") t: Int,
            @Field("gid") gid: Long,
            @Field("cid") cid: Long,
            @Field("idx") idx: Int,
            @Field("len") len: Int
    ): Observable<BaseModle<List<TopicGeneral>>>


    /**
     * 12 获取话题回复列表
     */
    @FormUrlEncoded
    @POST("reply/f-m-replys")
    fun getTopicListRplyThisUserGeneral(
            @Field("uid") uid: Long,
            @Field("mid") mid: Long,
            @Field("len") len: Int,
            @Field("appType") appType: Int
    ): Observable<BaseModle<List<TopicGeneralRelyMe>>>


    /**
     * 14 根据自定义ID获取话题列表
     * @param t:    0：根据标签ID查询    1：根据模块段落ID查询
     */
    @FormUrlEncoded
    @POST("topic/search")
    fun getTopicListLunTanHomeMainFiltrateExample(
            @Field("lguid") lguid: Long,
            @Field("t") t: Int,
            @Field("gid") gid: Long,
            @Field("eid") eid: Long,
            @Field("idx") idx: Int,
            @Field("len") len: Int
    ): Observable<BaseModle<List<TopicGeneral>>>


    /**
     * 15 根据是否解决标签获取话题列表
     * @param st:   0：未解决 1：已解决 2：正在添砖
     */
    @FormUrlEncoded
    @POST("topic/search")
    fun getTopicListLunTanHomeMainFiltrateCategory2(
            @Field("lguid") lguid: Long,
            @Field("t") t: Int,
            @Field("gid") gid: Long,
            @Field("st") st: Long,
            @Field("idx") idx: Int,
            @Field("len") len: Int
    ): Observable<BaseModle<List<TopicGeneral>>>


    /**
     * 16 根据标签Eid获取话题列表
     * @param  lid
     */
    @FormUrlEncoded
    @POST("topic/search")
    fun getTopicListLunTanHomeMainFiltrateLabel(
            @Field("lguid") lguid: Long,
            @Field("t") t: Int,
            @Field("gid") gid: Long,
            @Field("lid") lid: Long,
            @Field("idx") idx: Int,
            @Field("len") len: Int
    ): Observable<BaseModle<List<TopicGeneral>>>


    /**
     * 17 根据关键词获取话题列表
     * @param  topic
     */
    @FormUrlEncoded
    @POST("topic/search")
    fun getTopicListLunTanHomeMainSearchKeyWord(
            @Field("lguid") lguid: Long,
            @Field("t") t: Int,
            @Field("gid") gid: Long,
            @Field("topic") topic: String,
            @Field("idx") idx: Int,
            @Field("len") len: Int
    ): Observable<BaseModle<List<TopicGeneral>>>


    /**
     * 根据关键词获取分享列表
     * @param  topic
     */
    @FormUrlEncoded
    @POST("share/search")
    fun getTopicListSpecialSearch(
            @Field("lguid") lguid: Long,
            @Field("gid") gid: Long,
            @Field("t") t: Int,
            @Field("topic") topic: String,
            @Field("len") len: Int,
            @Field("idx") idx: Int
    ): Observable<BaseModle<List<TopicSpecial>>>


    /**
     * 分享的ds请求
     * @param   uid  用户ID
     * @param   tid  帖子ID
     * @param   gid  圈子Id
     */
    @FormUrlEncoded
    @POST("share/ds")
    fun fetchRewardsTopic(
            @Field("uid") uid: Long,
            @Field("tid") tid: Long,
            @Field("gid") gid: Long
    ): Observable<BaseModle<Int?>>


    /**
     * 18 根据分享类型获取分享列表
     * @param   lguid:  登陆用户Id，0代表未登陆
     * @param   gid:    圈子Id
     * @param   t:      0：正在添砖的分享      1：已解决的分享
     * @param   mid:    要获取收藏的指标点(for instance:第一页的max值为0，第二页的mid值等于第一页列表里最后一个项目的id，以此类推)
     * @param   len:    加载的条数
     */
    @FormUrlEncoded
    @POST("share/gs-t")
    fun getTopicListSpecial(
            @Field("lguid") lguid: Long,
            @Field("gid") gid: Long,
            @Field("t") t: Int,
            @Field("mid") mid: Long,
            @Field("len") len: Int
    ): Observable<BaseModle<List<TopicSpecial>>>


    /**
     * 19 获取帖子分类
     * @param   gid:    圈子Id
     */
    @FormUrlEncoded
    @POST("cate/g-cates")
    fun getTopicCates(
            @Field("gid") gid: Int
    ): Observable<BaseModle<MutableList<TopicCates>>>


    /**
     * 20 判断是否需要验证码
     * @param   gid:    圈子Id
     */
    @FormUrlEncoded
    @POST("duiba/g-gp")
    fun checkValidateMobile(
            @Field("gid") gid: Int
    ): Observable<BaseModle<SendPicIsValidationPhoneNo>>

    /**
     * 获取帖子关联的标签
     * */
    @FormUrlEncoded
    @POST("label/g-lbs")
    fun getTopicListLunTanHomeMainFiltrateLabel(
            @Field("gid") gid: Long
    ): Observable<BaseModle<List<LabelLunTanHomeSearch>>>


    /**
     * 21、删除帖子接口
     * @params uid  用户id
     * @params tid  帖子id
     */
    @FormUrlEncoded
    @POST("/api/topic/delete")
    fun louZhuAccept(
            @Field("uid") uid: Long,
            @Field("tid") tid: Long
    ): Observable<BaseModleNoinfo>


    /**
     * 15、修改分享收听数
     *  id   	分享ID
     */
    @FormUrlEncoded
    @POST("share/update-listen")
    fun reportLessoned(
            @Field("id") id: Long
    ): Observable<BaseModle<Int>>


}
