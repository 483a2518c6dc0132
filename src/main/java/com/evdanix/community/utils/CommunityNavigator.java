/*
 * Builds and starts the Intents for the class community's screens. Each target is a fully
 * qualified class name set with setClassName, so this class needs no compile-time reference to the
 * activities. Every method that starts a screen gets its Intent from screen. list adds the extras
 * of the four list screens, writer the author extras of the post and question editors, and edit
 * fills the answer editor. Many public methods are aliases that forward to openPostDetail,
 * openPostPage or toAskQuestion with the same arguments. The single INSTANCE holds no state.
 */
package com.evdanix.community.utils;

import android.content.Context;
import android.content.Intent;

import com.evdanix.tool_core.helper.ApiUrls;

import java.util.ArrayList;

/**
 * Opens the class community's screens with the extras each one reads. Targets are named by class,
 * so a screen may be built apart from its callers.
 */
public class CommunityNavigator {
    /**
     * These strings must equal the activity class names exactly, spelling included. setClassName
     * checks nothing, and a name with no matching activity fails only when startActivity runs,
     * with ActivityNotFoundException.
     */
    static final String DETAIL = "com.evdanix.community.ui.detail.view.CommunityDetailActivity";
    static final String ANSWER = "com.evdanix.community.ui.answer.view.AnswerActitivty";
    static final String POST = "com.evdanix.community.ui.post.view.PostActivity";
    static final String QUESTION = "com.evdanix.community.ui.question.view.QuestionActvity";
    static final String CHOICE = "com.evdanix.community.ui.choice.view.ChoicePasteActivity";
    static final String SOLUTION = "com.evdanix.community.ui.solution.view.SolutionActivity";
    static final String QUESTION_LIST = "com.evdanix.community.ui.queanswer.view.QuestionAnswerActivity";
    static final String WATCH = "com.evdanix.community.ui.watch.view.TheyWatchActivity";
    static final String HOME = "com.evdanix.community.ui.home.view.CommunityHomeActivity";

    /** The web page of reply replyId of topic tid with its comments (class forum host), as user userId (role 1 teacher) sees it. */
    public static String getReplyDetailUrl(int replyId, long tid, long userId, int role) {
        // The ids are appended without encoding; e.g. replyId 7, tid 100, userId 5, role 1 end in
        // "?replyId=7&tid=100&uid=5&ut=1" after the class forum host and the reply page path.
        return ApiUrls.getClassBbsUrl() + "duiaBbs/reply/page?replyId=" + replyId + "&tid=" + tid + "&uid=" + userId + "&ut=" + role;
    }

    private static final CommunityNavigator INSTANCE = new CommunityNavigator();

    public static CommunityNavigator getInstance() {
        return INSTANCE;
    }

    /** The class community of a class; ut is the user's role there (1 teacher, else student). */
    public void startClassCommunity(Context context, long classId, long classType, long skuId, int ut) {
        // The home screen gets classId, classType, skuId and ut, and no forum id.
        Intent intent = screen(context, HOME);
        intent.putExtra("classId", classId);
        intent.putExtra("classType", classType);
        intent.putExtra("skuId", skuId);
        intent.putExtra("ut", ut);
        context.startActivity(intent);
    }

    /** A post or question with its replies; bbsId is the forum it belongs to. */
    public void openPostDetail(Context context, long topicId, String bbsId) {
        Intent intent = screen(context, DETAIL);
        intent.putExtra("topicId", topicId);
        // The forum id goes as text under "bbsIdString"; the shorter overloads and the aliases put
        // null there.
        intent.putExtra("bbsIdString", bbsId);
        context.startActivity(intent);
    }

    /**
     * This and the two-argument methods below pass a null forum id; openTopic with a bbsId makes
     * the same call as openPostDetail.
     */
    public void openPostDetail(Context context, long topicId) {
        openPostDetail(context, topicId, null);
    }

    public void openTopic(Context context, long topicId, String bbsId) {
        openPostDetail(context, topicId, bbsId);
    }

    public void openTopic(Context context, long topicId) {
        openPostDetail(context, topicId, null);
    }

    public void openTopicDetail(Context context, long topicId) {
        openPostDetail(context, topicId, null);
    }

    public void jumpToTopicDetail(Context context, long topicId) {
        openPostDetail(context, topicId, null);
    }

    public void toTopicDetail(Context context, long topicId) {
        openPostDetail(context, topicId, null);
    }

    /** A question as the teacher answering it sees it. */
    public void openQuestionDetail(Context context, long topicId, boolean asTeacher) {
        Intent intent = screen(context, DETAIL);
        intent.putExtra("topicId", topicId);
        // The role is sent under "ut" as 1 for a teacher and 0 otherwise, and no forum id is sent.
        intent.putExtra("ut", asTeacher ? 1 : 0);
        context.startActivity(intent);
    }

    /** The teacher's answer to a question (answerType 0): question id, its reply id, the teacher and the question text. */
    public void startAnswerQuestion(Context context, long topicId, long replyId, long teacherId, String question, long bbsId, long skuId) {
        Intent intent = screen(context, ANSWER);
        // answerType 0 marks a new answer; editAnswer and editFollowUpAnswer send 1 and 2 to the
        // same screen.
        intent.putExtra("answerType", 0);
        intent.putExtra("topicId", topicId);
        intent.putExtra("replyId", replyId);
        // The teacher's id goes under "replyUserId" and the forum under "bid", not under the
        // "bbsId" key the list screens get.
        intent.putExtra("replyUserId", teacherId);
        intent.putExtra("question", question);
        intent.putExtra("bid", bbsId);
        intent.putExtra("skuId", skuId);
        context.startActivity(intent);
    }

    /** Edits the teacher's answer qrId (answerType 1) of question tid. */
    public void editAnswer(Context context, long qrId, long uid, String content, String imgContent, int ut, long tid,
                           long bbsId, long skuId, String question, ArrayList<String> imgs) {
        edit(context, 1, qrId, uid, content, imgContent, ut, tid, bbsId, skuId, question, imgs);
    }

    /** Edits the answer to a follow-up question (answerType 2). */
    public void editFollowUpAnswer(Context context, long qrId, long uid, String content, String imgContent, int ut, long tid,
                                   long bbsId, long skuId, String question, ArrayList<String> imgs) {
        edit(context, 2, qrId, uid, content, imgContent, ut, tid, bbsId, skuId, question, imgs);
    }

    /**
     * Shared by both edits, so the two differ only in answerType; the existing text, its picture
     * content and the question are sent along with the ids.
     */
    private void edit(Context context, int answerType, long qrId, long uid, String content, String imgContent, int ut,
                      long tid, long bbsId, long skuId, String question, ArrayList<String> imgs) {
        Intent intent = screen(context, ANSWER);
        intent.putExtra("answerType", answerType);
        intent.putExtra("qrId", qrId);
        intent.putExtra("uid", uid);
        intent.putExtra("content", content);
        intent.putExtra("imgContent", imgContent);
        intent.putExtra("ut", ut);
        intent.putExtra("tid", tid);
        intent.putExtra("bid", bbsId);
        intent.putExtra("skuId", skuId);
        intent.putExtra("question", question);
        // The picture paths go as a string ArrayList extra, so imgs has to be an ArrayList.
        intent.putStringArrayListExtra("imglist", imgs);
        context.startActivity(intent);
    }

    /** Writes a post in a forum (sub-forum cbbsId); userId and role are the writer's. */
    public void openPostPage(Context context, long classId, long bbsId, long userId, int role, long classType, long cbbsId, long skuId) {
        // Posts and questions share writer and differ only in the screen started.
        context.startActivity(writer(context, POST, classId, bbsId, userId, role, classType, cbbsId, skuId));
    }

    /**
     * This and the next two methods are aliases of openPostPage with the same arguments.
     */
    public void toPostTopic(Context context, long classId, long bbsId, long userId, int role, long classType, long cbbsId, long skuId) {
        openPostPage(context, classId, bbsId, userId, role, classType, cbbsId, skuId);
    }

    public void openPostTopic(Context context, long classId, long bbsId, long userId, int role, long classType, long cbbsId, long skuId) {
        openPostPage(context, classId, bbsId, userId, role, classType, cbbsId, skuId);
    }

    public void jumpToPostPaste(Context context, long classId, long bbsId, long userId, int role, long classType, long cbbsId, long skuId) {
        openPostPage(context, classId, bbsId, userId, role, classType, cbbsId, skuId);
    }

    /** Asks a question in a forum: a student's way to post there. */
    public void toAskQuestion(Context context, long classId, long bbsId, long userId, int role, long classType, long cbbsId, long skuId) {
        context.startActivity(writer(context, QUESTION, classId, bbsId, userId, role, classType, cbbsId, skuId));
    }

    /**
     * This and jumpToPostQuestion are aliases of toAskQuestion, with the same extras.
     */
    public void openAlternatePostPage(Context context, long classId, long bbsId, long userId, int role, long classType, long cbbsId, long skuId) {
        toAskQuestion(context, classId, bbsId, userId, role, classType, cbbsId, skuId);
    }

    public void jumpToPostQuestion(Context context, long classId, long bbsId, long userId, int role, long classType, long cbbsId, long skuId) {
        toAskQuestion(context, classId, bbsId, userId, role, classType, cbbsId, skuId);
    }

    /** A forum's featured posts (精选帖). */
    public void jumpToChoicePaste(Context context, long bbsId, long cbbsId, long classId, long classType, long skuId) {
        // The four list screens get the same five extras from list and differ only in the class
        // started.
        context.startActivity(list(context, CHOICE, bbsId, cbbsId, classId, classType, skuId));
    }

    /** A forum's best answers (优解答). */
    public void jumpToOptimalSolutions(Context context, long bbsId, long cbbsId, long classId, long classType, long skuId) {
        context.startActivity(list(context, SOLUTION, bbsId, cbbsId, classId, classType, skuId));
    }

    /** A forum's questions (问答). */
    public void jumpToQuestionAnswer(Context context, long bbsId, long cbbsId, long classId, long classType, long skuId) {
        context.startActivity(list(context, QUESTION_LIST, bbsId, cbbsId, classId, classType, skuId));
    }

    /** What everyone in a forum is reading (都在看). */
    public void jumpToTheyWatch(Context context, long bbsId, long cbbsId, long classId, long classType, long skuId) {
        context.startActivity(list(context, WATCH, bbsId, cbbsId, classId, classType, skuId));
    }

    /**
     * Sets the forum (bbsId), sub-forum (cbbsId) and class extras under their plain names; it does
     * not start anything, so each caller passes the result to startActivity.
     */
    private static Intent list(Context context, String screen, long bbsId, long cbbsId, long classId, long classType, long skuId) {
        Intent intent = screen(context, screen);
        intent.putExtra("bbsId", bbsId);
        intent.putExtra("cbbsId", cbbsId);
        intent.putExtra("classId", classId);
        intent.putExtra("classType", classType);
        intent.putExtra("skuId", skuId);
        return intent;
    }

    private static Intent writer(Context context, String screen, long classId, long bbsId, long userId, int role, long classType,
                                 long cbbsId, long skuId) {
        Intent intent = screen(context, screen);
        intent.putExtra("classId", classId);
        intent.putExtra("bbsId", bbsId);
        // The writer and its role are put twice, as creator/creatorType and as uid/ut, with the
        // same values, and the sub-forum goes as "bbsCateId".
        intent.putExtra("creator", userId);
        intent.putExtra("creatorType", role);
        intent.putExtra("uid", userId);
        intent.putExtra("ut", role);
        intent.putExtra("classType", classType);
        intent.putExtra("bbsCateId", cbbsId);
        intent.putExtra("skuId", skuId);
        return intent;
    }

    private static Intent screen(Context context, String className) {
        Intent intent = new Intent();
        intent.setClassName(context, className);
        // Starting an activity from a context that is not an Activity, such as the application
        // context, needs FLAG_ACTIVITY_NEW_TASK or startActivity throws; from an Activity the new
        // screen stays in its task.
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        return intent;
    }
}
