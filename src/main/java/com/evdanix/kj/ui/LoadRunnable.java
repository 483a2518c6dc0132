package com.evdanix.kj.ui;

/** Reloads the last page of replies (after a reply was sent, so it shows at the end). */
class LoadRunnable implements Runnable {
	private final NewsDetailActivity activity;

	LoadRunnable(NewsDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.pageIndex = activity.replyList.size() / activity.pageSize + 1;
		activity.loadReplies();
	}
}
