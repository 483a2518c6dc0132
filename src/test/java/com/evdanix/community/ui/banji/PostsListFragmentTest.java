/*
 * Checks that the class page's post-list fragment shows the three newest posts of its forum and
 * that tapping a post opens its detail. A plain activity hosts the fragment, which receives its
 * forum and user through arguments. Four posts are seeded in forum 60 plus one newer post in forum
 * 61 that must not appear.
 */
package com.evdanix.community.ui.banji;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.evdanix.cet.start.AppStart;
import com.evdanix.cet.start.StudyUser;
import com.evdanix.community.R;
import com.evdanix.community.ui.base.adapter.CommunityListAdapter;
import com.evdanix.community.ui.banji.view.PostsListFragment;
import com.evdanix.stubserver.StubServerRule;
import com.google.gson.JsonParser;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Community: the class page's latest posts (3 of the class forum's, newest first); a post opens its
 * detail. The class course page that hosts this fragment is not in the sources, so a plain
 * activity holds it with the arguments the fragment reads.
 */
@RunWith(RobolectricTestRunner.class)
public class PostsListFragmentTest {

    @Rule
    public StubServerRule server = new StubServerRule();

    @Test
    public void showsTheThreeNewestPostsAndOpensOne() {
        AppStart.agreed();
        // Ids 1 to 4 have createTime equal to their id, so newest-first order is 4, 3, 2, 1.
        for (int id = 1; id <= 4; id++) {
            server.server().list("communityTopics").add(JsonParser.parseString(
                    "{id: " + id + ", uid: 1001, bbsId: 60, title: '帖子" + id + "', content: '内容', type: 0, createTime: " + id + "}"));
        }
        // Post 5 is the newest overall but belongs to forum 61, so it must be filtered out by
        // bbsId.
        server.server().list("communityTopics").add(JsonParser.parseString(
                "{id: 5, uid: 1001, bbsId: 61, title: '别的班', content: '内容', type: 0, createTime: 5}"));
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        PostsListFragment fragment = new PostsListFragment();
        Bundle args = new Bundle();
        args.putInt("bbsId", 60);
        args.putInt("uId", 1001);
        args.putInt("ut", 0);
        fragment.setArguments(args);
        // commitNow attaches the fragment synchronously, so getView() is non-null on the next
        // line.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();

        RecyclerView list = fragment.getView().findViewById(R.id.rc_post_list);
        // Three rows means post 1 is cut off, leaving 4, 3 and 2.
        StudyUser.await(() -> list.getAdapter().getItemCount() == 3);
        CommunityListAdapter adapter = (CommunityListAdapter) list.getAdapter();
        assertEquals(3, adapter.getItemCount());
        assertEquals(4L, adapter.getItem(0).getId());
        // The last of the three rows is post 2, which confirms the cut-off falls on the oldest
        // post.
        assertEquals(2L, adapter.getItem(2).getId());

        // Layout binds the rows so position 0 has a view holder to click.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent detail = shadowOf(host).getNextStartedActivity();
        // The first row, post 4, passes its id as the long extra topicId.
        assertEquals(4L, detail.getLongExtra("topicId", 0));
    }
}
