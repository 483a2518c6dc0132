/*
 * Starts the app through AppStart.agreed, signs in user 1001 before each test and signs out after,
 * and drives forum screens against the stub server's in-memory lists and its request log. Tests
 * add their own topics with circleTopic. They open screens through the app's real launch helpers,
 * take the intent Robolectric recorded, and build the activity from it. Views are found by walking
 * the tree for text (texts, withText, onScreen), and fragments by walking nested managers (shown,
 * all). Server answers arrive asynchronously, so waitFor polls for up to 10 s, and the assertion
 * that follows reports any failure.
 */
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
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.evdanix.cet.activity.banner.BannerWebviewActivity;
import com.evdanix.cet.activity.banner.BannerWebviewActivity_;
import com.evdanix.cet.activity.main.ForumHomeFragmentProxy;
import com.evdanix.cet.activity.main.MainActivity;
import com.evdanix.cet.activity.main.MainActivity_;
import com.evdanix.cet.activity.post.MyPostActivity_;
import com.evdanix.cet.start.AppStart;
import com.evdanix.cet.start.Finger;
import com.evdanix.cet.util.AppNavigator;
import com.evdanix.duiabang.mainpage.ui.maintabfragments.CollectRadioFragment;
import com.evdanix.duiba.base_core.global.config.SkuHelper;
import com.evdanix.duiba.base_core.global.config.UserHelper;
import com.evdanix.duiba.luntan.forumhome.view.ForumDianTaiFragment;
import com.evdanix.duiba.luntan.forumhome.view.ForumQiuZhuFragment;
import com.evdanix.duiba.luntan.forumhome.view.ForumShaiZhengFragment;
import com.evdanix.duiba.luntan.label.entity.LabelLunTanHomeSearch;
import com.evdanix.duiba.luntan.topicdetail.view.TopicDetailActivity;
import com.evdanix.duiba.luntan.topiclist.entity.TopicGeneral;
import com.evdanix.duiba.luntan.topiclist.entity.TopicSpecial;
import com.evdanix.duiba.luntan.topiclist.ui.collect.fragment.MyCollectFragment;
import com.evdanix.duiba.luntan.topiclist.ui.post.fragment.PostFragment;
import com.evdanix.duiba.luntan.topiclist.view.FiltrateSearchResultActivity;
import com.evdanix.duiba.luntan.topiclist.view.IForumListRVView;
import com.evdanix.duiba.luntan.topicsearch.SearchTopicActivity;
import com.evdanix.library.share.selfshare.SelfShare;
import com.evdanix.stubserver.StubServerRule;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import duia.duiaapp.login.core.helper.LoginUserInfoHelper;
import duia.duiaapp.login.core.model.UserInfoEntity;

/** The forum's screens on the real app, reached the way the app reaches them, against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ForumTest {
    /**
     * In-memory server with named lists such as topics and pushClicks, plus a log of the request
     * paths it received.
     */
    @Rule
    public StubServerRule server = new StubServerRule();

    private Application app;

    /**
     * The user id is set both in the login helper's database and in UserHelper; signOut resets
     * only the login helper.
     */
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

    /** A topic in the app's own circle (SkuHelper.GROUP_ID, where the seed topics are too). */
    private JsonObject circleTopic(String title) {
        return circleTopic(title, 1);
    }

    /** A topic of the given type (TopicGeneral's; a share's TopicSpecial type) in the app's circle. */
    private JsonObject circleTopic(String title, int type) {
        JsonObject topic = new JsonObject();
        topic.addProperty("id", server.server().nextId("topics"));
        topic.addProperty("creator", 1002);
        // Using the app's group id puts the topic in the circle the forum screens query.
        topic.addProperty("gid", SkuHelper.INSTANCE.getGROUP_ID());
        topic.addProperty("cid", 1);
        topic.addProperty("type", type);
        topic.addProperty("title", title);
        topic.addProperty("content", title);
        topic.addProperty("createTime", System.currentTimeMillis());
        JsonArray labels = new JsonArray();
        // Label 1 is the label id that the label-search tests pass as "1".
        labels.add(1);
        topic.add("labels", labels);
        // The returned object is the one stored in the live list, so later edits made by callers,
        // such as adding share or removing creator, change what the server serves.
        server.server().list("topics").add(topic);
        return topic;
    }

    @Test // The seed topics and the hottest ad (the sku's first banner)
    public void forumTabShowsTheCirclesTopics() {
        // Clicking the forum tab and idling lets the tab's fragment transaction run before the
        // fragment is looked up.
        MainActivity main = Robolectric.buildActivity(MainActivity_.class).setup().get();
        ((RadioButton) main.findViewById(com.evdanix.cet.R.id.cet_main_tab_forum_rb)).performClick();
        idle();
        assertEquals(MainActivity.TAB_FORUM, main.getCurrentTab());
        Fragment forum = shown(main, ForumHomeFragmentProxy.class);
        assertNotNull(forum);
        TextView ad = forum.getView().findViewById(R.id.lt_forum_home_hottest_tv);
        // Waits for both the seed topic's title and the visible hottest-ad text.
        waitFor(() -> texts(forum.getView()).contains("四级听力怎么练") && ad.getVisibility() == View.VISIBLE);
        assertTrue(texts(forum.getView()).toString(), texts(forum.getView()).contains("四级听力怎么练"));
        assertEquals("四级备考", ad.getText().toString());
    }

    @Test // 取消收藏 on my collection
    public void myPostsScreenListsMyTopicsAndMyCollection() {
        // Topic 2 gets a collectors array holding "1001" (ids are stored as strings), so it counts
        // as collected by the signed-in user.
        server.server().find("topics", "id", "2").add("collectors", new JsonArray());
        server.server().find("topics", "id", "2").getAsJsonArray("collectors").add("1001");
        AppNavigator.openMyPost(app);
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(MyPostActivity_.class.getName(), next.getComponent().getClassName());
        FragmentActivity screen = (FragmentActivity) Robolectric.buildActivity(MyPostActivity_.class, next).setup().get();

        Fragment posts = shown(screen, PostFragment.class);
        Fragment collected = shown(screen, MyCollectFragment.class);
        // Both tabs load separately, so the wait covers both lists.
        waitFor(() -> texts(posts.getView()).contains("四级听力怎么练") && texts(collected.getView()).contains("单词打卡第1天"));
        assertTrue(texts(posts.getView()).contains("四级听力怎么练"));
        // A collected topic by someone else must not appear under my own posts.
        assertFalse(texts(posts.getView()).contains("单词打卡第1天"));
        assertTrue(texts(collected.getView()).contains("单词打卡第1天"));

        withText(collected.getView(), "取消收藏").performClick();
        // Picks the first item of the confirm dialog that the un-collect tap opened.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        // The server side is checked first; the collectors array must be emptied.
        waitFor(() -> server.server().find("topics", "id", "2").getAsJsonArray("collectors").size() == 0);
        assertEquals(0, server.server().find("topics", "id", "2").getAsJsonArray("collectors").size());
        // Idling applies the list refresh before the collection is checked again.
        idle();
        assertFalse(texts(collected.getView()).contains("单词打卡第1天"));
    }

    @Test
    public void labelSearchListsTheLabelsTopics() {
        // The topic carries label 1, matching the "1" given to the launcher below, while the seed
        // title 单词打卡第1天 must stay out of the results.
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

    @Test // With the server failing: the search keeps its retry page, and a tap on it searches again
    public void failedSearchKeepsItsRetryPage() {
        // A stored topic without its author: the stand-in fails on topic/search (HTTP 500).
        JsonObject topic = circleTopic("六级翻译常考句型");
        // The removed author is kept so that retriesUntilTheServerIsBack can put it back and let
        // the server answer again.
        JsonElement creator = topic.remove("creator");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        FiltrateSearchResultActivity.ActivityLauncher.start(host, IForumListRVView.ForumConstants.getSourceType(),
                LabelLunTanHomeSearch.TYPE_NO_FIX, "1", "听力");
        Activity result = Robolectric.buildActivity(FiltrateSearchResultActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        View root = result.getWindow().getDecorView();
        retriesUntilTheServerIsBack(root, "topic/search", topic, creator, "六级翻译常考句型");
    }

    /**
     * The failure page after one search; a tap searches again and fails again; with the topic's author back
     * (the server answering), a tap shows the topic.
     */
    private void retriesUntilTheServerIsBack(View root, String endpoint, JsonObject topic, JsonElement creator, String title) {
        // Waits for exactly one logged search request and a visible retry text; the count guards
        // against an automatic second request.
        waitFor(() -> searches(endpoint) == 1 && onScreen(root, "加载失败，点击重试"));
        idle();
        assertTrue(texts(root).toString(), onScreen(root, "加载失败，点击重试"));

        Finger.tap(withText(root, "加载失败，点击重试"));
        // The tap must send exactly one more request, which fails again and shows the same page.
        waitFor(() -> searches(endpoint) == 2 && onScreen(root, "加载失败，点击重试"));
        assertEquals(2, searches(endpoint));
        assertTrue(onScreen(root, "加载失败，点击重试"));

        // Putting the author back lets the third search succeed.
        topic.add("creator", creator);
        Finger.tap(withText(root, "加载失败，点击重试"));
        waitFor(() -> onScreen(root, title));
        assertTrue(onScreen(root, title));
        assertFalse(onScreen(root, "加载失败，点击重试"));
    }

    /** How many times the stand-in was asked for the search (topic/search; share/search for the 电台 tab). */
    private int searches(String endpoint) {
        // Counts every logged request path that ends with the endpoint over the whole test. For
        // example, a log of [.../topic/list, .../topic/search] with topic/search gives 1.
        return (int) server.server().requests().stream().filter(r -> r.endsWith(endpoint)).count();
    }

    /** Whether a view showing the text is on screen. */
    private static boolean onScreen(View root, String text) {
        // isShown also requires every ancestor to be visible, so text inside a hidden page reads
        // as off screen.
        View view = withText(root, text);
        return view != null && view.isShown();
    }

    @Test
    public void joiningAnEventTopicIsStored() {
        // Topic 1 is opened with the type name 活动, and the test expects the join button to be
        // visible for it.
        TopicDetailActivity screen = openTopic(1L, "活动");
        TextView join = screen.findViewById(R.id.lt_activity_topic_detail_join_huodong_tv);
        assertEquals(View.VISIBLE, join.getVisibility());
        join.performClick();
        String joined = screen.getString(R.string.lt_topic_detail_huodong_join_success);
        waitFor(() -> joined.equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(joined, ShadowToast.getTextOfLatestToast());
        // The server stores the joining user's id as a string in the topic's joiners array.
        assertEquals("[\"1001\"]", server.server().find("topics", "id", "1").getAsJsonArray("joiners").toString());
    }

    @Test
    public void shareOpensTheSharePanelWithTheTopic() {
        TopicDetailActivity screen = openTopic(2L, "");
        screen.findViewById(R.id.lt_activity_topic_detail_share_layout).performClick();
        // The share click starts SelfShare from the application context, so the intent is read
        // from the app's shadow.
        Intent panel = shadowOf(app).getNextStartedActivity();
        assertNotNull(panel);
        assertEquals(SelfShare.class.getName(), panel.getComponent().getClassName());
        Activity shown = Robolectric.buildActivity(SelfShare.class, panel).setup().get();
        assertFalse(shown.isFinishing());
    }

    @Test // The banner page's 分享: the share stand-in says it is not available
    public void forumPageOpensInTheBannerWebView() {
        AppNavigator.getInstance().openForumPage(app, "bbs.example/topic/5", "");
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(BannerWebviewActivity_.class.getName(), next.getComponent().getClassName());
        BannerWebviewActivity page = Robolectric.buildActivity(BannerWebviewActivity_.class, next).setup().get();
        assertTrue(shadowOf(page.webView).getLastLoadedUrl(), shadowOf(page.webView).getLastLoadedUrl().startsWith("http://bbs.example/topic/5"));
        page.findViewById(com.evdanix.cet.R.id.text_action2_rigjht_layout).performClick();
        assertTrue(ShadowToast.showedToast("暂不支持分享"));
    }

    @Test
    public void helpTabListsTheHelpRequestsAndItsLabels() {
        // One topic of each type is added, and the help tab must list only the 求助 one, together
        // with its label 听力.
        circleTopic("作文开头怎么写", TopicGeneral.TOPIC_TYPE_QIU_ZHU);
        circleTopic("四级证书到手", TopicGeneral.TOPIC_TYPE_SHAI_ZHENG);
        // isHasQiuZhu is the online-config flag that turns this tab on.
        ForumQiuZhuFragment tab = forumTab("isHasQiuZhu", ForumQiuZhuFragment.class);
        waitFor(() -> texts(tab.getView()).contains("作文开头怎么写"));
        List<String> shown = texts(tab.getView());
        assertTrue(shown.toString(), shown.contains("作文开头怎么写") && shown.contains("听力"));
        assertFalse(shown.contains("四级证书到手"));
    }

    @Test
    public void certificateTabListsTheCertificatePosts() {
        circleTopic("作文开头怎么写", TopicGeneral.TOPIC_TYPE_QIU_ZHU);
        circleTopic("四级证书到手", TopicGeneral.TOPIC_TYPE_SHAI_ZHENG);
        // No flag is written; the certificate tab is expected without one.
        ForumShaiZhengFragment tab = forumTab(null, ForumShaiZhengFragment.class);
        waitFor(() -> texts(tab.getView()).contains("四级证书到手"));
        assertTrue(texts(tab.getView()).toString(), texts(tab.getView()).contains("四级证书到手"));
        assertFalse(texts(tab.getView()).contains("作文开头怎么写"));
    }

    @Test
    public void radioTabListsTheRadioLessonsAndSearchesThem() {
        // share=1 marks these as share topics; the TYPE_NEWS one must not appear in the radio tab.
        circleTopic("听力电台第1期", TopicSpecial.TYPE_AUDIO).addProperty("share", 1);
        circleTopic("听力电台第2期", TopicSpecial.TYPE_AUDIO).addProperty("share", 1);
        circleTopic("四级报名资讯", TopicSpecial.TYPE_NEWS).addProperty("share", 1);
        ForumDianTaiFragment tab = forumTab("isHasDianTai", ForumDianTaiFragment.class);
        waitFor(() -> texts(tab.getView()).contains("听力电台第1期"));
        assertTrue(texts(tab.getView()).toString(), texts(tab.getView()).containsAll(List.of("听力电台第1期", "听力电台第2期")));
        assertFalse(texts(tab.getView()).contains("四级报名资讯"));

        tab.getView().findViewById(R.id.sq_item_fragment_forum_dian_tai_search_view).performClick();
        Activity search = Robolectric.buildActivity(SearchTopicActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        ((EditText) search.findViewById(R.id.lt_search_topic_et)).setText("第2期");
        search.findViewById(R.id.lt_search_topic_search_tv).performClick();
        View results = search.findViewById(R.id.lt_search_topic_list_rv);
        waitFor(() -> texts(results).contains("听力电台第2期"));
        assertFalse(texts(results).contains("听力电台第1期"));
    }

    @Test // With the server failing: a tap on the search's failure page searches again
    public void failedTabSearchRetriesOnATap() {
        JsonObject lesson = circleTopic("听力电台第2期", TopicSpecial.TYPE_AUDIO);
        lesson.addProperty("share", 1);
        ForumDianTaiFragment tab = forumTab("isHasDianTai", ForumDianTaiFragment.class);
        // The tab is left to load while the server still answers, so only the later search fails.
        waitFor(() -> texts(tab.getView()).contains("听力电台第2期"));
        // A stored lesson without its author: the stand-in fails on share/search (HTTP 500).
        JsonElement creator = lesson.remove("creator");
        tab.getView().findViewById(R.id.sq_item_fragment_forum_dian_tai_search_view).performClick();
        Activity search = Robolectric.buildActivity(SearchTopicActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        View root = search.getWindow().getDecorView();
        ((EditText) search.findViewById(R.id.lt_search_topic_et)).setText("第2期");
        Finger.tap(search.findViewById(R.id.lt_search_topic_search_tv));
        retriesUntilTheServerIsBack(root, "share/search", lesson, creator, "听力电台第2期");
    }

    @Test // A radio lesson collected from the 电台 tab is listed under 我的帖子 › 收藏 › 电台
    public void radioLessonCollectedFromItsTabIsListedUnderCollections() {
        circleTopic("听力电台第1期", TopicSpecial.TYPE_AUDIO).addProperty("share", 1);
        ForumDianTaiFragment tab = forumTab("isHasDianTai", ForumDianTaiFragment.class);
        // Waits until the first list row exists before tapping it.
        waitFor(() -> tab.getView().findViewById(R.id.lt_item_topic_list_common_layout) != null);
        tab.getView().findViewById(R.id.lt_item_topic_list_common_layout).performClick();
        TopicDetailActivity lesson = detail(shadowOf(app).getNextStartedActivity());
        lesson.findViewById(R.id.lt_activity_topic_detail_collect_layout).performClick();
        TextView collect = lesson.findViewById(R.id.lt_activity_topic_detail_collect_count_tv);
        // Waits until the collect label reads the "already collected" string, which means the
        // server accepted the collect.
        waitFor(() -> lesson.getString(R.string.lt_detail_already_collect).contentEquals(collect.getText()));

        AppNavigator.openMyPost(app);
        FragmentActivity mine = (FragmentActivity) Robolectric.buildActivity(MyPostActivity_.class, shadowOf(app).getNextStartedActivity()).setup().get();
        // The radio page of the collection tab must list the lesson collected above.
        Fragment radio = shown(mine, CollectRadioFragment.class);
        waitFor(() -> texts(radio.getView()).contains("听力电台第1期"));
        assertTrue(texts(radio.getView()).toString(), texts(radio.getView()).contains("听力电台第1期"));
    }

    @Test
    public void dailyTipShowsTheCirclesNewestTopicAndOpensIt() {
        circleTopic("今日推荐：听力精听法");
        // The TestScheduler replaces RxJava's computation scheduler, so the tip's delay only
        // advances through advanceTimeBy. Each poll moves it 1 s, so the 10 s delay passes after
        // about ten polls. The finally block restores the real schedulers for the tests that
        // follow.
        TestScheduler clock = new TestScheduler();
        RxJavaPlugins.setComputationSchedulerHandler(scheduler -> clock);
        try {
            FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
            TipFragment tip = new TipFragment();
            // commitNow adds the fragment synchronously, so its view exists before the polling
            // starts.
            host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tip).commitNow();
            // The tip comes 10 s after the answer.
            waitFor(() -> {
                clock.advanceTimeBy(1, TimeUnit.SECONDS);
                return tip.getRootView().getVisibility() == View.VISIBLE;
            });
            assertEquals("今日推荐：听力精听法", ((TextView) tip.getRootView().findViewById(R.id.tv_title)).getText().toString());
            // Once the tip has been shown, isTimeToShow reports false.
            assertFalse(tip.isTimeToShow());

            tip.getRootView().performClick();
            Intent next = shadowOf(app).getNextStartedActivity();
            assertEquals(TopicDetailActivity.class.getName(), next.getComponent().getClassName());
            // The topicId extra must equal the stored id of the topic with that title.
            assertEquals(server.server().find("topics", "title", "今日推荐：听力精听法").get("id").getAsLong(), next.getLongExtra("topicId", 0));
            // Tapping the tip also reports a click that the server stores in pushClicks.
            waitFor(() -> server.server().list("pushClicks").size() == 1);
            assertEquals(1, server.server().list("pushClicks").size());
        } finally {
            RxJavaPlugins.reset();
        }
    }

    /** The app's Forum tab, with the online config turning a tab on (flag; null: none), and its page of that type. */
    private <T extends Fragment> T forumTab(String flag, Class<T> page) {
        MainActivity main = Robolectric.buildActivity(MainActivity_.class).setup().get();
        if (flag != null) {
            // Once the online config fetched by the app is stored (a fetch replaces the cached values).
            long settled = System.currentTimeMillis() + 1000;
            waitFor(() -> System.currentTimeMillis() > settled);
            // Written with commit(), which stores the value synchronously before the tab is
            // opened; mode 0 is MODE_PRIVATE.
            app.getSharedPreferences("online_config_params", 0).edit().putString(flag, "true").commit();
        }
        ((RadioButton) main.findViewById(com.evdanix.cet.R.id.cet_main_tab_forum_rb)).performClick();
        idle();
        T shown = shown(main, page);
        assertNotNull(shown);
        return shown;
    }

    private TopicDetailActivity openTopic(long id, String typeName) {
        // Launch only records the intent on the app; detail builds the screen from it.
        TopicDetailActivity.Companion.launch(app, id, typeName);
        return detail(shadowOf(app).getNextStartedActivity());
    }

    private TopicDetailActivity detail(Intent launched) {
        TopicDetailActivity screen = Robolectric.buildActivity(TopicDetailActivity.class, launched).setup().get();
        // What the topic page's page-finished callback does: load its counts.
        screen.getPresenter().loadDetail(screen::bindTopicDetail);
        TextView praiseCount = screen.findViewById(R.id.lt_activity_topic_detail_praise_count_tv);
        // A non-empty praise count shows that the detail answer has been bound to the screen.
        waitFor(() -> praiseCount.getText().length() > 0);
        return screen;
    }

    private static <T extends Fragment> T shown(FragmentActivity activity, Class<T> type) {
        // Up to 50 rounds, each idling the main looper. Returns the first fragment of the type
        // whose view exists, or null if none appears after 50 rounds.
        for (int i = 0; i < 50; i++) {
            for (Fragment f : all(activity.getSupportFragmentManager())) {
                if (type.isInstance(f) && f.getView() != null) {
                    return type.cast(f);
                }
            }
            idle();
        }
        return null;
    }

    /** The fragments of a manager and, within them, of their child managers (a tab's pages). */
    private static List<Fragment> all(FragmentManager manager) {
        List<Fragment> out = new ArrayList<>();
        for (Fragment f : manager.getFragments()) {
            out.add(f);
            // Only added fragments are descended into, because getChildFragmentManager throws for
            // a fragment that is not attached to a host.
            if (f.isAdded()) {
                out.addAll(all(f.getChildFragmentManager()));
            }
        }
        return out;
    }

    private static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        // Collects the text of every TextView depth-first in child order, including subclasses
        // such as EditText and Button, and including hidden views.
        if (view instanceof TextView) {
            out.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out;
    }

    private static View withText(View view, String text) {
        // contentEquals compares against any CharSequence, so styled text matches too; the first
        // match in depth-first order wins.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = withText(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static void idle() {
        // Runs the tasks currently queued on the main looper, which is where view and fragment
        // work posted by the code under test waits.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void waitFor(BooleanSupplier done) {
        // Stops when the condition holds, after about 10 s, or on interrupt, and never fails by
        // itself; each round idles the main looper and then sleeps 20 ms.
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
