/*
 * Each method is a Retrofit POST that returns an RxJava Observable of BaseModel, so nothing is
 * sent until the Observable is subscribed. Form methods send each argument as a url-encoded field
 * under the name in its @Field, mostly with ids as long and roles as int. Multipart methods send a
 * map of text parts built by the caller plus a list of photo parts. bbsTopic/detail, bbsTopic/top,
 * question/list and question/teacher are each declared twice. Apart from detail, whose two
 * declarations send identical fields, each pair differs only in one extra field.
 */
package com.evdanix.community.api;

import com.evdanix.ai_class.frame.ReplyMeBean;
import com.evdanix.community.entity.ADBean;
import com.evdanix.community.entity.AllAnswerBean;
import com.evdanix.community.entity.ChildsbbsInfoBean;
import com.evdanix.community.entity.ClassbbsInfoBean;
import com.evdanix.community.entity.CollectBean;
import com.evdanix.community.entity.CommunityClassShortInfo;
import com.evdanix.community.entity.HomePageTopicsBean;
import com.evdanix.community.entity.MyPostBean;
import com.evdanix.community.entity.MyReplyBean;
import com.evdanix.community.entity.MySameQuestionBean;
import com.evdanix.community.entity.NoticeBean;
import com.evdanix.community.entity.QuestionTieBean;
import com.evdanix.tool_core.net.BaseModel;

import java.util.List;
import java.util.Map;

import io.reactivex.Observable;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.PartMap;

/**
 * The class community (class BBS) API, on the class forum host (ServiceGenerator.getBBSService);
 * getClassShortInfo is on the ketang host (ServiceGenerator.getService). Form fields carry the
 * caller's values under the names below; the multipart calls send the signed text parts and the
 * photos as the posting screens build them.
 */
public interface BbsApi {

    /* ---- the class forum and its home page ---- */

    @FormUrlEncoded
    @POST("duiaBbs/classBbs/gt-cls-bbs")
    Observable<BaseModel<ClassbbsInfoBean>> getClassBbsInfo(@Field("classId") long classId, @Field("chapterId") long chapterId, @Field("ut") int userType);

    /**
     * This sends the same fields as getClassBbsInfo but answers a list of sub-forum beans instead
     * of one forum.
     */
    @FormUrlEncoded
    @POST("duiaBbs/classBbs/childs")
    Observable<BaseModel<List<ChildsbbsInfoBean>>> getChildsBbs(@Field("classId") long classId, @Field("chapterId") long chapterId, @Field("ut") int userType);

    /**
     * The paging fields are direction, quoteId and limit, and accountId goes out as uid, the field
     * that other methods fill with a userId.
     */
    @FormUrlEncoded
    @POST("duiaBbs/bbsTopic/home")
    Observable<BaseModel<List<HomePageTopicsBean>>> getHomePageTopics(@Field("bbsId") long bbsId, @Field("direction") int direction, @Field("quoteId") long quoteId, @Field("uid") long accountId, @Field("limit") int limit);

    /** One topic (post or question) with its content. */
    @FormUrlEncoded
    @POST("duiaBbs/bbsTopic/detail")
    Observable<BaseModel<HomePageTopicsBean>> getHomePageTopics(@Field("tid") long topicId, @Field("uid") long userId, @Field("ut") int userType);

    /**
     * The path and fields are the same as in the getHomePageTopics overload above, so both send
     * exactly the same request.
     */
    @FormUrlEncoded
    @POST("duiaBbs/bbsTopic/detail")
    Observable<BaseModel<HomePageTopicsBean>> getTopicDetail(@Field("tid") long topicId, @Field("uid") long userId, @Field("ut") int userType);

    /**
     * level is sent as its own field, and no role (ut) field is sent.
     */
    @FormUrlEncoded
    @POST("duiaBbs/bbsTopic/top")
    Observable<BaseModel<List<HomePageTopicsBean>>> getTopTopics(@Field("bbsId") long bbsId, @Field("uid") long userId, @Field("level") int level);

    /**
     * The path is the same as getTopTopics, with the sub-forum added as childBbsId.
     */
    @FormUrlEncoded
    @POST("duiaBbs/bbsTopic/top")
    Observable<BaseModel<List<HomePageTopicsBean>>> getChildTopTopics(@Field("bbsId") long bbsId, @Field("childBbsId") long childBbsId, @Field("uid") long userId, @Field("level") int level);

    /**
     * The type argument goes out under the one-letter field s, and accountId goes out as uid.
     */
    @FormUrlEncoded
    @POST("duiaBbs/classBbsNotice/f-n-n")
    Observable<BaseModel<NoticeBean>> getNotice(@Field("s") int type, @Field("bbsId") long bbsId, @Field("skuId") long skuId, @Field("uid") long accountId);

    /**
     * The answer is a bare String inside BaseModel, not a bean.
     */
    @FormUrlEncoded
    @POST("duiaBbs/classBbs/text")
    Observable<BaseModel<String>> getBbsText(@Field("bbsId") long bbsId, @Field("ut") int userType, @Field("skuId") long skuId, @Field("uid") long accountId);

    /**
     * No user field is sent; the two ad ints go out under their own names beside the forum and
     * sku.
     */
    @FormUrlEncoded
    @POST("duiaBbs/classBbs/ad")
    Observable<BaseModel<ADBean>> getAd(@Field("advertisingType") int advertisingType, @Field("classAdvertisingEnum") int classAdvertisingEnum, @Field("bbsId") long bbsId, @Field("skuId") long skuId);

    /* ---- questions and answers ---- */

    /** A forum's featured posts (精选帖) older than lastId (0: the newest). */
    @FormUrlEncoded
    @POST("duiaBbs/bbsTopic/choice")
    Observable<BaseModel<List<HomePageTopicsBean>>> getChoiceTopics(@Field("mid") long lastId, @Field("len") int size, @Field("bbsId") long bbsId, @Field("cbbsId") long childBbsId, @Field("uid") long userId, @Field("ut") int userType);

    /** A forum's questions that have a best answer (优解答), page from 1. */
    @FormUrlEncoded
    @POST("duiaBbs/question/solutions")
    Observable<BaseModel<List<HomePageTopicsBean>>> getSolutionTopics(@Field("page") int page, @Field("len") int size, @Field("bbsId") long bbsId, @Field("cbbsId") long childBbsId, @Field("uid") long userId, @Field("ut") int userType);

    /** A forum's most read topics (都在看), page from 1. */
    @FormUrlEncoded
    @POST("duiaBbs/bbsTopic/watch")
    Observable<BaseModel<List<HomePageTopicsBean>>> getWatchTopics(@Field("page") int page, @Field("len") int size, @Field("bbsId") long bbsId, @Field("cbbsId") long childBbsId, @Field("uid") long userId, @Field("ut") int userType);

    /** A sub-forum's topics older than lastId (0: the newest). */
    @FormUrlEncoded
    @POST("duiaBbs/bbsTopic/child")
    Observable<BaseModel<List<HomePageTopicsBean>>> getSubForumTopics(@Field("mid") long lastId, @Field("len") int size, @Field("bbsId") long bbsId, @Field("cbbsId") long childBbsId, @Field("uid") long userId, @Field("ut") int userType);

    /** A forum's questions (问答) older than lastId (0: the newest), as the Q&A screen sends them: cursor, size, forum, sub-forum, user, role. */
    @FormUrlEncoded
    @POST("duiaBbs/question/list")
    Observable<BaseModel<List<HomePageTopicsBean>>> getQuestionTopics(@Field("mid") long lastId, @Field("len") int size, @Field("bbsId") long bbsId, @Field("uid") long userId, @Field("ut") int userType);

    /**
     * The path is the same as getQuestionTopics with cbbsId added; nothing else in the request
     * differs.
     */
    @FormUrlEncoded
    @POST("duiaBbs/question/list")
    Observable<BaseModel<List<HomePageTopicsBean>>> getQuestionTopicsBySolve(@Field("mid") long lastId, @Field("len") int size, @Field("bbsId") long bbsId, @Field("cbbsId") long childBbsId, @Field("uid") long userId, @Field("ut") int userType);

    /** A teacher's questions, status 0 waiting / 1 answered; the callers give page, page size, then the forum. */
    @FormUrlEncoded
    @POST("duiaBbs/question/teacher")
    Observable<BaseModel<List<QuestionTieBean>>> getQuestions(@Field("teid") long teacherId, @Field("testatus") int status, @Field("page") int page, @Field("len") int size);

    /**
     * The path is the same as getQuestions with the forum added as bbid. That field is an int
     * here, while forum ids elsewhere in this interface are long.
     */
    @FormUrlEncoded
    @POST("duiaBbs/question/teacher")
    Observable<BaseModel<List<QuestionTieBean>>> getQuestionsByFilter(@Field("teid") long teacherId, @Field("testatus") int status, @Field("page") int page, @Field("len") int size, @Field("bbid") int bbsId);

    /** A teacher's class forums (type 1 open, 0 closed) with their question counts; the callers give page, then page size. */
    @FormUrlEncoded
    @POST("duiaBbs/answer/list")
    Observable<BaseModel<List<AllAnswerBean>>> getAnswers(@Field("ttype") int type, @Field("uid") long userId, @Field("page") long page, @Field("len") int size);

    /* ---- a topic's replies, comments and states ---- */

    @FormUrlEncoded
    @POST("duiaBbs/bbsTopic/info")
    Observable<BaseModel<String>> getPostInfo(@Field("uid") long userId, @Field("dto") long topicId, @Field("mt") int type);

    /** Collects topic dto for uid, or takes it back (TopicDetailPresenter.collectTopic). */
    @FormUrlEncoded
    @POST("duiaBbs/collect/topic")
    Observable<BaseModel<String>> getReplies(@Field("dto") long topicId, @Field("uid") long userId, @Field("mt") int type);

    /** A comment (content) by uid (role ut) on reply rid of topic tid in forum bbsId. */
    @FormUrlEncoded
    @POST("duiaBbs/reply/comment")
    Observable<BaseModel<String>> postComment(@Field("tid") long topicId, @Field("rid") long replyId, @Field("uid") long userId,
                                              @Field("ut") int userType, @Field("content") String content, @Field("bbsId") long bbsId);

    /**
     * cid carries a comment id alongside the topic in dto, and ut carries the caller's role.
     */
    @FormUrlEncoded
    @POST("duiaBbs/reply/comments")
    Observable<BaseModel<String>> getComments(@Field("dto") long topicId, @Field("uid") long userId, @Field("cid") long commentId, @Field("ut") int userType);

    /** Deletes topic dto, written by uid (TopicDetailPresenter.deleteTopic). */
    @FormUrlEncoded
    @POST("duiaBbs/bbsTopic/delete")
    Observable<BaseModel<String>> getFavoriteState(@Field("dto") long topicId, @Field("uid") long userId, @Field("mt") int type);

    /** uid praises topic dto (TopicDetailPresenter.praiseTopic). */
    @FormUrlEncoded
    @POST("duiaBbs/praise/topic")
    Observable<BaseModel<String>> getLikeState(@Field("dto") long topicId, @Field("uid") long userId, @Field("mt") int type);

    /**
     * The fields go in the same uid, dto, mt order as getPostInfo, and the answer is a string.
     */
    @FormUrlEncoded
    @POST("duiaBbs/bbsTopic/status")
    Observable<BaseModel<String>> getStatus(@Field("uid") long userId, @Field("dto") long topicId, @Field("mt") int type);

    /**
     * The fields are the same three as getStatus, on the counter path.
     */
    @FormUrlEncoded
    @POST("duiaBbs/bbsTopic/counter")
    Observable<BaseModel<String>> getCounter(@Field("uid") long userId, @Field("dto") long topicId, @Field("mt") int type);

    /**
     * This is the only form method here that answers an Integer. uid and mt describe the caller,
     * while cuid and ct carry countUserId and countType.
     */
    @FormUrlEncoded
    @POST("duiaBbs/bbsTopic/total")
    Observable<BaseModel<Integer>> getTotal(@Field("uid") long userId, @Field("mt") int type, @Field("cuid") long countUserId, @Field("ct") int countType);

    /**
     * A post sent as plain form fields with no photos. The forum id goes out as dbc, and iconId
     * and iconType are sent as given.
     */
    @FormUrlEncoded
    @POST("duiaBbs/bbsTopic/submit")
    Observable<BaseModel<String>> submitPost(@Field("uid") long userId, @Field("classId") long classId, @Field("iconId") long iconId, @Field("iconType") int iconType, @Field("title") String title, @Field("content") String content, @Field("dbc") long bbsId);

    /* ---- my posts, replies and collections ---- */

    @FormUrlEncoded
    @POST("duiaBbs/my/posts")
    Observable<BaseModel<List<MyPostBean>>> getMyPosts(@Field("mid") long lastId, @Field("len") int length, @Field("uid") long userId, @Field("ut") int userType, @Field("optimize") int optimize);

    /**
     * Paged by the last id seen (mid) and a length, with no role field, unlike getMyPosts.
     */
    @FormUrlEncoded
    @POST("duiaBbs/my/same-questions")
    Observable<BaseModel<List<MySameQuestionBean>>> getMySameQuestions(@Field("mid") long lastId, @Field("uid") long userId, @Field("len") int length);

    /**
     * Paged by the last reply id seen, sent as mid, with the page size in len.
     */
    @FormUrlEncoded
    @POST("duiaBbs/my/replies")
    Observable<BaseModel<List<MyReplyBean>>> getMyReplies(@Field("mid") long lastReplyId, @Field("uid") long userId, @Field("len") int size, @Field("ut") int userType);

    /**
     * The fields are the same as getMyReplies on the reply-me path, and the rows are ReplyMeBean.
     */
    @FormUrlEncoded
    @POST("duiaBbs/my/reply-me")
    Observable<BaseModel<List<ReplyMeBean>>> getReplyMe(@Field("mid") long lastReplyId, @Field("uid") long userId, @Field("len") int size, @Field("ut") int userType);

    /**
     * Paged by page number instead of by the last id seen, unlike the other lists of the user's
     * own posts and replies.
     */
    @FormUrlEncoded
    @POST("duiaBbs/my/collects")
    Observable<BaseModel<List<CollectBean>>> getCollectList(@Field("page") int page, @Field("len") int pageSize, @Field("uid") long userId, @Field("ut") int userType);

    /* ---- the class of a forum (ketang host) ---- */

    @FormUrlEncoded
    @POST("classes/shortInfo")
    Observable<BaseModel<CommunityClassShortInfo>> getClassShortInfo(@Field("userId") int userId, @Field("studentId") long studentId, @Field("classStudentId") long classStudentId);

    /* ---- writing: posts, questions and answers (signed multipart) ---- */

    @Multipart
    @POST("duiaBbs/bbsTopic/publish")
    Observable<BaseModel<String>> publishPost(@PartMap Map<String, RequestBody> params, @Part List<MultipartBody.Part> photos);

    /**
     * The parts have the same shape as publishPost. With no id argument, the item to edit has to
     * be named inside params.
     */
    @Multipart
    @POST("duiaBbs/bbsTopic/edit")
    Observable<BaseModel<String>> editPost(@PartMap Map<String, RequestBody> params, @Part List<MultipartBody.Part> photos);

    /**
     * A question is sent in the same shape as a post: a text map and a photo list.
     */
    @Multipart
    @POST("duiaBbs/question/ask")
    Observable<BaseModel<String>> askQuestion(@PartMap Map<String, RequestBody> params, @Part List<MultipartBody.Part> photos);

    /**
     * Editing a question likewise takes its target only from the caller's text parts.
     */
    @Multipart
    @POST("duiaBbs/question/edit")
    Observable<BaseModel<String>> editQuestion(@PartMap Map<String, RequestBody> params, @Part List<MultipartBody.Part> photos);

    /**
     * The topic being replied to is not an argument, so it travels among the text parts.
     */
    @Multipart
    @POST("duiaBbs/reply/publish")
    Observable<BaseModel<String>> replyTopic(@PartMap Map<String, RequestBody> params, @Part List<MultipartBody.Part> photos);

    /**
     * This edit goes to reply/edit, the path used for replies, not question/edit.
     */
    @Multipart
    @POST("duiaBbs/reply/edit")
    Observable<BaseModel<String>> editQuestionReply(@PartMap Map<String, RequestBody> params, @Part List<MultipartBody.Part> photos);

    /**
     * Adding an answer takes the same map-and-photos shape as the other multipart calls.
     */
    @Multipart
    @POST("duiaBbs/answer/add")
    Observable<BaseModel<String>> addAnswer(@PartMap Map<String, RequestBody> params, @Part List<MultipartBody.Part> photos);

    /**
     * An empty photos list adds no photo parts, and only the text parts are sent.
     */
    @Multipart
    @POST("duiaBbs/answer/update")
    Observable<BaseModel<String>> updateAnswer(@PartMap Map<String, RequestBody> params, @Part List<MultipartBody.Part> photos);
}
