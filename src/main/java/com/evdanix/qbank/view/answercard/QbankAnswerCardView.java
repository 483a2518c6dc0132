/*
 * Lays out the question cells in a six-column grid below a divider that is hidden by default, and
 * reports each tap with the cell's position and question. Setting the paper status or the question
 * list rebuilds every cell, so the two can be set in either order. Colours are chosen when the
 * cells are built and change only on the next rebuild. release empties the list and the grid and
 * drops the listener.
 */
package com.evdanix.qbank.view.answercard;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.GridLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evdanix.qbank.bean.answer.TitleEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * The answer card: one numbered cell per question under an optional top line. On a report
 * (paperStatus 100) a cell is green when right, red when wrong and grey when not done; while
 * answering it is blue once answered. A tap on a cell hands its question to the listener.
 */
public class QbankAnswerCardView extends LinearLayout {
    public static final int COLOR_RIGHT = Color.parseColor("#4CAF50");
    public static final int COLOR_WRONG = Color.parseColor("#F56C6C");
    public static final int COLOR_DONE = Color.parseColor("#3D7BFF");
    public static final int COLOR_UNDONE = Color.parseColor("#C0C4CC");

    public interface OnItemClickListener2 {
        void onItemClick(View view, int position, TitleEntity titleEntity);
    }

    private final View topLine;
    private final GridLayout grid;
    /**
     * The card keeps its own list, so later changes to the caller's list don't reach it. getTitles
     * returns this list itself.
     */
    private final List<TitleEntity> titles = new ArrayList<>();
    private OnItemClickListener2 listener;
    private int paperStatus;

    public QbankAnswerCardView(Context context) {
        this(context, null);
    }

    public QbankAnswerCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        topLine = new View(context);
        topLine.setBackgroundColor(Color.parseColor("#E4E7ED"));
        topLine.setVisibility(GONE);
        // The divider is 2 pixels high. It is added before the grid, so it sits above it.
        addView(topLine, new LayoutParams(LayoutParams.MATCH_PARENT, 2));
        grid = new GridLayout(context);
        grid.setColumnCount(6);
        addView(grid, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public int getPaperStatus() {
        return paperStatus;
    }

    /**
     * Rebuilds at once, because the status decides every cell's colour.
     */
    public void setPaperStatus(int paperStatus) {
        this.paperStatus = paperStatus;
        fill();
    }

    public int getTopLineVisible() {
        return topLine.getVisibility();
    }

    public void setTopLineVisible(int visibility) {
        topLine.setVisibility(visibility);
    }

    public void setOnItemClickListener(OnItemClickListener2 listener) {
        this.listener = listener;
    }

    /** The questions of a handed-in paper, in order; null leaves the card empty. */
    public void setCardDataReport(List<TitleEntity> list) {
        titles.clear();
        if (list != null) {
            titles.addAll(list);
        }
        fill();
    }

    public List<TitleEntity> getTitles() {
        return titles;
    }

    /** The colour of a question's cell. */
    public int colorOf(TitleEntity title) {
        // On a report, any question status other than right or wrong falls to grey.
        if (paperStatus == 100) {
            return title.getStatus() == TitleEntity.STATUS_RIGHT ? COLOR_RIGHT
                    : title.getStatus() == TitleEntity.STATUS_WRONG ? COLOR_WRONG : COLOR_UNDONE;
        }
        // While answering, a null or empty answer counts as not done.
        return title.getUserAnswer() != null && !title.getUserAnswer().isEmpty() ? COLOR_DONE : COLOR_UNDONE;
    }

    private void fill() {
        grid.removeAllViews();
        // Cells are 40 dp square with a margin of a quarter of that, 10 dp, on each side. At
        // density 2 that gives 80 px cells with 20 px margins.
        int size = (int) (40 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < titles.size(); i++) {
            // Final copies for the click lambda, which needs effectively final values.
            final int position = i;
            final TitleEntity title = titles.get(i);
            TextView cell = new TextView(getContext());
            cell.setGravity(Gravity.CENTER);
            cell.setTextColor(Color.WHITE);
            // A question's own index is shown when it is positive, otherwise its place counted
            // from 1. For example, the third item without an index reads 3.
            cell.setText(String.valueOf(title.getIndex() > 0 ? title.getIndex() : i + 1));
            cell.setBackgroundColor(colorOf(title));
            cell.setOnClickListener(v -> {
                // The listener is read at tap time, so one set after filling still works, and
                // after release taps do nothing.
                if (listener != null) {
                    listener.onItemClick(v, position, title);
                }
            });
            GridLayout.LayoutParams params = new GridLayout.LayoutParams();
            params.width = size;
            params.height = size;
            params.setMargins(size / 4, size / 4, size / 4, size / 4);
            grid.addView(cell, params);
        }
    }

    /** Drops the questions and the listener when the screen goes. */
    public void release() {
        listener = null;
        titles.clear();
        grid.removeAllViews();
    }
}
