package com.evdanix.cet6.ui.main;

/** Puts the avatar reloaded on resume into the title bar's login button. */
class AvatarRefreshCallback extends AvatarLoadCallback {

	AvatarRefreshCallback(MainActivity activity) {
		super(activity);
	}
}
