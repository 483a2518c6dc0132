// Stand-in for lzy's PullZoomView (not served): a ScrollView whose child views tagged "header" and
// "zoom" make a header that stretches when pulled down at the top and springs back on release;
// scrolls and zooms are reported to the listeners.
package com.lzy.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

public class PullZoomView extends ScrollView {

    public abstract static class OnScrollListener {
        public void onScroll(int l, int t, int oldl, int oldt) {
        }

        public void onHeaderScroll(int currentY, int maxY) {
        }

        public void onContentScroll(int l, int t, int oldl, int oldt) {
        }
    }

    public abstract static class OnPullZoomListener {
        public void onPullZoom(int originHeight, int currentHeight) {
        }

        public void onZoomFinish() {
        }
    }

    private View headerView;
    private View zoomView;
    private boolean isParallax = true;
    private boolean isZoomEnable = true;
    private float sensitive = 1.5f;
    private int zoomTime = 500;
    private OnScrollListener scrollListener;
    private OnPullZoomListener pullZoomListener;
    private int originHeight;
    private float downY = -1;
    private boolean zooming;

    public PullZoomView(Context context) {
        this(context, null);
    }

    /**
     * Here the attribute set only goes to ScrollView, while lzy's view also reads its own
     * sensitivity, zoom time, parallax and zoom-enable attributes from XML. In this stub those
     * keep the field defaults unless the setters are called.
     */
    public PullZoomView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOverScrollMode(OVER_SCROLL_NEVER);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        headerView = findViewWithTag("header");
        zoomView = findViewWithTag("zoom");
    }

    public void setIsParallax(boolean isParallax) {
        this.isParallax = isParallax;
    }

    public void setIsZoomEnable(boolean isZoomEnable) {
        this.isZoomEnable = isZoomEnable;
    }

    public void setSensitive(float sensitive) {
        this.sensitive = sensitive;
    }

    public void setZoomTime(int zoomTime) {
        this.zoomTime = zoomTime;
    }

    public void setOnScrollListener(OnScrollListener listener) {
        scrollListener = listener;
    }

    public void setOnPullZoomListener(OnPullZoomListener listener) {
        pullZoomListener = listener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (isParallax && headerView != null) headerView.setTranslationY(t / 2f);
        if (scrollListener == null) return;
        scrollListener.onScroll(l, t, oldl, oldt);
        int headerHeight = headerView != null ? headerView.getHeight() : 0;
        if (t <= headerHeight) scrollListener.onHeaderScroll(t, headerHeight);
        else scrollListener.onContentScroll(l, t - headerHeight, oldl, oldt - headerHeight);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!isZoomEnable || zoomView == null) return super.onTouchEvent(ev);
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                if (downY < 0) downY = ev.getY();
                float dy = ev.getY() - downY;
                if (getScrollY() == 0 && dy > 0) {
                    if (!zooming) {
                        zooming = true;
                        originHeight = zoomView.getHeight();
                    }
                    setZoomHeight(originHeight + (int) (dy / sensitive));
                    if (pullZoomListener != null) pullZoomListener.onPullZoom(originHeight, zoomView.getLayoutParams().height);
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                downY = -1;
                if (zooming) {
                    zooming = false;
                    springBack();
                    return true;
                }
                break;
            default:
                break;
        }
        return super.onTouchEvent(ev);
    }

    private void setZoomHeight(int height) {
        ViewGroup.LayoutParams lp = zoomView.getLayoutParams();
        lp.height = height;
        zoomView.setLayoutParams(lp);
    }

    private void springBack() {
        ValueAnimator animator = ValueAnimator.ofInt(zoomView.getHeight(), originHeight);
        animator.setDuration(zoomTime);
        animator.addUpdateListener(a -> setZoomHeight((Integer) a.getAnimatedValue()));
        animator.addListener(new android.animation.AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(android.animation.Animator animation) {
                if (pullZoomListener != null) pullZoomListener.onZoomFinish();
            }
        });
        animator.start();
    }
}
