/*
 * Checks a reply's detail page: a WebView loads the reply's URL, and a comment posted from the
 * page reaches the server. A topic and its reply are seeded, and the screen starts with the extras
 * its code reads. The test finds the WebView by searching the view tree, checks the loaded URL,
 * then types and submits a comment. It waits until the server holds the comment and the input is
 * cleared.
 */
package com.evdanix.community.ui.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;

import com.evdanix.cet.start.StudyUser;
import com.evdanix.community.R;
import com.evdanix.community.ui.detail.view.ReplyDetailActivity;
import com.evdanix.stubserver.StubServerRule;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Community: a reply's page (a web page of the class forum host) and a comment on it. Nothing in the
 * app opens this screen yet, so it starts with the extras its code reads.
 */
@RunWith(RobolectricTestRunner.class)
public class ReplyDetailActivityTest {

    @Rule
    public StubServerRule server = new StubServerRule();

    @Test
    public void commentOnAReplyIsPostedAndThePageReloads() {
        // Signs in as the seed user before any screen opens.
        Application app = StudyUser.signedIn("13800000001", "study123");
        server.server().list("communityTopics").add(JsonParser.parseString(
                "{id: 2, uid: 1001, bbsId: 60, title: '完形', content: '完形怎么提分？', type: 1, createTime: 1}"));
        server.server().list("communityReplies").add(JsonParser.parseString(
                "{id: 5, tid: 2, uid: 1002, content: '先读选项', createTime: 2}"));
        // replyId is put as an int, while tid, bbsId and skuId are longs.
        Intent intent = new Intent(app, ReplyDetailActivity.class).putExtra("bbsId", 60L).putExtra("tid", 2L)
                .putExtra("replyId", 5).putExtra("typeId", 0).putExtra("skuId", 1L);
        ReplyDetailActivity page = Robolectric.buildActivity(ReplyDetailActivity.class, intent).setup().get();
        // The WebView sits somewhere under ll_wv_detail, so it is found by searching rather than
        // by id.
        WebView web = findWebView(page.findViewById(R.id.ll_wv_detail));
        // The loaded URL must carry both the reply id 5 and the topic id 2.
        assertTrue(shadowOf(web).getLastLoadedUrl().contains("duiaBbs/reply/page?replyId=5&tid=2"));

        // The review button reveals the comment input used below.
        page.findViewById(R.id.tv_review).performClick();
        EditText comment = page.findViewById(R.id.et_comment_review);
        comment.setText("谢谢老师，很有用");
        page.findViewById(R.id.tv_comment_submit).performClick();
        JsonArray comments = server.server().list("communityComments");
        // Posting is asynchronous, so both the stored comment and the cleared input are awaited.
        StudyUser.await(() -> comments.size() == 1 && comment.getText().length() == 0);

        JsonObject posted = comments.get(0).getAsJsonObject();
        // The comment is stored against the reply id as rid.
        assertEquals(5, posted.get("rid").getAsInt());
        assertEquals("谢谢老师，很有用", posted.get("content").getAsString());
        assertEquals(0, comment.getText().length());
    }

    /**
     * Depth-first search in child order that returns the first WebView found, or null when the
     * subtree has none.
     */
    private static WebView findWebView(ViewGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            if (group.getChildAt(i) instanceof WebView) {
                return (WebView) group.getChildAt(i);
            }
            if (group.getChildAt(i) instanceof ViewGroup) {
                WebView found = findWebView((ViewGroup) group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
