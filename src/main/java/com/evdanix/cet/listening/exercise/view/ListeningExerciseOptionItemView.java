/*
 * A single option row: a FrameLayout holding the option label and, indented beside it, the
 * option's text. Its background and text color reflect one of the numbered states. The group sets
 * states through setOptionState or applyOptionState, and computeState turns an answer and the
 * right label into state 1, 2 or 3. State 4 swaps in the translate-variant background of whichever
 * state is current, so the previous state must be saved beforehand to return to it.
 */
package com.evdanix.cet.listening.exercise.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.evdanix.cet.R;
import com.evdanix.library.duia_utils.ScreenUtils2;

public class ListeningExerciseOptionItemView extends FrameLayout {
    TextView optionView;
    TextView translateView;
    String optionLabel;
    /**
     * -1 until the first state is set.
     */
    private int optionState = -1;

    public ListeningExerciseOptionItemView(@NonNull Context context) {
        super(context);
        initViews(context);
    }

    private void initViews(@NonNull Context context) {
        LayoutParams optionParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        optionParams.leftMargin = ScreenUtils2.dp2px(context, 14);
        optionParams.topMargin = ScreenUtils2.dp2px(context, 13);
        optionView = new TextView(context);
        optionView.setLayoutParams(optionParams);
        optionView.setTextSize(17);
        addView(optionView);
        LayoutParams translateParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // The 36 dp indent puts the text to the right of the label, which starts at 14 dp.
        translateParams.leftMargin = ScreenUtils2.dp2px(context, 36);
        translateParams.topMargin = ScreenUtils2.dp2px(context, 14);
        translateParams.rightMargin = ScreenUtils2.dp2px(context, 12);
        translateParams.bottomMargin = ScreenUtils2.dp2px(context, 14);
        translateView = new TextView(context);
        translateView.setLayoutParams(translateParams);
        translateView.setTextSize(14);
        addView(translateView);
    }

    public void bind(String optionLabel, String optionText) {
        // The label doubles as the key the group uses to find this view.
        this.optionLabel = optionLabel;
        optionView.setText(optionLabel);
        translateView.setText(optionText);
    }

    public String getOptionLabel() {
        return optionLabel;
    }

    // 1: unchecked, 2: checked right, 3: checked wrong, 4: showing the translation of the current state
    public void setOptionState(int newState) {
        switch (newState) {
            case 1:
                setBackgroundResource(R.drawable.cet_listening_exercise_option_unchecked);
                setTextColor(getResources().getColor(R.color.cet_listening_exercise_option_default_tv_color));
                break;
            case 2:
                setBackgroundResource(R.drawable.cet_listening_exercise_option_checked_right);
                setTextColor(getResources().getColor(R.color.cet_listening_exercise_option_right_state_tv_color));
                break;
            case 3:
                setBackgroundResource(R.drawable.cet_listening_exercise_option_checked_error);
                setTextColor(getResources().getColor(R.color.cet_listening_exercise_option_error_state_tv_color));
                break;
            case 4:
                // Only the background changes, so the text keeps the colors of the previous state.
                // From state -1 or 4, nothing is redrawn.
                switch (optionState) {
                    case 1:
                        setBackgroundResource(R.drawable.cet_listening_exercise_option_unchecked_show_translate);
                        break;
                    case 2:
                        setBackgroundResource(R.drawable.cet_listening_exercise_option_checked_right_show_translate);
                        break;
                    case 3:
                        setBackgroundResource(R.drawable.cet_listening_exercise_option_checked_error_show_translate);
                        break;
                }
                break;
        }
        // Stored for any value, including values the switch ignores.
        this.optionState = newState;
    }

    public void applyOptionState(int optionState) {
        setOptionState(optionState);
    }

    public int getCurrentOptionState() {
        return this.optionState;
    }

    /**
     * For example, ("A","A") gives 2 and ("A","B") gives 3, while null or "" gives 1 whatever the
     * right label is.
     */
    public static int computeState(String checkedLabel, String rightOptionLabel) {
        int checkedState = 1;
        if (!TextUtils.isEmpty(checkedLabel)) {
            if (checkedLabel.equals(rightOptionLabel)) {
                checkedState = 2;
            } else {
                checkedState = 3;
            }
        }
        return checkedState;
    }

    private void setTextColor(int color) {
        // Colors every TextView child, that is, both the label and the text.
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof TextView) {
                ((TextView) child).setTextColor(color);
            }
        }
    }
}
