package com.evdanix.tool_core.view;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * A banner: pages made by the subclass from a list, turned on automatically every few seconds;
 * a click on a page reports its item and position.
 */
public abstract class BaseBanner<E> extends FrameLayout {

    public interface OnItemClickL {
        void onItemClick(Object item, int position);
    }

    protected final List<E> source = new ArrayList<>();
    protected final ViewPager pager;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnItemClickL onItemClickL;
    private long delayMillis;
    private final Runnable turn = new Runnable() {
        @Override
        public void run() {
            if (source.size() > 1) {
                pager.setCurrentItem((pager.getCurrentItem() + 1) % source.size(), true);
                handler.postDelayed(this, delayMillis);
            }
        }
    };

    public BaseBanner(Context context) {
        this(context, null);
    }

    public BaseBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        pager = new ViewPager(context);
        pager.setId(View.generateViewId());
        addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /** The view of one page. */
    protected abstract View onCreateItemView(int position);

    /** Shows the items, turning every delaySeconds (0: no turning). */
    public void setSource(List<E> list, int delaySeconds) {
        source.clear();
        if (list != null) {
            source.addAll(list);
        }
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return source.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, final int position) {
                View item = onCreateItemView(position);
                item.setOnClickListener(v -> {
                    if (onItemClickL != null) {
                        onItemClickL.onItemClick(source.get(position), position);
                    }
                });
                container.addView(item);
                return item;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        handler.removeCallbacks(turn);
        delayMillis = delaySeconds * 1000L;
        if (delayMillis > 0) {
            handler.postDelayed(turn, delayMillis);
        }
    }

    public void setOnItemClickL(OnItemClickL onItemClickL) {
        this.onItemClickL = onItemClickL;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        handler.removeCallbacks(turn);
        if (delayMillis > 0) {
            handler.postDelayed(turn, delayMillis);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        handler.removeCallbacks(turn);
    }
}
