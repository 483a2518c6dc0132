package com.evdanix.cet6.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

/** The input field of the CET-6 account screens. */
public class ClearEditText extends EditText {

	public ClearEditText(Context context) {
		super(context);
	}

	public ClearEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
