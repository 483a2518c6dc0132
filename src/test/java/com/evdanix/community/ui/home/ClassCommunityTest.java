/*
 * Checks the class community as a signed-in student sees it through CommunityNavigator: the home's
 * counts and lists, a post's detail with praise, collect and delete, and posting being hidden once
 * a class has ended. Setup seeds class 7's forum 70 with two sub-forums, a pinned article by the
 * student and a question by another user. Every screen is built from the intent the navigator or a
 * click started, fetched with StudyUser.started. Asynchronous results are awaited with
 * StudyUser.await.
 */
package com.evdanix.community.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evdanix.cet.start.StudyUser;
import com.evdanix.community.R;
import com.evdanix.community.entity.ChildsbbsInfoBean;
import com.evdanix.community.ui.choice.view.ChoicePasteActivity;
import com.evdanix.community.ui.detail.view.CommunityDetailActivity;
import com.evdanix.community.ui.home.adapter.SubForumListAdapter;
import com.evdanix.community.ui.home.view.CommunityHomeActivity;
import com.evdanix.community.ui.sub.view.SubForumHomeActivity;
import com.evdanix.community.utils.CommunityNavigator;
import com.evdanix.stubserver.StubServerRule;
import com.google.gson.JsonArray;
import com.google.gson.JsonParser;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The class community as CommunityNavigator opens it: the class's community home,
 * a post read, praised, collected and deleted by its author. Class 7's forum 70 has the
 * sub-forums 写作 and 听力.
 */
@RunWith(RobolectricTestRunner.class)
public class ClassCommunityTest {

    @Rule
    public StubServerRule server = new StubServerRule();

    private Application app;

    /**
     * Forum 70 is tied to class 7 and SKU 1, which the navigator call below passes.
     */
    @Before
    public void studentOfClassSeven() {
        // The seed user 1001, a student.
        app = StudyUser.signedIn("13800000001", "study123");
        add("communityForums", "{id: 70, name: '四级冲刺班论坛', classId: 7, teacherId: 1, open: 1, skuId: 1}");
        add("communitySubForums", "{id: 701, bbsId: 70, name: '写作'}");
        add("communitySubForums", "{id: 702, bbsId: 70, name: '听力'}");
        // Topic 1 is a pinned article (type 0) in 写作 by the student. Topic 2 is a question (type
        // 1) in 写作 by user 1002.
        add("communityTopics", "{id: 1, uid: 1001, bbsId: 70, cbbsId: 701, title: '置顶：班规', content: '请先阅读', type: 0, top: 1, createTime: 1}");
        add("communityTopics", "{id: 2, uid: 1002, bbsId: 70, cbbsId: 701, title: '作文', content: '作文怎么写', type: 1, createTime: 2}");
    }

    /** The home shows the forum's counts, its sub-forums with their questions, the pinned topic and the newest topics. */
    @Test
    public void classHomeShowsForumSubForumsAndTopics() {
        CommunityNavigator.getInstance().startClassCommunity(app, 7, 1, 1, 0);
        Intent intent = StudyUser.started(app, CommunityHomeActivity.class);
        CommunityHomeActivity home = Robolectric.buildActivity(CommunityHomeActivity.class, intent).setup().get();
        RecyclerView subs = home.findViewById(R.id.community_subforum_rc);
        RecyclerView top = home.findViewById(R.id.community_topinvitation_rc);
        RecyclerView topics = home.findViewById(R.id.rc_community_newinvitation);
        // Awaits 2 sub-forums, 1 pinned topic and both topics in the newest list.
        StudyUser.await(() -> subs.getAdapter().getItemCount() == 2 && top.getAdapter().getItemCount() == 1
                && topics.getAdapter().getItemCount() == 2);

        assertEquals("四级冲刺班论坛", ((TextView) home.findViewById(R.id.tv_info_class_txt)).getText().toString());
        // One question (topic 2) and one article (topic 1).
        assertEquals("1", ((TextView) home.findViewById(R.id.tv_info_question_txt)).getText().toString());
        assertEquals("1", ((TextView) home.findViewById(R.id.tv_info_article_txt)).getText().toString());
        ChildsbbsInfoBean writing = ((SubForumListAdapter) subs.getAdapter()).getItem(0);
        assertEquals("写作", writing.getName());
        // 写作 counts its one question, topic 2.
        assertEquals(1, writing.getQuesNum());
        assertEquals(1, top.getAdapter().getItemCount());
        assertEquals(2, topics.getAdapter().getItemCount());
    }

    /** The author reads the post, praises it, collects it (kept in their collections) and deletes it. */
    @Test
    public void authorPraisesCollectsAndDeletesThePost() {
        // A praise already made by 1002 means the student's praise brings the count to 2.
        add("communityPraises", "{uid: 1002, tid: 1}");
        CommunityNavigator.getInstance().openPostDetail(app, 1, "70");
        Intent intent = StudyUser.started(app, CommunityDetailActivity.class);
        CommunityDetailActivity detail = Robolectric.buildActivity(CommunityDetailActivity.class, intent).setup().get();
        LinearLayout body = detail.findViewById(R.id.ll_wv_detail);
        // The detail body's first child is the title and its second is the content.
        StudyUser.await(() -> "置顶：班规".contentEquals(((TextView) body.getChildAt(0)).getText()));
        assertEquals("请先阅读", ((TextView) body.getChildAt(1)).getText().toString());

        detail.findViewById(R.id.sd_detail_favour).performClick();
        TextView praised = detail.findViewById(R.id.tv_detail_favour_orange);
        StudyUser.await(() -> praised.getVisibility() == View.VISIBLE);
        assertEquals("2", praised.getText().toString());
        // Praising adds a record to the server rather than only changing the screen.
        assertEquals(2, server.server().list("communityPraises").size());

        detail.findViewById(R.id.sd_detail_collect).performClick();
        TextView collected = detail.findViewById(R.id.tv_detail_collect_red);
        StudyUser.await(() -> collected.getVisibility() == View.VISIBLE);
        assertEquals("1", collected.getText().toString());
        JsonArray collects = server.server().list("communityCollects");
        // The collect is stored under the signed-in user, 1001.
        assertEquals(1001, collects.get(0).getAsJsonObject().get("uid").getAsInt());

        // The student wrote topic 1, so the title bar offers 删除, found by its text.
        withText(detail.findViewById(R.id.tv_detail_titlebar), "删除").performClick();
        StudyUser.await(detail::isFinishing);
        assertTrue(detail.isFinishing());
        // Only topic 2 is left after the delete.
        assertEquals(1, server.server().list("communityTopics").size());
    }

    /** Class 301's forum home, sub-forum and 精选帖 offer posting until its end date has passed, then none does. */
    @Test
    public void endedClassForumOffersNoPosting() {
        // Forum 50 belongs to class 301 with SKU 4, and sub-forum 501 is its only one.
        add("communityForums", "{id: 50, name: '四级VIP班论坛', classId: 301, teacherId: 1, open: 1, skuId: 4}");
        add("communitySubForums", "{id: 501, bbsId: 50, name: '阅读'}");
        // 0 is View.VISIBLE: all three screens show the post entry while the class runs.
        assertEquals("[0, 0, 0]", postEntries());
        // Sets the stored class record's stop time to a past epoch-millisecond value. After that,
        // each entry is 8, View.GONE.
        server.server().find("classes", "classId", "301").addProperty("classStopTime", 1577836800000L);
        assertEquals("[8, 8, 8]", postEntries());
    }

    /** The post entry's visibility on class 301's forum home, on its sub-forum and on its 精选帖, each opened from the home. */
    private String postEntries() {
        // Opens the home, clicks its only sub-forum row, builds the sub-forum screen, then clicks
        // the home's featured label and builds that screen. The result is the three post-entry
        // visibilities as a list string such as "[0, 0, 0]". Each call builds fresh screens, so
        // the second call sees the changed class record.
        CommunityNavigator.getInstance().startClassCommunity(app, 301, 1, 4, 0);
        CommunityHomeActivity home = Robolectric.buildActivity(CommunityHomeActivity.class, StudyUser.started(app, CommunityHomeActivity.class)).setup().get();
        RecyclerView subs = home.findViewById(R.id.community_subforum_rc);
        StudyUser.await(() -> subs.getAdapter().getItemCount() == 1);
        // Exact specs give the list a real size, so its row is bound and can be clicked.
        subs.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        subs.layout(0, 0, 1080, 1920);
        subs.findViewHolderForAdapterPosition(0).itemView.performClick();
        View sub = Robolectric.buildActivity(SubForumHomeActivity.class, StudyUser.started(app, SubForumHomeActivity.class)).setup().get().findViewById(R.id.in_community_post);
        home.findViewById(R.id.ll_choice_paste).performClick();
        View choice = Robolectric.buildActivity(ChoicePasteActivity.class, StudyUser.started(app, ChoicePasteActivity.class)).setup().get().findViewById(R.id.in_community_post);
        return Arrays.asList(home.findViewById(R.id.in_community_post).getVisibility(), sub.getVisibility(), choice.getVisibility()).toString();
    }

    /**
     * Searches only direct children, and fails with the text as the message when none matches.
     */
    private static View withText(ViewGroup group, String text) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof TextView && text.contentEquals(((TextView) child).getText())) {
                return child;
            }
        }
        throw new AssertionError(text);
    }

    private void add(String list, String json) {
        server.server().list(list).add(JsonParser.parseString(json));
    }
}
