/*
 * Drives a pull-to-refresh header and a load-more footer from the list's own touch and scroll
 * events. onTouchEvent grows the header as the finger drags down at the top and starts a refresh
 * when the finger is released past 60dp. The list also listens to its own scroll state and asks
 * for more when scrolling stops with the footer in view. The refreshing and loadingMore flags
 * block repeated starts until stopRefresh or stopLoadMore clears them.
 */
package com.evdanix.cet.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.evdanix.cet.R;

import se.emilsjolander.stickylistheaders.xListView.XStickHeaderListViewHeader;

/**
 * A ListView with pull-down refresh and a "load more" footer. A pull past the header's height
 * calls onRefresh; a tap on the footer, or scrolling to the last row, calls onLoadMore. The owner
 * ends each with stopRefresh / stopLoadMore.
 */
public class XListView extends ListView implements AbsListView.OnScrollListener {

    public interface XListViewListener {
        void onRefresh();

        void onLoadMore();
    }

    private XStickHeaderListViewHeader header;
    private TextView headerTime;
    private TextView footer;
    private XListViewListener listener;
    /**
     * Pull distance in pixels (60dp) the header must pass to arm a refresh; the header also holds
     * this height while refreshing.
     */
    private int headerHeight;
    /**
     * -1 marks no tracked touch; ACTION_MOVE then takes the current position as its start.
     */
    private float lastY = -1;
    private boolean pullRefreshEnabled = true;
    private boolean pullLoadEnabled = false;
    private boolean refreshing;
    private boolean loadingMore;

    public XListView(Context context) {
        super(context);
        init(context);
    }

    public XListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public XListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        headerHeight = (int) (60 * context.getResources().getDisplayMetrics().density);
        header = new XStickHeaderListViewHeader(context);
        headerTime = (TextView) header.findViewById(se.emilsjolander.stickylistheaders.R.id.xlistview_header_time);
        addHeaderView(header);
        footer = new TextView(context);
        footer.setGravity(Gravity.CENTER);
        // The footer is at least two thirds of the threshold (40dp) tall and stays hidden until
        // setPullLoadEnable(true).
        footer.setMinHeight(headerHeight * 2 / 3);
        footer.setText(R.string.xlistview_footer_hint_normal);
        footer.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                startLoadMore();
            }
        });
        footer.setVisibility(View.GONE);
        addFooterView(footer);
        // The list is its own scroll listener so it can detect the end; setOnScrollListener is not
        // overridden, so a listener a caller sets later replaces this one.
        super.setOnScrollListener(this);
    }

    public void setXListViewListener(XListViewListener l) {
        listener = l;
    }

    public void setPullRefreshEnable(boolean enable) {
        pullRefreshEnabled = enable;
        if (!enable) {
            header.setVisiableHeight(0);
        }
    }

    public void setPullLoadEnable(boolean enable) {
        pullLoadEnabled = enable;
        footer.setVisibility(enable ? View.VISIBLE : View.GONE);
        if (!enable) {
            loadingMore = false;
            footer.setText(R.string.xlistview_footer_hint_normal);
        }
    }

    public void setRefreshTime(String time) {
        if (headerTime != null) {
            headerTime.setText(time);
        }
    }

    public void stopRefresh() {
        if (refreshing) {
            refreshing = false;
        }
        // Collapses the header even when no refresh was running.
        header.setState(XStickHeaderListViewHeader.STATE_NORMAL);
        header.setVisiableHeight(0);
    }

    public void stopLoadMore() {
        if (loadingMore) {
            loadingMore = false;
            footer.setText(R.string.xlistview_footer_hint_normal);
        }
    }

    private void startLoadMore() {
        // A tap or scroll end is ignored while loading is disabled, a load is running or a refresh
        // is running, so onLoadMore is not called again before stopLoadMore.
        if (!pullLoadEnabled || loadingMore || refreshing) {
            return;
        }
        loadingMore = true;
        footer.setText(R.string.xlistview_footer_loading);
        if (listener != null) {
            listener.onLoadMore();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!pullRefreshEnabled) {
            return super.onTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastY = ev.getRawY();
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
            case MotionEvent.ACTION_POINTER_UP:
                break;
            case MotionEvent.ACTION_MOVE:
                if (lastY == -1) {
                    lastY = ev.getRawY();
                }
                float deltaY = ev.getRawY() - lastY;
                lastY = ev.getRawY();
                if (!refreshing && getFirstVisiblePosition() == 0
                        && (header.getVisiableHeight() > 0 || deltaY > 0)) {
                    // The header grows by the finger movement divided by 1.8, so a 90px drag adds
                    // 50px. It changes only at the top of the list, and only while it shows or the
                    // drag is downward, so an upward drag shrinks a visible header.
                    header.setVisiableHeight((int) (deltaY / 1.8f) + header.getVisiableHeight());
                    header.setState(header.getVisiableHeight() > headerHeight
                            ? XStickHeaderListViewHeader.STATE_READY : XStickHeaderListViewHeader.STATE_NORMAL);
                    // Keeps the first row, the header, at the top while its height changes.
                    setSelection(0);
                }
                break;
            // UP, CANCEL and every other action end the gesture: past the threshold the header
            // locks at headerHeight and onRefresh runs, otherwise it collapses; during a refresh
            // it is left as it is.
            default:
                lastY = -1;
                if (!refreshing && header.getVisiableHeight() > headerHeight) {
                    refreshing = true;
                    header.setState(XStickHeaderListViewHeader.STATE_REFRESHING);
                    header.setVisiableHeight(headerHeight);
                    if (listener != null) {
                        listener.onRefresh();
                    }
                } else if (!refreshing) {
                    header.setVisiableHeight(0);
                }
                break;
        }
        // Every event still reaches ListView, so normal scrolling goes on alongside the pull.
        return super.onTouchEvent(ev);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // getCount includes the header and footer rows, so with 10 data rows the check is position
        // 11, the footer; startLoadMore still does nothing unless loading is enabled.
        if (scrollState == SCROLL_STATE_IDLE && getLastVisiblePosition() == getCount() - 1) {
            startLoadMore();
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }
}
