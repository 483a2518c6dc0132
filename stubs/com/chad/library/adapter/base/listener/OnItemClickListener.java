// Stand-in for BaseRecyclerViewAdapterHelper 2.x listener.OnItemClickListener (not served): a touch
// listener for a RecyclerView whose adapter is a BaseQuickAdapter; a tap on an item calls onSimpleItemClick.
package com.chad.library.adapter.base.listener;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;

/**
 * Finds single taps with a GestureDetector built on the first touch and reports them to
 * onSimpleItemClick with the adapter position; it lets every touch pass on to the list.
 */
public abstract class OnItemClickListener implements RecyclerView.OnItemTouchListener, BaseQuickAdapter.OnItemClickListener {
    private GestureDetector gestureDetector;

    public abstract void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position);

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        onSimpleItemClick(adapter, view, position);
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
        if (gestureDetector == null) {
            gestureDetector = new GestureDetector(rv.getContext(), new GestureDetector.SimpleOnGestureListener() {
                @Override
                public boolean onSingleTapUp(MotionEvent ev) {
                    View child = rv.findChildViewUnder(ev.getX(), ev.getY());
                    if (child == null || !(rv.getAdapter() instanceof BaseQuickAdapter)) return false;
                    int position = rv.getChildAdapterPosition(child);
                    if (position == RecyclerView.NO_POSITION) return false;
                    BaseQuickAdapter adapter = (BaseQuickAdapter) rv.getAdapter();
                    onSimpleItemClick(adapter, child, position - adapter.getHeaderLayoutCount());
                    return true;
                }
            });
        }
        gestureDetector.onTouchEvent(e);
        return false;
    }

    @Override
    public void onTouchEvent(RecyclerView rv, MotionEvent e) {
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }
}
