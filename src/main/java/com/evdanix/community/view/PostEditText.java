package com.evdanix.community.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

import com.evdanix.community.entity.PostLabel;

import java.util.ArrayList;
import java.util.List;

/**
 * The post editor's text box: it knows the picture labels in its text and keeps the cursor out of
 * them (a cursor put inside a label moves to its end), so a label is only removed as a whole.
 */
public class PostEditText extends AppCompatEditText {
    private final List<PostLabel> labels = new ArrayList<>();

    public PostEditText(Context context) {
        super(context);
    }

    public PostEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PostEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setObject(PostLabel label) {
        labels.add(label);
    }

    public void removeObject(PostLabel label) {
        labels.remove(label);
    }

    @Override
    protected void onSelectionChanged(int selStart, int selEnd) {
        super.onSelectionChanged(selStart, selEnd);
        if (labels == null || selStart != selEnd || getText() == null) {
            return;
        }
        String text = getText().toString();
        for (PostLabel label : labels) {
            for (int at = text.indexOf(label.getLabel()); at >= 0; at = text.indexOf(label.getLabel(), at + 1)) {
                int end = at + label.getLabel().length();
                if (selStart > at && selStart < end) {
                    setSelection(end);
                    return;
                }
            }
        }
    }
}
