/*
 * Draws, once per laid-out line, a coloured underline under each UnderlineInfo range that starts
 * on that line; double underlines add a thick translucent band over the text. Ranges that run past
 * a line are clipped there, and the remainder is appended as a new entry that the next line's call
 * picks up. The span works on its own copy of the list, which drawBackground then mutates, and
 * lazily sets one shared stroke width for the band paints.
 */
package com.evdanix.cet.activity.hw_essay_correct.view;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.style.LineBackgroundSpan;
import android.util.Log;

import com.evdanix.cet.activity.hw_essay_correct.correction.SuggestionUnderlineInfo;
import com.evdanix.cet.activity.hw_essay_correct.correction.UnderlineInfo;
import com.evdanix.duiba.base_core.global.config.ApplicationHelper;
import com.evdanix.library.duia_utils.ScreenUtils2;

import java.util.ArrayList;
import java.util.List;

public class UnderlineBackgroundSpan implements LineBackgroundSpan {
    //下划线信息存储。
    List<UnderlineInfo> underlines = null;

    // 双线填充的线宽，首次绘制时计算。
    int strokeWidth;
    Paint errorPaint;
    Paint errorFillPaint;
    Paint suggestionPaint;
    Paint suggestionFillPaint;

    /**
     * Works on a copy, because drawBackground rewrites endIndex and appends entries while
     * splitting ranges across lines.
     */
    public UnderlineBackgroundSpan(List<UnderlineInfo> underlines) {
        //拷贝，避免对原始的输入产生影响。
        setUnderlines(underlines);

        // 准备画
        errorPaint = new Paint();
        // Solid lines are 3dp wide. The two fill paints use the same colours at 0xb3 alpha and get
        // their stroke width on the first double-underline draw.
        errorPaint.setColor(0xfff06b56);
        errorPaint.setStrokeWidth(ScreenUtils2.dp2px(ApplicationHelper.Companion.getMAppContext(),3));
        errorPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        suggestionPaint = new Paint();
        suggestionPaint.setColor(0xffffb400);
        suggestionPaint.setStrokeWidth(ScreenUtils2.dp2px(ApplicationHelper.Companion.getMAppContext(),3));
        suggestionPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        errorFillPaint  = new Paint();
        errorFillPaint.setColor(0xb3f06b56);
        errorFillPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        suggestionFillPaint = new Paint();
        suggestionFillPaint.setColor(0xb3ffb400);
        suggestionFillPaint.setStyle(Paint.Style.FILL_AND_STROKE);
    }

    /**
     * Replaces the list with a fresh copy; strokeWidth keeps its earlier value.
     */
    public void setUnderlines(List<UnderlineInfo> underlines) {
        this.underlines = copyList(underlines);
    }

    @Override
    public void drawBackground(Canvas c, Paint p, int left, int right, int top, int baseline, int bottom, CharSequence text, int start, int end, int lineNumber) {
        Log.d("CustomUnderlineSpan", " \nleft = " + left + " , right = " + right + " , top = " + top + " , baseline = " + baseline + " , bottom = " + bottom + " , start = " + start + ", end = " + end + ", lineNo = " + lineNumber);

        if (underlines == null || underlines.size() == 0) return;

        UnderlineInfo extraUnderlineInfo = null;
        // Called once per line. An entry is drawn on this line only if its startIndex lies in
        // [start, end).
        for (UnderlineInfo info : underlines) {
            // 只处理在当前行中的下划线
            if (info.startIndex >= end || info.startIndex < start) {
                continue;
            }

            // 纠正当前显示的结尾。当下划线延续到下一行的时候。
            if (info.endIndex > end) {
                // Example: with end = 20 and a range of 15..25, the remainder 20..25 is appended,
                // and this entry's endIndex becomes 19 permanently. The next line, starting at 20,
                // then draws the remainder.
                try {
                    extraUnderlineInfo = info.copy();
                } catch (CloneNotSupportedException e) {
                    extraUnderlineInfo = new UnderlineInfo();
                }
                extraUnderlineInfo.startIndex = end;
                extraUnderlineInfo.endIndex = info.endIndex;
                extraUnderlineInfo.doubleUnderline = info.doubleUnderline;
                info.endIndex = end - 1;
            }

            // X offsets are text widths measured with p from the line's first character.
            float startPointX = p.measureText(text.subSequence(start, info.startIndex).toString());
            float endPointX = p.measureText(text.subSequence(start, info.endIndex).toString());
            // (baseline - top) / 0.8 equals 1.25 × (baseline - top). With top 0 and baseline 40,
            // this gives 50, a quarter of the ascent below the baseline, and the line sits 2dp
            // lower still.
            int startPointY = (int) (top + (baseline - top) / 0.8f); // 调整下划线y轴坐标
            int underlineY = startPointY + ScreenUtils2.dp2px(ApplicationHelper.Companion.getMAppContext(),2); // 适当往下挪。

            // 画线
            boolean isSuggestionUnderline = info instanceof SuggestionUnderlineInfo;
            if (isSuggestionUnderline) {
                c.drawLine(startPointX, underlineY, endPointX, underlineY, suggestionPaint);
            } else {
                c.drawLine(startPointX, underlineY, endPointX, underlineY, errorPaint);
            }

            // 处理双线
            if (info.doubleUnderline) {

                // Computed once, from the first double underline drawn, and reused for every later
                // line whatever its height.
                if (strokeWidth == 0) {
                    strokeWidth = (int) (startPointY - top + ScreenUtils2.dp2px(ApplicationHelper.Companion.getMAppContext(),1)); // 添加最小偏移量
                    errorFillPaint.setStrokeWidth(strokeWidth);
                    suggestionFillPaint.setStrokeWidth(strokeWidth);
                }

                // Centres the thick stroke halfway between top and startPointY. With top 0 and
                // startPointY 50, y is 25 plus 1dp, and the stroke is 50 plus 1dp wide, so it
                // covers the text.
                int y = startPointY - (startPointY - top) / 2;
                y += ScreenUtils2.dp2px(ApplicationHelper.Companion.getMAppContext(),1);

                if (isSuggestionUnderline) {
                    c.drawLine(startPointX, y, endPointX, y, suggestionFillPaint);
                } else {
                    c.drawLine(startPointX, y, endPointX, y, errorFillPaint);
                }
            }
        }

        // 添加被分出来的额外的下划线
        if (extraUnderlineInfo != null) {
            underlines.add(extraUnderlineInfo);
        }
    }

    /**
     * 拷贝下划线信息
     */
    private List<UnderlineInfo> copyList(List<UnderlineInfo> list) {
        // If any copy fails, the original list is returned, and later splits then mutate the
        // caller's objects. A null list throws at the for-each.
        List<UnderlineInfo> copyList = new ArrayList<UnderlineInfo>();

        for (UnderlineInfo info : list) {
            try {
                copyList.add(info.copy());
            } catch (CloneNotSupportedException e) {
                e.printStackTrace();
                return list;
            }
        }

        return copyList;
    }

   
}
