package com.evdanix.duiba.luntan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.evdanix.cet.activity.banner.BannerWebviewActivity;
import com.evdanix.cet.activity.banner.BannerWebviewActivity_;
import com.evdanix.cet.activity.main.ForumHomeFragmentProxy;
import com.evdanix.cet.activity.main.MainActivity;
import com.evdanix.cet.activity.main.MainActivity_;
import com.evdanix.cet.activity.post.MyPostActivity_;
import com.evdanix.cet.start.AppStart;
import com.evdanix.cet.util.AppNavigator;
import com.evdanix.duiba.base_core.global.config.SkuHelper;
import com.evdanix.duiba.base_core.global.config.UserHelper;
import com.evdanix.duiba.luntan.label.entity.LabelLunTanHomeSearch;
import com.evdanix.duiba.luntan.topicdetail.view.TopicDetailActivity;
import com.evdanix.duiba.luntan.topiclist.ui.collect.fragment.MyCollectFragment;
import com.evdanix.duiba.luntan.topiclist.ui.post.fragment.PostFragment;
import com.evdanix.duiba.luntan.topiclist.view.FiltrateSearchResultActivity;
import com.evdanix.duiba.luntan.topiclist.view.IForumListRVView;
import com.evdanix.library.share.selfshare.SelfShare;
import com.evdanix.stubserver.StubServerRule;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import duia.duiaapp.login.core.helper.LoginUserInfoHelper;
import duia.duiaapp.login.core.model.UserInfoEntity;

/** The forum's screens on the real app, reached the way the app reaches them, against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ForumJobsTest {
    @Rule
    public StubServerRule server = new StubServerRule();

    private Application app;

    @Before
    public void signIn() {
        app = AppStart.agreed();
        UserInfoEntity user = new UserInfoEntity();
        user.setId(1001);
        user.setMobile("13800000001");
        LoginUserInfoHelper.getInstance().insertDBUserInfo(user);
        UserHelper.INSTANCE.setUSERID(1001L);
    }

    @After
    public void signOut() {
        LoginUserInfoHelper.getInstance().resetUserInfo();
    }

    /** A topic in the app's own circle (the seed topics are in circle 4, the app's is SkuHelper.GROUP_ID). */
    private void circleTopic(String title) {
        JsonObject topic = new JsonObject();
        topic.addProperty("id", server.server().nextId("topics"));
        topic.addProperty("creator", 1002);
        topic.addProperty("gid", SkuHelper.INSTANCE.getGROUP_ID());
        topic.addProperty("cid", 1);
        topic.addProperty("type", 1);
        topic.addProperty("title", title);
        topic.addProperty("content", title);
        topic.addProperty("createTime", System.currentTimeMillis());
        JsonArray labels = new JsonArray();
        labels.add(1);
        topic.add("labels", labels);
        server.server().list("topics").add(topic);
    }

    @Test // C26
    public void forumTabShowsTheCirclesTopics() {
        circleTopic("六级翻译常考句型");
        MainActivity main = Robolectric.buildActivity(MainActivity_.class).setup().get();
        ((RadioButton) main.findViewById(com.evdanix.cet.R.id.cet_main_tab_forum_rb)).performClick();
        idle();
        assertEquals(MainActivity.TAB_FORUM, main.getCurrentTab());
        Fragment forum = shown(main, ForumHomeFragmentProxy.class);
        assertNotNull(forum);
        waitFor(() -> texts(forum.getView()).contains("六级翻译常考句型"));
        assertTrue(texts(forum.getView()).toString(), texts(forum.getView()).contains("六级翻译常考句型"));
    }

    @Test // C32, F17, F18
    public void myPostsScreenListsMyTopicsAndMyCollection() {
        server.server().find("topics", "id", "2").add("collectors", new JsonArray());
        server.server().find("topics", "id", "2").getAsJsonArray("collectors").add("1001");
        AppNavigator.openMyPost(app);
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(MyPostActivity_.class.getName(), next.getComponent().getClassName());
        FragmentActivity screen = (FragmentActivity) Robolectric.buildActivity(MyPostActivity_.class, next).setup().get();

        Fragment posts = shown(screen, PostFragment.class);
        Fragment collected = shown(screen, MyCollectFragment.class);
        waitFor(() -> texts(posts.getView()).contains("四级听力怎么练") && texts(collected.getView()).contains("单词打卡第1天"));
        assertTrue(texts(posts.getView()).contains("四级听力怎么练"));
        assertFalse(texts(posts.getView()).contains("单词打卡第1天"));
        assertTrue(texts(collected.getView()).contains("单词打卡第1天"));
    }

    @Test // F5
    public void labelSearchListsTheLabelsTopics() {
        circleTopic("六级翻译常考句型");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        FiltrateSearchResultActivity.ActivityLauncher.start(host, IForumListRVView.ForumConstants.getSourceType(),
                LabelLunTanHomeSearch.TYPE_NO_FIX, "1", "听力");
        Intent next = shadowOf(host).getNextStartedActivity();
        Activity result = Robolectric.buildActivity(FiltrateSearchResultActivity.class, next).setup().get();
        View root = result.getWindow().getDecorView();
        waitFor(() -> texts(root).contains("六级翻译常考句型"));
        assertTrue(texts(root).toString(), texts(root).contains("六级翻译常考句型"));
        assertFalse(texts(root).contains("单词打卡第1天"));
    }

    @Test // F12
    public void joiningAnEventTopicIsStored() {
        TopicDetailActivity screen = openTopic(1L, "活动");
        TextView join = screen.findViewById(R.id.lt_activity_topic_detail_join_huodong_tv);
        assertEquals(View.VISIBLE, join.getVisibility());
        join.performClick();
        String joined = screen.getString(R.string.lt_topic_detail_huodong_join_success);
        waitFor(() -> joined.equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(joined, ShadowToast.getTextOfLatestToast());
        assertEquals("[\"1001\"]", server.server().find("topics", "id", "1").getAsJsonArray("joiners").toString());
    }

    @Test // F9
    public void shareOpensTheSharePanelWithTheTopic() {
        TopicDetailActivity screen = openTopic(2L, "");
        screen.findViewById(R.id.lt_activity_topic_detail_share_layout).performClick();
        Intent panel = shadowOf(app).getNextStartedActivity();
        assertNotNull(panel);
        assertEquals(SelfShare.class.getName(), panel.getComponent().getClassName());
        Activity shown = Robolectric.buildActivity(SelfShare.class, panel).setup().get();
        assertFalse(shown.isFinishing());
    }

    @Test // C113
    public void forumPageOpensInTheBannerWebView() {
        AppNavigator.getInstance().openForumPage(app, "bbs.example/topic/5", "");
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(BannerWebviewActivity_.class.getName(), next.getComponent().getClassName());
        BannerWebviewActivity page = Robolectric.buildActivity(BannerWebviewActivity_.class, next).setup().get();
        assertTrue(shadowOf(page.webView).getLastLoadedUrl(), shadowOf(page.webView).getLastLoadedUrl().startsWith("http://bbs.example/topic/5"));
    }

    private TopicDetailActivity openTopic(long id, String typeName) {
        TopicDetailActivity.Companion.launch(app, id, typeName);
        TopicDetailActivity screen = Robolectric.buildActivity(TopicDetailActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        // What the topic page's page-finished callback does: load its counts.
        screen.getPresenter().loadDetail(screen::bindTopicDetail);
        TextView praiseCount = screen.findViewById(R.id.lt_activity_topic_detail_praise_count_tv);
        waitFor(() -> praiseCount.getText().length() > 0);
        return screen;
    }

    private static <T extends Fragment> T shown(FragmentActivity activity, Class<T> type) {
        for (int i = 0; i < 50; i++) {
            List<Fragment> all = new ArrayList<>(activity.getSupportFragmentManager().getFragments());
            for (Fragment f : all) {
                if (type.isInstance(f) && f.getView() != null) {
                    return type.cast(f);
                }
            }
            idle();
        }
        return null;
    }

    private static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        if (view instanceof TextView) {
            out.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void waitFor(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                break;
            }
        }
    }
}
