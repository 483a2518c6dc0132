/*
 * Callbacks for a speaking-list screen: show the list, an error, or loading.
 */
package com.evdanix.cet.activity.speak;

import com.evdanix.cet.event.KouYuPingCeHolder;

public interface SpeakingView {

	/**
	 * 显示口语列表
	 */
	void showSpeakingList(KouYuPingCeHolder kouYuPingCeHolder);

	/**
	 * 加载出错|无网络|无数据
	 */
	 void showError();

	/** 正在加载加载 */

    void showLoading();
}
