package com.evdanix.cet6.ui.main;

/** Shows the guide from its first page and records that it has been shown. */
class GuideShowRunnable implements Runnable {

	private final MainActivity activity;

	GuideShowRunnable(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.settings.edit().putBoolean("IS_SHOW_GUID", false).commit();
		activity.fragmentIndex = 0;
		activity.showFragment();
	}
}
