package com.evdanix.cet6.ui.word;

import android.widget.Toast;

import com.evdanix.cet6.ui.view.ToastUtil;
import com.iflytek.cloud.InitListener;

/** Reports a speech engine that could not start on the word screen. */
class SpeechInitListener implements InitListener {

	private final WordInfoActivity activity;

	SpeechInitListener(WordInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onInit(int code) {
		if (code != 0) {
			ToastUtil.showToast(activity, "初始化失败,错误码：" + code, Toast.LENGTH_SHORT);
		}
	}
}
