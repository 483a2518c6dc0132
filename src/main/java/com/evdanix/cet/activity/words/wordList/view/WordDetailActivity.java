/*
 * Shows word details as a swipeable pager with one fragment per id from the launching Intent's
 * "ids" array, opening on the "position" extra. The view fields are filled in by
 * WordDetailActivity_ when its layout is set, so setupStatusBarStyle and initViews need them
 * already bound. MyAdapter reads the activity's ids array directly, which is why it is only
 * created when that array is non-empty. The page listener's state is used only inside the
 * listener.
 */
package com.evdanix.cet.activity.words.wordList.view;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.evdanix.cet.R;
import com.evdanix.cet.activity.BaseActivity;
import com.evdanix.cet.fragment.words.WordsInfoNewFragment;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

public class WordDetailActivity extends  BaseActivity {
    ViewPager viewPager;
    RelativeLayout backButton;
    TextView titleView;
    RelativeLayout rightLayout;
    MyAdapter adapter;
    //传过来的id集合,用于adapter中根据position返回对应的碎片
    int[] ids;
    //传过来的item位置
    int position;
    private long createTime = 0;

    @Override
    public void setupStatusBarStyle() {
        // Needs titleView and rightLayout already bound. It sets the fixed title and hides the
        // right-hand action area.
        titleView.setText(R.string.words_vocabulary_detail);
        rightLayout.setVisibility(View.GONE);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
    }

    @Override
    public void initViews() {
        // A missing "ids" extra gives null, and a missing "position" falls back to the first page.
        ids = getIntent().getIntArrayExtra("ids");
        position = getIntent().getIntExtra("position", 0);
        // getCount and getItem dereference ids, so without ids the pager is left with no adapter
        // and shows nothing.
        if (ids != null && ids.length > 0) {
            adapter = new MyAdapter(getSupportFragmentManager());
            viewPager.setAdapter(adapter);
            // ViewPager clamps the index to the page range: with 5 ids and position 7, page 4 is
            // shown.
            viewPager.setCurrentItem(position);
        }

        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                long curTime = System.currentTimeMillis();
                // Records a scroll time at most once per 2000 ms window. Scroll callbacks at 0,
                // 1500 and 2500 ms record only 0 and 2500.
                if (curTime - lastScrollTime > 2 * 1000) {
                    lastScrollTime = curTime;
                }
            }

            @Override
            public void onPageSelected(int position) {
                // Selecting a page only reports it to instrumentation and changes no state here.
                NBSActionInstrumentation.onPageSelectedEnter(position, this);
                NBSActionInstrumentation.onPageSelectedExit();
            }

            private boolean isDragging = false;

            @Override
            public void onPageScrollStateChanged(int state) {
                // The flag is cleared when a drag starts and set when the pager settles or goes
                // idle.
                switch (state) {
                    case ViewPager.SCROLL_STATE_DRAGGING:
                        isDragging = false;
                        break;
                    case ViewPager.SCROLL_STATE_SETTLING:
                        isDragging = true;
                        break;
                    case ViewPager.SCROLL_STATE_IDLE:
                        if (viewPager.getCurrentItem() == viewPager.getAdapter().getCount() - 1 && !isDragging) {
                        }
                        isDragging = true;
                        break;
                    default:
                        break;
                }
            }
        });

    }

    /**
     * Inner class, so every call reads the activity's current ids. FragmentStatePagerAdapter saves
     * and drops off-screen pages, and getItem builds them again on demand.
     */
    public class MyAdapter extends FragmentStatePagerAdapter {

        public MyAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return ids.length;
        }

        @Override
        public Fragment getItem(int position) {
            // Each call builds a new page from the word id at that index.
            return new WordsInfoNewFragment().getFragment(ids[position]);
        }


        @Override
        public CharSequence getPageTitle(int position) {
            // Pages carry no titles.
            return "";
        }
    }

    /**
     * Written only by onPageScrolled.
     */
    private long lastScrollTime;

    @Override
    public void onResumed() {

    }

    /**
     * Bound to the back button by WordDetailActivity_.
     */
    void onBackClick() {
        finish();
    }

    @Override
    public void onPaused() {

    }


    @Override
    public void releaseResources() {

    }

}
