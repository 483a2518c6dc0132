/*
 * Shows and hides the soft keyboard through InputMethodManager. Hiding needs a view attached to a
 * window; showing also focuses the EditText and moves the cursor to the end of its text.
 */
package com.evdanix.cet.util;

import android.content.Context;
import android.os.IBinder;
import android.text.Selection;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/**
 * 键盘相关的操作帮助类
 */
public class KeyboardUtils {

    /**
     * 隐藏键盘
     *
     * @param context 上下文
     * @param view    请求隐藏键盘的View
     */
    public static void hideKeyboard(Context context, View view) {
        // Hides only while an input method is active and the view has a window token; a detached
        // view has no token, so the call is skipped.
        if (((InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE)).isActive()) {
            if (view != null) {
                IBinder iBinder = view.getWindowToken();
                if (iBinder != null) {
                    ((InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(iBinder, 0);
                }
            }
        }
    }

    /**
     * 显示键盘
     *
     * @param editText 请求显示键盘的editText
     */
    public static void showKeyboard(EditText editText) {
        // The field must be focusable and focused before showSoftInput, because the input method
        // opens for the focused view.
        editText.setFocusableInTouchMode(true);
        editText.setFocusable(true);
        editText.requestFocus();
        ((InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE))
                .showSoftInput(editText, 0);
        // Places the cursor after the last character of non-empty text; "hello" puts it at 5.
        if(!CommonUtils2.isNullOrEmpty(editText.getText().toString())){
            Selection.setSelection(editText.getText(), editText.getText().toString().length());
        }
    }
}
