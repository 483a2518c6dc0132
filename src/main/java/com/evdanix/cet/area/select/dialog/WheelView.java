package com.evdanix.cet.area.select.dialog;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.NumberPicker;

import java.util.ArrayList;
import java.util.List;

/**
 * Vertical wheel over an AbstractWheelAdapter's item texts, on the platform NumberPicker (which
 * shows three rows: the current item between its neighbours). Listeners hear every change of the
 * current item.
 */
public class WheelView extends NumberPicker {
    private final List<WheelScrollListener> changingListeners = new ArrayList<>();
    private AbstractWheelAdapter viewAdapter;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWrapSelectorWheel(false);
        setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
        setOnValueChangedListener(new OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                notifyChanged(oldVal, newVal);
            }
        });
    }

    /** The platform wheel always shows three rows; that is the count this wheel's callers ask for. */
    public void setVisibleItems(int count) {
    }

    public void setViewAdapter(AbstractWheelAdapter adapter) {
        viewAdapter = adapter;
        int count = adapter == null ? 0 : adapter.getItemCount();
        String[] texts = new String[Math.max(count, 1)];
        texts[0] = "";
        for (int i = 0; i < count; i++) {
            CharSequence text = adapter.getItemText(i);
            texts[i] = text == null ? "" : text.toString();
        }
        setDisplayedValues(null);
        setMinValue(0);
        setMaxValue(texts.length - 1);
        setDisplayedValues(texts);
        setWrapSelectorWheel(false);
    }

    public AbstractWheelAdapter getViewAdapter() {
        return viewAdapter;
    }

    public void addChangingListener(WheelScrollListener listener) {
        changingListeners.add(listener);
    }

    public int getCurrentItem() {
        return getValue();
    }

    public void setCurrentItem(int index) {
        int old = getValue();
        setValue(index);
        if (getValue() != old) {
            notifyChanged(old, getValue());
        }
    }

    private void notifyChanged(int oldValue, int newValue) {
        for (WheelScrollListener listener : changingListeners) {
            listener.onChanged(this, oldValue, newValue);
        }
    }
}
