/*
 * A vertical list of option rows built from a label-to-text map. It forwards taps to one
 * OnOptionSelectedListener and, once an answer exists, shows a translation popup on long-press.
 * Each row's tag holds its label, which clicks, long-presses, findItemView and updateOptionStates
 * use to identify the row. The long-press path measures the popup and the space available for the
 * row, using the visible answer bottom sheet found through the activity or parent fragment, and
 * places the popup below or above the row. While the popup is open the row shows state 4, and the
 * checkedState field holds its earlier state until dismissal restores it.
 */
package com.evdanix.cet.listening.exercise.view;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.core.widget.PopupWindowCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.evdanix.cet.R;
import com.evdanix.cet.listening.study.activity.view.ListeningStudyHost;
import com.evdanix.cet.view.CetListenAnswerBottomSheetBehavior;
import com.evdanix.library.duia_utils.ScreenUtils2;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;
import java.util.TreeMap;

public class ListeningExerciseOptionRadioGroup extends LinearLayout {
    /**
     * Used only to locate the bottom sheet behavior.
     */
    Fragment fragment = null;
    private OnOptionSelectedListener onCheckedChangeListener;
    private String checkedLabel;
    /**
     * Holds the state of the row whose translation popup is open; the populate parameter of the
     * same name does not set it.
     */
    private int checkedState;
    private HashMap<String, String> translations;

    public void setOnCheckedChangeListener(OnOptionSelectedListener listener) {
        this.onCheckedChangeListener = listener;
    }

    public ListeningExerciseOptionRadioGroup(Context context, Fragment f) {
        super(context);
        this.fragment = f;
    }

    public void populate(HashMap<String, String> options, HashMap<String, String> translations, String checkedLabel, int checkedState) {
        this.checkedLabel = checkedLabel;
        // The sorted copy fixes the row order by label. For example, keys D, A, C, B are added as
        // A, B, C, D.
        TreeMap<String, String> sortedOptions = new TreeMap<>(options);
        this.translations = translations;
        Set<String> labels = sortedOptions.keySet();
        Iterator<String> iterator = labels.iterator();
        int margin = ScreenUtils2.dp2px(getContext(), 15);
        while (iterator.hasNext()) {
            String optionLabel = iterator.next();
            String optionText = sortedOptions.get(optionLabel);
            ListeningExerciseOptionItemView radioButton = new ListeningExerciseOptionItemView(getContext());
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    LayoutParams.MATCH_PARENT,
                    LayoutParams.WRAP_CONTENT);
            layoutParams.topMargin = margin;
            radioButton.setLayoutParams(layoutParams);
            radioButton.bind(optionLabel, optionText);
            // Only the answered row takes the given state; every other row starts unchecked.
            if (optionLabel.equals(checkedLabel)) {
                radioButton.applyOptionState(checkedState);
            } else {
                radioButton.applyOptionState(1);
            }
            radioButton.setTag(optionLabel);
            radioButton.setOnClickListener(clickListener);
            // Long-press translations exist only once the question is answered; updateOptionStates
            // adds them to all rows later.
            if (!TextUtils.isEmpty(this.checkedLabel)) {
                radioButton.setOnLongClickListener(longClickListener);
            }
            addView(radioButton);
        }
    }


    private OnClickListener clickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            NBSActionInstrumentation.onClickEventEnter(v, this);
            String optionLabel = (String) v.getTag();
            // Taps are dropped while no listener is set, which is how the fragment blocks repeat
            // submits.
            if (onCheckedChangeListener != null) {
                onCheckedChangeListener.onOptionSelected((ListeningExerciseOptionItemView) v, optionLabel);
            }
            NBSActionInstrumentation.onClickEventExit();
        }
    };

    private void restoreOptionState(ListeningExerciseOptionItemView optionItemView) {
        optionItemView.setOptionState(checkedState);
        // Reset to -1 so no stale state remains after dismissal.
        checkedState = -1;
    }

    private OnLongClickListener longClickListener = new OnLongClickListener() {
        @Override
        public boolean onLongClick(View v) {
            NBSActionInstrumentation.onLongClickEventEnter(v, this);
            AnswerSheetHeightHelper answerSheetHeightHelper = new AnswerSheetHeightHelper();
            String tag = (String) v.getTag();
            String translate = translations.get(tag);
            // The translation is looked up by the row's tag and is null if the map lacks the
            // label.
            View translateView = LayoutInflater.from(getContext()).inflate(R.layout.cet_pop_listening_exercise_translate, null);
            PopupWindow popupWindow = new PopupWindow(translateView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
            popupWindow.setBackgroundDrawable(new BitmapDrawable());
            TextView textView = translateView.findViewById(R.id.translate_tv);
            textView.setText(translate);
            View triangleView = translateView.findViewById(R.id.triangle_view);
            int triangleViewHeight = triangleView.getLayoutParams().height;
            // Half the triangle height, used both when measuring the text and when shifting the
            // popup.
            int offsetHeight = triangleViewHeight / 2;
            int translateViewHeight = answerSheetHeightHelper.measureTextHeight(getContext(), textView, offsetHeight);
            CetListenAnswerBottomSheetBehavior showingBottomDialogSheetBehavior = getShowingBottomDialogSheetBehavior();
            int sheetHeight = answerSheetHeightHelper.computeSheetHeight(getContext(), v, showingBottomDialogSheetBehavior);
            int offsetY = 0;
            // With enough space, the popup hangs below the row, raised by half the triangle; for
            // example, a 20 px triangle gives offsetY -10. Otherwise the top layout is used and
            // the popup is lifted by its own height plus the row's, so 200 + 120 gives -320 and it
            // sits above the row.
            if (sheetHeight >= translateViewHeight) {
                offsetY = -(triangleViewHeight - offsetHeight);
            } else {
                View topTranslateView = LayoutInflater.from(getContext()).inflate(R.layout.cet_pop_listening_exercise_translate_top, null);
                popupWindow.setContentView(topTranslateView);
                TextView topTextView = topTranslateView.findViewById(R.id.translate_tv);
                topTextView.setText(translate);
                offsetY = -(translateViewHeight + v.getMeasuredHeight());
            }
            PopupWindowCompat.showAsDropDown(popupWindow, v, 0, offsetY, Gravity.BOTTOM);
            onTranslatePopupShown(v, popupWindow);
            NBSActionInstrumentation.onLongClickEventExit();
            return false;
        }
    };

    private CetListenAnswerBottomSheetBehavior getShowingBottomDialogSheetBehavior() {
        // The activity's sheet is checked first, then the parent's. Each counts only in state 4 or
        // 3; otherwise null is returned.
        if (fragment != null && !fragment.isDetached()) {
            CetListenAnswerBottomSheetBehavior behavior = null;
            try {
                FragmentActivity activity = fragment.getActivity();
                if (activity instanceof ListeningStudyHost) {
                    behavior = ((ListeningStudyHost) activity).getAnswerBottomSheet();
                    if (behavior != null && (behavior.getState() == 4 || behavior.getState() == 3)) {
                        return behavior;
                    }
                }
            } catch (Exception e) {
                // A failure while reaching the activity falls through to the parent fragment
                // check.
                e.printStackTrace();
            }

            Fragment parentFragment = fragment.getParentFragment();
            if (parentFragment instanceof ExerciseOptionCallback) {
                ExerciseOptionCallback optionCallback = (ExerciseOptionCallback) parentFragment;
                behavior = optionCallback.getBottomSheetBehavior();
                if (behavior != null && (behavior.getState() == 4 || behavior.getState() == 3)) {
                    return behavior;
                }
            }
        }
        return null;
    }

    private void onTranslatePopupShown(View anchor, PopupWindow popupWindow) {
        if (anchor instanceof ListeningExerciseOptionItemView) {
            ListeningExerciseOptionItemView optionView = (ListeningExerciseOptionItemView) anchor;
            // Must be saved before switching to 4, since state 4's background depends on the
            // current state.
            checkedState = optionView.getCurrentOptionState();
            optionView.setOptionState(4);
            popupWindow.setOnDismissListener(() -> ListeningExerciseOptionRadioGroup.this.restoreOptionState(optionView));
        }
    }


    public void updateOptionStates(String checkedLabel, String rightOptionLabel) {
        // An empty answer leaves every row untouched.
        if (TextUtils.isEmpty(checkedLabel)) {
            return;
        }
        this.checkedLabel = checkedLabel;
        for (int i = 0, count = getChildCount(); i < count; i++) {
            View child = getChildAt(i);
            // Assumes every child is an option row, as populate adds only those.
            ListeningExerciseOptionItemView optionItemView = (ListeningExerciseOptionItemView) child;
            // Enables translations on every row now that an answer exists.
            optionItemView.setOnLongClickListener(longClickListener);
            String optionLabel = (String) child.getTag();
            if (checkedLabel.equals(optionLabel)) {
                if (checkedLabel.equals(rightOptionLabel)) {
                    optionItemView.setOptionState(2);
                } else {
                    optionItemView.setOptionState(3);
                }
            } else {
                optionItemView.setOptionState(1);
            }
        }
    }


    public ListeningExerciseOptionItemView findItemView(String optionLabel) {
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            String tag = (String) child.getTag();
            // equals is called on optionLabel, so the label must not be null; rows with a null tag
            // never match.
            if (optionLabel.equals(tag)) {
                return (ListeningExerciseOptionItemView) child;
            }
        }
        return null;
    }

    /**
     * Receives each tap together with the row and its label.
     */
    interface OnOptionSelectedListener {
        void onOptionSelected(ListeningExerciseOptionItemView radioButton, String optionLabel);
    }
}
