/*
 * Sentence view for exercises in which a long press on any word is passed up to the whole
 * sentence. After the parent setText has built the children, one shared listener is attached to
 * each ListeningWordTextView child; it calls the long-click listener of the enclosing
 * ListeningSentenceView with that view as the argument.
 */
package com.evdanix.cet.listening.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewParent;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

public class ListeningExerciseSentenceView extends ListeningSentenceView {

    public ListeningExerciseSentenceView(Context context) {
        super(context);
    }

    public ListeningExerciseSentenceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ListeningExerciseSentenceView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * The listener must be attached after super.setText, because the word children only exist once
     * the parent has built them from the text.
     */
    @Override
    public void setText(String text) {
        super.setText(text);
        // One listener instance serves every word; it finds its sentence through the clicked
        // view's parent, not through a captured reference.
        OnLongClickListener wordLongClickListener = new OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                NBSActionInstrumentation.onLongClickEventEnter(view, this);
                ViewParent parent = view.getParent();
                if (parent instanceof ListeningSentenceView) {
                    ListeningSentenceView parentSentenceView = (ListeningSentenceView) parent;
                    OnLongClickListener parentListener = parentSentenceView.getOnLongClickListener();
                    // Returns true only when a sentence-level listener exists and was called;
                    // otherwise false, so the word keeps its default long-press handling.
                    if (parentListener != null) {
                        parentListener.onLongClick(parentSentenceView);
                        NBSActionInstrumentation.onLongClickEventExit();
                        return true;
                    }
                }
                NBSActionInstrumentation.onLongClickEventExit();

                return false;
            }
        };
        // Only ListeningWordTextView children get the listener; other child types are skipped.
        int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = getChildAt(i);
            if (child instanceof ListeningWordTextView) {
                ListeningWordTextView wordTextView = (ListeningWordTextView) child;
                wordTextView.setOnLongClickListener(wordLongClickListener);
            }
        }
    }

}
