package com.evdanix.duiba.luntan.topicdetail;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evdanix.duiba.base_core.global.config.UserHelper;
import com.evdanix.duiba.duiabang_core.baseui.ClickListener;
import com.evdanix.duiba.luntan.R;
import com.evdanix.duiba.luntan.topicdetail.presenter.TopicDetailPresenter;
import com.evdanix.duiba.luntan.topicdetail.view.TopicDetailView;
import com.evdanix.luntan_export.LuntanExportHelper;
import com.evdanix.stubserver.StubServerRule;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** F7: liking a topic from its detail screen, through the presenter the screen uses. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TopicDetailPresenterTest {
    @Rule
    public StubServerRule server = new StubServerRule();

    public static class Host extends RxAppCompatActivity {
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light);
            super.onCreate(savedInstanceState);
        }
    }

    @Test
    public void likeSendsThePraiseAndShowsTheNewCount() {
        LuntanExportHelper.init(RuntimeEnvironment.getApplication());
        UserHelper.INSTANCE.setUSERID(1001L);
        Host host = Robolectric.buildActivity(Host.class).setup().get();
        View view = new View(host);
        new TopicDetailPresenter(view).praise(false, 0);
        long end = System.currentTimeMillis() + 10000;
        while (view.praiseCount < 0 && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                break;
            }
        }
        assertEquals(1, view.praiseCount);
        assertEquals(host.getString(R.string.lt_list_click_zan_success), view.contentText);

        // A second tap on an already-liked topic only says so.
        new TopicDetailPresenter(view).praise(true, 1);
        assertEquals(host.getString(R.string.lt_list_click_zan_already_zan), view.contentText);
    }

    static class View implements TopicDetailView {
        private final RxAppCompatActivity activity;
        private final LinearLayout header;
        volatile int praiseCount = -1;
        volatile String contentText = "";

        View(RxAppCompatActivity activity) {
            this.activity = activity;
            this.header = new LinearLayout(activity);
        }

        @Override public void reLoadWapPage(String url) { }
        @Override public void setLoading(boolean isLoading) { }
        @Override public void setReplyCount(int replyCount) { }
        @Override public void setPraiseState(boolean needAnim, int praiseCount) { this.praiseCount = praiseCount; }
        @Override public void setCollectState(boolean isSelected) { }
        @Override public String getContentText() { return contentText; }
        @Override public void setContentText(String text) { contentText = text; }
        @Override public LinearLayout getFooterLayout() { return header; }
        @Override public LinearLayout getHeaderLayout() { return header; }
        @Override public Context getContext() { return activity; }
        @Override public RxAppCompatActivity getActivity() { return activity; }
        @Override public TextView getTitleView() { return new TextView(activity); }
        @Override public String getInputText() { return ""; }
        @Override public long getTopicId() { return 2L; }
        @Override public boolean isValidUrl(String url) { return false; }
        @Override public ClickListener getBaseUi() { return v -> { }; }
        @Override public void setBanState(boolean isBanState) { }
    }
}
