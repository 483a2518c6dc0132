/*
 * ListView with a pull-down refresh header. It adds an XStickHeaderListViewHeader as its first
 * list header and listens to its own scroll events, forwarding them to any listener set through
 * setOnScrollListener. While pull refresh is enabled, dragging at the top of the list grows the
 * header, and releasing it past its full height starts a refresh through RefreshListener. A
 * Scroller then animates the header back to full or zero height, one step per computeScroll, and
 * stopRefresh later collapses the header and stamps the refresh time.
 */
package se.emilsjolander.stickylistheaders.xListView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Scroller;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Date;

import se.emilsjolander.stickylistheaders.R;

public class XStickHeaderListView extends ListView implements
        AbsListView.OnScrollListener {


    public interface HeaderScrollListener extends OnScrollListener {
        public void onHeaderScrolled(View view);
    }

    public interface RefreshListener {
        public void onRefresh();
    }

        //header height
    int headerHeight;
    /**
     * Inner content of the header; its measured height becomes headerHeight, and
     * setPullRefreshEnable toggles its visibility.
     */
    RelativeLayout headerContent;
    private int totalItemCount;
    private Scroller scroller;
    private OnScrollListener scrollListener;
    /**
     * -1 means there is no touch baseline; onTouchEvent takes the current raw Y as the baseline
     * then, and sets it back to -1 when a gesture ends.
     */
    private float lastTouchY = -1; // save event y
    /**
     * computeScroll copies the Scroller position into the header height only while this is 0, and
     * resetHeader sets it to 0 before each animation.
     */
    private int scrollResetFlag;
    //listener to trigger refresh
    private RefreshListener refreshListener;
    //time display
    private TextView headerTime;
    // -- header view

    private XStickHeaderListViewHeader header;
    // is press to refresh enabled
    private boolean pullRefreshEnabled = false;
    // is refreshing
    private boolean refreshing = false;
    private boolean adapterSet = false;

    public XStickHeaderListView(Context ctx) {
        super(ctx);
        init(ctx);
    }

    public XStickHeaderListView(Context ctx, AttributeSet attrs) {
        super(ctx, attrs);
        init(ctx);
    }

    public XStickHeaderListView(Context ctx, AttributeSet attrs, int defStyle) {
        super(ctx, attrs, defStyle);
        init(ctx);
    }

    private void init(Context ctx) {
        scroller = new Scroller(ctx, new DecelerateInterpolator());
        // The list registers itself through the superclass. The overridden setOnScrollListener
        // only stores the client's listener, so that listener receives forwarded events instead of
        // replacing this one.
        super.setOnScrollListener(this);
        // init header view
        header = new XStickHeaderListViewHeader(ctx);
        headerContent = (RelativeLayout) header.findViewById(R.id.xlistview_header_content);
        headerTime = (TextView) header
                .findViewById(R.id.xlistview_header_time);
        addHeaderView(header);
        // init header height

        header.getViewTreeObserver().addOnGlobalLayoutListener(
                new android.view.ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        // Measured once, after which the listener removes itself. Until the first
                        // layout, headerHeight stays 0, so any positive pull counts as past full
                        // height.
                        headerHeight = headerContent.getHeight();
                        getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    }
                });

    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        if (!adapterSet) {
            adapterSet = true;
        }
        super.setAdapter(adapter);
    }

    /**
     * enable or disable pull down refresh feature.
     *
     * @param enable
     */
    public void setPullRefreshEnable(boolean enable) {
        pullRefreshEnabled = enable;
        if (!pullRefreshEnabled) {
            headerContent.setVisibility(View.INVISIBLE);
        } else {
            headerContent.setVisibility(View.VISIBLE);
        }
    }

    /**
     * stop refresh, reset header view.
     */
    public void stopRefresh() {
        if (refreshing) {
            // Cleared before resetHeader so the header scrolls back to zero height instead of
            // stopping at full height.
            refreshing = false;
            resetHeader();
            Date date = new Date();
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat(
                    "yyyy-MM-dd HH:mm:ss");
            String afterTimeStr = simpleDateFormat.format(date);
            setRefreshTime(afterTimeStr);
        }
    }

    /**
     * set last refresh time
     *
     * @param time
     */
    public void setRefreshTime(String time) {
        headerTime.setText(time);
    }

    private void notifyHeaderScrolled() {
        if (this.scrollListener instanceof HeaderScrollListener)
            ((HeaderScrollListener) this.scrollListener).onHeaderScrolled(this);
    }

    private void moveHeader(float deltaY) {

        // setVisiableHeight clamps negative values to 0, so pushing up past zero leaves the header
        // collapsed.
        header.setVisiableHeight((int) deltaY + header.getVisiableHeight());

        if (pullRefreshEnabled && !refreshing) {
            // update header state
            if (header.getVisiableHeight() > headerHeight) {
                header.setState(XStickHeaderListViewHeader.STATE_READY);
            } else {
                header.setState(XStickHeaderListViewHeader.STATE_NORMAL);
            }
        }
        setSelection(0);
    }

    // reset header view's height.
    private void resetHeader() {
        int height = header.getVisiableHeight();
        if (height == 0){ // not visible.
            return;
        }
        // refreshing and header isn't shown fully. do nothing.
        if (refreshing && height <= headerHeight) {
            return;
        }
        int finalHeight = 0; // default: scroll back to dismiss header.
        // is refreshing, just scroll back to show all the header.
        if (refreshing && height > headerHeight) {
            finalHeight = headerHeight;
        }
        scrollResetFlag = 0;
        // Example: refreshing with height 150 and headerHeight 100 animates from 150 by -50 down
        // to 100 over 400 ms; not refreshing with height 60 animates by -60 down to 0.
        scroller.startScroll(0, height, 0, finalHeight - height, 400);
        // trigger computeScroll
        invalidate();
    }


    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (pullRefreshEnabled) {
            if (lastTouchY == -1) {
                lastTouchY = ev.getRawY();
            }
            switch (ev.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    lastTouchY = ev.getRawY();
                    break;
                case MotionEvent.ACTION_POINTER_DOWN:
                case MotionEvent.ACTION_POINTER_UP:
                    break;
                case MotionEvent.ACTION_MOVE:
                    final float deltaY = ev.getRawY() - lastTouchY;
                    lastTouchY = ev.getRawY();
                    // A pull counts only while the first position is visible and the header is
                    // already open or the finger moves down. The move is damped by 1.8, so a 90 px
                    // drag grows the header by 50 px.
                    if (getFirstVisiblePosition() == 0
                            && (header.getVisiableHeight() > 0 || deltaY > 0)) {
                        // the first item is showing, header has shown or pull
                        // down.
                        moveHeader(deltaY / 1.8f);
                        notifyHeaderScrolled();
                    }
                    break;
                // Up, cancel and any other action end the gesture. A header opened past its full
                // height starts a refresh, and resetHeader then settles it at full or zero height.
                default:
                    lastTouchY = -1; // reset
                    if (getFirstVisiblePosition() == 0) {
                        // invoke refresh
                        if (pullRefreshEnabled && !refreshing
                                && header.getVisiableHeight() > headerHeight) {
                            refreshing = true;
                            header.setState(XStickHeaderListViewHeader.STATE_REFRESHING);
                            if (refreshListener != null) {
                                refreshListener.onRefresh();
                            }
                        }
                        resetHeader();
                    }
                    break;
            }
        }
        // Every event still goes to the ListView's own handling, and its result is returned.
        return super.onTouchEvent(ev);

    }

    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            if (scrollResetFlag == 0) {
                header.setVisiableHeight(scroller.getCurrY());
            }

            // postInvalidate asks for another frame, so the next Scroller position is applied
            // until the animation ends.
            postInvalidate();
            notifyHeaderScrolled();

        }
        super.computeScroll();

    }


    @Override
    public void setOnScrollListener(OnScrollListener listener) {
        this.scrollListener = listener;
    }

    @Override
    public void onScrollStateChanged(AbsListView absListView, int scrollState) {
        if (scrollListener!=null){
            scrollListener.onScrollStateChanged(absListView, scrollState);
        }
    }

    @Override
    public void onScroll(AbsListView absListView, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {

        // send to user's listener
        this.totalItemCount = totalItemCount;
        if (scrollListener != null) {
            scrollListener.onScroll(absListView, firstVisibleItem,
                    visibleItemCount, totalItemCount);
        }
    }

    public void setXListViewListener(RefreshListener l) {
        refreshListener = l;
    }

}
