package com.evdanix.cet6.ui.view;

import android.content.Context;
import android.widget.Toast;

/** Toasts of the CET-6 screens. */
public class ToastUtil {

	public static void show(Context context, String text, int duration) {
		Toast.makeText(context, text, duration).show();
	}

	public static void showToast(Context context, String text, int duration) {
		show(context, text, duration);
	}
}
