/*
 * Shows a two-page pager of posts and collected items, with a tab strip above it and a back button
 * that closes the screen. All wiring happens in setupStatusBarStyle, which reads tabStrip,
 * viewPager and backButton, so those fields must already be assigned. MyPostActivity_ assigns them
 * in onViewChanged just before calling initWindow. The fragments list is the only source for the
 * adapter, and its order must match the titles array.
 */
package com.evdanix.cet.activity.post;

import android.os.Bundle;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.evdanix.cet.ClickObserver;
import com.evdanix.cet.activity.BaseActivity;
import com.evdanix.cet.view.navigationtip.NavigationTabStrip;
import com.evdanix.duiba.duiabang_core.baseui.BaseFragment;
import com.evdanix.duiba.luntan.topiclist.ui.collect.fragment.MyCollectFragment;
import com.evdanix.duiba.luntan.topiclist.ui.post.fragment.PostFragment;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

public class MyPostActivity extends BaseActivity {
    NavigationTabStrip tabStrip;
    ViewPager viewPager;
    ImageView backButton;
    PostFragment postFragment;
    MyCollectFragment collectFragment;
    PostPagerAdapter pagerAdapter;

    /**
     * Index 0 is the post list and index 1 the collection list, matching the tab titles; the
     * adapter reads this list for both the page count and the page content.
     */
    private ArrayList<BaseFragment> fragments = new ArrayList<>();

    @Override
    public void setupStatusBarStyle() {
        tabStrip.setTitles(new String[]{"发帖", "收藏"});
        postFragment = new PostFragment();
        collectFragment = new MyCollectFragment();
        // Both fragments are added before the adapter is attached, so getCount already reports 2
        // when the pager first asks.
        fragments.add(postFragment);
        fragments.add(collectFragment);
        pagerAdapter = new PostPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        tabStrip.setViewPager(viewPager);
        // throttleFirst passes the first tap and drops further taps for 2000 ms, so a fast double
        // tap calls finish once.
        com.jakewharton.rxbinding2.view.RxView.clicks(backButton).
                throttleFirst(2000, TimeUnit.MILLISECONDS)
                .subscribe(new ClickObserver() {
                    @Override
                    public void onClicked() {
                        finish();
                    }

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onSubscribe(Disposable d) {

                    }
                });
    }

    @Override
    public void onResumed() {


    }

    @Override
    public void onPaused() {

    }

    @Override
    public void initData(Bundle savedInstanceState) {

    }

    @Override
    public void initViews() {

    }

    /**
     * 释放资源
     */
    @Override
    public void releaseResources() {

    }

    class PostPagerAdapter extends FragmentPagerAdapter {

        public PostPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        /**
         * FragmentPagerAdapter calls getItem only for pages its FragmentManager does not already
         * hold, and this list supplies those instances.
         */
        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }
    }
}
