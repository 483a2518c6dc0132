package com.evdanix.cet.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

/**
 * The bottom-sheet behaviour of the listening answer sheets (and the other sheets that reuse it),
 * declared with app:layout_behavior. States are the material ones: 3 expanded, 4 collapsed,
 * 5 hidden. One callback at a time: setting a new one replaces the previous.
 */
public class CetListenAnswerBottomSheetBehavior<V extends View> extends BottomSheetBehavior<V> {

    /** Told of each state change and slide of the sheet. */
    public interface BottomSheetCallback {
        void onStateChanged(@NonNull View bottomSheet, int newState);

        default void onSlide(@NonNull View bottomSheet, float slideOffset) {
        }
    }

    private BottomSheetBehavior.BottomSheetCallback installed;

    public CetListenAnswerBottomSheetBehavior() {
        super();
    }

    public CetListenAnswerBottomSheetBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
        // A hideable sheet starts hidden; the screens open it with setState.
        if (isHideable()) {
            setState(STATE_HIDDEN);
        }
    }

    public void setBottomSheetCallback(final BottomSheetCallback callback) {
        if (installed != null) {
            removeBottomSheetCallback(installed);
            installed = null;
        }
        if (callback == null) {
            return;
        }
        installed = new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(@NonNull View bottomSheet, int newState) {
                callback.onStateChanged(bottomSheet, newState);
            }

            @Override
            public void onSlide(@NonNull View bottomSheet, float slideOffset) {
                callback.onSlide(bottomSheet, slideOffset);
            }
        };
        addBottomSheetCallback(installed);
    }

    /** The behaviour of a direct child of a CoordinatorLayout whose layout_behavior is this class. */
    @NonNull
    @SuppressWarnings("unchecked")
    public static <V extends View> CetListenAnswerBottomSheetBehavior<V> from(V view) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (!(params instanceof CoordinatorLayout.LayoutParams)) {
            throw new IllegalArgumentException("The view is not a child of CoordinatorLayout");
        }
        CoordinatorLayout.Behavior<?> behavior = ((CoordinatorLayout.LayoutParams) params).getBehavior();
        if (!(behavior instanceof CetListenAnswerBottomSheetBehavior)) {
            throw new IllegalArgumentException("The view is not associated with CetListenAnswerBottomSheetBehavior");
        }
        return (CetListenAnswerBottomSheetBehavior<V>) behavior;
    }
}
