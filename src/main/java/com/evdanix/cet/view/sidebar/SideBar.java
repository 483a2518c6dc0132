/*
 * Draws the letters A to Z in equal vertical slots and turns a finger's vertical position into a
 * letter. dispatchTouchEvent maps the touch Y to a slot index. When the slot changes, it tells the
 * listener, shows the letter in the optional TextView, stores the slot in selectedIndex and
 * redraws, and onDraw paints that letter white and bold. Pressing swaps the white rounded
 * background for a translucent dark one. Lifting or cancelling restores the white background,
 * clears the selection and hides the TextView.
 */
package com.evdanix.cet.view.sidebar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.evdanix.cet.R;

public class SideBar extends View {
    // 触摸事件
    private OnTouchingLetterChangedListener listener;
    // 26个字母
    public static String[] letters = { "A", "B", "C", "D", "E", "F", "G", "H",
            "I", "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U",
            "V", "W", "X", "Y", "Z" };
    /**
     * Index into letters of the highlighted letter; -1 means nothing is selected, so no slot
     * matches it in onDraw.
     */
    private int selectedIndex = -1;
    private Paint paint = new Paint();
    /**
     * Optional popup that echoes the current letter; while it is null only the listener hears
     * about changes.
     */
    private TextView textView;

    public SideBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initBackground();
    }

    public SideBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initBackground();
    }

    public SideBar(Context context) {
        super(context);
        initBackground();
    }

    public void setTextView(TextView mTextDialog) {
        this.textView = mTextDialog;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int height = getHeight();
        int width = getWidth();
        // Integer division: a 530-pixel view gives 20-pixel slots, and the 10 leftover pixels stay
        // blank at the bottom.
        int singleHeight = height / letters.length;
        for (int i = 0; i < letters.length; i++) {
            // These settings are applied again on every pass because the reset at the end of the
            // loop clears them, which also undoes the white and bold of the selected letter.
            paint.setColor(getResources().getColor(R.color.my_green));
            paint.setTypeface(Typeface.DEFAULT);
            paint.setAntiAlias(true);
            paint.setTextSize(25);
            if (i == selectedIndex) {
                paint.setColor(Color.parseColor("#ffffff"));
                paint.setFakeBoldText(true);
            }
            float letterWidth = paint.measureText(letters[i]);
            float letterX = (width / 2) - (letterWidth / 2);
            // drawText takes the baseline, so letter i sits on the bottom edge of slot i: with
            // 20-pixel slots "A" has baseline 20 and "B" has baseline 40.
            float letterY = (singleHeight * i) + singleHeight;
            canvas.drawText(letters[i], letterX, letterY, paint);
            paint.reset();
        }
    }

    private void initBackground (){
        // 圆角矩形
        float[] roundCorners = { 0, 0, 8, 8, 8, 8, 0, 0 };
        // Radii come in x,y pairs for top-left, top-right, bottom-right and bottom-left, so the
        // right-hand corners are rounded by 8 and the left-hand ones stay square.
        RoundRectShape rr = new RoundRectShape(roundCorners, null, null);
        ShapeDrawable drawable = new ShapeDrawable(rr);
        drawable.getPaint().setColor(Color.WHITE);// 矩形内部颜色
        drawable.getPaint().setStyle(Paint.Style.FILL);// 设置填充效果
        this.setBackgroundDrawable(drawable);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        final int action = event.getAction();
        final float y = event.getY();
        final int oldSelectedIndex = selectedIndex;
        final OnTouchingLetterChangedListener listener = this.listener;
        // Scales Y to a slot: on a 520-pixel view a touch at y=130 gives 130/520*26 = 6.5, which
        // truncates to 6, "G". Touches above the view give negative values and touches below it
        // give 26 or more, and the range check below drops both.
        final int currentIndex = (int) (y / getHeight() * letters.length);
        switch (action) {
            // DOWN only darkens the background; letters are picked in the default branch, which
            // handles the move events that follow.
            case MotionEvent.ACTION_DOWN:
                float[] roundCorners = { 0, 0, 8, 8, 8, 8, 0, 0 };
                RoundRectShape rr = new RoundRectShape(roundCorners, null, null);
                ShapeDrawable drawable = new ShapeDrawable(rr);
                drawable.getPaint().setColor(0x60000000);// 矩形内部颜色
                drawable.getPaint().setStyle(Paint.Style.FILL);// 设置填充效果
                this.setBackgroundDrawable(drawable);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                initBackground();
                selectedIndex = -1;
                invalidate();
                if (textView != null) {
                    textView.setVisibility(View.INVISIBLE);
                }
                break;
            default:
                // Acting only on a change of slot keeps the listener from firing again while the
                // finger stays inside one letter.
                if (oldSelectedIndex != currentIndex) {
                    if (currentIndex >= 0 && currentIndex < letters.length) {
                        if (listener != null) {
                            listener.onTouchingLetterChanged(letters[currentIndex]);
                        }
                        if (textView != null) {
                            textView.setText(letters[currentIndex]);
                            textView.setVisibility(View.VISIBLE);
                        }
                        selectedIndex = currentIndex;
                        invalidate();
                    }
                }
                break;
        }
        // Always returning true consumes every event, so the view keeps receiving the rest of the
        // gesture after DOWN.
        return true;
    }

    public void setOnTouchingLetterChangedListener(
            OnTouchingLetterChangedListener onTouchingLetterChangedListener) {
        this.listener = onTouchingLetterChangedListener;
    }

    public interface OnTouchingLetterChangedListener {
        void onTouchingLetterChanged(String s);
    }
}
