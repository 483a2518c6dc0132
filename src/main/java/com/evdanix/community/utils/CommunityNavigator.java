package com.evdanix.community.utils;

import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;

/**
 * Opens the class community's screens with the extras each one reads. Targets are named by class,
 * so a screen may be built apart from its callers.
 */
public class CommunityNavigator {
    static final String DETAIL = "com.evdanix.community.ui.detail.view.CommunityDetailActivity";
    static final String ANSWER = "com.evdanix.community.ui.answer.view.AnswerActitivty";
    static final String HOME = "com.evdanix.community.ui.home.view.CommunityHomeActivity";

    private static final CommunityNavigator INSTANCE = new CommunityNavigator();

    public static CommunityNavigator getInstance() {
        return INSTANCE;
    }

    /** The class community of a class; ut is the user's role there (1 teacher, else student). */
    public void startClassCommunity(Context context, long classId, long classType, long skuId, int ut) {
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
        intent.putExtra("bbsIdString", bbsId);
        context.startActivity(intent);
    }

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
        intent.putExtra("ut", asTeacher ? 1 : 0);
        context.startActivity(intent);
    }

    /** The teacher's answer to a question (answerType 0): question id, its reply id, the teacher and the question text. */
    public void startAnswerQuestion(Context context, long topicId, long replyId, long teacherId, String question, long bbsId, long skuId) {
        Intent intent = screen(context, ANSWER);
        intent.putExtra("answerType", 0);
        intent.putExtra("topicId", topicId);
        intent.putExtra("replyId", replyId);
        intent.putExtra("uid", teacherId);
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
        intent.putStringArrayListExtra("imglist", imgs);
        context.startActivity(intent);
    }

    private static Intent screen(Context context, String className) {
        Intent intent = new Intent();
        intent.setClassName(context, className);
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        return intent;
    }
}
